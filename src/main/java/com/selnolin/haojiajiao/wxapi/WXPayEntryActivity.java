/*
 * Receives WeChat SDK callbacks and turns a payment result into a PaySuccessActivity launch.
 * onCreate and onNewIntent hand the launching intent to api.handleIntent, which calls back into
 * onResp. onResp maps the error code to a status and adds extras from Params. It then pops other
 * activities, starts the result screen and finishes itself. Responses of any type other than 5
 * start nothing and leave this activity open.
 */
package com.selnolin.haojiajiao.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selnolin.haojiajiao.activity.AppManager;
import com.selnolin.haojiajiao.activity.BaseActivity;
import com.selnolin.haojiajiao.activity.MainActivity;
import com.selnolin.haojiajiao.activity.PaySuccessActivity;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.wxpay.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private int payStatus;
    private Intent intent = new Intent();
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see the newest callback intent, not the one that first
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("WXPAY", "onPayFinish, errCode = " + resp.errCode);

        // The intent field is reused, so extras put by an earlier response on this instance stay
        // in it.
        intent.setClass(WXPayEntryActivity.this, PaySuccessActivity.class);

        // 5: 微信支付的回调类型
        if (resp.getType() == 5) {

            // Only 0 counts as paid and -2 as cancelled; every other code, for example -1, falls
            // to failure.
            if (resp.errCode == 0) {
                payStatus = 1;
                status = "成功";
            } else if (resp.errCode == -2) {
                payStatus = 0;
                status = "取消";
            } else {
                payStatus = -1;
                status = "失败";
            }

            // Order number and price are attached only for a paid result; cancelled and failed
            // screens get only inputType and title.
            if (payStatus == 1){
                intent.putExtra("orderid", Params.WXOrderNo);
                intent.putExtra("total_price", Params.WXOrderPrice);
            }
            intent.putExtra("inputType",Params.WXInputType);
            intent.putExtra("title",status);
            // Runs before startActivity so the result screen opens on top of what remains after
            // the pop.
            AppManager.getAppManager().popAllActivityExceptOne(MainActivity.class);
            startActivity(intent);
            finish();

        }
    }

}
