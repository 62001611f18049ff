/*
 * Adapts the QuickGameManager SDK to the BaseSDK interface that the Egret-hosted game calls into.
 * init registers the single SDKCallback that receives init, login, logout and subscription events;
 * the game drives login, payment, role reporting and sharing through the overridden methods. A
 * successful SDK login sets the isSdkLoginComplete flag, packs the user data into a "[hy]"-joined
 * string and passes it through checkLoginSuccess to callInterfaceLoginSuccess. Logout and
 * switchLogin clear that flag and notify the game with PartnerId, so the next login() starts a
 * fresh SDK login. Because only the init callback sets the flag, login results reach the game only
 * after init has run.
 */
package com.torrora.outksdk.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

public class Sdk_huanyou extends BaseSDK {

    private static final String TAG = "Sdk_huanyou";
    private String TagName = "newEgretNative";
    private Bundle SavedInstanceState;
    private QuickGameManager sdkInstance;
    private String Uid = "";//登录后返回的用户ID
    private String GameId = "1000";
    private String PartnerId = "100001";//渠道编号
    private String loginToken = "";
    private String userUid = "";
    private String logintype = "";
    private Boolean isGuest = false;
    private String lastUserUid = "";
    // 商品Code
    public String productCode = "18468475017052147218712022346788";
    private boolean isLoginSuccess = false;
    @Override
    public void initSDK(MainActivity mainContext, EgretNativeAndroid nativeAndroid) {
        super.initSDK(mainContext, nativeAndroid);
        // Set after super.initSDK so that it overrides whatever value the base initialisation
        // assigns.
        isHandleExit = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SavedInstanceState = savedInstanceState;
    }

    /**
     * SDK登录完成后通知游戏登录成功
     *
     * @param loginData 登录数据
     */
    public void checkLoginSuccess(String loginData) {
        Log.i(TagName, "checkLoginSuccess");
            //sdk登录事件结束
            if (isloginOutIng) {
                Log.i(TagName, "checkLoginSuccess11");
                Log.i(TagName, "不通知切换账号登录");
                return;
            }

            // The flag is cleared before notifying, so a repeated checkLoginSuccess for the same
            // login reports nothing, and the next login() call opens the SDK login instead of
            // reusing the old result.
            if (isSdkLoginComplete) {
                Log.i(TagName, "checkLoginSuccess22");
                isSdkLoginComplete = false;
                callInterfaceLoginSuccess(loginData);
                return;
            }

        // Reached when no completed SDK login is pending; the login data is not forwarded.
        Log.i(TagName, "checkLoginSuccess33");

    }

    private boolean isloginOutIng = false;

    /**
     * SDK账号登录
     */
    @Override
    public void login(String s) {
        Log.i(TagName, "SDK账号登录");
        isloginOutIng = false;
        // Two paths: with no completed SDK login, the SDK login screen opens and the result
        // arrives later via onLoginFinished; otherwise the game is told at once, with Uid as the
        // payload.
        if (!isSdkLoginComplete) {//判断SDK登录事件是否成功,没有则登录
            Log.i(TagName, "切换账号登录11");
            loginSDK();
        } else {
            Log.i(TagName, "切换账号登录22");
            callInterfaceLoginSuccess(Uid);
        }
    }

