/*
 * Mutable bean of string fields describing a logged-in user: game-side ids and names, the SDK's
 * own user id and name, channel, app id, token and an extension string. platformAlias and
 * channelKey are public and also have accessors, while the other fields go through getters and
 * setters only, and unset fields stay null.
 */
package com.evravio.seaplaysdk;

/**
 * 该类是登录用户数据
 */

public class UserLoginData {
	/**
	 * These two fields are public, so they can be changed without the setters.
	 */
	public String platformAlias;
	public String channelKey;
	/**
	 * The login token is stored as a plain string with no checks on set.
	 */
	private String token;
	private String userID;
	private String userName;
	/**
	 * 	是SDK提供的用户id/用户名字
	 */
	private String sdkUserID;
	/**
	 * Paired with sdkUserID, holding the SDK-side value as opposed to userName.
	 */
	private String sdkUserName;
	private String channelId;
	private String nickName;
	private String appId;
	/**
	 * Free-form string for data that the typed fields do not cover.
	 */
	private String extension;//额外的字段
	public String getPlatformAlias() { return platformAlias; }
	public void setPlatformAlias(String platformAlias) { this.platformAlias = platformAlias; }
	public String getChannelKey() {
		return channelKey;
	}
	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}
	/**
	 * Returns whatever was last set, or null if nothing was.
	 */
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getSdkUserID() {
		return sdkUserID;
	}
	public void setSdkUserID(String sdkUserID) {
		this.sdkUserID = sdkUserID;
	}
	public String getSdkUserName() {
		return sdkUserName;
	}
	public void setSdkUserName(String sdkUserName) {
		this.sdkUserName = sdkUserName;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
}
