/*
 * Lets the user bind an Alipay or WeChat account. The account type arrives as an intent extra and
 * selects the labels and hints shown. The confirm button validates the two entries, then posts the
 * account with the uid encrypted under a timestamp-derived key. On success the account is saved in
 * AppConfig under a key chosen by type, and the activity finishes with the type as its result
 * code.
 */
package com.selnolin.haojiajiao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;

public class BindAccount2Activity extends BaseActivity {

    @BindView(R.id.tv_bindAccount2_hint)
    TextView tv_hint;
    @BindView(R.id.et_bindAccount2_zhifubao)
    EditText et_Zhifubao;
    @BindView(R.id.tv_bindAccount2_zhifubao)
    TextView tv_Zhifubao;
    @BindView(R.id.tv_bindAccount2_again)
    EditText tv_Again;
    @BindView(R.id.btn_bindAccount2_sure)
    TextView btn_Sure;

    /**
     * Read from the intent, defaulting to -1 when the extra is missing. It picks the labels, the
     * checks and the storage key, and is sent as account_type.
     */
    private int account_type;
    private String type = "";

    private String timestamp = "";
    private String enUid = "";
    private String account = "";
    private EmptyDataM emptyDataM = new EmptyDataM();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_bind_account2);
        ButterKnife.bind(this);
        changeTitle("绑定账号");
        account_type = getIntent().getIntExtra("account_type", -1); //1支付宝2微信
        init();
    }

    private void init() {
        // For any value other than 1 or 2, type stays empty, so the labels read without an account
        // name.
        if (account_type == 1) {
            type = "支付宝";
        }
        if (account_type == 2) {
            type = "微 信 ";
        }

        tv_hint.setText("请绑定本人" + type + "账户,确保您的资金安全");
        tv_Zhifubao.setText(type + "账号 : ");
        et_Zhifubao.setHint("请输入" + type + "账号");
        tv_Again.setHint("请再次输入" + type + "账号");

        btn_Sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Both entries are trimmed before comparing, so surrounding spaces don't count
                    // as a mismatch.
                    account = et_Zhifubao.getText().toString().trim();
                    if (account_type == 1) {
                        if (TextUtils.isEmpty(account)) {
                            CommonUtil.showToast(BindAccount2Activity.this, "请输入您的支付宝账号!");
                            return;
                        }
                        if (!account.equals(tv_Again.getText().toString().trim())) {
                            CommonUtil.showToast(BindAccount2Activity.this, "两次账号不一致!");
                            return;
                        }
                    }

                    // WeChat accounts must also match Params.WXRegx, checked before the repeat
                    // comparison. When account_type is neither 1 nor 2, none of these checks run
                    // and the request is still sent.
                    if (account_type == 2) {
                        if (TextUtils.isEmpty(account)) {
                            CommonUtil.showToast(BindAccount2Activity.this, "请输入您的微信账号!");
                            return;
                        }

                        if (!account.matches(Params.WXRegx)) {
                            CommonUtil.showToast(BindAccount2Activity.this, "微信账号格式错误!");
                            return;
                        }

                        if (!account.equals(tv_Again.getText().toString().trim())) {
                            CommonUtil.showToast(BindAccount2Activity.this, "两次账号不一致!");
                            return;
                        }
                    }

                    // IV and key both come from one EncryptUtil.time value; the IV goes into the
                    // static EncryptUtil.DESIV before the uid is encoded, and the timestamp string
                    // is sent along.
                    timestamp = "" + EncryptUtil.time;
                    EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                    enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

                    // Clears parameters left on the reusable request by an earlier submit, for
                    // example when the user retries after a failed attempt.
                    request.removeAll();
                    request.add("service", "User.AccountManage");
                    request.add("uid", enUid);
                    request.add("timestamp", timestamp);
                    request.add("type", 1);
                    request.add("account", account);
                    request.add("account_type", account_type);

                    CallServer.getRequestInstance().add(BindAccount2Activity.this, 1, request,
                            new CustomHttpListener<EmptyDataM>(BindAccount2Activity.this, true, EmptyDataM.class) {
                                @Override
                                public void doWork(int what, Object data, boolean isSuccess) {
                                    if (isSuccess) {
                                        emptyDataM = (EmptyDataM) data;
                                        CommonUtil.showToast(BindAccount2Activity.this, emptyDataM.getData().getMsg());

                                        // The saved key follows the type: payli_account for 1,
                                        // weixin_account for 2.
                                        if (account_type == 1){
                                            AppConfig.getInstance().putString("payli_account", account);
                                        }
                                        if (account_type == 2){
                                            AppConfig.getInstance().putString("weixin_account", account);
                                        }

                                        // The result code is the account type itself, so the
                                        // caller sees 1 after an Alipay bind and 2 after a WeChat
                                        // bind.
                                        setResult(account_type);
                                        finish();
                                    } else {
                                        CommonUtil.showToast(BindAccount2Activity.this, (String) data);
                                    }
                                }
                            }, true, true);
                } catch (Exception e) {
                    // Exceptions, for instance from encoding the uid, are only printed; no message
                    // reaches the user.
                    e.printStackTrace();
                }
            }
        });
    }
}
