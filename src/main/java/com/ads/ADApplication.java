/*
 * Loads the sdk.properties asset into a static Properties when the app is created, then hands the
 * app to SDKManager.initSDK. The static methods let activities forward their lifecycle to
 * SDKManager. Loading comes first, so any getPropertie call made during initSDK already sees the
 * values.
 */
package com.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ADApplication extends SDKApplication {

    private static final Properties properties = new Properties();

    @Override
    public void onCreate() {
        super.onCreate();
        //读取assets中的SDK参数
        try (InputStream in = getAssets().open("sdk.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable asset is only logged. Start-up goes on with empty
            // properties, so every getPropertie call then returns null.
            Log.e("ADApplication", e.getMessage(), e);
        }
        SDKManager.initSDK(this);
    }

    public static String getPropertie(String key) {
        return properties.getProperty(key);
    }

    public static void init(Activity activity) {
        SDKManager.init(activity);
    }

    public static void onPause() {
        SDKManager.onPause();
    }

    public static void onResume() {
        SDKManager.onResume();
    }

    public static void onDestroy() {
        SDKManager.onDestroy();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
