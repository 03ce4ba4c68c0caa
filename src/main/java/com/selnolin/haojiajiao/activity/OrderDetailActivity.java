/*
 * Shows the details of one order. onCreate binds the views, reads the order id and the caller's
 * role from the intent, and then calls getOrderDetail. That method sends a request for the order,
 * and on success it stores the parsed OrderDetailM and calls showData, which fills the views and
 * the list of lesson times. The role string decides both which server service is called and how
 * the numeric status is turned into a label. Views are bound before the request is sent, so the
 * reply always finds them in place.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.OrderDetailM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.iv_orderDetail_photo)
    ImageView iv_Photo;
    @BindView(R.id.tv_orderDetail_course)
    TextView tv_Course;
    @BindView(R.id.tv_orderDetail_teacher)
    TextView tv_Teacher;
    @BindView(R.id.tv_orderDetail_status)
    TextView tv_Status;
    @BindView(R.id.tv_orderDetail_addr)
    TextView tv_Addr;
    @BindView(R.id.tv_orderDetail_price)
    TextView tv_Price;
    @BindView(R.id.ll_orderDetail_price)
    LinearLayout ll_Price;
    @BindView(R.id.tv_orderDetail_classNum)
    TextView tv_ClassNum;
    @BindView(R.id.tv_orderDetail_hours)
    TextView tv_Hours;
    @BindView(R.id.rv_orderDetail_time)
    CustomRecyclerView rv_Time;
    @BindView(R.id.tv_orderDetail_zprice)
    TextView tv_Zprice;
    @BindView(R.id.tv_orderDetail_discount)
    TextView tv_Discount;
    @BindView(R.id.tv_orderDetail_pay)
    TextView tv_Pay;
    @BindView(R.id.tv_orderDetail_orderNo)
    TextView tv_OrderNo;
    @BindView(R.id.tv_orderDetail_orderTime)
    TextView tv_OrderTime;
    @BindView(R.id.tv_orderDetail_payTime)
    TextView tv_PayTime;

    /**
     * Both values are replaced in onCreate. getStringExtra returns null for a missing extra, and
     * the TextUtils.equals checks accept null without throwing.
     */
    private String orderid = "";
    private String comeFrom = "";
    /**
     * Replaced by the parsed reply on success. showData reads only from this object.
     */
    private OrderDetailM detailM = new OrderDetailM();
    /**
     * After showData this is the same list object the adapter holds, and MyAdapter.convert reads
     * its size to find the last row.
     */
    private List<String> timeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // Must follow setContentView, because the ids are looked up in the content that was just
        // set.
        ButterKnife.bind(this);

        changeTitle("订单详情");

        orderid = getIntent().getStringExtra("orderid");
        comeFrom = getIntent().getStringExtra("comeFrom");

        getOrderDetail();
    }

    private void getOrderDetail() {

        // request is inherited, so parameters from earlier calls are cleared before this order's
        // parameters are added.
        request.removeAll();
        if (TextUtils.equals(comeFrom, "用户"))
            request.add("service", "Order.UserOrderInfo");
        if (TextUtils.equals(comeFrom, "教师"))
            request.add("service", "Order.TeacherOrderInfo");
        request.add("orderid", orderid);
        // The 1 is the what code handed back to doWork. The listener is given OrderDetailM.class
        // as the type to parse the reply into.
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener<OrderDetailM>(this, true, OrderDetailM.class) {
            @Override
            public void onFinally(JSONObject obj) {

            }

            @Override
            public void doWork(int what, Object t, boolean isSuccess) {
                // The casts show the contract: t is the parsed OrderDetailM on success and a
                // message String on failure.
                if (isSuccess) {
                    detailM = (OrderDetailM) t;
                    showData();
                } else {
                    CommonUtil.showToast(OrderDetailActivity.this, (String) t);
                }
            }
        }, true, true);

    }

    private void showData() {

        String statusStr = "";

        // The image URL is IP.HJJ_IP followed by the path from the reply. The same placeholder
        // shows while loading and on error, and the corners are rounded by 8dp converted to
        // pixels.
        Glide.with(OrderDetailActivity.this)
                .load(IP.HJJ_IP + detailM.getData().getInfo().getImg())
                .placeholder(R.mipmap.photo_200x200)
                .error(R.mipmap.photo_200x200)
                .dontAnimate()
                .thumbnail(0.1f)
                .bitmapTransform(new RoundedCornersTransformation(OrderDetailActivity.this, CommonUtil.dip2px(OrderDetailActivity.this, 8), 0))
                .into(iv_Photo);

        tv_Addr.setText(detailM.getData().getInfo().getAddress());
        tv_ClassNum.setText(detailM.getData().getInfo().getNumber() + "次");
        tv_Course.setText(detailM.getData().getInfo().getType_name());
        tv_Discount.setText("-￥" + detailM.getData().getInfo().getPrivilege_price());
        tv_Hours.setText(detailM.getData().getInfo().getCount() + "小时");
        tv_OrderNo.setText(detailM.getData().getInfo().getOrderid());
        tv_OrderTime.setText(detailM.getData().getInfo().getCreate_time());
        tv_Pay.setText("￥" + detailM.getData().getInfo().getTotal_price());
        tv_PayTime.setText(detailM.getData().getInfo().getPaytime());
        tv_Teacher.setText(detailM.getData().getInfo().getNickname());

        int status = detailM.getData().getInfo().getStatus();
        int type = detailM.getData().getInfo().getType(); // 订单类型，1：按小时计价，2：固定价格

        // Only the hourly type shows the unit-price row and computes the total here, for example
        // unit_price "50" and count "3" give "￥150.0", because the double product is turned into
        // text.
        if (type == 1) {
            ll_Price.setVisibility(View.VISIBLE);
            tv_Price.setText("￥" + detailM.getData().getInfo().getUnit_price() + "/小时");
            tv_Zprice.setText("￥" + Double.parseDouble(detailM.getData().getInfo().getUnit_price()) * Integer.parseInt(detailM.getData().getInfo().getCount()));
        }

        // For the fixed type, unit_price itself is shown as the total and the per-hour row is
        // hidden. Any other type leaves both views as the layout set them.
        if (type == 2) {
            ll_Price.setVisibility(View.GONE);
            tv_Zprice.setText("￥" + detailM.getData().getInfo().getUnit_price());
        }

        // Statuses outside 0 to 3 leave statusStr empty, so the status view is blanked.
        if (TextUtils.equals(comeFrom, "用户")) {
            if (status == 0)
                statusStr = "未支付";
            if (status == 1)
                statusStr = "进行中";
            if (status == 2)
                statusStr = "待评价";
            if (status == 3)
                statusStr = "已完成";
        }

        // The teacher mapping has its own labels: 2 and 3 mean different things here than for
        // users, and 0 has no label.
        if (TextUtils.equals(comeFrom, "教师")) {
            if (status == 1)
                statusStr = "进行中";
            if (status == 2)
                statusStr = "已完成";
            if (status == 3)
                statusStr = "退订";
        }

        tv_Status.setText(statusStr);

        timeList = detailM.getData().getInfo().getTime();

        // The layout manager, animator and a new adapter are set on every call, so a later reply
        // replaces the list completely.
        rv_Time.setLayoutManager(new LinearLayoutManager(this));
        rv_Time.setItemAnimator(new DefaultItemAnimator());
        rv_Time.setAdapter(new MyAdapter(this, R.layout.item_time_lv, timeList));

    }

    /**
     * Fills one row per time string and shows the line under every row except the last.
     */
    public class MyAdapter extends CommonAdapter<String> {
        private Context context;

        public MyAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, String time) {

            // The time-row layout is shared, so the count label and the right arrow are hidden for
            // this screen.
            holder.setVisible(R.id.tv_item_time_ci, false);
            holder.setText(R.id.tv_item_time_time, time);
            holder.setTextColorRes(R.id.tv_item_time_time, R.color.main_textColor);
            holder.setVisible(R.id.iv_item_time_right, false);

            // Example with three times: rows 0 and 1 show the line and row 2 hides it. The line is
            // set in both branches because recycled holders may keep the state of an earlier row.
            if (holder.getLayoutPosition() == timeList.size() - 1)
                holder.setVisible(R.id.iv_item_time_line, false);
            else
                holder.setVisible(R.id.iv_item_time_line, true);
        }
    }
}
