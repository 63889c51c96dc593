// Stand-in for the channel game SDK (billing): no payment service here, so every order answers unpaid.
package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.meizu.gamesdk.model.callback.MzPayListener;

public class MzGameCenterPlatform {
    public static void init(Application app, String appId, String appKey) {
        Log.i("MzGameSDK", "init " + appId + " " + appKey);
    }

    public static void onActivityCreate(Activity activity) {
        Log.i("MzGameSDK", "onActivityCreate " + activity.getClass().getName());
    }

    public static void singlePay(Activity activity, Bundle payInfo, MzPayListener listener) {
        Bundle result = new Bundle();
        result.putString("orderId", payInfo.getString("orderId"));
        listener.onPayResult(1, result, "unpaid: no billing service");
    }
}
