/*
 * Payment adapter for U8: every pay request is handed to the shared QuickGameSDK, and
 * isSupportMethod answers true for any name.
 */
package com.evravio.quickgame;

import android.app.Activity;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;

public class QuickGamePay implements IPay {

    public QuickGamePay(Activity activity) {
    }

    @Override
    public void pay(PayParams payParams) {
        QuickGameSDK.getInstance().pay(payParams);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }


}
