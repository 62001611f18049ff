/*
 * Connects the Egret game script to a channel SDK. initSDK stores the activity and engine and
 * registers one external interface per game call, each routed to an abstract method that a
 * subclass implements against its SDK. Results go back through the callInterface helpers. initSDK
 * must run before the game calls anything and before any helper is used.
 */
package com.torrora.outksdk.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * 渠道SDK适配的基类: 把游戏的调用接到SDK, 把SDK的结果发回游戏
 */
public abstract class BaseSDK {

    private String TagName = "newEgretNative";
    public MainActivity mainContext;
    public EgretNativeAndroid nativeAndroid;
    /**
     * Read only by MainActivity.onKeyDown, which passes it to exitGame; nothing in this class
     * changes it.
     */
    public boolean isHandleExit = true;//退出时是否显示退出提示
    public boolean isSdkLoginComplete = false;//SDK登录是否完成且未通知游戏

    public void initSDK(MainActivity mainContext, EgretNativeAndroid nativeAndroid) {
        this.mainContext = mainContext;
        this.nativeAndroid = nativeAndroid;
        //游戏调用的接口
        String[] names = {"init", "login", "loginOut", "switchLogin", "sendRoleInfo", "pay", "sendRoleShare", "exitSdk"};
        for (String name : names) {
            // Each name gets its own callback that captures the loop variable, so the switch
            // routes on the name the game called and never on the message.
            nativeAndroid.setExternalInterface(name, new EgretNativeAndroid.INativeInterface() {
                @Override
                public void callback(String message) {
                    Log.i(TagName, "游戏调用 " + name + ": " + message);
                    // A registered name with no case here would only be logged; loginOut,
                    // switchLogin and exitSdk drop the message.
                    switch (name) {
                        case "init": init(message); break;
                        case "login": login(message); break;
                        case "loginOut": loginOut(); break;
                        case "switchLogin": switchLogin(); break;
                        case "sendRoleInfo": sendRoleInfo(message); break;
                        case "pay": pay(message); break;
                        case "sendRoleShare": sendRoleShare(message); break;
                        case "exitSdk": exitSdk(); break;
                    }
                }
            });
        }
    }

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void init(String s);

    public abstract void login(String s);

    public abstract void loginOut();

    public abstract void switchLogin();

    public abstract void sendRoleInfo(String s);

    public abstract void pay(String payData);

    public abstract void sendRoleShare(String logData);

    public abstract void exitSdk();

    /**
     * Returning true tells MainActivity that the back key was handled, so the key is consumed
     * instead of finishing the activity.
     */
    public abstract boolean exitGame(Boolean isShowExit);

    /**
     * Only logs here, so a subclass that needs the result must override this.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TagName, "onActivityResult " + requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TagName, "onRequestPermissionsResult " + requestCode);
    }

    /**
     * These helpers need initSDK to have run first, since nativeAndroid is null until then and
     * they would throw NullPointerException.
     */
    public void callInterfaceLoginSuccess(String loginData) {
        nativeAndroid.callExternalInterface("loginSuccess", loginData);
    }

    public void callInterfaceSdkLoginOut(String partnerId) {
        nativeAndroid.callExternalInterface("sdkLoginOut", partnerId);
    }

    public void callInterfaceInitSuccess(String partnerId) {
        nativeAndroid.callExternalInterface("initSuccess", partnerId);
    }
}
