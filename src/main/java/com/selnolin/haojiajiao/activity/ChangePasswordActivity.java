/*
 * Lets a logged-in user change the login password and then requires a fresh login. A touch on the
 * confirm button dims it while pressed. On release it checks the three fields, then sends the
 * encrypted uid with the old and new passwords to the server. A successful reply clears the cached
 * login state, opens LoginActivity and finishes this screen. A failed reply shows the returned
 * message.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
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
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;

public class ChangePasswordActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.tv_changePwd_old)
    EditText et_Old;
    @BindView(R.id.tv_changePwd_new)
    EditText et_New;
    @BindView(R.id.tv_changePwd_again)
    EditText et_Again;
    @BindView(R.id.btn_changePwd_sure)
    TextView btn_Sure;

    private EmptyDataM emptyDataM = new EmptyDataM();
    private Intent intent = new Intent();

    private String uid = "", oldpwd = "", newpwd = "", againPwd = "";
    private String enUid = "";
    private String timestamp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        changeTitle("修改登录密码");

        init();
    }

    private void init() {
        // Spaces are blocked only in the two new-password fields. The old password is trimmed when
        // read instead.
        CommonUtil.noBlankSpaces(et_New);
        CommonUtil.noBlankSpaces(et_Again);
        btn_Sure.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 150 out of 255 dims the button while the finger is down. ACTION_UP and
                // ACTION_CANCEL both restore full opacity, but only ACTION_UP submits.
                view.getBackground().setAlpha(150);
                break;

            case MotionEvent.ACTION_UP:
                view.getBackground().setAlpha(255);
                switch (view.getId()) {
                    case R.id.btn_changePwd_sure:
                        requestData();
                        break;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                view.getBackground().setAlpha(255);
                break;
        }
        // Returning true consumes every event, so the view's own click handling never runs.
        // Submission happens only through the ACTION_UP branch.
        return true;
    }

    private void requestData() {
        try {
            uid = AppConfig.getInstance().getString("uid", "");
            oldpwd = et_Old.getText().toString().trim();
            // The new values are not trimmed, so the length and match checks see them exactly as
            // typed.
            newpwd = et_New.getText().toString();
            againPwd = et_Again.getText().toString();

            if (TextUtils.isEmpty(oldpwd)) {
                Toast(ChangePasswordActivity.this, "请输入原密码!");
            } else if (TextUtils.isEmpty(newpwd)) {
                Toast(ChangePasswordActivity.this, "请输入新密码!");
            } else if (newpwd.length() < 6 || newpwd.length() > 12) {
                Toast(ChangePasswordActivity.this, "密码长度6~12");
            } else if (!newpwd.equals(againPwd)) {
                Toast(ChangePasswordActivity.this, "密码不一致!");
            } else {
                // The timestamp seeds both the IV, stored in the static DESIV, and the key before
                // the uid is encoded. The same string is then sent as the timestamp parameter.
                timestamp = "" + EncryptUtil.time;
                EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), uid);

                request.removeAll();
                request.add("service", "User.ChangePwd");
                request.add("uid", enUid);
                request.add("oldpwd", oldpwd);
                request.add("newpwd", newpwd);
                request.add("timestamp", timestamp);
                CallServer.getRequestInstance().add(ChangePasswordActivity.this, 1, request, new CustomHttpListener
                        (ChangePasswordActivity.this, true, EmptyDataM.class) {
                    @Override
                    public void doWork(int what, Object data, boolean isSuccess) {
                        if (isSuccess) {
                            emptyDataM = (EmptyDataM) data;
                            CommonUtil.showToast(ChangePasswordActivity.this, emptyDataM.getData().getMsg() + "请重新登录");

                            // Setting login to 0 and uid to empty logs the user out locally. Later
                            // reads of uid return empty until the next login.
                            AppConfig.getInstance().putInt("login", 0);
                            AppConfig.getInstance().putString("uid", "");

                            intent.setClass(ChangePasswordActivity.this, LoginActivity.class);
                            intent.putExtra("comeFrom", "密码");
                            startActivity(intent);
                            finish();
                        } else {
                            CommonUtil.showToast(ChangePasswordActivity.this, (String) data);
                        }
                    }
                }, true, false);
            }
        } catch (Exception e) {
            // Any exception here is only printed, and the user sees no message.
            e.printStackTrace();
        }
    }
}
