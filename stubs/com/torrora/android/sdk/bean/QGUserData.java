// Stand-in for the QuickGame SDK's signed-in user bean.
package com.torrora.android.sdk.bean;

public class QGUserData {
    private final String uid, displayUid, token, openType;

    public QGUserData(String uid, String displayUid, String token, String openType) {
        this.uid = uid;
        this.displayUid = displayUid;
        this.token = token;
        this.openType = openType;
    }

    public String getUid() { return uid; }
    public String getdisplayUid() { return displayUid; }
    public String getToken() { return token; }
    public String getOpenType() { return openType; }
}
