/*
 * Holds a static order URL that can be replaced at runtime, and a fixed platform label.
 * setOrderUrl ignores null or empty input and keeps the previous URL.
 */
package com.evravio.seaplaysdk;

/**
 * 该类是渠道的配置文件
 */

public class SDKConfig {
	//订单地址：
	private static String orderUrl = "http://www.gameserver.example:8110/u8server/pay/getOrderID";
	
	public final static String PlatformLabel = "pf_u8";
	
	public static String getOrderUrl()
	{
		return orderUrl;
	}

	public static void setOrderUrl(String orderurl)
	{
		if (orderurl == null || orderurl.equals(""))
		{
			return;
		}
		orderUrl = orderurl;
	}
}
