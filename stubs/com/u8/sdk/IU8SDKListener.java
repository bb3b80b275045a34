// Replacement for the U8 framework's listener interface: U8SDK reports to it on the main thread.
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

public interface IU8SDKListener {
	void onInitResult(InitResult result);

	void onResult(int code, String msg);

	void onLoginResult(String params);

	void onAuthResult(UToken token);

	void onLogout();

	void onSwitchAccount();

	void onSwitchAccount(String params);

	void onPayResult(PayResult result);

	void onSpecialEvent(SpecialEvent event);

	void onExitGame(Boolean exit);
}
