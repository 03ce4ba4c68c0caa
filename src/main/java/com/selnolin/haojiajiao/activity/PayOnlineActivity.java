/*
 * Shows an order passed in the intent and pays it through WeChat Pay in two signed steps.
 * payByWeChat first posts a unified order to Constants.UNIFIED_ORDER, with the fee converted to
 * fen. The prepay_id from the XML reply then goes into a PayReq, which is signed again and handed
 * to the WeChat app through api. Both steps share sign(), which needs its fields in key order;
 * that is why TreeMaps are used. Back, from the title bar or from the device, goes through
 * onBackPressed.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.MD5Util;
import com.selnolin.haojiajiao.wxpay.Constants;
import com.selnolin.haojiajiao.wxpay.WXPayHttpListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 在线支付: shows the order and pays it with WeChat Pay (unified order, then the SDK's pay request).
 * The answer comes back to wxapi.WXPayEntryActivity, which reads Params.WXOrderNo/WXOrderPrice/WXInputType.
 */
public class PayOnlineActivity extends BaseActivity {

    private String orderid = "";
    private String totalPrice = "";
    private String inputType = "";
    /**
     * Registered with APP_ID in onCreate; payByWeChat needs it for the install check and for
     * sendReq.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_pay_online);
        changeTitle("在线支付");
        // Replaces the finish() listener that changeTitle set, so the title bar's back also runs
        // onBackPressed.
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        orderid = getIntent().getStringExtra("orderid");
        totalPrice = getIntent().getStringExtra("total_price");
        inputType = getIntent().getStringExtra("inputType");
        ((TextView) findViewById(R.id.tv_payOnline_className)).setText(getIntent().getStringExtra("className"));
        ((TextView) findViewById(R.id.tv_payOnline_hours)).setText(getIntent().getIntExtra("hours", 0) + "课时");
        ((TextView) findViewById(R.id.tv_payOnline_orderNo)).setText("订单号 : " + orderid);
        ((TextView) findViewById(R.id.tv_payOnline_price)).setText("￥" + totalPrice);

        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);
        findViewById(R.id.btn_payOnline_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payByWeChat();
            }
        });
    }

    // An order just placed has no screen behind it: back leads to My orders, where it waits unpaid.
    @Override
    public void onBackPressed() {
        if ("订单".equals(Params.WXZF) && !"institute".equals(inputType)) {
            startActivity(new Intent(this, MyOrderActivity.class));
        }
        finish();
    }

    private void payByWeChat() {
        // Stops before any order is placed when WeChat is not installed.
        if (!api.isWXAppInstalled()) {
            CommonUtil.showToast(this, "请先安装微信");
            return;
        }
        // Written before the request, so the values are already in Params whenever the pay result
        // comes back.
        Params.WXOrderNo = orderid;
        Params.WXOrderPrice = totalPrice;
        // A missing inputType is stored as an empty string rather than null.
        Params.WXInputType = TextUtils.isEmpty(inputType) ? "" : inputType;

        // 统一下单: the fee in fen, signed with the merchant key; the answer is XML with prepay_id
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", Constants.APP_ID);
        fields.put("mch_id", Constants.PARTNER_ID);
        fields.put("nonce_str", nonce());
        fields.put("body", getIntent().getStringExtra("className"));
        fields.put("out_trade_no", orderid);
        // Converts the price in yuan to whole fen, and rounding absorbs double error: "0.29" gives
        // 28.999999999999996, which rounds to 29.
        fields.put("total_fee", String.valueOf(Math.round(Double.parseDouble(totalPrice) * 100)));
        fields.put("spbill_create_ip", "127.0.0.1");
        fields.put("notify_url", Constants.DEFAULT_CALLBACK);
        fields.put("trade_type", "APP");
        // sign is computed before this put, and sign() skips any sign key anyway, so the signature
        // never covers itself.
        fields.put("sign", sign(fields));
        Request<String> payRequest = NoHttp.createStringRequest(Constants.UNIFIED_ORDER, RequestMethod.POST);
        // Every field, sign included, goes out as a form parameter.
        for (Map.Entry<String, String> e : fields.entrySet()) {
            payRequest.add(e.getKey(), e.getValue());
        }
        CallServer.getRequestInstance().add(this, 2, payRequest, new WXPayHttpListener(this) {
            @Override
            public void doWork(Map<String, String> xml) {
                // Both codes must be SUCCESS: return_code covers the call itself, and result_code
                // covers the order.
                if (!"SUCCESS".equals(xml.get("return_code")) || !"SUCCESS".equals(xml.get("result_code"))) {
                    // Prefers the detailed error text and falls back to return_msg when
                    // err_code_des is absent.
                    String msg = xml.get("err_code_des") != null ? xml.get("err_code_des") : xml.get("return_msg");
                    CommonUtil.showToast(PayOnlineActivity.this, "支付失败 : " + msg);
                    return;
                }
                Map<String, String> p = new TreeMap<>();
                p.put("appid", Constants.APP_ID);
                p.put("partnerid", Constants.PARTNER_ID);
                p.put("prepayid", xml.get("prepay_id"));
                // The app request uses different key names from the unified order (partnerid,
                // prepayid, noncestr), and package is the fixed Sign=WXPay.
                p.put("package", "Sign=WXPay");
                p.put("noncestr", nonce());
                p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                PayReq req = new PayReq();
                req.appId = p.get("appid");
                req.partnerId = p.get("partnerid");
                req.prepayId = p.get("prepayid");
                req.packageValue = p.get("package");
                req.nonceStr = p.get("noncestr");
                req.timeStamp = p.get("timestamp");
                // Signed over exactly the values copied into req, so the signature matches what
                // the WeChat app receives.
                req.sign = sign(p);
                api.sendReq(req);
            }
        }, true, true);
    }

    private static String nonce() {
        // 32 hex characters: a random UUID without its dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** WeChat Pay's signature: MD5 of the sorted non-empty fields, then &key=, in upper case. */
    public static String sign(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            // Empty values and the sign field are left out: {a=1, b=, c=3} gives a=1&c=3&key=...
            // before hashing.
            if (!TextUtils.isEmpty(e.getValue()) && !"sign".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(Constants.PARTNER_KEY);
        return MD5Util.md5Password(sb.toString(), 1).toUpperCase();
    }
}
