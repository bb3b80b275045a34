// Stand-in for the QuickGame SDK's order bean: holds what QuickGameSDK sets.
package com.torrora.android.sdk.bean;

public class QGOrderInfo {
    private String orderSubject, productOrderId, extrasParams, goodsId, callbackURL;
    private double amount;

    public void setOrderSubject(String v) { orderSubject = v; }
    public void setProductOrderId(String v) { productOrderId = v; }
    public void setExtrasParams(String v) { extrasParams = v; }
    public void setGoodsId(String v) { goodsId = v; }
    public void setCallbackURL(String v) { callbackURL = v; }
    public void setAmount(double v) { amount = v; }
    public String getProductOrderId() { return productOrderId; }
    public String getGoodsId() { return goodsId; }

    @Override
    public String toString() {
        return "order{subject=" + orderSubject + ", productOrderId=" + productOrderId + ", extras=" + extrasParams
                + ", goodsId=" + goodsId + ", callbackURL=" + callbackURL + ", amount=" + amount + "}";
    }
}
