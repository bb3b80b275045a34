// Replacement for the U8 framework's login token bean: the U8 server's answer to a channel login.
package com.u8.sdk.verify;

public class UToken {
	private int state;
	private int userID;
	private String sdkUserID;
	private String username;
	private String sdkUsername;
	private String nickName;
	private String token;
	private String extension;

	public int getState() { return state; }
	public void setState(int state) { this.state = state; }
	public int getUserID() { return userID; }
	public void setUserID(int userID) { this.userID = userID; }
	public String getSdkUserID() { return sdkUserID; }
	public void setSdkUserID(String sdkUserID) { this.sdkUserID = sdkUserID; }
	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }
	public String getSdkUsername() { return sdkUsername; }
	public void setSdkUsername(String sdkUsername) { this.sdkUsername = sdkUsername; }
	public String getNickName() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public String getExtension() { return extension; }
	public void setExtension(String extension) { this.extension = extension; }
}
