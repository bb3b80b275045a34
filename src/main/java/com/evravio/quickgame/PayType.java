/*
 * String codes for payment methods, kept as static non-final fields.
 */
package com.evravio.quickgame;

public class PayType {
    /**
     * 支付方式对应的值
     */
    public static String Xsolla = "29";
    public static String googlePay = "30";
}
