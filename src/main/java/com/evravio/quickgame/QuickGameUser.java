/*
 * U8 user adapter that routes each account call to the shared QuickGameSDK. Its constructor
 * initializes QuickGameSDK, the Facebook event manager and the Adjust event manager, in that
 * order. submitExtraData fans each report out to all three.
 */
package com.evravio.quickgame;

import android.app.Activity;

import com.u8.sdk.SpecialEvent;
import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.utils.Arrays;

public class QuickGameUser extends U8UserAdapter {

    /**
     * isSupportMethod answers from this list alone.
     */
    private String[] supportedMethods = new String[]{
            "login",
            "exit",
            "collectedExtraData",
            "submitExtraData",
            "switchLogin",
            "logout",
            "specialEvent"
    };

    public QuickGameUser(Activity activity) {
        // initSDK takes its activity from U8SDK's context, not from the activity passed in; only
        // the two event managers receive this one.
        QuickGameSDK.getInstance().initSDK();
        FaceBookEventMgr.getInstance().Init(activity);
        AdjustEventMgr.getInstace().init(activity);
    }




    @Override
    public void releaseResource() {

    }

    @Override
    public void login() {
        QuickGameSDK.getInstance().login();
    }

    @Override
    public void logout() {
        QuickGameSDK.getInstance().logout();
    }

    @Override
    public void switchLogin() {
        QuickGameSDK.getInstance().switchLogin();
    }

    @Override
    public void exit() {
        QuickGameSDK.getInstance().exit();
    }

    @Override
    public void submitExtraData(UserExtraData data){
        // The three reporters are called one after another; an early return inside QuickGameSDK
        // does not stop the Facebook and Adjust reports.
        QuickGameSDK.getInstance().submitExtraData(data);
        FaceBookEventMgr.getInstance().submitUserData(data);
        AdjustEventMgr.getInstace().submitUserData(data);
    }

    @Override
    public void specialEvent(SpecialEvent event) {
        QuickGameSDK.getInstance().specialEvent(event);
    }

    @Override
    public boolean isSupportMethod(String method){
        return Arrays.contain(supportedMethods, method);
    }
}
