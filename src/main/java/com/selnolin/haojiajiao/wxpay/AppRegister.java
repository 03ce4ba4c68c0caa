/*
 * Broadcast receiver that, on every broadcast it receives, creates a WeChat API instance and
 * registers APP_ID with it, ignoring the intent's contents.
 */
package com.selnolin.haojiajiao.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp(Constants.APP_ID);
    }
}
