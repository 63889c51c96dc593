/*
 * Static bridge between the Unity game and the Meizu offline game SDK. initSDK sets up the
 * platform from ADApplication properties. init binds the activity and reloads stored order ids.
 * pay builds a signed order and reports the result to the Unity object AMenu. Every method shares
 * mActivity, and only showToast checks it for null, so init must run before exit, pay or the
 * request-id methods. Each generated order id is added to a list kept in SharedPreferences.
 */
package com.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class SDKManager {

    private static Activity mActivity;
    public static String MZ_SDK_APP_ID;
    public static String MZ_APP_KEY;
    public static String MZ_APP_SECRET;
    /**
     * In-memory copy of the persisted order ids, in the order they were created.
     */
    private static List<String> requestIdList = new ArrayList<>();

    /**
     * Loads the credentials that generatePayInfo later signs with, so it must run before any pay
     * call.
     */
    public static void initSDK(Application app) {
        MZ_SDK_APP_ID = ADApplication.getPropertie("MZ_SDK_APP_ID");
        MZ_APP_KEY = ADApplication.getPropertie("MZ_APP_KEY");
        MZ_APP_SECRET = ADApplication.getPropertie("MZ_APP_SECRET");
        MzGameCenterPlatform.init(app, MZ_SDK_APP_ID, MZ_APP_KEY);
    }


    //初始化SDK
    public static void init(Activity activity){
        mActivity = activity;
        // Loads the stored ids before any new order is added, because saveRequestIdList rewrites
        // the whole list and would otherwise shrink the stored count.
        getRequestIdList();
        MzGameCenterPlatform.onActivityCreate(mActivity);
    }

    public static void onDestroy(){

    }

    public static void onPause(){

    }

    public static void onResume(){

    }

    //退出游戏
    public static void exit(){
        // Dialogs have to be built on the UI thread, and callers may be on another thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity)
                        .setTitle("退出")
                        .setMessage("是否退出游戏?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 点击"确认"后的操作
                                mActivity.finish();
                                // Ends the process after finishing the activity.
                                System.exit(0);
                            }
                        })
                        .setNegativeButton("取消", null).show();
            }
        });
    }

    //游戏内支付
    public static void pay(final String productId, int price, String productName){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // generatePayInfo runs here on the UI thread, so the order id is recorded as soon
                // as pay is scheduled, whatever the payment result.
                MzGameCenterPlatform.singlePay(mActivity, generatePayInfo(productId, price, productName), new MzPayListener() {
                    @Override
                    public void onPayResult(int code, Bundle bundle, String msg) {
                        // Stays null when the SDK passes no bundle, and the toasts then show
                        // "null".
                        String orderId = null;
                        if (null != bundle) {
                            orderId = bundle.getString("orderId");
                        }
                        // Codes 0 and -1 both report onPaySuccess to Unity, code 2 reports
                        // onPayCancelled, code 6 only shows a toast, and code 5 and every other
                        // code report onPayFailed.
                        if (code == 0) {
                            //支付成功
                            UnityPlayer.UnitySendMessage("AMenu", "onPaySuccess", productId);
                            Toast.makeText(mActivity, "支付成功:" + orderId, Toast.LENGTH_SHORT).show();
                        } else if (code == -1) {
                            //短信支付
                            UnityPlayer.UnitySendMessage("AMenu", "onPaySuccess", productId);
                            Toast.makeText(mActivity, "短信支付:" + orderId, Toast.LENGTH_SHORT).show();
                        } else if (code == 2) {
                            //取消支付
                            UnityPlayer.UnitySendMessage("AMenu", "onPayCancelled", productId);
                            Toast.makeText(mActivity, "用户取消:" + orderId, Toast.LENGTH_SHORT).show();
                        } else if (code == 6) {
                            //重复支付
                            Toast.makeText(mActivity, "重复支付:" + orderId, Toast.LENGTH_SHORT).show();
                        } else if (code == 5) {
                            //显示SDK返回的错误信息
                            UnityPlayer.UnitySendMessage("AMenu", "onPayFailed", productId);
                            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            //其他所有情况均为支付失败状态
                            UnityPlayer.UnitySendMessage("AMenu", "onPayFailed", productId);
                            Toast.makeText(mActivity, "支付失败:" + code + "," + msg, Toast.LENGTH_SHORT).show();
                        }
                        Log.e("MzGameSDK", msg + code);
                    }
                });
            }
        });
    }

    /**
     * @return bundle 支付统一下单所需信息包
     */
    private static Bundle generatePayInfo(String productId, int price, String productName) {
        // The order id and createTime come from separate currentTimeMillis calls, so they can
        // differ by a few milliseconds.
        String orderAppid = MZ_SDK_APP_ID;//APPID
        String cpInfo = "pay";
        String amount = price + "";//支付金额
        String orderId = System.currentTimeMillis() + ""; //订单ID
        String productBody = ""; //商品描述
        long createTime = System.currentTimeMillis();
        int payType = 0; //支付方式
        StringBuilder sp = new StringBuilder();
        // The signed string lists the fields alphabetically as key=value pairs joined by &; for
        // price 6 it contains total_price=6.
        sp.append("app_id=" + orderAppid + "&");
        sp.append("cp_order_id=" + orderId + "&");
        sp.append("create_time=" + createTime + "&");
        // These two values are written out literally and match payType and productBody in the
        // bundle below, so changing either field means changing the signed text too.
        sp.append("pay_type=0&");
        sp.append("product_body=&");
        sp.append("product_id=" + productId + "&");
        sp.append("product_subject=" + productName + "&");
        sp.append("total_price=" + amount + "&");
        sp.append("user_info=" + cpInfo);

        // The secret is appended after a colon before the MD5 hash and is never put into the
        // bundle itself.
        sp.append(":" + MZ_APP_SECRET);
        String sign = MD5Utils.sign(sp.toString());
        Log.e("MzGameSDK", sign);
        Bundle params = new Bundle();
        params.putString("orderAppid", orderAppid);
        params.putString("cpInfo", cpInfo);
        params.putString("amount", amount);
        params.putString("orderId", orderId);
        params.putString("productBody", productBody);
        params.putString("productId", productId);
        params.putString("productSubject", productName);
        params.putInt("payType", payType);
        params.putString("sign", sign);
        params.putString("signType", "md5");
        params.putLong("createTime", createTime);
        // 添加到未知订单检测序列
        requestIdList.add(orderId);
        saveRequestIdList();
        return params;
    }

    /**
     * 保存所有待trade的requestId列表
     */
    public static void saveRequestIdList() {
        // For three ids this writes RequestIdNums=3 and item_0 to item_2. Leftover items beyond
        // the count are never read back.
        SharedPreferences preferences = mActivity.getSharedPreferences("RequestIdList", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("RequestIdNums", requestIdList.size());
        for (int i = 0; i < requestIdList.size(); i++) {
            edit.putString("item_" + i, requestIdList.get(i));
        }
        // commit writes synchronously, so the list is on disk before the payment dialog opens.
        edit.commit();
    }

    /**
     * 读取已保存的未知订单标识列表
     */
    public static void getRequestIdList() {
        // Clearing first means repeated init calls do not duplicate entries.
        requestIdList.clear();
        SharedPreferences preferences = mActivity.getSharedPreferences("RequestIdList", Context.MODE_PRIVATE);
        int nums = preferences.getInt("RequestIdNums", 0);
        for (int i = 0; i < nums; i++) {
            String requestId = preferences.getString("item_" + i, "");
            requestIdList.add(requestId);
        }
    }

    public static void checkUpdate() {

    }

    /**
     * Does nothing before init has set mActivity.
     */
    public static void showToast(final String msg) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void patchOrder() {
    }
}
