/*
 * Holds one order reply: a numeric state, an order ID and an extension string. OrderTask treats
 * state 1 as success.
 */
package com.evravio.seaplaysdk.pay;

public class U8Order {
    private String extension;
    private String order;
    private int state;

    /**
     * This constructor is for replies without an order, and it sets both strings to empty rather
     * than null.
     */
    public U8Order(int state) {
        this.state = state;
        this.extension = "";
        this.order = "";
    }
    public U8Order(int state, String orderID, String extension) {
        this.order = orderID;
        this.extension = extension;
        this.state = state;
    }
    public String getExtension() {
        return extension;
    }
    public String getOrder() {
        return order;
    }
    public int getState() {
        return state;
    }
    public void setExtension(String extension) {
        this.extension = extension;
    }
    public void setOrder(String order) {
        this.order = order;
    }
    public void setState(int state) {
        this.state = state;
    }
}
