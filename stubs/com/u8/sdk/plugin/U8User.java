// Replacement for the U8 framework's user facade: calls the configured user plug-in for the
// methods its isSupportMethod accepts.
package com.u8.sdk.plugin;

import com.u8.sdk.SpecialEvent;
import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.UserExtraData;

public class U8User {
	private static U8User instance;
	private U8UserAdapter plugin;

	public static U8User getInstance() {
		if (instance == null) {
			instance = new U8User();
		}
		return instance;
	}

	public void init(U8UserAdapter plugin) {
		this.plugin = plugin;
	}

	private boolean supports(String method) {
		return plugin != null && plugin.isSupportMethod(method);
	}

	public void login() { if (supports("login")) plugin.login(); }
	public void logout() { if (supports("logout")) plugin.logout(); }
	public void switchLogin() { if (supports("switchLogin")) plugin.switchLogin(); }
	public void exit() { if (supports("exit")) plugin.exit(); }
	public void submitExtraData(UserExtraData data) { if (supports("submitExtraData")) plugin.submitExtraData(data); }
	public void specialEvent(SpecialEvent event) { if (supports("specialEvent")) plugin.specialEvent(event); }
	public void showAccountCenter() { if (supports("showAccountCenter")) plugin.showAccountCenter(); }
	public void release() { if (plugin != null) plugin.releaseResource(); }
}
