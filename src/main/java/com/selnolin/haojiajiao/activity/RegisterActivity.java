/*
 * Registration screen where the user enters a phone number, requests a verification code, types
 * the code and a password twice, accepts the agreement checkbox and submits. Presses on the code,
 * agreement and register views go through onTouch, which dims the view while pressed and acts on
 * release. getYZM starts a 60-second TimeCount that locks the code view, then requests a code and
 * stores the returned number and code in mobile2 and code. requestData checks the form against
 * those stored values before sending the registration, so a successful code request must come
 * first. On success the returned uid is saved to AppConfig and the screen finishes.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.CommDataM;
import com.selnolin.haojiajiao.model.RegisterM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.CountDownTimer;

public class RegisterActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.et_register_phone)
    EditText et_Phone;
    @BindView(R.id.et_register_yzm)
    EditText et_Yzm;
    @BindView(R.id.tv_register_yzm)
    TextView tv_Yzm;
    @BindView(R.id.tv_register_xieyi)
    TextView tv_xieyi;
    @BindView(R.id.et_register_password)
    EditText et_Password;
    @BindView(R.id.et_register_password2)
    EditText et_Password2;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.cb_register)
    CheckBox cbRegister;
    /**
     * Countdown that locks the code view after a request; created once in onCreate and restarted
     * on each getYZM call.
     */
    private TimeCount time;
    private String mobile = "";
    private String password = "";
    private String password2 = "";
    /**
     * Number echoed back by the code request; it starts empty, so requestData rejects every
     * submission until a code request has succeeded.
     */
    private String mobile2 = "";
    /**
     * Code returned by the code request, compared with the typed code in requestData.
     */
    private String code = "";
    /**
     * 1 while the agreement checkbox is checked, 0 otherwise; requestData refuses to submit unless
     * it is 1.
     */
    private int agree = 1;


    private RegisterM registerM = new RegisterM();
    private CommDataM yzmM = new CommDataM();
    /**
     * Reused for each launch of the agreement page.
     */
    private Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_register);
        // Views must be bound before init() and the timer touch them.
        ButterKnife.bind(this);
        changeTranspTitle("");
        // 60000 ms in total with 1000 ms ticks, so onTick shows whole seconds, for example 45300
        // ms left shows "45s".
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
        init();
    }

    private void init() {
        CommonUtil.noBlankSpaces(et_Password);
        tv_xieyi.setOnTouchListener(this);
        btnRegister.setOnTouchListener(this);
        tv_Yzm.setOnTouchListener(this);

        // The checkbox toggles before the listener below is attached, so this toggle never reaches
        // agree, which keeps its initial value of 1.
        cbRegister.performClick();

        cbRegister.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agree = 1;
                } else {
                    agree = 0;
                }
            }
        });
    }

    /**
     * Puts the code view back into its re-request state; used both when the countdown ends and
     * when the code request fails.
     */
    private void onTimeCancle() {
        tv_Yzm.setText("重新获取");
        tv_Yzm.setBackgroundResource(R.color.main_white);
        tv_Yzm.setTextColor(getResources().getColor(R.color.main_color));
        tv_Yzm.setEnabled(true);
    }

    /**
     * ACTION_DOWN dims the background, ACTION_UP restores it and runs the view's action, and
     * ACTION_CANCEL only restores it, so a cancelled press does nothing. Returning true for every
     * event, including ACTION_DOWN, keeps the rest of the gesture coming to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.getBackground().setAlpha(150);
                break;
            case MotionEvent.ACTION_UP:
                v.getBackground().setAlpha(255);
                switch (v.getId()) {
                    case R.id.tv_register_yzm:
                        getYZM();
                        break;
                    case R.id.tv_register_xieyi:
                        intent.setClass(this, WebActivity.class);
                        intent.putExtra("title", "用户注册协议");
                        intent.putExtra("content", "");
                        startActivity(intent);
                        break;
                    case R.id.btn_register:
                        requestData();
                        break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                v.getBackground().setAlpha(255);
                break;
        }
        return true;
    }

    /**
     * Each tick disables the code view and shows the seconds left; onFinish hands the view back
     * through onTimeCancle.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总计时长，countDownInterval时间间隔(一般为1000)
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_Yzm.setEnabled(false);
            tv_Yzm.setBackgroundResource(R.drawable.rec_bg_gray_alpha);
            tv_Yzm.setText(millisUntilFinished / 1000 + "s");
            tv_Yzm.setTextColor(getResources().getColor(R.color.main_textGray1));
        }

        @Override
        public void onFinish() {
            onTimeCancle();
        }
    }

    /**
     * Checks that the number is present and matches Params.phoneRegx before anything is sent;
     * either failure shows a toast and returns without starting the countdown.
     */
    private void getYZM() {
        mobile = et_Phone.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            Toast(RegisterActivity.this, "请填写正确的手机号码!");
            return;
        } else if (!mobile.matches(Params.phoneRegx)) {
            Toast(RegisterActivity.this, "手机号码格式错误!");
            return;
        }

        // The countdown starts before the request goes out; the failure branch below cancels it
        // and restores the view at once.
        time.start();
        // The request object is shared and reused, so parameters from the previous call are
        // cleared first.
        request.removeAll();
        request.add("service", "System.GetVerifyCode");
        request.add("type", 1);
        request.add("mobile", mobile);
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener<CommDataM>(this, true, CommDataM.class) {
            @Override
            public void doWork(int what, Object t, boolean isSuccess) {
                if (isSuccess) {
                    yzmM = (CommDataM) t;
                    // Stored for requestData, which accepts only this number and this code.
                    mobile2 = yzmM.getData().getInfo().getMobile();
                    code = yzmM.getData().getInfo().getCode();
                } else {
                    CommonUtil.showToast(RegisterActivity.this, (String) t);
                    time.cancel();
                    onTimeCancle();
                }
            }
        }, true, true);
    }

    /**
     * Runs the checks in a fixed order and stops at the first one that fails, with a toast: the
     * number is present and well formed, it equals mobile2, the code is non-empty and equals code,
     * the password is non-empty, 6 to 12 characters long and equal to the confirmation, and the
     * agreement is accepted. For example, "abc12" has 5 characters and is rejected. The number and
     * code are trimmed but the passwords are not.
     */
    private void requestData() {
        mobile = et_Phone.getText().toString().trim();
        password = et_Password.getText().toString();
        password2 = et_Password2.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            Toast(RegisterActivity.this, "请填写正确的手机号码!");
            return;
        } else if (!mobile.matches(Params.phoneRegx)) {
            Toast(RegisterActivity.this, "手机号码格式错误!");
            return;
        }

        if (!mobile.equals(mobile2)) {
            Toast(RegisterActivity.this, "手机号码错误!");
            return;
        }

        if (et_Yzm.getText().toString().trim().isEmpty()) {
            Toast(RegisterActivity.this, "验证码不能为空!");
            return;
        } else if (!et_Yzm.getText().toString().trim().equals(code)) {
            Toast(RegisterActivity.this, "验证码错误!");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Toast(RegisterActivity.this, "密码不能为空!");
            return;
        } else if (password.length() < 6 || password.length() > 12) {
            Toast(RegisterActivity.this, "密码长度6~12");
            return;
        } else if (!password.equals(password2)) {
            Toast(RegisterActivity.this, "密码不一致!");
            return;
        }

        if (agree != 1) {
            Toast(RegisterActivity.this, "请先同意用户协议!");
            return;
        }

        request.removeAll();
        request.add("service", "User.Reg");
        request.add("mobile", mobile);
        request.add("password", password);
        request.add("code", et_Yzm.getText().toString().trim());

        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener<RegisterM>(this, true, RegisterM.class) {
            @Override
            public void doWork(int what, Object t, boolean isSuccess) {
                if (isSuccess) {
                    registerM = (RegisterM) t;
                    // The uid is saved before finish() so it is stored once this screen closes.
                    AppConfig.getInstance().putString("uid", registerM.getData().getInfo().getUid());
                    CommonUtil.showToast(RegisterActivity.this, registerM.getData().getMsg());
                    finish();
                } else {
                    CommonUtil.showToast(RegisterActivity.this, (String) t);
                }
            }
        }, true, true);
    }

}
