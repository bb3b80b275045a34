// Stand-in for the QuickGame SDK's QuickGameManager (sign-in, billing, analytics not rebuilt): local guest
// sign-in, billing that answers unpaid unless a test sets it paid, a log line per call.
package com.torrora.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.helpshift.support.Support;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

public class QuickGameManager {
    static final String TAG = "QuickGameManager";
    private static final QuickGameManager instance = new QuickGameManager();
    private static boolean paid;
    private SDKCallback callback;
    private boolean inited;
    private QGUserData user;
    private Support.Delegate helpshift;

    public interface SDKCallback {
        void onInitFinished(boolean success);
        void onLoginFinished(QGUserData userData, QGUserHolder holder);
        void onLogout();
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String orderId, String skuId, String productOrderId);
        void onPayFailed(String orderId, String skuId, String errorMsg);
        void onPayCancel(String orderId, String skuId, String errorMsg);
    }

    public static QuickGameManager getInstance() {
        return instance;
    }

    // Test-only switch: the billing stand-in answers paid while it is set. No main code calls it.
    public static void setPaid(boolean value) {
        paid = value;
    }

    public void init(Activity activity, String productCode, SDKCallback cb) {
        Log.d(TAG, "init productCode=" + productCode);
        QuickGameSDKImpl.a().context = activity.getApplicationContext();
        callback = cb;
        inited = productCode != null && !productCode.isEmpty();
        cb.onInitFinished(inited);
    }

    public void login(Activity activity) {
        if (!inited) {
            callback.onLoginFinished(null, new QGUserHolder(-1, "SDK not initialized"));
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences("quickgame_guest", 0);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(System.currentTimeMillis());
            sp.edit().putString("uid", uid).apply();
        }
        user = new QGUserData(uid, "G" + uid, UUID.randomUUID().toString(), "guest");
        Log.d(TAG, "login guest uid=" + uid + " token=" + user.getToken());
        callback.onLoginFinished(user, new QGUserHolder(1, "success"));
    }

    public QGUserData getUser() {
        return user;
    }

    public void logout(Activity activity) {
        Log.d(TAG, "logout uid=" + (user == null ? null : user.getUid()));
        user = null;
        callback.onLogout();
    }

    public void pay(Activity activity, QGOrderInfo order, QGRoleInfo role, QGPaymentCallback cb) {
        String orderId = "QG" + UUID.randomUUID();
        Log.d(TAG, "pay " + order + " " + role + " orderId=" + orderId + " paid=" + paid);
        if (paid) {
            cb.onPaySuccess(orderId, order.getGoodsId(), order.getProductOrderId());
        } else {
            cb.onPayFailed(orderId, order.getGoodsId(), "billing unavailable");
        }
    }

    public void submitRoleInfo(String uid, QGRoleInfo role) {
        Log.d(TAG, "submitRoleInfo uid=" + uid + " " + role);
    }

    public void updateRoleInfo(boolean isCreate, QGRoleInfo role) {
        Log.d(TAG, "updateRoleInfo isCreate=" + isCreate + " " + role);
    }

    public void trackAdjustEvent(String token, double revenue, String currency) {
        Log.d(TAG, "trackAdjustEvent " + token + " " + revenue + " " + currency);
    }

    public void logCompleteRegistrationEvent(String method) {
        Log.d(TAG, "logCompleteRegistrationEvent " + method);
    }

    public void logCompleteTutorialEvent(boolean success) {
        Log.d(TAG, "logCompleteTutorialEvent " + success);
    }

    public void logAchieveLevelEvent(String level) {
        Log.d(TAG, "logAchieveLevelEvent " + level);
    }

    public void setMetadataCallback(String[] tags, HashMap<String, Object> meta) {
        Log.d(TAG, "setMetadataCallback " + Arrays.toString(tags) + " " + meta);
    }

    public void showConversion(Activity activity) {
        Log.d(TAG, "showConversion " + activity);
    }

    public void setHelpshiftCallback(Support.Delegate delegate) {
        helpshift = delegate;
    }

    // Plays Helpshift: hands an unread-notification count to the kept delegate.
    public void notifyHelpshift(int count) {
        Log.d(TAG, "notifyHelpshift " + count);
        helpshift.didReceiveNotification(count);
    }

    public void onCreate(Activity a) { Log.d(TAG, "onCreate " + a); }
    public void onStart(Activity a) { Log.d(TAG, "onStart " + a); }
    public void onResume(Activity a) { Log.d(TAG, "onResume " + a); }
    public void onPause(Activity a) { Log.d(TAG, "onPause " + a); }
    public void onStop(Activity a) { Log.d(TAG, "onStop " + a); }
    public void onDestroy(Activity a) { Log.d(TAG, "onDestroy " + a); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
