// Stand-in for the QuickGame SDK's login result holder (state code 1 means success).
package com.torrora.android.sdk.model;

public class QGUserHolder {
    private final int stateCode;
    private final String msg;

    public QGUserHolder(int stateCode, String msg) {
        this.stateCode = stateCode;
        this.msg = msg;
    }

    public int getStateCode() { return stateCode; }
    public String getMsg() { return msg; }
}
