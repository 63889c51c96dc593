/*
 * Robolectric shadow that a test turns on with @Config to replace MzGameCenterPlatform.singlePay.
 * The test sets the static code and msg before each pay and reads the order back from payInfo.
 */
package com.ads;

import android.app.Activity;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only billing: answers with the code and message a test sets, and keeps the order it was given. */
@Implements(MzGameCenterPlatform.class)
public class ShadowMzGameCenterPlatform {
    static int code;
    static String msg;
    static Bundle payInfo;

    @Implementation
    public static void singlePay(Activity activity, Bundle info, MzPayListener listener) {
        payInfo = info;
        Bundle result = new Bundle();
        result.putString("orderId", info.getString("orderId"));
        // The listener runs before singlePay returns, with only the order id in the result.
        listener.onPayResult(code, result, msg);
    }
}
