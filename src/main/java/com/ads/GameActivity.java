/*
 * Hosts the Unity player and, on Android P and later, makes the window full screen and lets it
 * extend into the display cutout's short edges. It then forwards creation, pause, resume, destroy
 * and activity results to ADApplication. Each override calls the superclass first, so the Unity
 * activity has handled the event before ADApplication sees it.
 */
package com.ads;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayerActivity;

public class GameActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cutout modes only exist from API 28, so older devices skip this block and keep the
        // default window layout.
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
        // Runs after super.onCreate and the window setup, so ADApplication gets the fully created
        // activity.
        ADApplication.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ADApplication.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ADApplication.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ADApplication.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ADApplication.onActivityResult(requestCode,resultCode,data);
    }
}
