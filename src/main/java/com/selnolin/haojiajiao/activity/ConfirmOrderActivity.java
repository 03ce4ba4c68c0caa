/*
 * Shows a tutoring order before it is placed and then submits it. onCreate reads the course, price
 * and hour details from the launching intent, and setListener fills the views and wires the
 * clickable rows. Depending on the visit type, the address comes from a server call for the
 * default address or from the shared Params.CourseAddr. Picking an address or a coupon comes back
 * through onActivityResult and updates the address, couponId and payMoney. submitOrder posts the
 * order and opens either the online-payment screen or the success screen, and it clears the shared
 * booking lists in Params when the server call succeeds.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.CommDataM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.text.DecimalFormat;

/**
 * 类名称：ConfirmOrderActivity
 * 类描述：确认订单
 */

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are package-private, not private, because the generated
     * ConfirmOrderActivity$$ViewBinder assigns them directly.
     */
    @BindView(R.id.tv_confirmOrder_kemu)
    TextView tv_Kemu;
    @BindView(R.id.tv_confirmOrder_style)
    TextView tv_Style;
    @BindView(R.id.tv_confirmOrder_time)
    TextView tv_Time;
    @BindView(R.id.ll_confirmOrder_time)
    LinearLayout ll_Time;

    @BindView(R.id.tv_confirmOrder_address)
    TextView tv_Address;
    @BindView(R.id.ll_confirmOrder_address)
    LinearLayout ll_Address;
    @BindView(R.id.iv_confirmOrder_address)
    ImageView iv_Address;

    @BindView(R.id.tv_confirmOrder_priceTitle)
    TextView tv_PriceTitle;
    @BindView(R.id.tv_confirmOrder_price)
    TextView tv_Price;

    @BindView(R.id.tv_confirmOrder_favorable)
    TextView tv_Favorable;
    @BindView(R.id.ll_confirmOrder_favorable)
    LinearLayout ll_Favorable;
    @BindView(R.id.tv_confirmOrder_firstOrder)
    TextView tv_first;
    @BindView(R.id.tv_confirmOrder_firstTips)
    TextView tv_firstTips;
    @BindView(R.id.tv_confirmOrder_favorablePrice)
    TextView tv_FavorablePrice;

    @BindView(R.id.tv_confirmOrder_keShi)
    TextView tv_KeShi;
    @BindView(R.id.tv_confirmOrder_totalPrice)
    TextView tv_TotalPrice;
    @BindView(R.id.tv_confirmOrder_totalMoney)
    TextView tv_TotalMoney;
    @BindView(R.id.btn_confirmOrder_toPay)
    Button btn_ToPay;

    /**
     * One Intent object is reused for every screen this activity starts; each launch calls
     * setClass on it and adds its own extras.
     */
    private Intent intent = new Intent();
    /**
     * Chooses how the price is shown: 1 shows a per-hour price, 2 shows a course total. The value
     * is also sent as the order's type and passed to the coupon list.
     */
    private int type;
    private String id = "";
    private String teacherId = "";
    private String subjectId = "";
    private String subject = "";
    private String price = "";
    /**
     * 1 means the teacher travels, which makes the address row editable; any other value,
     * including the -1 default, means a fixed course address.
     */
    private int toDoorType;
    private int hours;
    private int lessonNum;
    private String addressId = "";
    private String address = "";
    private String addressDetail = "";
    private String sheng = "";
    private String className = "";

    /**
     * Stays empty until a coupon is returned from CouponListActivity, and is sent as the coupon
     * parameter either way.
     */
    private String couponId = "";
    /**
     * Shown as-is, and also the value checked (> 0.1) before the coupon list can open.
     */
    private double totalPrice;
    /**
     * Base amount for payMoney and the value handed to the coupon list.
     */
    private double totalMoney;
    private double discountPrice;
    private double couponPrice;
    /**
     * Starts equal to totalMoney and is recomputed only when a coupon is chosen.
     */
    private double payMoney;
    /**
     * Filled by submitOrder with the timestamp and encrypted uid of the last order request.
     */
    private String timestamp = "";
    private String enUid = "";
    private CommDataM defaultAddrM = new CommDataM();
    private boolean isFirstOrder = false;
    private CommDataM resultM = new CommDataM();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before ButterKnife.bind, or the required-view lookups find
        // nothing and throw.
        super.onCreate(savedInstanceState);
        // Registering with AppManager lets a later popAllActivityExceptOne(MainActivity.class)
        // close this screen as well.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        changeTitle("确认订单");

        // getStringExtra returns null for a missing key, so these lines replace the empty-string
        // defaults with null when the caller leaves an extra out.
        id = getIntent().getStringExtra("id");
        teacherId = getIntent().getStringExtra("teacherId");
        //课程
        type = getIntent().getIntExtra("type", 0);
        className = getIntent().getStringExtra("className");
        subjectId = getIntent().getStringExtra("subjectId");
        subject = getIntent().getStringExtra("subject");
        price = getIntent().getStringExtra("price");
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0);
        totalMoney = getIntent().getDoubleExtra("totalMoney", 0);
        discountPrice = getIntent().getDoubleExtra("discountPrice", 0);
        // The -1 defaults let a missing visit type, hour count or lesson count be told apart from
        // a real value.
        toDoorType = getIntent().getIntExtra("toDoorType", -1);
        hours = getIntent().getIntExtra("hours", -1);
        lessonNum = getIntent().getIntExtra("lessonNum", -1);
        isFirstOrder = getIntent().getBooleanExtra("isFirstOrder", false);

        // With no coupon yet, the amount to pay equals the total passed in.
        payMoney = totalMoney;
        // Runs after bind, because it writes into the bound views straight away.
        setListener();
    }

    // 获取默认收货地址
    private void getDefaultAddr() {
        try {
            // The IV and key are both derived from the same timestamp string, and that string is
            // sent as the timestamp parameter next to the encrypted uid.
            String timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            String enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            Request<String> request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
            request.setConnectTimeout(Params.Request_TimeOut);
            request.removeAll();
            request.add("service", "User.GetDefaultAddress");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);

            // On success, the address id and a text made of area name plus xq_address are stored;
            // on failure both are cleared, so submitOrder refuses to order until an address is
            // picked.
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener<CommDataM>(this, true, CommDataM.class) {
                        @Override
                        public void doWork(int what, Object data, boolean isSuccess) {
                            if (isSuccess) {
                                defaultAddrM = (CommDataM) data;
                                addressId = defaultAddrM.getData().getInfo().getId();
                                address = defaultAddrM.getData().getInfo().getAreaname() + defaultAddrM.getData().getInfo().getXq_address();
                            } else {
                                address = "";
                                addressId = "";
                            }
                            // Runs in both branches, so a failed lookup also blanks any address
                            // already shown.
                            tv_Address.setText(address);
                        }
                    }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        // The subject line is className followed by subject, the same string later sent as
        // class_name.
        tv_Kemu.setText(className + subject);
        tv_TotalPrice.setText("" + totalPrice);
        // Types other than 1 and 2 leave the price title and price views with their layout text.
        if (type == 1) {
            tv_Price.setText(price + "元/小时");
            tv_PriceTitle.setText("课程单价");
        }
        if (type == 2) {
            tv_PriceTitle.setText("课程总价");
            tv_Price.setText("" + price);
        }
        // Shows the raw hour count, so -1 appears when the intent had no hours extra.
        tv_KeShi.setText(hours + "");
        tv_TotalMoney.setText("实付金额 : " + payMoney + "元");

        // Shows only the first non-empty time in the shared booking list; if every entry is empty,
        // tv_Time keeps its layout text.
        for (int i = 0; i < Params.yuYueTimeList.size(); i++) {
            if (!TextUtils.isEmpty(Params.yuYueTimeList.get(i).getTime())) {
                tv_Time.setText(Params.yuYueTimeList.get(i).getTime());
                break;
            }
        }

        // Only for teacher visits does the address row get a click listener and the arrow icon,
        // and the default address is fetched. Otherwise the shared course address is shown, and
        // INVISIBLE keeps the icon's space without drawing it.
        if (toDoorType == 1) {
            tv_Style.setText("老师上门");
            ll_Address.setOnClickListener(this);
            iv_Address.setVisibility(View.VISIBLE);
            getDefaultAddr();
        } else {
            address = Params.CourseAddr;
            tv_Style.setText("学生上门");
            tv_Address.setText(address);
            iv_Address.setVisibility(View.INVISIBLE);
        }

        if (isFirstOrder) {
            tv_firstTips.setVisibility(View.VISIBLE);
        } else {
            tv_firstTips.setVisibility(View.GONE);
        }
        // An amount under 1 (for example 0.5) gives the coupon row a plain background and no
        // listener, so coupons cannot be chosen at all.
        if (totalMoney < 1) {
            ll_Favorable.setBackgroundResource(R.color.main_bgColor);
        } else {
            ll_Favorable.setBackgroundResource(R.drawable.selector_linearlayout_bg);
            ll_Favorable.setOnClickListener(this);
        }

        // Only an exact 0 shows "无" (none); any other value, including a negative one, is shown
        // with a leading minus and 元.
        if (discountPrice == 0) {
            tv_FavorablePrice.setText("无");
        } else {
            tv_FavorablePrice.setText("-" + discountPrice + "元");
        }

        ll_Time.setOnClickListener(this);
        btn_ToPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the time list without waiting for a result; tv_Time is filled only in
            // setListener.
            case R.id.ll_confirmOrder_time:
                intent.setClass(this, TimeListActivity.class);
                startActivity(intent);
                break;
            // Request code 1 pairs with the address branch of onActivityResult, and the current
            // addressId is passed along.
            case R.id.ll_confirmOrder_address:
                intent.setClass(this, MyAddressActivity.class);
                intent.putExtra("comeFrom", "订单");
                intent.putExtra("aid", addressId);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_confirmOrder_favorable:
                // The gate uses totalPrice, but the coupon list receives totalMoney under the
                // "totalPrice" key. For example, a totalPrice of 0.1 shows the toast instead of
                // opening the list.
                if (totalPrice > 0.1) {
                    intent.setClass(this, CouponListActivity.class);
                    intent.putExtra("comeFrom", "订单");
                    intent.putExtra("totalPrice", totalMoney);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, 2);
                } else {
                    CommonUtil.showToast(this, "不满足使用红包条件");
                }
                break;
            case R.id.btn_confirmOrder_toPay:
                submitOrder();
                break;
        }

    }

    // 确认下单
    private void submitOrder() {
        // The shared Params.WXZF marker is set before the address check, so it changes even when
        // no request is sent.
        Params.WXZF = "订单";
        try {
            // An empty address, for example after a failed default-address lookup, stops the order
            // with a toast.
            if (TextUtils.isEmpty(address)) {
                CommonUtil.showToast(this, "请选择上课地址!");
            } else {
                // The same key-derivation steps as getDefaultAddr, but the results are kept in
                // fields.
                timestamp = EncryptUtil.time + "";
                EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

                // Clears any parameters already on the request before this call adds its own.
                request.removeAll();
                request.add("service", "Order.PlaceOrder");
                request.add("uid", enUid);
                request.add("timestamp", timestamp);
                request.add("pay_type", 3);
                request.add("courseid", id);
                request.add("type", type);
                request.add("class_name", className + subject);
                request.add("method", toDoorType);
                request.add("number", lessonNum);
                // The class times come from the shared Params.timeJsonStr, which is reset to empty
                // after a successful order.
                request.add("schooltime", Params.timeJsonStr);
                request.add("address", address);
                request.add("coupon", couponId);

                CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener<CommDataM>(this, true, CommDataM.class) {
                            @Override
                            public void doWork(int what, Object data, boolean isSuccess) {
                                if (isSuccess) {
                                    // Clearing the shared booking lists and time string after
                                    // success means the next order starts with no times chosen.
                                    Params.dateResultList.clear();
                                    Params.yuYueIdList.clear();
                                    Params.yuYueTimeList.clear();
                                    Params.timeJsonStr = "";
                                    resultM = (CommDataM) data;
                                    double total_price = resultM.getData().getInfo().getTotal_price();
                                    String orderid = resultM.getData().getInfo().getOrderid();
                                    // A positive server total opens online payment with the amount
                                    // as a string; a total of 0 or less goes straight to the
                                    // success screen.
                                    if (total_price > 0) {
                                        intent.setClass(ConfirmOrderActivity.this, PayOnlineActivity.class);
                                        intent.putExtra("orderid", orderid);
                                        intent.putExtra("total_price", total_price + "");
                                        intent.putExtra("className", className + subject);
                                        intent.putExtra("hours", hours);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        intent.setClass(ConfirmOrderActivity.this, PaySuccessActivity.class);
                                        intent.putExtra("orderid", orderid);
                                        intent.putExtra("total_price", total_price + "");
                                        intent.putExtra("title", "成功");
                                        // All activities except MainActivity are popped before the
                                        // success screen starts, so backing out of it returns to
                                        // the main screen.
                                        AppManager.getAppManager().popAllActivityExceptOne(MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    // On failure, data is cast to String and shown as the error
                                    // message.
                                    CommonUtil.showToast(ConfirmOrderActivity.this, (String) data);
                                }
                            }
                        }
                        , true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code must equal the request code (1 here, 2 below); a result code other than
        // 1 leaves the address unchanged.
        if (requestCode == 1 && resultCode == 1) {
            addressDetail = data.getStringExtra("address");
            address = addressDetail;
            tv_Address.setText(addressDetail);
            addressId = data.getStringExtra("addressId");
        }

        if (requestCode == 2 && resultCode == 2) {
            // couponPrice is parsed from the returned string, and payMoney is recomputed from
            // totalMoney rather than from the current payMoney, so picking a second coupon
            // replaces the first instead of stacking.
            couponPrice = Double.parseDouble(data.getStringExtra("couponPrice"));
            couponId = data.getStringExtra("couponId");
            tv_Favorable.setText("-" + couponPrice + "元");

            // Formatting to two decimals and parsing again trims floating-point noise. For
            // example, a raw difference of 0.19999999999999998 becomes "0.20" and then 0.2, which
            // is shown as 0.2元.
            payMoney = Double.parseDouble(new DecimalFormat("######0.00").format(totalMoney - couponPrice));
            tv_TotalMoney.setText("实付金额 : " + payMoney + "元");
        }

    }
}
