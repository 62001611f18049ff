/*
 * Hosts the game. onCreate builds the engine and the SDK adapter and wires them through initSDK.
 * It then loads the game and lays a full-screen colored view over it. Activity results, permission
 * results and the back key are passed on to the adapter.
 */
package com.torrora.outksdk.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * 启动: 创建引擎和SDK, 把两者接起来, 显示游戏
 */
public class MainActivity extends Activity {

    //盖在游戏上的视图, 登录后隐藏
    public static View extraView;
    EgretNativeAndroid nativeAndroid;
    private BaseSDK sdk;
    private String gameUrl = "http://game.example/game/index.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        // Everything else in this class talks to the adapter only through BaseSDK, so picking
        // another channel changes only this line.
        sdk = new Sdk_huanyou();
        // Must come before sdk.onCreate and initialize. It sets the adapter's activity and engine
        // fields and registers the interfaces before the game is loaded.
        sdk.initSDK(this, nativeAndroid);
        sdk.onCreate(savedInstanceState);
        nativeAndroid.initialize(gameUrl);

        FrameLayout rootLayout = nativeAndroid.getRootFrameLayout();
        extraView = new View(this);
        extraView.setBackgroundColor(Color.rgb(20, 40, 80));
        // Added after the engine's own content and sized to match the parent, so it covers the
        // whole game until something hides it.
        rootLayout.addView(extraView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when exitGame returns true; otherwise Activity's default
        // handling runs, which finishes the activity on back.
        if (keyCode == KeyEvent.KEYCODE_BACK && sdk.exitGame(sdk.isHandleExit)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
