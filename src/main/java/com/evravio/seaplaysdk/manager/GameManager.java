/*
 * Turns SDK results into strings and sends them with UnitySendMessage to the Unity object named by
 * SDK_OBJECT, under method names that the Unity side must define. A lazily created singleton holds
 * two data objects, the login data and the init data. They are filled from SDK results and SDK
 * params and serialized with fastjson. SDKManager.initSDKData also fills the same init data object
 * before it calls onInitSDKData. Quitting releases the SDK through SDKManager before Unity is
 * told.
 */
package com.evravio.seaplaysdk.manager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evravio.seaplaysdk.IGameService;
import com.evravio.seaplaysdk.SDKInitData;
import com.evravio.seaplaysdk.UserLoginData;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayResult;
import com.u8.sdk.SpecialEvent;
import com.u8.sdk.U8SDK;
import com.u8.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class GameManager implements IGameService {

	protected static final String TAG = "GameManager";
	/**
	 * Name of the Unity GameObject that receives every message; if it differs from the scene
	 * object's name, no callback arrives.
	 */
	protected final static String SDK_OBJECT = "SDK_Object";
	private static GameManager _instance = null;

	private UserLoginData userLoginData;
	private SDKInitData sdkInitData;
	
	/**
	 * Both fields are null when the constructor runs, so both objects are created here and stay
	 * non-null for the life of the instance.
	 */
	public GameManager(){
		if(userLoginData == null){
			userLoginData = new UserLoginData();
		}
		
		if(sdkInitData == null){
			sdkInitData = new SDKInitData();
		}

	}
	/**
	 * Sends an empty string as the argument, for Unity methods that take no payload.
	 */
	static void SendToUnityMessage(String MethodName) {
		Log.d(TAG, MethodName);
		UnityPlayer.UnitySendMessage(SDK_OBJECT, MethodName, "");
	}

	static void SendToUnityMessage(String MethodName, String message) {
		Log.d(TAG, MethodName + ": " + message);
		UnityPlayer.UnitySendMessage(SDK_OBJECT, MethodName, message);
	}

	/**
	 * Created on the first call, after which every caller shares the instance, so the stored login
	 * and init data persist between callbacks.
	 */
	public static GameManager getInstance() {
		if (_instance == null) {
			_instance = new GameManager();
		}
		return _instance;
	}
	public void LoginClosedNotice() {
		SendToUnityMessage("LoginClosedNotice");
	}

	public void RechargeClosedNotice() {
		SendToUnityMessage("RechargeClosedNotice");
	}
		
	public SDKInitData getSdkInitData() {
		return sdkInitData;
	}

	@Override
	public void onInitFail(String message) {
		Log.d(TAG, "onInitFail: " + message);
		SendToUnityMessage("OnInitFail", message);
	}

	/**
	 * Sends the instance's stored init data, which SDKManager.initSDKData fills just before
	 * calling this; the infos parameter is not read.
	 */
	@Override
	public void onInitSDKData(SDKInitData infos) {

		if (sdkInitData != null) {
			String dataJson = JSON.toJSONString(sdkInitData);
			Log.d(TAG, "OnInitSDKData dataJson: " + dataJson);
			SendToUnityMessage("OnInitSDKData", dataJson);
		} else {
			Log.d(TAG, "OnInitSDKData data is  null ");
		}

	}

	/**
	 * Copies SDK params and the channel name into the stored init data. It adds the exit flag as
	 * the text "true" or "false", the extension and the package name, then sends the JSON as
	 * OnInitSuccess. Any exception, including one from a null initResult, is printed and nothing
	 * goes to Unity.
	 */
	@Override
	public void onInitSuccess(InitResult initResult) {
		try {
			Log.d(TAG, "onInitSuccess initResult: " + initResult.toString());
			//加用户自定义的参数
			sdkInitData.setPlatformAlias(U8SDK.getInstance().getSDKParams().getString("platformAlias"));
			sdkInitData.setChannelKey(U8SDK.getInstance().getCurrChannelName());
			sdkInitData.setPlatform(U8SDK.getInstance().getSDKParams().getString("platform"));
			sdkInitData.setAgent(U8SDK.getInstance().getSDKParams().getString("agent"));
			sdkInitData.setAgentUpdate(U8SDK.getInstance().getSDKParams().getString("agentUpdate"));
			sdkInitData.setGameAlias(U8SDK.getInstance().getSDKParams().getString("gameAlias"));		
			
			sdkInitData.setIsSDKExit(Boolean.toString(initResult.isSDKExit()));
			sdkInitData.setExtension(initResult.getExtension());
			sdkInitData.setPackageName(U8SDK.getInstance().getApplication().getPackageName());
			String jsonStr = JSON.toJSONString(sdkInitData);
			Log.d(TAG, "onInitSuccess dataJson: " + jsonStr);
			SendToUnityMessage("OnInitSuccess", jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoginFail(String message) {
		Log.d(TAG, "onLoginFail: " + message);
		SendToUnityMessage("OnLoginFail", message);
	}

	/**
	 * Resends whatever login data the last onLoginSuccess stored, under the same OnLoginSuccess
	 * name. Before any login, the fields are those of a fresh UserLoginData.
	 */
	@Override
	public void onLoginFast(String message) {
		String loginDataJson = JSON.toJSONString(userLoginData);
		Log.d(TAG, "onLoginSuccess  loginDataJson: " + loginDataJson);
		SendToUnityMessage("OnLoginSuccess", loginDataJson);		
	}

	@Override
	public void onLoginSuccess(UToken authResult) {
		Log.d(TAG, "onLoginSuccess  authResult: " + authResult.toString());
		try {
			// The numeric user, app and channel IDs are turned into strings before being stored.
			// App ID, channel and platform alias come from the SDK, not from the token.
			userLoginData.setUserID(Integer.toString(authResult.getUserID()));
			userLoginData.setUserName(authResult.getUsername());
			userLoginData.setNickName(authResult.getNickName());
			userLoginData.setSdkUserID(authResult.getSdkUserID());
			userLoginData.setSdkUserName(authResult.getSdkUsername());
			userLoginData.setToken(authResult.getToken());
			userLoginData.setAppId(Integer.toString(U8SDK.getInstance().getAppID()));		
			userLoginData.setChannelId(Integer.toString(U8SDK.getInstance().getCurrChannel()));
			userLoginData.setChannelKey(U8SDK.getInstance().getCurrChannelName());
			userLoginData.setPlatformAlias(U8SDK.getInstance().getSDKParams().getString("platformAlias"));
			userLoginData.setExtension(authResult.getExtension());

			String loginDataJson = JSON.toJSONString(userLoginData);
			Log.d(TAG, "onLoginSuccess  loginDataJson: " + loginDataJson);
			SendToUnityMessage("OnLoginSuccess", loginDataJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLogoutFail(String message) {
		Log.d(TAG, "onLogoutFail: " + message);
		SendToUnityMessage("OnLogoutFail", message);
	}

	@Override
	public void onLogoutSuccess(String message) {
		Log.d(TAG, "onLogoutSuccess: " + message);
		SendToUnityMessage("OnLogoutSuccess", message);
	}

	@Override
	public void onPayFail(String message) {
		Log.d(TAG, "onPayFail: " + message);
		SendToUnityMessage("OnPayFail", message);
	}

	/**
	 * Built with org.json rather than fastjson, the payload holds only product ID, name and
	 * extension; a JSONException means no message is sent.
	 */
	@Override
	public void onPaySuccess(PayResult payResult) {
		Log.d(TAG, "onPaySuccess: " + payResult.toString());
		try {
			JSONObject jo = new JSONObject();
			jo.put("productID", payResult.getProductID()); // 商品ID
			jo.put("productName", payResult.getProductName());// 商品名称
			jo.put("extension", payResult.getExtension());// 透传参数
			SendToUnityMessage("OnPaySuccess", jo.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases the SDK first, so Unity receives OnQuitGame only after release returns; the message
	 * argument is not forwarded.
	 */
	@Override
	public void onQuitGame(String message) {
		Log.d(TAG, "QuitGame: ");
		SDKManager.getInstance().release();
		SendToUnityMessage("OnQuitGame");
	}

	@Override
	public void onShareFail(String message) {
		Log.d(TAG, "onShareFail: " + message);
		SendToUnityMessage("OnShareFail", message);
	}

	@Override
	public void onShareSuccess(String message) {
		Log.d(TAG, "onShareSuccess: " + message);
		SendToUnityMessage("OnShareSuccess", message);
	}

	/**
	 * The event is serialized by fastjson; a null event sends nothing.
	 */
	@Override
	public void onSpecialEvent(SpecialEvent infos) {
		if (infos != null) {
			SendToUnityMessage("OnSpecialEvent", JSON.toJSONString(infos));
		}
	}

	@Override
	public void onSwitchAccount(String message) {
		Log.d(TAG, "onSwitchAccount: " + message);
		SendToUnityMessage("OnSwitchAccount", message);
	}

}
