/*
 * Robolectric tests of the consent screen. Starting unticked only warns, while ticking and
 * starting stores consent and opens the game. A returning player is forwarded at once, and each
 * link in the tips text opens a dialog with its terms page. The tests depend on each test starting
 * with no stored consent.
 */
package com.ads;

import static com.ads.AppStartTest.id;
import static com.ads.AppStartTest.launch;
import static com.ads.AppStartTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    private static void assertGameStartedAndFinished(Activity activity) {
        // Checks that the next started activity is the game screen and that the consent screen
        // finishes itself.
        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startUntickedAsksToTickAndStays() throws Exception {
        Activity activity = launch().get();
        view(activity, "btn_start").performClick();

        assertEquals("请先勾选\"我已详细阅读并理解以下内容\"", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startTickedStoresConsentAndGoesOn() throws Exception {
        Activity activity = launch().get();
        view(activity, "checkBox").performClick();
        view(activity, "btn_start").performClick();

        // SPUtil.get returns Object, so the expected values must be boxed the same way: true as
        // Boolean and 0L as Long. An int 0 would not be equal.
        assertEquals(true, SPUtil.get(activity, "sp_privacy", false));
        // The -1L default tells a missing entry apart from the stored 0.
        assertEquals(0L, SPUtil.get(activity, "sp_version_code", -1L));
        assertGameStartedAndFinished(activity);
    }

    @Test
    public void returningPlayerGoesStraightOn() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_privacy", true);
        assertGameStartedAndFinished(launch().get());
    }

    @Test
    public void linksOpenTheirTermsAndEnterCloses() throws Exception {
        Activity activity = launch().get();
        TextView tips = (TextView) view(activity, "tv_tips");
        Spanned text = (Spanned) tips.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Each link text is paired with the name of the string resource holding its URL, in the
        // order the links are expected to appear.
        String[][] expected = {{"使用许可及服务协议", "user_terms"}, {"游戏隐私政策", "privacy_tips"}};
        assertEquals(2, links.length);
        for (int i = 0; i < links.length; i++) {
            // Each span is expected to cover one extra character on each side, so a span over
            // "xTermsy" compares as "Terms".
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]) + 1, text.getSpanEnd(links[i]) - 1).toString());
            links[i].onClick(tips);
            Dialog dialog = ShadowDialog.getLatestDialog();
            String url = activity.getString(activity.getResources().getIdentifier(expected[i][1], "string", activity.getPackageName()));

            assertEquals(expected[i][0], ((TextView) dialog.findViewById(id(activity, "tv_note"))).getText().toString());
            assertEquals(url, ((TextView) dialog.findViewById(id(activity, "tv_privacy_tips"))).getText().toString());
            // The dialog shows the link text as its title and the URL as text, and loads the same
            // URL in its WebView.
            assertEquals(url, shadowOf((WebView) dialog.findViewById(id(activity, "wv_privacy_content"))).getLastLoadedUrl());
            dialog.findViewById(id(activity, "btn_enter")).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
