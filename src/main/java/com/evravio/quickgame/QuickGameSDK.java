/*
 * Connects the U8 SDK layer to QuickGameManager for init, login, logout, payment, role reporting
 * and Helpshift support. initSDK must run first. It captures the activity from U8SDK, reads the
 * product code and forwards U8 activity lifecycle callbacks to QuickGameManager. It then starts
 * QuickGameManager's init with callbacks that report init, login and logout back to U8SDK, and
 * registers the Helpshift delegate. pay turns PayParams into QuickGame order and role objects and
 * keeps the params for the success callback and for FaceBookEventMgr. submitExtraData reports role
 * data and keeps it, so specialEvent can attach the role name as Helpshift metadata.
 */
package com.evravio.quickgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.helpshift.HelpshiftUser;
import com.helpshift.delegate.AuthenticationFailureReason;
import com.helpshift.support.Support;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;
import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.SDKParams;
import com.u8.sdk.SpecialEvent;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.utils.AndroidManifestUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickGameSDK{
    public static final String TAG = "QuickGameSDK";

    /**
     * Created lazily by getInstance; QuickGamePay, QuickGameUser and FaceBookEventMgr all reach
     * this one object.
     */
    private static QuickGameSDK instance;

    /**
     * Set in initSDK. login and logout check it for null, while specialEvent and initHelpShift use
     * it directly and so need initSDK to have run.
     */
    private QuickGameManager sdkInstance;

    /**
     * The U8SDK context activity captured in initSDK and passed to every QuickGameManager call.
     */
    private Activity activity;

    /**
     * Params of the latest pay call; the success callback reads it when it fires, and
     * FaceBookEventMgr reads it through getPayData.
     */
    private PayParams payData;

    /**
     * Passed to QuickGameManager.init; stays null when the SDK params are null or give an empty
     * code.
     */
    private String productCode;

    /**
     * Read from manifest metadata in parseSDKParams and only logged.
     */
    private String fbApplicationId;

    /**
     * Latest data given to submitExtraData, kept even when the submission stops early;
     * specialEvent takes the role name from it.
     */
    private UserExtraData userData;

    /**
     * Becomes true once the Helpshift metadata callback is set and is never reset.
     */
    private boolean isSetCallBack = false;

    public static QuickGameSDK getInstance(){
        if(instance == null){
            instance = new QuickGameSDK();
        }
        return  instance;
    }

    public void initSDK(){
        activity = U8SDK.getInstance().getContext();
        U8SDK.getInstance().getApplication();
        // Without an activity nothing is initialized, so later login and pay calls find
        // sdkInstance null and only log or do nothing.
        if(activity == null){
            Log.e(TAG, "QuickGameSDK begin init fail,activity is null");
            return;
        }

        sdkInstance = QuickGameManager.getInstance();
        if(activity == null){
            Log.e(TAG, "QuickGameSDK sdkInstance fail,sdkInstance is null");
            return;
        }

        // Runs after activity is set because parseSDKParams reads the application context from it.
        // Null params are reported to U8, but init below still goes ahead.
        parseSDKParams(U8SDK.getInstance().getSDKParams());
        sdkInstance = QuickGameManager.getInstance();

        // Each override calls the adapter's default first, then forwards the same event to
        // QuickGameManager with the captured activity; the permission callback maps to
        // onRequestPermissionsResult on the QuickGame side.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                sdkInstance.onCreate(activity);
            }

            @Override
            public void onStart() {
                super.onStart();
                sdkInstance.onStart(activity);
            }

            @Override
            public void onResume() {
                super.onResume();
                sdkInstance.onResume(activity);
            }

            @Override
            public void onPause() {
                super.onPause();
                sdkInstance.onPause(activity);
            }

            @Override
            public void onStop() {
                super.onStop();
                sdkInstance.onStop(activity);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                sdkInstance.onDestroy(activity);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                sdkInstance.onActivityResult(requestCode,resultCode,data);
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                super.onRequestPermissionResult(requestCode, permissions, grantResults);
                sdkInstance.onRequestPermissionsResult(requestCode,permissions,grantResults);
            }
        });

        // 初始化
        sdkInstance.init(activity, productCode, new QuickGameManager.SDKCallback() {
            @Override
            public void onInitFinished(boolean success) {
                // Success reports result true with no SDK exit; failure reports result false and
                // sets SDK exit to true.
                if (success) {
                    Log.d(TAG, "QuickGameSDK init Success");
                    InitResult initResult = new InitResult();
                    initResult.setSDKExit(false);
                    initResult.setResult(true);
                    U8SDK.getInstance().onInitResult(initResult);
                } else {
                    Log.d(TAG, "QuickGameSDK init fail");
                    InitResult initResult = new InitResult();
                    initResult.setSDKExit(true);
                    initResult.setResult(false);
                    U8SDK.getInstance().onInitResult(initResult);
                }
            }

            @Override
            public void onLoginFinished(QGUserData qGUserData, QGUserHolder holder) {
                // Only state code 1 counts as success; any other code reports code 5 to U8 with
                // the holder's message.
                if (holder.getStateCode() == 1) {

                    Log.d(TAG, "QuickGameSDK login success");

                    String uid = qGUserData.getUid();
                    String displayUid = qGUserData.getdisplayUid();
                    String token = qGUserData.getToken();
                    // U8 receives the login as a JSON string with the keys uid, token and
                    // displayuid; if building it throws, the stack trace is printed and no login
                    // result is sent.
                    JSONObject loginData = new JSONObject();
                    try {
                        loginData.put("uid", uid);
                        loginData.put("token", token);
                        loginData.put("displayuid", displayUid);
                        U8SDK.getInstance().onLoginResult(loginData.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d(TAG, "QuickGameSDK login failed");
                    U8SDK.getInstance().onResult(5, "QuickGameSDK login failed:" + holder.getMsg());
                }
            }

            @Override
            public void onLogout() {
                Log.d(TAG, "QuickGameSDK onLogout success");
                // U8 is told twice: first through onLogout, then with result code 8 and an empty
                // message.
                U8SDK.getInstance().onLogout();
                U8SDK.getInstance().onResult(8,"");
            }
        });

        // Registered last, after sdkInstance is assigned, because initHelpShift calls
        // setHelpshiftCallback on it.
        initHelpShift();
    }

    /**
     * Takes productCode from the U8 params and reads the Facebook application id from manifest
     * metadata. With null params it reports code 21 to U8 and returns before either is read.
     */
    private void parseSDKParams(SDKParams params){
        Log.d(TAG, "QuickGameSDK params:" + params);

        if(params == null){
            U8SDK.getInstance().onResult(21,"QuickGameSDK SDKParams  is null");
            return;
        }

        // quickGame 产品编号
        String sProductCode = params.getString("productCode");
        // An empty code leaves productCode unchanged.
        if(!"".equals(sProductCode)){
            productCode = sProductCode;
        }

        Context context = activity.getApplicationContext();
        fbApplicationId = AndroidManifestUtil.getMetaDataFromAppication(context,"com.facebook.sdk.ApplicationId");
        if(!"".equals(fbApplicationId)){
            Log.d(TAG, "QuickGameSDK fbApplicationId:" + fbApplicationId);
        }
        else{
            Log.d(TAG, "QuickGameSDK fbApplicationId is null");
        }
    }

    /**
     * Switching accounts only logs out here; this method does not start a new login.
     */
    public void switchLogin(){
        Log.d(TAG, "switchLogin  begin");
        logout();
    }

    public void login(){
        if(sdkInstance!=null){
            Log.d(TAG, "login  begin");
            sdkInstance.login(activity);
        }
    }

    public void logout(){
        if(sdkInstance!=null){
            Log.d(TAG, "logout  begin");
            sdkInstance.logout(activity);
        }
    }

    public void exit() {
        Log.d(TAG, "exit  begin");
        // Exit is reported to U8 straight away without consulting QuickGameManager.
        U8SDK.getInstance().onExitGame(true);
    }

    public void pay(PayParams payParam){
        Log.d(TAG, "pay  begin");
        // A null payParam makes both builders return null; pay then only logs and sends no result
        // to U8.
        QGOrderInfo orderInfo = getOrderInfo(payParam);
        if(orderInfo == null){
            Log.d(TAG, " pay fail : orderInfo is null ");
            return;
        }
        QGRoleInfo roleInfo = getPayRoleInfo(payParam);
        if(orderInfo == null){
            Log.d(TAG, " pay fail : roleInfo is null ");
            return;
        }
        if(sdkInstance == null){
            Log.d(TAG, " pay fail : sdkInstance is null ");
            return;
        }

        // Stored before QuickGameManager.pay so the callbacks can read it. A later pay call
        // replaces it, and the success callback reads whatever is stored when it fires.
        payData = payParam;

        sdkInstance.pay(activity,orderInfo,roleInfo,new QuickGameManager.QGPaymentCallback(){
            @Override
            public void onPaySuccess(String orderId, String skuId, String productOrderId) {
                // Product id and name come from the stored params, and the extension carries the
                // productOrderId that QuickGame returns.
                PayResult result = new PayResult();
                result.setProductID(payData.getProductId());
                result.setProductName(payData.getProductName());
                result.setExtension(productOrderId);
                U8SDK.getInstance().onPayResult(result);
            }

            @Override
            public void onPayFailed(String orderId, String skuId, String errorMsg) {
                // Failure and cancel both report code 11 and differ only in the message prefix.
                U8SDK.getInstance().onResult(11,"QuickGameSDK onPayFailed:" + errorMsg);
            }

            @Override
            public void onPayCancel(String orderId, String skuId, String errorMsg) {
                U8SDK.getInstance().onResult(11,"QuickGameSDK onPayCancel:" + errorMsg);
            }
        });
    }

    /**
     * Fills a QGOrderInfo from PayParams. The game's order id goes into both the product order id
     * and the extras, and a null notify URL becomes an empty string.
     */
    private QGOrderInfo getOrderInfo(PayParams payParam){
        if (payParam == null) {
            Log.d(TAG, "QuickGameSDK getOrderInfo fail, PayParams is null");
            return null;
        }

        QGOrderInfo orderInfo = new QGOrderInfo();
        // 商品的标题
        orderInfo.setOrderSubject(payParam.getProductName());
        // 设置订单号
        orderInfo.setProductOrderId(payParam.getOrderID());
        // 扩展参数
        orderInfo.setExtrasParams(payParam.getOrderID());
        // 商品 ID
        orderInfo.setGoodsId(payParam.getProductId());
        // 游戏的回调地址
        String url = payParam.getPayNotifyUrl();
        orderInfo.setCallbackURL(url == null ? "" : url);
        // 商品金额，以元为单位
        double f = payParam.getPrice() * 0.01F;
        BigDecimal bd = new BigDecimal(f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        orderInfo.setAmount(bd.doubleValue());
        return orderInfo;
    }

    /**
     * Same role fields as getRoleInfo but taken from PayParams; the VIP value is passed as
     * returned, while the level is turned into a string.
     */
    private QGRoleInfo getPayRoleInfo(PayParams payParam){
        if (payParam == null) {
            Log.d(TAG, "QuickGameSDK getRoleInfo fail, PayParams is null");
            return null;
        }

        QGRoleInfo roleInfo = new QGRoleInfo();
        //角色ID
        roleInfo.setRoleId(payParam.getRoleId());
        //角色名称
        roleInfo.setRoleName(payParam.getRoleName());
        // 角色等级
        roleInfo.setRoleLevel(payParam.getRoleLevel() + "");
        //服务器名称
        roleInfo.setServerName(payParam.getServerName());
        //角色vip等级
        roleInfo.setVipLevel(payParam.getVip());
        return roleInfo;
    }

    /**
     * Builds the role record for submitExtraData; level and VIP are both converted to strings, so
     * level 30 is sent as "30".
     */
    private QGRoleInfo getRoleInfo(UserExtraData userExtraData){
        if (userExtraData == null) {
            Log.d(TAG, "QuickGameSDK getRoleInfo fail, PayParams is null");
            return null;
        }

        QGRoleInfo roleInfo = new QGRoleInfo();
        //角色ID
        roleInfo.setRoleId(userExtraData.getRoleID());
        //角色名称
        roleInfo.setRoleName(userExtraData.getRoleName());
        // 角色等级
        roleInfo.setRoleLevel(userExtraData.getRoleLevel() + "");
        //服务器名称
        roleInfo.setServerName(userExtraData.getServerName());
        //角色vip等级
        roleInfo.setVipLevel(userExtraData.getVip() + "");
        return roleInfo;
    }

    public void submitExtraData(UserExtraData userExtraData) {
        if (userExtraData == null) {
            Log.d(TAG, "QuickGameSDK submitExtraData fail, UserExtraData is null");
            return;
        }

        // Stored before any check below, so specialEvent can use the role name even when the
        // submission itself stops early.
        userData = userExtraData;

        QGRoleInfo roleInfo = getRoleInfo(userExtraData);
        if(roleInfo == null){
            Log.d(TAG, "QuickGameSDK submitExtraData fail, roleInfo is null");
            return;
        }

        if (sdkInstance == null) {
            Log.d(TAG, " submitExtraData fail : sdkInstance is null ");
            return;
        }

        // Role info is submitted only once U8 has a user id; an empty id ends the call, so data
        // sent before login is not reported.
        String uId = U8SDK.getInstance().getSDKUserID();
        if("".equals(uId)) {
            Log.d(TAG, " submitExtraData fail : uid is null ");
            return;
        }

        // Every accepted submission goes through submitRoleInfo. Types 13, 14 and 15 also call
        // updateRoleInfo, with true only for type 13.
        sdkInstance.submitRoleInfo(uId,roleInfo);

        // 13: role created
        if(userExtraData.getDataType() == 13){
            sdkInstance.updateRoleInfo(true,roleInfo);
        }

        if(userExtraData.getDataType() == 14){
            sdkInstance.updateRoleInfo(false,roleInfo);
        }

        if(userExtraData.getDataType() == 15){
            sdkInstance.updateRoleInfo(false,roleInfo);
        }
    }

    /**
     * The Helpshift metadata callback is registered once, on the first special event after a
     * submitExtraData, using the role name from the latest one. Later name changes are not resent.
     */
    public void specialEvent(SpecialEvent event){

        if(!isSetCallBack && userData != null){

            HashMap<String, Object> metadata = new HashMap<String, Object>();
            metadata.put("name",userData.getRoleName());
            Log.d(TAG,"helpshift setMetadataCallback");
            String[] tags = {TAG};
            // sdkInstance must already be set by initSDK when this runs.
            sdkInstance.setMetadataCallback(tags,metadata);
            isSetCallBack = true;
        }
        // Only the gm_help_show_dialog event opens the Helpshift conversation; other names only
        // get the one-time metadata step.
        if(event != null && event.getName().equals("gm_help_show_dialog")){
            sdkInstance.showConversion(activity);
        }
    }

    /**
     * Only notification counts are acted on; every other delegate method is left empty.
     */
    public void initHelpShift(){
        Support.Delegate supportListener = new Support.Delegate() {
            @Override
            public void didReceiveNotification(int count) {
                // A count above zero is passed to U8 as the special event gm_help_notice_msg, with
                // the count as its parameter; zero is not forwarded.
                if(count > 0){
                    SpecialEvent event = new SpecialEvent();
                    event.setName("gm_help_notice_msg");
                    event.setParam(count);
                    U8SDK.getInstance().onSpecialEvent(event);
                }
            }
            @Override
            public void sessionBegan() {
            }

            @Override
            public void sessionEnded() {
            }

            @Override
            public void newConversationStarted(String message) {
            }

            @Override
            public void userRepliedToConversation(String message) {
            }

            @Override
            public void conversationEnded() {
            }

            @Override
            public void userCompletedCustomerSatisfactionSurvey(int rating, String feedback) {
            }

            @Override
            public void displayAttachmentFile(File file) {
            }

            @Override
            public void authenticationFailed(HelpshiftUser helpshiftUser, AuthenticationFailureReason reason) {
            }
        };
        sdkInstance.setHelpshiftCallback(supportListener);
    }

    /**
     * Null until the first pay call; FaceBookEventMgr fetches it on every submitUserData.
     */
    public PayParams getPayData() {
        return payData;
    }
}
