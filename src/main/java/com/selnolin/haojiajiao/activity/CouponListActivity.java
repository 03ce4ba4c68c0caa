/*
 * Shows the user's coupons in two tabs, unused and expired, and when opened from the order page
 * lets the user pick an unused coupon to send back. Checking a tab sets status, empties the shared
 * couponList and calls getData, which sends a request carrying the encrypted uid. On success
 * showData appends the returned items and creates or refreshes the adapter that draws them. The
 * status field is read when the request is built and again when each row is drawn or clicked, so
 * rows follow whichever tab is checked at that moment.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.CouponListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CouponListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.rb_couponList_1)
    RadioButton rbCouponList1;
    @BindView(R.id.rb_couponList_2)
    RadioButton rbCouponList2;
    @BindView(R.id.rv_couponList)
    CustomRecyclerView rvCouponList;
    @BindView(R.id.ll_couponList_hint)
    LinearLayout llCouponListHint;
    @BindView(R.id.srl_couponList_refresh)
    SwipeRefreshLayout srlCouponListRefresh;

    private LinearLayoutManager linearLayoutManager;
    private CouponAdapter adapter;
    /**
     * Replaced by each successful response, and showData reads its info list.
     */
    private CouponListM couponListM = new CouponListM();
    /**
     * Backing list shared with the adapter by reference, so edits here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<CouponListM.DataBean.InfoBean> couponList = new ArrayList<>();

    private String timestamp = "", enUid = "", money = "", comeFrom = "";
    /**
     * status 0 asks for unused coupons and 1 for expired ones, as the request comment states, and
     * type is -1 when the caller passed none.
     */
    private int status = 0, page = 1, type;

    private double totalPrice;//下单页面传值 订单总价
    private Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_coupon_list);
        ButterKnife.bind(this);

        // comeFrom decides both whether the request carries the order total and whether rows can
        // be picked.
        comeFrom = getIntent().getStringExtra("comeFrom");
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0);
        type = getIntent().getIntExtra("type", -1);

        changeTitle("红包");
        init();
        getData();
    }

    private void init() {
        rbCouponList1.setOnCheckedChangeListener(this);
        rbCouponList2.setOnCheckedChangeListener(this);

        // The hint layout is handed to the list as its empty view.
        rvCouponList.setEmptyView(llCouponListHint);
        linearLayoutManager = new LinearLayoutManager(this);
        rvCouponList.setLayoutManager(linearLayoutManager);
        rvCouponList.setItemAnimator(new DefaultItemAnimator());

        // Clicking the first tab checks it, which fires onCheckedChanged with status 0, so the
        // unused tab starts out selected and loaded.
        rbCouponList1.performClick();
    }

    private void getData() {
        try {
            // The uid is encrypted with a key and IV both derived from this timestamp, and the
            // same timestamp is sent, so each request's encrypted uid matches the timestamp it
            // carries.
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // The request object is reused, so parameters from the previous call are cleared
            // first.
            request.removeAll();
            request.add("service", "User.MyCoupon");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("status", status);// 优惠券状态(0未使用,1已过期)
            // The order total is sent only when the screen was opened from the order page.
            if (!TextUtils.isEmpty(comeFrom) && TextUtils.equals(comeFrom, "订单")) {
                request.add("money", totalPrice);
            }
            request.add("type", type);
            request.add("page", page);

            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener<CouponListM>(this, true,  CouponListM.class) {

                @Override
                public void doWork(int what, Object result, boolean isSuccess) {
                    // A failed call leaves couponList unchanged and only redraws what is already
                    // shown.
                    if (isSuccess) {
                        couponListM = (CouponListM) result;
                        showData();
                    } else {
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFinally(JSONObject obj) {
                    srlCouponListRefresh.setRefreshing(false);
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showData() {
        // Items are appended, not replaced, and the list is emptied only when a tab is checked.
        couponList.addAll(couponListM.getData().getInfo());

        // The first successful load creates the adapter over couponList, and later loads only
        // signal the change because the adapter already holds the same list.
        if (adapter == null) {
            adapter = new CouponAdapter(this, R.layout.item_coupon_lv, couponList);
            rvCouponList.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();


    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking also fires, for the tab being left, so only the newly checked tab starts a
        // load.
        if (isChecked) {
            switch (compoundButton.getId()) {
                case R.id.rb_couponList_1:
                    status = 0;
                    couponList.clear();
                    getData();
                    break;
                case R.id.rb_couponList_2:
                    status = 1;
                    couponList.clear();
                    getData();
                    break;
            }
        }
    }

    /**
     * Draws one coupon per row and styles every row by the activity's current status rather than
     * by anything in the item.
     */
    public class CouponAdapter extends CommonAdapter<CouponListM.DataBean.InfoBean> {

        public CouponAdapter(Context context, int layoutId, List<CouponListM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, final CouponListM.DataBean.InfoBean infoM) {
            holder.setText(R.id.tv_item_coupon_price, infoM.getPrice());
            holder.setText(R.id.tv_item_coupon_beizhu, "单次购买满" + infoM.getMin_price() + "元使用");
            holder.setText(R.id.tv_item_coupon_time, "有效期 : " + infoM.getExpire_time());
            // For example, on the expired tab status is 1, so rows get the second background and
            // gray price text.
            if (status == 0) {
                holder.setBackgroundRes(R.id.ll_item_coupon_bg, R.mipmap.vouchers_bj_01);
                holder.setTextColorRes(R.id.tv_item_coupon_price, R.color.main_color);
                holder.setTextColorRes(R.id.tv_item_coupon_price1, R.color.main_color);
            } else {
                holder.setBackgroundRes(R.id.ll_item_coupon_bg, R.mipmap.vouchers_bj_02);
                holder.setTextColorRes(R.id.tv_item_coupon_price, R.color.main_textGray1);
                holder.setTextColorRes(R.id.tv_item_coupon_price1, R.color.main_textGray1);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows can be picked only when the screen was opened from the order page, and
                    // otherwise a click does nothing.
                    if (TextUtils.equals(comeFrom, "订单")) {
                        if (status == 1) {
                            CommonUtil.showToast(mContext, "此优惠券已过期");
                        } else {
                            intent.putExtra("couponPrice", infoM.getPrice());
                            intent.putExtra("couponId", infoM.getId());
                            // Result code 2 carries the chosen coupon's price and id back to the
                            // caller.
                            setResult(2, intent);
                            finish();
                        }
                    }
                }
            });
        }
    }

}
