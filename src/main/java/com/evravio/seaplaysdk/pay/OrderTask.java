/*
 * Requests a payment order from a server in the background, then, back on the UI thread, either
 * reports the failure to the game manager or completes the same PayParams with the returned order
 * ID and extension and starts payment through U8Pay. doInBackground saves the params in
 * mPayParams, which onPostExecute reads later, so the task must be executed with at least one
 * PayParams.
 */
package com.evravio.seaplaysdk.pay;

import android.os.AsyncTask;
import android.util.Log;

import com.evravio.seaplaysdk.manager.GameManager;
import com.evravio.seaplaysdk.utils.U8OrderUtils;
import com.u8.sdk.PayParams;
import com.u8.sdk.plugin.U8Pay;

public class OrderTask extends AsyncTask<PayParams, Void, U8Order>{
        private String url;
        private String channelKey;
        private PayParams mPayParams;
        public OrderTask(String lvOrderURL, String chKey) {
            this.url = lvOrderURL;
            this.channelKey = chKey;
        }

        @Override
        protected U8Order doInBackground(PayParams... payParamses) {
            // Only the first argument is used. It is kept in a field because onPostExecute changes
            // and forwards this same object.
            mPayParams = payParamses[0];
            return U8OrderUtils.getOrder(url, mPayParams,channelKey);
        }
        @Override
        protected void onPostExecute(U8Order u8Order){
            // A null result reaches the game as onPayFail with the failure text.
            if(u8Order == null){
                Log.d("U8SDK", "获取订单失败");
                GameManager.getInstance().onPayFail("获取订单失败");
            }else{
                // 13: 充值通道已关闭
                if(u8Order.getState() == 13){
                    GameManager.getInstance().RechargeClosedNotice();
                    return;
                }

                // Any other state except 1 fails, with the number as the message; for example,
                // state 5 reaches onPayFail as "5".
                if(u8Order.getState() != 1){
                    GameManager.getInstance().onPayFail(""+u8Order.getState());
                    return;
                }
                Log.d("U8SDK", "获取订单成功："
                        + "Order:" + u8Order.getOrder() + "\n"
                        + "Extension:" + u8Order.getExtension());
                // The order ID and extension from the server must be set before pay is called.
                mPayParams.setOrderID(u8Order.getOrder());
                mPayParams.setExtension(u8Order.getExtension());
                U8Pay.getInstance().pay(mPayParams);
            }
        }
        @Override
        protected void onPreExecute(){
            Log.d("U8SDK", "开始获取订单");
        }
    }
