/*
 * Robolectric tests of the game screen reached through the real start path: startGame stores
 * consent, launches, and builds GameActivity from the intent the consent screen fired. Game
 * messages are read back from UnityPlayer's log and pending payment ids from the RequestIdList
 * preferences. One test swaps in ShadowMzGameCenterPlatform to choose the billing answer.
 */
package com.ads;

import static com.ads.AppStartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** The game screen as a returning player reaches it: started by the consent screen. */
    private static ActivityController<GameActivity> startGame() throws Exception {
        // Consent has to be stored before launch, because the consent screen decides during setup
        // whether to forward at once.
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_privacy", true);
        Intent next = shadowOf(launch().get()).getNextStartedActivity();
        return Robolectric.buildActivity(GameActivity.class, next).setup();
    }

    private static SharedPreferences pending() {
        // Pending request ids as the tests expect them stored: the count under RequestIdNums and
        // the ids under item_0, item_1 and so on.
        return RuntimeEnvironment.getApplication().getSharedPreferences("RequestIdList", Context.MODE_PRIVATE);
    }

    private static String lastGameMessage() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnityPlayer");
        // UnitySendMessage logs "gameObject method arg"; null means nothing reached the game since
        // the log was last cleared.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    private static void pay(String productId) {
        SDKManager.pay(productId, 6, "gems");
        // Runs whatever the payment path posted to the main looper, so its game messages and
        // toasts exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameScreenIsFullScreenAndCreatesTheSdkActivity() throws Exception {
        ActivityController<GameActivity> game = startGame();
        WindowManager.LayoutParams lp = game.get().getWindow().getAttributes();

        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, lp.layoutInDisplayCutoutMode);
        assertTrue((game.get().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertEquals("onActivityCreate " + GameActivity.class.getName(), ShadowLog.getLogsForTag("MzGameSDK").get(1).msg);
        game.pause().resume().destroy();
    }

    @Test
    public void payOnUnpaidSdkFailsAndKeepsRestoredPendingIds() throws Exception {
        // commit writes synchronously, so the one stored id is in place before the game screen
        // restores the list at start.
        pending().edit().putInt("RequestIdNums", 1).putString("item_0", "1000").commit();
        startGame();
        // Without the shadow, MzGameCenterPlatform.singlePay always answers code 1 with an unpaid
        // message.
        pay("gem_6");

        assertEquals("AMenu onPayFailed gem_6", lastGameMessage());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败:"));
        // The count going from 1 to 2 while item_0 keeps 1000 shows the stored list was restored
        // and the new order appended as item_1.
        assertEquals(2, pending().getInt("RequestIdNums", 0));
        assertEquals("1000", pending().getString("item_0", ""));
        assertFalse(pending().getString("item_1", "").isEmpty());
    }

    @Test
    @Config(shadows = ShadowMzGameCenterPlatform.class)
    public void payResultsReachTheGameAndOrderIsSigned() throws Exception {
        startGame();
        Object[][] cases = {{0, "AMenu onPaySuccess gem"}, {-1, "AMenu onPaySuccess gem"},
                {2, "AMenu onPayCancelled gem"}, {6, null}, {5, "AMenu onPayFailed gem"}};
        for (Object[] c : cases) {
            // Clearing the log each round keeps an earlier message from satisfying the null
            // expected for code 6.
            ShadowLog.clear();
            ShadowMzGameCenterPlatform.code = (Integer) c[0];
            ShadowMzGameCenterPlatform.msg = "sdk says " + c[0];
            pay("gem");
            assertEquals(c[1], lastGameMessage());
        }
        // Code 5 is the last round, so its failure toast shows exactly the billing message.
        assertEquals("sdk says 5", ShadowToast.getTextOfLatestToast());

        Bundle order = ShadowMzGameCenterPlatform.payInfo;
        // Rebuilds the signed text: the order fields in alphabetical key order joined as key=value
        // with &, then a colon and the app secret. product_body is empty and user_info is pay.
        String params = "app_id=000000&cp_order_id=" + order.getString("orderId")
                + "&create_time=" + order.getLong("createTime")
                + "&pay_type=0&product_body=&product_id=gem&product_subject=gems&total_price=6&user_info=pay"
                + ":placeholder_app_secret";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(params.getBytes(StandardCharsets.UTF_8));
        // %032x keeps leading zeros that BigInteger drops, so the expected hash is always 32
        // lowercase hex digits.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), order.getString("sign"));
        assertEquals("md5", order.getString("signType"));
        assertEquals("6", order.getString("amount"));
    }

    @Test
    public void exitAsksAndCancelKeepsTheGame() throws Exception {
        GameActivity activity = startGame().get();
        SDKManager.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button must close the dialog and leave the game running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void toastShowsOnTheGameScreen() throws Exception {
        startGame();
        SDKManager.showToast("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
