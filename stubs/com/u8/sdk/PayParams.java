// Replacement for the U8 framework's order bean: Unity sends it as JSON (fastjson fills it).
package com.u8.sdk;

public class PayParams {
	private String userId;
	private String productId;
	private String productName;
	private int price;
	private String serverName;
	private String roleId;
	private String roleName;
	private int roleLevel;
	private String vip;
	private String payNotifyUrl;
	private String channelKey;
	private String orderID;
	private String extension;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public int getPrice() { return price; }
	public void setPrice(int price) { this.price = price; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public int getRoleLevel() { return roleLevel; }
	public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
	public String getVip() { return vip; }
	public void setVip(String vip) { this.vip = vip; }
	public String getPayNotifyUrl() { return payNotifyUrl; }
	public void setPayNotifyUrl(String payNotifyUrl) { this.payNotifyUrl = payNotifyUrl; }
	public String getChannelKey() { return channelKey; }
	public void setChannelKey(String channelKey) { this.channelKey = channelKey; }
	public String getOrderID() { return orderID; }
	public void setOrderID(String orderID) { this.orderID = orderID; }
	public String getExtension() { return extension; }
	public void setExtension(String extension) { this.extension = extension; }
}
