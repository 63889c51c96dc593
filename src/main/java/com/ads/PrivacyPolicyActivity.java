/*
 * Consent screen shown before the game. If consent was stored earlier, it forwards at once.
 * Otherwise it shows two tappable agreement titles and a start button that only proceeds once the
 * checkbox is ticked. Tapping a title opens a PrivacyDialog filled from string resources. Consent
 * is saved through SPUtil. The next screen's class name comes from this activity's manifest
 * meta-data key next.activity. Every view, layout and string is looked up by name with
 * getIdentifier rather than through generated constants.
 */
package com.ads;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

public class PrivacyPolicyActivity extends Activity {
    /**
     * SPUtil keys under which consent and the version code are stored.
     */
    private String SP_PRIVACY = "sp_privacy";
    private String SP_VERSION_CODE = "sp_version_code";
    /**
     * Mirrors the checkbox while the screen is open, but check() first overwrites it with the
     * stored consent flag.
     */
    private boolean isCheckPrivacy = false;
    private long versionCode = 0L;
    private long currentVersionCode = 0L;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //获取当前窗口对象
            Window window = getWindow();
            //获取当前窗口布局参数
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置显示为全屏模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            //设置延伸到刘海区域
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            //将布局参数设置回去
            window.setAttributes(lp);
        }
        setContentView(getResources().getIdentifier("activity_privacy","layout",getPackageName()));
        // Needs setContentView above to have run, because every findViewById here resolves against
        // that layout.
        initView();
        // Runs after the views are wired; with stored consent it starts the next activity and
        // finishes, so the screen is never used.
        check();
    }

    private void initView() {
        TextView tvTips = findViewById(getViewId("tv_tips"));
       CheckBox checkBox = findViewById(getViewId("checkBox"));
        Button btnStart = findViewById(getViewId("btn_start"));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheckPrivacy = isChecked;
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCheckPrivacy){
                    // The version code is written before the consent flag, and both are stored
                    // before leaving, so the next launch skips this screen through check().
                    SPUtil.put(PrivacyPolicyActivity.this,SP_VERSION_CODE,currentVersionCode);
                    SPUtil.put(PrivacyPolicyActivity.this,SP_PRIVACY,true);
                    toNextActivity();
                }else {
                    Toast.makeText(PrivacyPolicyActivity.this,"请先勾选\"我已详细阅读并理解以下内容\"",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The first title spans indexes 0 to 11, and index 11 is the newline. The second title
        // spans 12 to 20, so the whole text is 20 characters long and the span offsets below
        // depend on this exact wording.
        String privacyTips = "《使用许可及服务协议》\n" +
                "《游戏隐私政策》";
        SpannableString sp = new SpannableString(privacyTips);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF036EB8")), 0, 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF036EB8")), 12, 20, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true argument makes 18 a size in dip rather than pixels.
        sp.setSpan(new AbsoluteSizeSpan(18,true), 0,11,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(18,true), 12,20,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The first title opens type 2 (service terms) and the second opens type 1 (privacy
        // policy), matching the branches in showPrivacyOrUserTerms.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivacyOrUserTerms(2);
            }

            // Does not call super, so ClickableSpan's default link color and underline are never
            // applied; the color comes only from the ForegroundColorSpan above.
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivacyOrUserTerms(1);
            }

            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 12, 20, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
        // stops a tapped title from staying shaded.
        tvTips.setHighlightColor(Color.TRANSPARENT);
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setText(sp);
    }

    private void check(){
        // SPUtil.get returns an Object that is cast to boolean; the default of false keeps a first
        // launch on this screen.
        isCheckPrivacy = (boolean) SPUtil.get(this,SP_PRIVACY,false);
        if (isCheckPrivacy){
            toNextActivity();
        }

    }

    /**
     * getIdentifier returns 0 when no view id has this name, and findViewById then yields null.
     */
    private int getViewId(String id) {
        return getResources().getIdentifier(id, "id", getPackageName());
    }

    /**
     * getString throws Resources.NotFoundException when the name resolves to identifier 0.
     */
    private String getString(String str){
        return getResources().getString(getResources().getIdentifier(str, "string", getPackageName()));
    }

    /**
     * Type 1 shows the privacy policy and type 2 the service terms; any other value leaves the
     * title as laid out and the text empty.
     */
    private void showPrivacyOrUserTerms(int type){
        final PrivacyDialog dialog = new PrivacyDialog(this);
        TextView tvPrivacyTips = dialog.findViewById(getViewId("tv_privacy_tips"));
        TextView tvTitle = dialog.findViewById(getViewId("tv_note"));
        TextView btnEnter = dialog.findViewById(getViewId("btn_enter"));
        WebView webView = dialog.findViewById(getViewId("wv_privacy_content"));
        dialog.show();
        String privacyTips = "";
        if (type == 1){
            tvTitle.setText("游戏隐私政策");
            privacyTips = getResources().getString(getResources().getIdentifier("privacy_tips","string",getPackageName()));
        }else if (type == 2){
            tvTitle.setText("使用许可及服务协议");
            privacyTips = getResources().getString(getResources().getIdentifier("user_terms","string",getPackageName()));
        }
        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyTips.setText(privacyTips);
        // Keeps every followed link inside this WebView instead of handing it to a browser;
        // returning true tells WebView the load was handled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                return true;
            }
        });
        // The same resource text shown in tvPrivacyTips is passed to the WebView as the URL to
        // load.
        webView.loadUrl(privacyTips);

        //获取屏幕宽度
        Display display =getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, a 1080 px wide display gives a dialog width of (int)(1080 * 0.8) = 864 px.
        lp.width = (int)(display.getWidth() * 0.8); //设置dialog宽度为屏幕的0.8
        dialog.getWindow().setAttributes(lp);
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The finally block always closes this activity, even when the class cannot be loaded and
     * nothing is started.
     */
    private void toNextActivity(){
        try {
            Intent intent = new Intent(PrivacyPolicyActivity.this, Class.forName(getMetaDataStringFromActivity("next.activity", "")));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }finally {
            finish();
        }
    }

    /**
     * Returns the meta-data value only when the key is present; otherwise it returns defaultValue.
     */
    private String getMetaDataStringFromActivity(String key, String defaultValue) {
        Bundle metaData = getActivityMetaDataBundle(this.getPackageManager(), this.getComponentName());

        if (metaData != null && metaData.containsKey(key)) {
            return metaData.getString(key);
        }

        return defaultValue;
    }

    /**
     * Returns null when the component is not found or when its manifest entry declares no
     * meta-data.
     */
    private Bundle getActivityMetaDataBundle(PackageManager pm, ComponentName componentName) {
        Bundle metaData = null;

        try {
            metaData = pm.getActivityInfo(componentName, PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getMetaDataBundle", e.getMessage(), e);
        }

        return metaData;
    }
}
