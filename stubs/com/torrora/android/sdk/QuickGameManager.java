// Stand-in for the channel's sign-in, billing, analytics and share SDK (the maker's, not rebuilt).
// It answers through the app's callbacks and logs what it got under the tag QuickGameManager.
package com.torrora.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;

import java.util.Arrays;
import java.util.UUID;

public class QuickGameManager {

    public interface SDKCallback {
        void onInitFinished(boolean isSuccess, String error);
        void onLoginFinished(QGUserData userData, QGUserHolder loginState);
        void onLogout();
        void onGooglePlaySub(String productId, String sdkOrder, boolean isAutoRenewing, boolean isAcknowledged);
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String orderId, String orderNo, String goodsId, String extrasParams);
        void onPayFailed(String orderId, String orderNo, String errorMessage);
        void onPayCancel(String orderId, String orderNo, String errorMessage);
    }

    private static final String TAG = "QuickGameManager";
    private static final QuickGameManager instance = new QuickGameManager();
    /** The state login answers in: 1 success, 2 cancel, 3 failure. */
    public int loginState = 1;
    /** Whether pay answers paid; only a test sets it. */
    public boolean paid = false;
    private SDKCallback callback;

    public static QuickGameManager getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, SDKCallback callback) {
        Log.i(TAG, "init " + productCode);
        this.callback = callback;
        callback.onInitFinished(true, null);
    }

    public void login(Activity activity) {
        QGUserData guest = new QGUserData(UUID.randomUUID().toString(), UUID.randomUUID().toString(), "guest", true);
        Log.i(TAG, "login " + guest.getUid() + " state " + loginState);
        callback.onLoginFinished(guest, new QGUserHolder(loginState));
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        callback.onLogout();
    }

    public void submitRoleInfo(QGRoleInfo roleInfo) {
        Log.i(TAG, "submitRoleInfo " + roleInfo);
    }

    public void pay(Activity activity, QGOrderInfo orderInfo, QGRoleInfo roleInfo, QGPaymentCallback paymentCallback) {
        String orderNo = UUID.randomUUID().toString();
        Log.i(TAG, "pay " + orderNo + " " + orderInfo + " " + roleInfo);
        if (paid) {
            paymentCallback.onPaySuccess(null, orderNo, null, null);
        } else {
            paymentCallback.onPayFailed(null, orderNo, "unpaid");
        }
    }

    public void logInitiateCheckoutEvent(String contentType, String contentId, String contentData, int numItems,
                                         boolean paymentInfoAvailable, String currency, double totalPrice) {
        Log.i(TAG, "logInitiateCheckoutEvent " + contentType + " " + contentId + " " + numItems + " " + currency + " " + totalPrice);
    }

    public void logPurchaseEvent(String productId, String currency, double price) {
        Log.i(TAG, "logPurchaseEvent " + productId + " " + currency + " " + price);
    }

    public void logFbPurchase(double amount, String currency, Bundle parameters) {
        Log.i(TAG, "logFbPurchase " + amount + " " + currency);
    }

    public void facebookSharePost(Activity activity, String url, FacebookCallback callback) {
        Log.i(TAG, "facebookSharePost " + url);
        callback.onSuccess(null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
    }
}
