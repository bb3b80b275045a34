/*
 * Callbacks the game side implements to receive SDK results: init data, init, login, account
 * switch, logout, pay and share outcomes, each as success and failure pairs, plus quit, fast login
 * and special events.
 */
package com.evravio.seaplaysdk;

import com.u8.sdk.InitResult;
import com.u8.sdk.PayResult;
import com.u8.sdk.SpecialEvent;
import com.u8.sdk.verify.UToken;

/**
 * 该类定义了所有需要执行游戏接口
 */

public interface IGameService {
	
	/**
	 * Receives init data as an SDKInitData bean whose fields are all strings.
	 */
	public abstract void onInitSDKData(SDKInitData data);
	
	/**
	 * Success and failure are separate methods, and failures carry only an error string.
	 */
	public abstract void onInitSuccess(InitResult result);

	public abstract void onInitFail(String errorData);

	public abstract void onLoginSuccess(UToken token);

	public abstract void onLoginFail(String errorData);

	public abstract void onSwitchAccount(String account);

	public abstract void onLogoutSuccess(String account);

	public abstract void onLogoutFail(String errorData);

	public abstract void onPaySuccess(PayResult result);

	public abstract void onPayFail(String errorData);

	public abstract void onShareSuccess(String data);
	
	public abstract void onShareFail(String data);
	
	//退出游戏回调
	public abstract void onQuitGame(String data);
	
	//快速登录回调
	public abstract void onLoginFast(String data);
	
	//特殊事件回调
	public abstract void onSpecialEvent(SpecialEvent specialEvent);
}
