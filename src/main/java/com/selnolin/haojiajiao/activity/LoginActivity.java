/*
 * Checks the phone number and password, posts User.Login, and on success saves the returned user
 * into AppConfig: login=1, uid, tel, nickname, img and is_free_edu. The message, suggestion and
 * refund screens read uid from there and encode it into their requests. The register link opens
 * RegisterActivity, and a successful login closes this screen, back to whichever screen started
 * it.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.UserInfoM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;

/**
 * Logs in with phone and password and stores the user that the other screens read.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_Phone;
    private EditText et_Password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_login);
        changeTitle("登录");
        et_Phone = (EditText) findViewById(R.id.et_login_phone);
        et_Password = (EditText) findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_login_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    private void login() {
        String mobile = et_Phone.getText().toString().trim();
        // The password is sent as typed, without trim, so spaces count as part of it, while the
        // phone number is trimmed.
        String password = et_Password.getText().toString();
        // The checks stop at the first problem, each with its own toast: an empty number, then a
        // number failing Params.phoneRegx, then an empty password.
        if (TextUtils.isEmpty(mobile)) {
            Toast(this, "请填写正确的手机号码!");
            return;
        } else if (!mobile.matches(Params.phoneRegx)) {
            Toast(this, "手机号码格式错误!");
            return;
        } else if (TextUtils.isEmpty(password)) {
            Toast(this, "密码不能为空!");
            return;
        }

        request.removeAll();
        request.add("service", "User.Login");
        request.add("mobile", mobile);
        request.add("password", password);
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener<UserInfoM>(this, true, UserInfoM.class) {
            @Override
            public void doWork(int what, Object t, boolean isSuccess) {
                if (isSuccess) {
                    UserInfoM.DataBean.InfoBean info = ((UserInfoM) t).getData().getInfo();
                    // login=1 marks the stored session; it is written together with the other
                    // fields, and only after a successful answer.
                    AppConfig.getInstance().putInt("login", 1);
                    AppConfig.getInstance().putString("uid", info.getUid());
                    AppConfig.getInstance().putString("tel", info.getMobile());
                    AppConfig.getInstance().putString("nickname", info.getNickname());
                    AppConfig.getInstance().putString("img", info.getImg());
                    AppConfig.getInstance().putInt("is_free_edu", info.getIs_free_edu());
                    CommonUtil.showToast(LoginActivity.this, ((UserInfoM) t).getData().getMsg());
                    finish();
                } else {
                    // On failure the result is treated as the message text to show.
                    CommonUtil.showToast(LoginActivity.this, (String) t);
                }
            }
        }, true, true);
    }
}