    public void loginSDK() {
        MainActivity activity = mainContext;
        // Posted to the UI thread so the toast and the SDK login screen are created there,
        // whichever thread called loginSDK.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "点击登录", Toast.LENGTH_LONG).show();
                QuickGameManager.getInstance().login(activity);
            }
        });
    }

    /**
     * SDK退出登录
     */
    @Override
    public void loginOut() {
        Log.i(TagName, "loginOut");
        // Only asks the SDK to log out; clearing the login flag and notifying the game happen in
        // the onLogout callback registered in init.
        QuickGameManager.getInstance().logout(mainContext);
    }

    @Override
    public void switchLogin() {
        Log.i(TagName, "switchLogin");
        // Clears the local flag without calling the SDK logout, so the game is notified now and
        // the following login() opens a new SDK login.
        isSdkLoginComplete = false;
        callInterfaceSdkLoginOut(PartnerId);
    }

    @Override
    public void exitSdk() {
        // Stops the Egret runtime first, then System.exit(0) ends the whole process.
        nativeAndroid.exitGame();
        System.exit(0);
        Log.i(TagName, "退出");
    }

    @Override
    public boolean exitGame(Boolean isShowExit) {
        // Always returns true; isShowExit only decides whether to log, and a null value throws
        // NullPointerException on unboxing.
        if (isShowExit) {
            Log.i(TagName, "exitGame");
        }
        return true;
    }

    @Override
    public void sendRoleInfo(String s) {
        try {
            JSONObject object = new JSONObject(s);
            String logType = object.getString("logType");//函数类型
            String level = "";

            // Only these three log types are reported; any other logType is silently ignored.
            if (logType.equals("roleCreate") || logType.equals("login") || logType.equals("levelup")) {
                Log.i(TagName, "上报数据：  " + s);
                level = object.getString("level");

                //创建角色时level为0或1，不上报角色数据
                if ((Integer.parseInt(level) == 0 || Integer.parseInt(level) == 1) && logType.equals("roleCreate")) {
                    return;
                }
                Log.i(TagName, "准备上报  type:" + logType);

                QGRoleInfo roleInfo = new QGRoleInfo();
                // The game's accountId field is sent as the SDK role ID.
                roleInfo.setRoleId(object.getString("accountId"));//角色ID
                roleInfo.setRoleName(object.getString("roleName"));//角色名字
                roleInfo.setRoleLevel(level);//角色等级
                roleInfo.setServerId(object.getString("serverId"));
                roleInfo.setServerName(object.getString("serverName"));
                roleInfo.setVipLevel(object.getString("vipLevel"));//角色vip等级
                QuickGameManager.getInstance().submitRoleInfo(roleInfo);//上报SDK
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(String s) {
        Log.i(TagName, "准备初始化manLing SDK……");
        MainActivity activity = mainContext;
        QuickGameManager.getInstance().init(activity, productCode, new QuickGameManager.SDKCallback() {
            /**
             * 初始化是否成功的回调
             */
            @Override
            public void onInitFinished(boolean isSuccess, String error) {
                Log.i(TagName, "当前状态1：onInitFinished");
                if (isSuccess) {
                    // Only a successful init notifies the game, with PartnerId; a failure just
                    // shows a toast.
                    callInterfaceInitSuccess(PartnerId);
                    Toast.makeText(activity, "初始化成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "初始化失败", Toast.LENGTH_LONG).show();
                }
            }

            /**
             * 登录的结果回调
             */
            @Override
            public void onLoginFinished(QGUserData userData, QGUserHolder loginState) {
                // Hidden on every login result, including cancel and failure; onLogout shows it
                // again.
                MainActivity.extraView.setVisibility(View.GONE);
                Log.i(TagName, "当前状态2：onLoginFinished");
                //登录响应: 1成功, 2取消, 3失败
                if (loginState.getStateCode() == 1) {
                    isSdkLoginComplete = true;
                    userUid = userData.getUid();
                    loginToken = userData.getToken();
                    logintype = userData.getOpenType();
                    isGuest = userData.isGuest();
                    // Example: uid "42", token "abc", open type "fb" and guest false produce
                    // "42[hy]abc[hy]fb[hy]false".
                    String loginData = userUid + "[hy]" + loginToken + "[hy]" + logintype + "[hy]" + isGuest;
                    Toast.makeText(activity, "登录成功,当前账号ID为：" + userUid, Toast.LENGTH_LONG).show();
                    checkLoginSuccess(loginData);
                } else if (loginState.getStateCode() == 2) {
                    Toast.makeText(activity, "登录取消", Toast.LENGTH_LONG).show();
                } else if (loginState.getStateCode() == 3) {
                    Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
                }
            }

            /**
             * 退出登录的回调
             */
            @Override
            public void onLogout() {
                MainActivity.extraView.setVisibility(View.VISIBLE);
                isSdkLoginComplete = false;
                // Clearing the flag first means the next login() call opens the SDK login instead
                // of reusing the old session.
                callInterfaceSdkLoginOut(PartnerId);
            }

            /**
             * 订阅的回调
             */
            @Override
            public void onGooglePlaySub(String productId, String sdkOrder, boolean isAutoRenewing, boolean isAcknowledged) {
                // Subscription results are only logged; nothing is forwarded to the game.
                Log.d("", "商品id=" + productId + "&&" + "sdkOrder=" + sdkOrder + "&&" + "是否自动续订=" + isAutoRenewing + "&&" + "是否确认" + isAcknowledged);
            }
        });
    }

    @Override
    public void pay(String payData) {
        Log.i(TagName, "SDK充值信息");
        Log.i(TagName, payData);
        try {
            // Expects all order fields inside a nested "data" object; a missing key throws
            // JSONException, handled at the end of this method.
            JSONObject object = new JSONObject(payData);
            JSONObject data = object.getJSONObject("data");
            QGOrderInfo orderInfo = new QGOrderInfo();
            orderInfo.setOrderSubject(data.getString("goodsname"));//商品名
            orderInfo.setProductOrderId(data.getString("cpOrderId"));
            // Example: goods_id "7" gives extras "<productCode>,7".
            orderInfo.setExtrasParams(productCode + "," + data.getString("goods_id"));//透传参数
            String ProductID = data.getString("ProductID");//商品ID
            orderInfo.setGoodsId(ProductID);
            String ProductPrice = data.getString("ProductPrice");//商品价格
            // A price such as "4.99" becomes 4.99; a non-numeric price throws
            // NumberFormatException, which is not caught here.
            double amount = Double.parseDouble(ProductPrice);
            orderInfo.setAmount(amount);
            // Currency is always USD, whatever the game sends.
            orderInfo.setSuggestCurrency("USD");//币种
            orderInfo.setSkuType("inapp");
            orderInfo.setCallbackURL("https://payment.example/Pay/verify/g/31/p/game/pf/603");
            //游戏角色信息
            QGRoleInfo roleInfo = new QGRoleInfo();
            roleInfo.setRoleId(data.getString("playerId"));
            roleInfo.setRoleName(data.getString("playerName"));
            roleInfo.setRoleLevel(data.getString("level"));
            roleInfo.setServerId(data.getString("serverId"));
            // The VIP level is fixed at "1" for payments, unlike sendRoleInfo, which uses the
            // game's value.
            roleInfo.setVipLevel("1");
            // The analytics call is wrapped so that any exception it throws cannot stop the
            // payment page from opening.
            try{
                //上报用户发起结账的信息
                QuickGameManager.getInstance().logInitiateCheckoutEvent(data.getString("goodsname"), data.getString("ProductID"), "", 1, true, "USD", amount);
            } catch (Exception e){}
            //拉取支付页面
            QuickGameManager.getInstance().pay(mainContext, orderInfo, roleInfo, new QuickGameManager.QGPaymentCallback() {

                @Override
                public void onPaySuccess(String orderId, String orderNo, String goodsId, String extrasParams) {
                    Toast.makeText(mainContext, "支付成功", Toast.LENGTH_LONG).show();
                    try {
                        //用户购买成功 上报本次购买的商品信息
                        QuickGameManager.getInstance().logPurchaseEvent(ProductID, "USD", Double.parseDouble(ProductPrice));
                        //上报购买成功数据到fb
                        QuickGameManager.getInstance().logFbPurchase(Double.parseDouble(ProductPrice), "USD", null);
                    } catch (Exception e){}

                }

                @Override
                public void onPayFailed(String orderId, String orderNo, String errorMessage) {
                    Toast.makeText(mainContext, "支付失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onPayCancel(String orderId, String orderNo, String errorMessage) {
                    Toast.makeText(mainContext, "支付返回", Toast.LENGTH_LONG).show();
                }
            });
        } catch (JSONException e) {
            // Unlike sendRoleInfo, a JSON error here is rethrown unchecked to the caller.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void sendRoleShare(String logData) {
        // Shares a fixed page link through the SDK; each outcome is reported only as a toast, and
        // nothing is sent back to the game.
        QuickGameManager.getInstance().facebookSharePost(mainContext, "https://www.facebook.com/samplegame", new FacebookCallback() {
            @Override
            public void onSuccess(Object result) {
                Toast.makeText(mainContext, "分享成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(mainContext, "分享返回", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(mainContext, "分享错误", Toast.LENGTH_LONG).show();

            }
        });


    }

    /**
     * 将Activity结果转发给SDK
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then the SDK receives the same result.
        super.onActivityResult(requestCode, resultCode, data);
        QuickGameManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 将权限申请结果转发给SDK
     */
    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults) {
        // As with activity results, the base class runs first and the SDK then receives the same
        // permission result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QuickGameManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
