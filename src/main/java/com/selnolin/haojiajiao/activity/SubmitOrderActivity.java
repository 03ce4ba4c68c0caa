/*
 * Confirms an order before payment. onCreate reads the subject, hours, address, ids and three
 * prices from the launching intent. init fills the summary views and wires the time row, coupon
 * row and pay button to onClick. A coupon chosen in CouponListActivity comes back through
 * onActivityResult, which stores couponId and recomputes the shown payable amount. The pay button
 * calls submitOrder, which encodes the stored uid with a key from the current timestamp and posts
 * a User.PlaceOrder request. On success it moves to PayOnlineActivity or PaySuccessActivity,
 * depending on the server's total_price.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.CommDataM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;

import java.text.DecimalFormat;

/**
 * 提交订单
 */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_submitOrder_kemu)
    TextView tv_Kemu;
    @BindView(R.id.tv_submitOrder_time)
    TextView tv_Time;
    @BindView(R.id.ll_submitOrder_time)
    LinearLayout ll_Time;
    @BindView(R.id.tv_submitOrder_address)
    TextView tv_Address;
    @BindView(R.id.tv_submitOrder_price)
    TextView tv_Price;
    @BindView(R.id.tv_submitOrder_favorable)
    TextView tv_Favorable;
    @BindView(R.id.ll_submitOrder_favorable)
    LinearLayout ll_Favorable;
    @BindView(R.id.tv_submitOrder_favorablePrice)
    TextView tv_FavorablePrice;
    @BindView(R.id.tv_submitOrder_keShi)
    TextView tv_KeShi;
    @BindView(R.id.tv_submitOrder_totalPrice)
    TextView tv_TotalPrice;
    @BindView(R.id.tv_submitOrder_totalMoney)
    TextView tv_TotalMoney;
    @BindView(R.id.btn_submitOrder_toPay)
    Button btn_ToPay;

    private String class_name = "";
    private String tid = "";
    private String f_id = "";
    private String price = "";
    private String address = "";
    private String couponId = "";

    private String timestamp = "";
    private String enUid = "";

    /**
     * One Intent serves every launch from this screen; setClass only swaps the target, so extras
     * put for an earlier launch are still carried by later ones.
     */
    private Intent intent = new Intent();

    // 总课时、总价、优惠价
    private int hours;
    /**
     * totalMoney is the payable amount shown and the base the coupon is taken from; totalPrice is
     * shown separately and only decides whether a coupon may be picked.
     */
    private double totalMoney;
    private double totalPrice;
    private double discountPrice;

    /**
     * Value of the last coupon returned by CouponListActivity, parsed from its string extra.
     */
    private double couponPrice;

    private CommDataM resultM = new CommDataM();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        // Binding must come before init, which uses every bound view.
        ButterKnife.bind(this);
        changeTitle("确认订单");

        class_name = getIntent().getStringExtra("class_name");
        // Absent extras give hours 1 and 0 for each of the three prices below.
        hours = getIntent().getIntExtra("hours", 1);
        address = getIntent().getStringExtra("address");
        tid = getIntent().getStringExtra("tid");
        f_id = getIntent().getStringExtra("f_id");

        totalMoney = getIntent().getDoubleExtra("totalMoney", 0);
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0);
        discountPrice = getIntent().getDoubleExtra("discountPrice", 0);
        price = getIntent().getStringExtra("price");

        init();
    }

    private void init() {
        ll_Time.setOnClickListener(this);
        ll_Favorable.setOnClickListener(this);
        btn_ToPay.setOnClickListener(this);

        tv_Kemu.setText(class_name);
        tv_Price.setText(price + "元/小时");
        tv_KeShi.setText(hours + "");

        tv_TotalMoney.setText("实付金额 : " + totalMoney + "元");
        tv_TotalPrice.setText("" + totalPrice);

        tv_Address.setText(address);

        // Shows the first non-empty time in the shared Params.yuYueTimeList; with no such entry
        // tv_Time keeps its layout text.
        for (int i = 0; i < Params.yuYueTimeList.size(); i++) {
            if (!TextUtils.isEmpty(Params.yuYueTimeList.get(i).getTime())) {
                tv_Time.setText(Params.yuYueTimeList.get(i).getTime());
                break;
            }
        }

        // Amounts under 1 get the plain colour background, others the selector background; the
        // listener set at the top of init is already on the row in both cases.
        if (totalMoney < 1) {
            ll_Favorable.setBackgroundResource(R.color.main_bgColor);
        } else {
            ll_Favorable.setBackgroundResource(R.drawable.selector_linearlayout_bg);
            ll_Favorable.setOnClickListener(SubmitOrderActivity.this);
        }

        // Exact comparison: only 0 shows the "无" text, while a discountPrice of 20.0 shows
        // "-20.0元".
        if (discountPrice == 0)
            tv_FavorablePrice.setText("无");
        else
            tv_FavorablePrice.setText("-" + discountPrice + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_submitOrder_time:
                intent.setClass(this, TimeListActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_submitOrder_favorable:
                // Coupons open only when totalPrice exceeds 0.1, so 0.05 gives a toast; the list
                // receives totalMoney under the "totalPrice" key, and request code 2 matches the
                // check in onActivityResult.
                if (totalPrice > 0.1) {
                    intent.setClass(this, CouponListActivity.class);
                    intent.putExtra("comeFrom", "订单");
                    intent.putExtra("totalPrice", totalMoney);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 2);
                } else {
                    CommonUtil.showToast(this, "不满足使用红包条件");
                }
                break;

            case R.id.btn_submitOrder_toPay:
                submitOrder();
                break;
        }
    }

    private void submitOrder() {
        // Sets the shared static Params.WXZF before anything else, so it stays set even if the
        // request fails.
        Params.WXZF = "订单";

        try {
            // One timestamp feeds the IV, the key and the timestamp parameter, so the server
            // receives the value both were derived from; DESIV is assigned before encode runs.
            timestamp = "" + EncryptUtil.time;
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // Clears parameters left on request by an earlier call before the order fields are
            // added.
            request.removeAll();
            request.add("service", "User.PlaceOrder");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("pay_type", 3);
            request.add("tid", tid);
            request.add("f_id", f_id);
            request.add("class_name", class_name);
            // couponId holds whatever the last coupon result set, or its initial value when none
            // was picked.
            request.add("coupon", couponId);

            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, CommDataM.class) {
                @Override
                public void doWork(int what, Object result, boolean isSuccess) {
                    if (isSuccess) {
                        // Time choices are cleared only after a successful order, so a failure
                        // keeps them for a retry.
                        Params.yuYueTimeList.clear();

                        resultM = (CommDataM) result;
                        double total_price = resultM.getData().getInfo().getTotal_price();
                        String orderid = resultM.getData().getInfo().getOrderid();

                        // A positive total such as 84.5 goes to online payment; 0 or less means
                        // nothing is due and goes straight to the success screen.
                        if (total_price > 0) {
                            intent.setClass(SubmitOrderActivity.this, PayOnlineActivity.class);
                            intent.putExtra("orderid", orderid);
                            intent.putExtra("total_price", "" + total_price);
                            intent.putExtra("className", class_name);
                            intent.putExtra("hours", hours);
                            startActivity(intent);
                            finish();
                        } else {
                            intent.setClass(SubmitOrderActivity.this, PaySuccessActivity.class);
                            intent.putExtra("orderid", orderid);
                            intent.putExtra("total_price", "" + total_price);
                            intent.putExtra("title", "成功");
                            // Only this branch pops the other activities through AppManager before
                            // starting the next screen.
                            AppManager.getAppManager().popAllActivityExceptOne(MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // On failure, result is cast to String and shown as a toast.
                        CommonUtil.showToast(SubmitOrderActivity.this, (String) result);
                    }
                }
            }, true, true);
        } catch (Exception e) {
            // An exception from encoding or from building the request is only printed; the user
            // sees no message.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the coupon list's result (request code 2, as started in onClick) when the
        // result code is also 2.
        if (requestCode == 2 && resultCode == 2) {
            // Double.parseDouble throws on an extra that is not numeric text.
            couponPrice = Double.parseDouble(data.getStringExtra("couponPrice"));
            couponId = data.getStringExtra("couponId");

            tv_Favorable.setText("-" + couponPrice + "元");
            // Each coupon comes off the amount before coupons, which the coupon list also gets.
            double payMoney = Double.parseDouble(new DecimalFormat("######0.00").format(totalMoney - couponPrice));

            // payMoney is totalMoney minus couponPrice, formatted to two decimals and parsed back:
            // 100 - 33.333 gives "66.67", then 66.67, and 100 - 15.5 shows as 84.5 with no
            // trailing zero.
            tv_TotalMoney.setText("实付金额 : " + payMoney + "元");
        }
    }

}
