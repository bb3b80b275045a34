/*
 * Receives callbacks from the U8 SDK and hands each result to the GameManager singleton, which
 * passes it on to Unity as a named message. Most callbacks go straight through. The auth, init,
 * result-code and special-event callbacks first pick a path from the value they receive.
 */
package com.evravio.seaplaysdk.impl;

import android.util.Log;

import com.evravio.seaplaysdk.manager.GameManager;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayResult;
import com.u8.sdk.SpecialEvent;
import com.u8.sdk.U8SDK;
import com.u8.sdk.verify.UToken;

public class U8SDKListener implements IU8SDKListener {
	protected static final String TAG = "U8SDKListener";

	/**
	 * A token whose state is 15 is reported to Unity as a closed-login notice. Every other state
	 * counts as a successful login, and the whole token is handed on.
	 */
	@Override
	public void onAuthResult(UToken token) {
		Log.d(TAG, "onAuthResult  SdkUsername: " + token.getSdkUsername() + " SdkUserID: " + token.getSdkUserID()
				+ " UserID: " + token.getUserID() + " Username: " + token.getUsername()
				+ " Extension: " + token.getExtension() + " State: " + token.getState());
		if (token.getState() == 15) {
			GameManager.getInstance().LoginClosedNotice();
		} else {
			GameManager.getInstance().onLoginSuccess(token);
		}
	}

	@Override
	public void onExitGame(Boolean exit) {
		GameManager.getInstance().onQuitGame("ExitGame");
	}

	/**
	 * A null result is only logged, so neither init message reaches Unity.
	 */
	@Override
	public void onInitResult(InitResult result) {
		Log.d(TAG, "U8 sdk init result" + result);
		if (result != null) {
			if (result.isResult()) {
				GameManager.getInstance().onInitSuccess(result);
			} else {
				GameManager.getInstance().onInitFail(result.getExtension());
			}
		}
	}

	/**
	 * Only logs the raw string; the login outcome reaches Unity through onAuthResult.
	 */
	@Override
	public void onLoginResult(String params) {
		Log.d(TAG, "SDK token" + params);
	}

	@Override
	public void onLogout() {
		GameManager.getInstance().onLogoutSuccess("onLogoutSuccess");
	}

	@Override
	public void onPayResult(PayResult payResult) {
		Log.d(TAG, "onPayResult\n" + " ProductId: " + payResult.getProductID() + " ProductName: "
				+ payResult.getProductName() + " Extension: " + payResult.getExtension());
		GameManager.getInstance().onPaySuccess(payResult);
	}

	@Override
	public void onResult(int code, String msg) {
		Log.d(TAG, "OnResult code: " + code + msg);
		// The switch runs on the main thread: it logs codes 1 and 2, and passes a login failure (5)
		// to Unity. Any other code does nothing.
		U8SDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				switch (code) {
				case 1: // 初始化成功
					Log.d(TAG, "u8 sdk init sucsess");
					break;
				case 2: // 初始化失败
					Log.d(TAG, "u8 sdk init failed");
					break;
				case 5: // 登录失败
					Log.d(TAG, "login failed");
					GameManager.getInstance().onLoginFail(msg);
					break;
				}
			}
		});
	}

	/**
	 * A null event is logged with a null name and then dropped.
	 */
	@Override
	public void onSpecialEvent(SpecialEvent event) {
		Log.d(TAG, "onSpecialEvent  eventName:" + (event != null ? event.getName() : null));
		if (event != null) {
			GameManager.getInstance().onSpecialEvent(event);
		}
	}

	@Override
	public void onSwitchAccount() {
		GameManager.getInstance().onSwitchAccount("SwitchAccount");
	}

	/**
	 * The string argument is not used, so both overloads send the same fixed message.
	 */
	@Override
	public void onSwitchAccount(String params) {
		GameManager.getInstance().onSwitchAccount("SwitchAccount");
	}

}
