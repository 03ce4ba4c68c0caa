/*
 * Withdrawal screen: the user picks Alipay or WeChat as the payout way, enters an amount and an
 * SMS code, and submits. On create, two blocking requests run one after another on a single-thread
 * executor, first user info and then withdrawal limits. Their JSON strings go into jsonList and
 * are parsed on the UI thread, which stores account fields in AppConfig and sets the limits. The
 * code request starts a 60-second countdown and keeps the code the server returns, and tiXian
 * compares it with the typed code before posting the withdrawal. Both buttons act on touch release
 * through onTouch, while the two payout rows use onClick.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.CommDataM;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.model.MoneyRequireM;
import com.selnolin.haojiajiao.model.UserInfoM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.nohttp.WaitDialog;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.CountDownTimer;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class TiXianActivity extends BaseActivity implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.rb_tixian_zhifubao)
    LinearLayout rb_Zhifubao;
    @BindView(R.id.rb_tixian_weixin)
    LinearLayout rb_Weixin;
    @BindView(R.id.iv_tixian_zhifubao)
    ImageView iv_zfb;
    @BindView(R.id.iv_tixian_weixin)
    ImageView iv_wx;
    @BindView(R.id.et_tixian_yzm)
    EditText et_Yzm;
    @BindView(R.id.tv_tixian_yzm)
    TextView tv_Yzm;
    @BindView(R.id.btn_tixian_submit)
    TextView btn_Submit;
    @BindView(R.id.btn_tixian_guize)
    TextView tv_Guize;
    @BindView(R.id.et_tixian_money)
    EditText et_Money;
    @BindView(R.id.tv_tixian_money)
    TextView tv_Money;

    /**
     * enUid and timestamp are rebuilt before each signed request. money is the balance string from
     * the Intent, code is the verification code returned by the server, and tiMoney is the amount
     * last read from the input.
     */
    private String enUid = "", timestamp = "", money = "",
            mobile = "", code = "", tiMoney = "";
    /**
     * Selected payout way: -1 means none, 1 Alipay and 2 WeChat. It is sent as the away parameter
     * on submit.
     */
    private int away = -1;
    /**
     * A single thread runs the two getData tasks in submission order, so list index 0 is always
     * user info and index 1 the limits.
     */
    private ExecutorService executor;
    private WaitDialog dialog;
    private TimeCount time;
    private boolean isTeacher;
    /**
     * These stay 0.0 until a limits response parses; with max_money at 0, tiXian rejects any
     * amount above zero.
     */
    private double min_money, max_money, week_max_money;
    private EmptyDataM emptyDataM = new EmptyDataM();
    private MoneyRequireM moneyRequireM = new MoneyRequireM();
    private CommDataM yzmM = new CommDataM();
    /**
     * Filled on the executor thread and read on the UI thread only after the second task posts
     * back.
     */
    private List<String> jsonList = new ArrayList<>();
    private UserInfoM userInfoM = new UserInfoM();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_ti_xian);
        ButterKnife.bind(this);
        // Must exist before getData, which queues its requests here.
        executor = Executors.newSingleThreadExecutor();
        // 60 seconds in total, ticking once per second.
        time = new TimeCount(60000, 1000);
        // Null if the extra is absent; the label then shows "null" and tiXian's balance parse
        // throws into its catch.
        money = getIntent().getStringExtra("money");
        isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        this.changeTitle("提现");
        init();
        getData();
    }

    private void init() {
        tv_Money.setText("可提现余额" + money + "元");
        // No sign and a decimal point allowed, so a negative amount cannot be typed.
        et_Money.setKeyListener(new DigitsKeyListener(false, true));//只允许输入数字
        CommonUtil.setPricePoint(et_Money);
        rb_Zhifubao.setOnClickListener(this);
        rb_Weixin.setOnClickListener(this);
        // Touch listeners instead of click listeners, because onTouch consumes every event and
        // runs the action itself.
        tv_Yzm.setOnTouchListener(this);
        btn_Submit.setOnTouchListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on any return to this screen, including from BindAccountActivity. If the account
        // for the selected way is still empty in AppConfig, the selection is dropped and its icon
        // unchecked.
        if (TextUtils.isEmpty(AppConfig.getInstance().getString("payli_account", "")) && away == 1) {//未绑定支付宝账号
            iv_zfb.setImageResource(R.mipmap.pay_choose_04);
            away = -1;
        }
        if (TextUtils.isEmpty(AppConfig.getInstance().getString("weixin_account", "")) && away == 2) {//未绑定微信账号
            iv_wx.setImageResource(R.mipmap.pay_choose_04);
            away = -1;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_tixian_zhifubao:
                // With no bound account, nothing is selected and away stays as it was; the user is
                // sent to the bind screen instead.
                if (TextUtils.isEmpty(AppConfig.getInstance().getString("payli_account", ""))) {//绑定支付宝账号
                    startActivity(new Intent(TiXianActivity.this, BindAccountActivity.class));
                } else {
                    // One icon is checked and the other cleared, so only one way ever shows as
                    // chosen.
                    iv_zfb.setImageResource(R.mipmap.pay_choose_03);
                    iv_wx.setImageResource(R.mipmap.pay_choose_04);
                    away = 1;
                }
                break;
            case R.id.rb_tixian_weixin:
                if (TextUtils.isEmpty(AppConfig.getInstance().getString("weixin_account", ""))) {//绑定微信账号
                    startActivity(new Intent(TiXianActivity.this, BindAccountActivity.class));
                } else {
                    iv_zfb.setImageResource(R.mipmap.pay_choose_04);
                    iv_wx.setImageResource(R.mipmap.pay_choose_03);
                    away = 2;
                }
                break;
        }

    }

    /**
     * Drives the code button during the countdown: each tick shows the remaining seconds, and
     * finishing restores the button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            onTimeCancle();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Disabling on every tick keeps the button unusable for the whole countdown.
            tv_Yzm.setEnabled(false);
            tv_Yzm.setBackgroundResource(R.drawable.rec_bg_gray_alpha);
            // Integer division truncates, e.g. 45300 ms left shows "45s".
            tv_Yzm.setText(millisUntilFinished / 1000 + "s");
            tv_Yzm.setTextColor(getResources().getColor(R.color.main_textGray1));
        }
    }

    /**
     * Restores the code button; shared by the countdown finishing and by a failed code request.
     */
    private void onTimeCancle() {
        tv_Yzm.setText("重新获取");
        tv_Yzm.setBackgroundResource(R.drawable.rec_ova_green);
        tv_Yzm.setTextColor(getResources().getColor(R.color.main_white));
        tv_Yzm.setEnabled(true);
    }

    private void getData() {
        try {
            // Dismissed in the finally block while the collected responses are parsed.
            dialog = new WaitDialog(this);
            dialog.show();
            // Cleared so that the two results land at indexes 0 and 1 again.
            jsonList.clear();
            // The same timestamp feeds the key and IV and is also sent with the request. The IV is
            // stored on EncryptUtil before the uid is encoded.
            timestamp = "" + EncryptUtil.time;
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp),
                    AppConfig.getInstance().getString("uid", ""));
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The shared request is cleared and refilled on each task; the tasks run one
                    // at a time, so they never fill it together.
                    request.removeAll();
                    request.add("service", "User.GetBaseUserInfo");
                    request.add("uid", enUid);
                    request.add("timestamp", timestamp);
                    jsonList.add(getJson(request));
                }
            });

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    request.removeAll();
                    // The limits request carries no uid or timestamp.
                    request.add("service", "System.MoneyRequire");
                    jsonList.add(getJson(request));

                    // Posted from the second task, which starts only after the first has finished,
                    // so both entries are in the list.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getData(jsonList);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks until the response arrives, so it is called only from the executor thread. It returns
     * "" on failure or exception, so each request still takes one list slot and the indexes line
     * up.
     */
    private String getJson(Request<String> mRequest) {
        String json = "";
        try {
            Response<String> response = NoHttp.startRequestSync(mRequest);
            if (response.isSucceed()) {
                json = response.get();
            } else {
                CommonUtil.showToast(this, response.get());
            }
            Log.i("jsonStr", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private void getData(List<String> list) {
        // The position i identifies which request produced the entry.
        for (int i = 0; i < list.size(); i++) {
            String result = list.get(i);
            try {
                // An empty entry means the request failed, and the timeout message is shown.
                if (TextUtils.isEmpty(result)) {
                    CommonUtil.showToast(TiXianActivity.this, Params.TimeOut);
                } else {
                    JSONObject obj = new JSONObject(result);
                    // ret and data.code are checked on the raw JSON before Gson parsing. A failing
                    // entry is skipped, so a failed limits response leaves the limits at 0 and the
                    // rule text unchanged.
                    if (!obj.getString("ret").equals("200")) {
                        CommonUtil.showToast(TiXianActivity.this, obj.getString("msg"));
                        continue;
                    }

                    if (!obj.getJSONObject("data").getString("code").equals("1")) {
                        continue;
                    }
                    // payli_account and weixin_account saved here are what onClick and onRestart
                    // read to decide whether a way is bound.
                    if (i == 0) {
                        Gson gson = new Gson();
                        userInfoM = gson.fromJson(result, UserInfoM.class);
                        if (userInfoM.getRet() == 200) {
                            if (userInfoM.getData().getCode() == 1) {
                                AppConfig.getInstance().putInt("is_poor", userInfoM.getData().getInfo().getIs_poor());
                                AppConfig.getInstance().putInt("is_teacher", userInfoM.getData().getInfo().getIs_teacher());
                                AppConfig.getInstance().putInt("pk_status", userInfoM.getData().getInfo().getPk_status());
                                AppConfig.getInstance().putInt("jy_status", userInfoM.getData().getInfo().getJy_status());
                                AppConfig.getInstance().putString("wallet", userInfoM.getData().getInfo().getWallet());
                                AppConfig.getInstance().putString("payli_account", userInfoM.getData().getInfo().getPayali_account());
                                AppConfig.getInstance().putString("weixin_account", userInfoM.getData().getInfo().getWeixin_account());
                                AppConfig.getInstance().putString("reason", userInfoM.getData().getInfo().getReason());
                                AppConfig.getInstance().putString("failreason", userInfoM.getData().getInfo().getFailreason());
                            }
                        }
                    }

                    if (i == 1) {
                        Gson gson = new Gson();
                        moneyRequireM = gson.fromJson(result, MoneyRequireM.class);
                        if (moneyRequireM.getRet() == 200) {
                            if (moneyRequireM.getData().getCode() == 1) {
                                min_money = moneyRequireM.getData().getInfo().getMin_money();
                                max_money = moneyRequireM.getData().getInfo().getMax_money();
                                week_max_money = moneyRequireM.getData().getInfo().getWeek_max_money();
                            } else {
                                min_money = 0;
                                max_money = 0;
                                week_max_money = 0;
                            }
                        } else {
                            min_money = 0;
                            max_money = 0;
                            week_max_money = 0;
                        }
                        // The rule text shows the minimum and the weekly maximum.
                        tv_Guize.setText("每次提现申请最低额度为" + min_money + "元, 每周提现申请最高额度为" + week_max_money + "元.");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // finally runs for each entry, so the dialog closes after the first one, and the
                // isShowing check makes the second pass do nothing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Left empty; nothing in this class registers a CompoundButton with it.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Dims the background while pressed as touch feedback.
                v.getBackground().setAlpha(150);// 透明度0~255,0代表完全透明
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch restores the alpha without running the action.
                v.getBackground().setAlpha(255);// 透明度0~255,255代表完全不透明
                break;
            case MotionEvent.ACTION_UP:
                v.getBackground().setAlpha(255);// 透明度0~255,255代表完全不透明
                switch (v.getId()) {
                    case R.id.tv_tixian_yzm://发送验证码
                        getYZM();
                        break;
                    case R.id.btn_tixian_submit://提现
                        tiXian();
                        break;
                }
                break;
        }
        return true;
    }

    private void getYZM() {
        // Uses the phone number stored in AppConfig under "tel".
        mobile = AppConfig.getInstance().getString("tel", "");
        if (TextUtils.isEmpty(mobile)) {
            Toast(TiXianActivity.this, "请绑定手机号码!");
        } else {
            // The countdown starts before the request so the button locks at once; the failure
            // branch cancels it and restores the button.
            time.start();
            request.removeAll();
            request.add("service", "System.GetVerifyCode");// 接口名字
            request.add("type", 3);// 短信类型(3提现)
            request.add("mobile", mobile);// 手机号码
            CallServer.getRequestInstance().add(TiXianActivity.this, 1, request, new CustomHttpListener(TiXianActivity.this, true, CommDataM.class) {
                @Override
                public void doWork(int what, Object o, boolean isSuccess) {
                    if (isSuccess) {
                        yzmM = (CommDataM) o;
                        // Keeps the server's code for the local comparison in tiXian.
                        code = yzmM.getData().getInfo().getCode();
                    } else {
                        Toast(TiXianActivity.this, (String) o);
                        time.cancel();
                        onTimeCancle();
                    }
                }
            }, true, true);
        }
    }

    private void tiXian() {
        try {
            tiMoney = et_Money.getText().toString().trim();
            // Checks run in order and only the first failing one shows its message. For example,
            // with balance "100" and input "150", the balance message appears even when 150 is
            // within max_money.
            if (away == -1) {
                Toast(TiXianActivity.this, "请选择提现方式!");
            } else if (TextUtils.isEmpty(tiMoney)) {
                CommonUtil.showToast(TiXianActivity.this, "请输入提现金额");
            } else if (Double.parseDouble(tiMoney) > Double.parseDouble(money)) {
                CommonUtil.showToast(TiXianActivity.this, "提现金额超过了您的可提现余额");
            } else if (Double.parseDouble(tiMoney) > max_money) {
                CommonUtil.showToast(TiXianActivity.this, "提现金额超过了最高额度");
            } else if (Double.parseDouble(tiMoney) < min_money) {
                CommonUtil.showToast(TiXianActivity.this, "提现金额少于最低额度");
            } else if (et_Yzm.getText().toString().trim().isEmpty()) {
                Toast(TiXianActivity.this, "请输入验证码!");
            } else if (!et_Yzm.getText().toString().trim().equals(code)) {
                Toast(TiXianActivity.this, "验证码错误!");
            } else {
                timestamp = "" + EncryptUtil.time;
                EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                enUid = DESUtil.encode(EncryptUtil.getkey(timestamp),
                        AppConfig.getInstance().getString("uid", ""));
                // A new POST request replaces the shared one instead of clearing it with
                // removeAll.
                request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
                // Teachers use a different service and send the encrypted id as tid instead of
                // uid.
                if (isTeacher) {
                    request.add("service", "User.TeacherTiXian");// 接口名字
                    request.add("tid", enUid);
                } else {
                    request.add("service", "User.TiXian");// 接口名字
                    request.add("uid", enUid);
                }

                request.add("away", away);// 提现方式(1支付宝2微信)
                request.add("timestamp", timestamp);
                request.add("amount", tiMoney);// 提现金额
                request.add("code", et_Yzm.getText().toString().trim());// 验证码
                CallServer.getRequestInstance().add(TiXianActivity.this, 1, request, new CustomHttpListener(TiXianActivity.this, true, EmptyDataM.class) {
                    @Override
                    public void doWork(int what, Object o, boolean isSuccess) {
                        if (isSuccess) {
                            emptyDataM = (EmptyDataM) o;
                            CommonUtil.showToast(TiXianActivity.this, emptyDataM.getData().getMsg());
                            // Reports result code 1 to the caller, then closes the screen.
                            setResult(1);
                            finish();
                        } else {
                            CommonUtil.showToast(TiXianActivity.this, (String) o);
                            // Clearing code means the trimmed, non-empty input can no longer
                            // match, so the user must request a new code before retrying.
                            code = "";
                            et_Yzm.setText("");
                        }
                    }
                }, true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
