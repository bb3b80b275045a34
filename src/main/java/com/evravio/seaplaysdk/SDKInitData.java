/*
 * Mutable bean of string fields passed to IGameService.onInitSDKData. gameAlias, platformAlias and
 * channelKey are public as well as having accessors, so they can be read or written either way,
 * and any field not set stays null.
 */
package com.evravio.seaplaysdk;

/**
 * 该类是初始化数据
 */

public class SDKInitData {
	/**
	 * Holds a string rather than a boolean, so callers must agree on its text values.
	 */
	private String isSDKExit;
	private String agent;//母包渠道（原始的渠道）
	private String agentUpdate;//切量之后的渠道
	private String packageName;//包名
	private String platform;
	/**
	 * These three public fields can be set directly, bypassing the setters.
	 */
	public String gameAlias;
	public String platformAlias;
	public String channelKey;
	private String extension;//额外的字段
	/**
	 * Returns the stored string unchanged, or null if it was never set.
	 */
	public String getIsSDKExit() {
		return isSDKExit;
	}
	public void setIsSDKExit(String isSDKExit) {
		this.isSDKExit = isSDKExit;
	}
	public String getAgent() {
		return agent;
	}
	public void setAgent(String agent) {
		this.agent = agent;
	}
	public String getAgentUpdate() {
		return agentUpdate;
	}
	public void setAgentUpdate(String agentUpdate) {
		this.agentUpdate = agentUpdate;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getGameAlias() {
		return gameAlias;
	}
	public void setGameAlias(String gameAlias) {
		this.gameAlias = gameAlias;
	}
	public String getPlatformAlias() {
		return platformAlias;
	}
	public void setPlatformAlias(String platformAlias) {
		this.platformAlias = platformAlias;
	}
	public String getChannelKey() {
		return channelKey;
	}
	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
}
