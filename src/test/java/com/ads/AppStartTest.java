/*
 * Robolectric test of a cold start, plus the launch, id and view helpers that the other test
 * classes import statically. With no consent stored, the launcher must stay on the consent screen
 * after the SDK was set up from the asset values.
 */
package com.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android would: the manifest's Application, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Finds the launcher through the package manager's launch intent, loads its class by
     * reflection and runs setup, which takes it through create, start and resume. A manifest
     * without a launcher gives a null intent and a NullPointerException.
     */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    static int id(Activity activity, String name) {
        // getIdentifier returns 0 when no id has that name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    static View view(Activity activity, String name) {
        return activity.findViewById(id(activity, name));
    }

    @Test
    public void startShowsConsentWithSdkInitialisedFromAssets() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ADApplication);
        Activity activity = launch().get();

        assertTrue(activity instanceof PrivacyPolicyActivity);
        assertEquals("placeholder_app_secret", SDKManager.MZ_APP_SECRET);
        // The first MzGameSDK log line is written by MzGameCenterPlatform.init, so it carries the
        // app id and app key read from the asset.
        assertEquals("init 000000 placeholder_app_key", ShadowLog.getLogsForTag("MzGameSDK").get(0).msg);
        assertTrue(view(activity, "btn_start").isShown());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
