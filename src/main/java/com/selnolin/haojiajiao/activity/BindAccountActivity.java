/*
 * Shows the user's two bound payout accounts (zhifubao and weixin) and sends a tap on either row
 * to a bind or an unbind screen. On creation it wires the row listeners, then asks the server for
 * the user's base info using an encrypted uid. A successful reply fills both account labels and
 * caches account, status and wallet values in AppConfig. onClick picks the next screen by whether
 * a label is empty. onActivityResult reloads a label from that cache when the child screen returns
 * a matching result code.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.UserInfoM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_bindAccount_zhifubao)
    LinearLayout llBindAccountZhifubao;
    @BindView(R.id.ll_bindAccount_weixin)
    LinearLayout llBindAccountWeixin;
    @BindView(R.id.tv_bindAccount_zhifubao)
    TextView tv_zfb;
    @BindView(R.id.tv_bindAccount_weixin)
    TextView tv_weixin;

    /**
     * One Intent is reused for every tap. setClass and putExtra replace only the class and the
     * keys they set, so other extras stay on it.
     */
    private Intent intent = new Intent();
    private String timestamp = "";
    private String enUid = "";
    private UserInfoM userInfoM = new UserInfoM();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);
        changeTitle("绑定账号");

        init();
        getUserInfo();
    }

    private void init() {
        llBindAccountZhifubao.setOnClickListener(this);
        llBindAccountWeixin.setOnClickListener(this);
    }

    private void getUserInfo() {
        try {
            // The same timestamp string seeds the IV and the key, and is sent as the timestamp
            // parameter beside the encrypted uid. The IV goes into the shared static
            // EncryptUtil.DESIV before encode is called.
            timestamp = "" + EncryptUtil.time;
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // Clearing request first keeps parameters from any earlier use out of this call.
            request.removeAll();
            request.add("service", "User.GetBaseUserInfo");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            CallServer.getRequestInstance().add(BindAccountActivity.this, 1, request, new CustomHttpListener
                    (BindAccountActivity.this, true, UserInfoM.class) {
                @Override
                public void doWork(int what, Object data, boolean isSuccess) {
                    if (isSuccess) {
                        // The listener was given UserInfoM.class, so on success data is cast
                        // straight to that type. The values cached below are the ones the catch
                        // block and onActivityResult read back, under keys such as payli_account.
                        userInfoM = (UserInfoM) data;

                        tv_zfb.setText(userInfoM.getData().getInfo().getPayali_account());
                        tv_weixin.setText(userInfoM.getData().getInfo().getWeixin_account());
                        AppConfig.getInstance().putInt("is_poor", userInfoM.getData().getInfo().getIs_poor());
                        AppConfig.getInstance().putInt("is_teacher", userInfoM.getData().getInfo().getIs_teacher());
                        AppConfig.getInstance().putInt("pk_status", userInfoM.getData().getInfo().getPk_status());
                        AppConfig.getInstance().putInt("jy_status", userInfoM.getData().getInfo().getJy_status());
                        AppConfig.getInstance().putString("wallet", userInfoM.getData().getInfo().getWallet());
                        AppConfig.getInstance().putString("payli_account", userInfoM.getData().getInfo().getPayali_account());
                        AppConfig.getInstance().putString("weixin_account", userInfoM.getData().getInfo().getWeixin_account());
                        AppConfig.getInstance().putString("reason", userInfoM.getData().getInfo().getReason());
                        AppConfig.getInstance().putString("failreason", userInfoM.getData().getInfo().getFailreason());

                    } else {
                        // On failure data is cast to a String and shown as the message.
                        CommonUtil.showToast(BindAccountActivity.this, (String) data);
                    }
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
            // If building or sending the request throws, both labels fall back to the last cached
            // account strings, or to empty text if nothing was cached.
            tv_zfb.setText(AppConfig.getInstance().getString("payli_account", ""));
            tv_weixin.setText(AppConfig.getInstance().getString("weixin_account", ""));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bindAccount_zhifubao:
                // An empty label counts as no bound account, so the tap opens
                // BindAccount2Activity. Otherwise UnbindAccountActivity is opened with the current
                // label text as account.
                if (TextUtils.isEmpty(tv_zfb.getText().toString())) {
                    intent.setClass(BindAccountActivity.this, BindAccount2Activity.class);
                } else {
                    intent.setClass(BindAccountActivity.this, UnbindAccountActivity.class);
                    intent.putExtra("account", tv_zfb.getText().toString());
                }
                // The zhifubao row uses 1 for both account_type and the request code, and the
                // weixin row uses 2. onActivityResult relies on these numbers.
                intent.putExtra("account_type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_bindAccount_weixin:
                if (TextUtils.isEmpty(tv_weixin.getText().toString())) {
                    intent.setClass(BindAccountActivity.this, BindAccount2Activity.class);
                } else {
                    intent.setClass(BindAccountActivity.this, UnbindAccountActivity.class);
                    intent.putExtra("account", tv_weixin.getText().toString());
                }
                intent.putExtra("account_type", 2);
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A label is refreshed only when the result code equals the request code, for example 1
        // and 1 for zhifubao. The new text comes from the AppConfig cache, not from the returned
        // Intent.
        if (requestCode == 1 && resultCode == 1) {
            tv_zfb.setText(AppConfig.getInstance().getString("payli_account", ""));
        }
        if (requestCode == 2 && resultCode == 2) {
            tv_weixin.setText(AppConfig.getInstance().getString("weixin_account", ""));
        }
    }
}
