/*
 * Shows which payout account is bound. On the button, it posts an unbind request with the
 * encrypted uid. On success it clears the locally stored account and closes with the account type
 * as the result code. The uid is DES-encoded with a key and IV derived from one timestamp, and
 * that timestamp is sent in the request too. A server failure only shows a toast; an exception
 * while building the request is printed and nothing is sent.
 */
package com.selnolin.haojiajiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;

/**
 * Shows a bound payout account ("account", "account_type" 1 支付宝 2 微信) and unbinds it on the server
 * (User.AccountManage type 2) and in AppConfig; the result code is the account_type.
 */
public class UnbindAccountActivity extends BaseActivity {

    /**
     * Holds 1 for 支付宝, 2 for 微信, or -1 when the extra is missing; it is sent as is and returned as
     * the result code.
     */
    private int account_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_unbind_account);
        changeTitle("解除绑定");
        account_type = getIntent().getIntExtra("account_type", -1);
        // Any value other than 1, including the -1 default, is labelled 微信.
        String type = account_type == 1 ? "支付宝" : "微信";
        ((TextView) findViewById(R.id.tv_unbindAccount_account)).setText("已绑定" + type + "账号 : "
                + getIntent().getStringExtra("account"));
        findViewById(R.id.btn_unbindAccount_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unbind();
            }
        });
    }

    private void unbind() {
        try {
            String timestamp = "" + EncryptUtil.time;
            // The IV is set from the timestamp before the uid is encoded with the key from the
            // same timestamp.
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            String enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // Drops parameters left on the activity's request from an earlier call.
            request.removeAll();
            request.add("service", "User.AccountManage");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("type", 2);
            request.add("account_type", account_type);
            CallServer.getRequestInstance().add(this, 1, request,
                    new CustomHttpListener<EmptyDataM>(this, true, EmptyDataM.class) {
                        @Override
                        public void doWork(int what, Object data, boolean isSuccess) {
                            if (isSuccess) {
                                CommonUtil.showToast(UnbindAccountActivity.this, ((EmptyDataM) data).getData().getMsg());
                                // Clears the local key that matches account_type: 1 clears
                                // payli_account, any other value clears weixin_account.
                                AppConfig.getInstance().putString(account_type == 1 ? "payli_account" : "weixin_account", "");
                                setResult(account_type);
                                finish();
                            } else {
                                CommonUtil.showToast(UnbindAccountActivity.this, (String) data);
                            }
                        }
                    }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
