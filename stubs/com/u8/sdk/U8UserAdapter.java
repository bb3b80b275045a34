// Replacement for the U8 framework's user plug-in base: empty defaults that U8User calls and a
// channel plug-in overrides.
package com.u8.sdk;

public class U8UserAdapter {
	public void login() {}

	public void logout() {}

	public void switchLogin() {}

	public void exit() {}

	public void submitExtraData(UserExtraData data) {}

	public void specialEvent(SpecialEvent event) {}

	public void showAccountCenter() {}

	public void releaseResource() {}

	public boolean isSupportMethod(String method) {
		return false;
	}
}
