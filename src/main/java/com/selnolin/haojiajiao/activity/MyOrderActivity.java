/*
 * Shows the stored user's orders in a paged list filtered by four status tabs, and lets the user
 * cancel, open a cancellation screen, delete, pay for, review or share them. Tab changes,
 * pull-to-refresh, later resumes and successful cancel or delete calls all set page to 1, clear
 * list and call getData. Scrolling to the bottom calls getData without clearing, so the next page
 * is appended. getData and the cancel and delete calls reuse the inherited request object and
 * empty it before adding their parameters. Each of them encrypts the stored uid with a key and IV
 * derived from a fresh timestamp that is sent with it.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.model.OrderListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONObject;

/**
 * 【用户端】
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Four tab buttons; onCheckedChanged maps them to status 0 through 3 for the list request.
     */
    @BindView(R.id.rb_myOrder_1)
    RadioButton rbMyOrder1;
    @BindView(R.id.rb_myOrder_2)
    RadioButton rbMyOrder2;
    @BindView(R.id.rb_myOrder_3)
    RadioButton rbMyOrder3;
    @BindView(R.id.rb_myOrder_4)
    RadioButton rbMyOrder4;
    @BindView(R.id.rv_myOrder)
    CustomRecyclerView rvMyOrder;
    @BindView(R.id.ll_myOrder_hint)
    LinearLayout llMyOrderHint;
    @BindView(R.id.srl_myOrder_refresh)
    SwipeRefreshLayout srlMyOrderRefresh;

    /**
     * Title-bar right area; init shows it with only the share icon, and tapping it opens the share
     * dialog.
     */
    @BindView(R.id.ll_title_search)
    LinearLayout ll_Right;
    @BindView(R.id.iv_title_share)
    ImageView iv_share;
    @BindView(R.id.iv_title_search)
    ImageView iv_search;

    /**
     * Holds the last successful list response; it is overwritten on each load and read by
     * showData.
     */
    private OrderListM orderListM = new OrderListM();
    /**
     * Backing data for the adapter, which keeps this same list object, so rows change by clearing
     * or appending here and then notifying the adapter.
     */
    private ArrayList<OrderListM.DataBean.InfoBean> list = new ArrayList<>();
    private OrderAdapter adapter;
    /**
     * Set by the scroll listener before a bottom load and cleared in onFinally, so scrolling
     * cannot start another load until the current request finishes.
     */
    private boolean isLoadingMore;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Next page to request. It starts at 1 and increments after each successful load, so after
     * pages 1 and 2 arrive it is 3.
     */
    private int page = 1;
    /**
     * Status filter sent with each list request: 0 for the first tab through 3 for the fourth.
     */
    private int status = 0;

    /**
     * Overwritten before every encrypted call; enUid then holds the uid encrypted with keys
     * derived from that timestamp.
     */
    private String timestamp = "";
    private String enUid = "";
    /**
     * True until the first getData call; onResume uses it to tell the first showing apart from a
     * return to this screen.
     */
    private boolean isFirst = true;

    /**
     * Response of the last delete or cancel call, read only for its message.
     */
    private EmptyDataM resultM = new EmptyDataM();
    /**
     * A single Intent reused for every screen this activity opens; each use re-targets it with
     * setClass and puts its extras.
     */
    private Intent intent = new Intent();

    //分享用到的参数
    private BaseDialog shareDialog;
    private LinearLayout btn_QQ;
    private LinearLayout btn_Qzone;
    private LinearLayout btn_SINA;
    private LinearLayout btn_WX;
    private LinearLayout btn_CIRCLE;
    private Button btn_cancle;
    /**
     * Logo attached to every share, decoded once in onCreate.
     */
    private UMImage umImage;
    private View view_share;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_my_order);
        // Binding must come before init, which uses the bound views right away.
        ButterKnife.bind(this);
        changeTitle("订单");

        umImage = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.logos80));

        init();
    }


    /**
     * Wires the list, tabs, refresh and title bar; the first load is started later, from onResume.
     */
    private void init() {
        ll_Right.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.VISIBLE);
        iv_search.setVisibility(View.GONE);

        // The activity handles checks for all four tabs, and a tab being checked triggers a page-1
        // load for its status.
        rbMyOrder1.setOnCheckedChangeListener(this);
        rbMyOrder2.setOnCheckedChangeListener(this);
        rbMyOrder3.setOnCheckedChangeListener(this);
        rbMyOrder4.setOnCheckedChangeListener(this);

        //暂无数据
        rvMyOrder.setEmptyView(llMyOrderHint);

        //上拉加载
        linearLayoutManager = new LinearLayoutManager(this);
        // The scroll listener reads this same layout manager to find the last visible row.
        rvMyOrder.setLayoutManager(linearLayoutManager);
        rvMyOrder.setItemAnimator(new DefaultItemAnimator());

        //下拉刷新
        srlMyOrderRefresh.setProgressViewOffset(true, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The offset above converts 24 dp to pixels for the screen density as the spinner's end
        // position. The spinner is shown before the first response, and onFinally turns it off.
        srlMyOrderRefresh.setRefreshing(true);
        srlMyOrderRefresh.setColorSchemeResources(R.color.main_color);    //设置下拉刷新时的颜色值
        // Pull-to-refresh restarts from page 1 with an empty list and keeps the current status
        // tab.
        srlMyOrderRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                list.clear();
                getData();
            }
        });

        // Loads the next page when the last row is visible and the user scrolls down. With 10
        // items, position 9 visible and dy > 0 calls getData; dy <= 0 never does. isLoadingMore
        // blocks repeats while that request is pending.
        rvMyOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem >= total - 1 && dy > 0) { // 向下滚动到最后一个item时加载
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        getData();
                    }
                }
            }
        });

        // Returning true consumes touches, so the list ignores scrolls and taps while the refresh
        // spinner is showing.
        rvMyOrder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return srlMyOrderRefresh.isRefreshing();
            }
        });

        ll_Right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }


    /**
     * On the first resume, clicking the first tab starts the load through onCheckedChanged. On
     * later resumes, such as returning from the cancellation, review, detail or payment screens,
     * the current tab reloads from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            rbMyOrder1.performClick();
        } else {
            list.clear();
            page = 1;
            getData();
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; the button being unchecked also calls back, with
        // isChecked false, and is ignored. Each tab sets its status, then resets paging and the
        // list before loading, so its results start from an empty list.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_myOrder_1:
                    status = 0;
                    page = 1;
                    list.clear();
                    getData();
                    break;

                case R.id.rb_myOrder_2:
                    status = 1;
                    page = 1;
                    list.clear();
                    getData();
                    break;

                case R.id.rb_myOrder_3:
                    status = 2;
                    page = 1;
                    list.clear();
                    getData();
                    break;

                case R.id.rb_myOrder_4:
                    status = 3;
                    page = 1;
                    list.clear();
                    getData();
                    break;
            }
        }
    }


    /**
     * Requests the current page of orders for the current status and appends the result through
     * showData. Callers that want a fresh list clear list and set page to 1 first.
     */
    private void getData() {
        // Clearing isFirst here means any later onResume reloads instead of clicking the first
        // tab.
        isFirst = false;
        try {
            // Only first-page loads show the pull spinner; appended pages load without it.
            if (page == 1) {

                srlMyOrderRefresh.setRefreshing(true);
            }

            // The timestamp is sent with the request, and both the IV and the key used for the uid
            // are derived from it. The IV is stored in EncryptUtil's shared static field.
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // request is shared with the delete and cancel calls, so its old parameters are
            // removed before these are added.
            request.removeAll();
            request.add("service", "Order.UserOrderList");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("status", status);
            request.add("page", page);
            CallServer.getRequestInstance().add(MyOrderActivity.this, 1, request, new CustomHttpListener(this, true, OrderListM.class) {
                @Override
                public void doWork(int what, Object result, boolean isSuccess) {
                    if (isSuccess) {
                        // page advances only on success, so a failed load requests the same page
                        // next time.
                        page++;

                        orderListM = (OrderListM) result;
                        showData();
                    } else {
                        // On failure no rows are added, but the adapter is still notified, so a
                        // list the caller cleared shows as empty.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFinally(JSONObject resultObj) {
                    // Runs on both outcomes: it re-enables scroll loading and hides the spinner.
                    isLoadingMore = false;
                    srlMyOrderRefresh.setRefreshing(false);

                }
            }, true, false);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Appends the newest page to list. The first call creates the adapter with that list, and
     * later calls only notify it because the adapter holds the same list object.
     */
    private void showData() {
        list.addAll(orderListM.getData().getInfo());

        if (adapter == null) {
            adapter = new OrderAdapter(this, R.layout.item_myorder_lv, list);
            rvMyOrder.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Binds one order row: its image, text fields, status label, and two action buttons whose
     * labels and actions depend on the order status.
     */
    public class OrderAdapter extends CommonAdapter<OrderListM.DataBean.InfoBean> {
        private Context context;

        public OrderAdapter(Context context, int layoutId, List<OrderListM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, final OrderListM.DataBean.InfoBean infoM) {
            String statusText = "";
            int cStatus = infoM.getStatus();//订单状态 0=未支付 1=进行中 2=待评价 3=已完成
            TextView btn_left = holder.getView(R.id.tv_item_myorder_left);
            TextView btn_right = holder.getView(R.id.tv_item_myorder_right);

            // Loads the order image from the server base address plus its path. A placeholder
            // shows while loading and on error, a 10% thumbnail loads first, and corners are
            // rounded by 8 dp converted to pixels.
            Glide.with(context)
                    .load(IP.HJJ_IP + infoM.getImg())
                    .placeholder(R.mipmap.photo_200x200)
                    .error(R.mipmap.photo_200x200)
                    .dontAnimate()
                    .thumbnail(0.1F)
                    .bitmapTransform(new RoundedCornersTransformation(context, CommonUtil.dip2px(context, 8), 0))
                    .into((ImageView) holder.getView(R.id.iv_item_myorder_photo));

            holder.setText(R.id.tv_item_myorder_orderNum, "订单号 : " + infoM.getOrderid());
            holder.setText(R.id.tv_item_myorder_name, infoM.getNickname());
            holder.setText(R.id.tv_item_myorder_kecheng, infoM.getType_name() + "x" + infoM.getCount());
            holder.setText(R.id.tv_item_myorder_price, "单价 : " + infoM.getUnit_price() + "元");
            holder.setText(R.id.tv_item_myorder_payMoney, "￥" + infoM.getTotal_price());
            holder.setText(R.id.tv_item_myorder_lessons, "共" + infoM.getCount() + "个课时");
            holder.setText(R.id.tv_item_myorder_favorable, "优惠 : " + infoM.getPrivilege_price());
            // The displayed total is the paid amount plus the discount. For example, total_price
            // "90" and privilege_price "10" display as ￥100.0, because the double sum is joined to
            // the text.
            holder.setText(R.id.tv_item_myorder_totalPrice, "总价 : ￥" +
                    (Double.parseDouble(infoM.getTotal_price()) + Double.parseDouble(infoM.getPrivilege_price())));

            // Each known status sets both buttons' visibility, because row views are reused and
            // would otherwise keep another order's buttons.
            if (cStatus == 0) {
                statusText = "未支付";
                btn_left.setText("取消订单");
                btn_left.setVisibility(View.VISIBLE);
                btn_right.setText("付款");
                btn_right.setVisibility(View.VISIBLE);

            }
            if (cStatus == 1) {
                statusText = "进行中";
                btn_left.setText("退订");
                btn_left.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.GONE);
            }
            if (cStatus == 2) {
                statusText = "待评价";
                btn_left.setText("删除订单");
                btn_left.setVisibility(View.VISIBLE);
                btn_right.setText("评价");
                btn_right.setVisibility(View.VISIBLE);
            }
            if (cStatus == 3) {
                statusText = "已完成";
                btn_left.setText("删除订单");
                btn_left.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_item_myorder_state, statusText);


            // Reads the status at tap time. Status 0 cancels on the server, 1 opens the
            // cancellation screen with order id and unit price under request code 1, and 2 or 3
            // deletes the order.
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoM.getStatus() == 0)
                        cancelOrder(infoM.getOrderid());

                    if (infoM.getStatus() == 1) {
                        intent.setClass(OrderAdapter.this.context, CancelOrderActivity.class);
                        intent.putExtra("orderid", infoM.getOrderid());
                        intent.putExtra("price", infoM.getUnit_price());
                        ((MyOrderActivity) OrderAdapter.this.context).startActivityForResult(intent, 1);
                    }

                    if (infoM.getStatus() == 2 || infoM.getStatus() == 3) {
                        deleteOrder(infoM.getOrderid());
                    }

                }
            });


            // Status 0 opens payment, and 2 opens the review screen with order and course ids
            // under request code 2. For statuses 1 and 3, convert hides this button.
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoM.getStatus() == 0)
                        payOrder(infoM);

                    if (infoM.getStatus() == 2) {
                        intent.setClass(OrderAdapter.this.context, WriteCommentsActivity.class);
                        intent.putExtra("orderid", infoM.getOrderid());
                        intent.putExtra("courseid", infoM.getCourseid());
                        ((MyOrderActivity) OrderAdapter.this.context).startActivityForResult(intent, 2);
                    }
                }
            });

            // Tapping the row opens the order details and passes a comeFrom marker for the user
            // side.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(OrderAdapter.this.context, OrderDetailActivity.class);
                    intent.putExtra("orderid", infoM.getOrderid());
                    intent.putExtra("comeFrom","用户");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Sets the shared static Params.WXZF marker before opening the payment screen with the order
     * id, total, course type name and hour count.
     */
    private void payOrder(OrderListM.DataBean.InfoBean infoM) {
        Params.WXZF = "列表";

        intent.setClass(MyOrderActivity.this, PayOnlineActivity.class);
        intent.putExtra("orderid", infoM.getOrderid());
        intent.putExtra("total_price", infoM.getTotal_price());
        intent.putExtra("className", infoM.getType_name());
        intent.putExtra("hours", infoM.getCount());
        startActivity(intent);
    }

    /**
     * Deletes one order on the server. On success it shows the server's message and reloads page 1
     * of the current tab; nothing else happens on failure.
     */
    private void deleteOrder(String orderid) {
        try {
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            request.removeAll();
            request.add("service", "Order.UserDelOrder");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("orderid", orderid);
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, EmptyDataM.class) {
                @Override
                public void doWork(int what, Object result, boolean isSuccess) {
                    if (isSuccess) {
                        resultM = (EmptyDataM) result;
                        CommonUtil.showToast(MyOrderActivity.this, resultM.getData().getMsg());

                        page = 1;
                        list.clear();
                        getData();
                    }
                }
            }, true, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as deleteOrder but calls the cancel service; on success the reload
     * refreshes the list from the server.
     */
    private void cancelOrder(String orderid) {
        try {
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            request.removeAll();
            request.add("service", "Order.UserCancelOrder");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("orderid", orderid);
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, EmptyDataM.class) {
                @Override
                public void doWork(int what, Object result, boolean isSuccess) {
                    if (isSuccess) {
                        resultM = (EmptyDataM) result;
                        CommonUtil.showToast(MyOrderActivity.this, resultM.getData().getMsg());

                        page = 1;
                        list.clear();
                        getData();
                    }
                }
            }, true, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new bottom dialog on each open. onCreateView inflates the layout and stores its
     * views in fields, and setUiBeforShow attaches listeners to those fields, so it depends on
     * onCreateView having run first.
     */
    private void showShareDialog() {
        shareDialog = new BaseDialog(this) {
            @Override
            public View onCreateView() {
                showAnim(new SlideBottomEnter());
                dismissAnim(null);

                View inflate = View.inflate(mContext, R.layout.share_popuwindow, null);
                btn_QQ = (LinearLayout) inflate.findViewById(R.id.ll_share_qq);
                btn_Qzone = (LinearLayout) inflate.findViewById(R.id.ll_share_qzone);
                btn_SINA = (LinearLayout) inflate.findViewById(R.id.ll_share_sina);
                btn_WX = (LinearLayout) inflate.findViewById(R.id.ll_share_weixin);
                btn_CIRCLE = (LinearLayout) inflate.findViewById(R.id.ll_share_circle);
                btn_cancle = (Button) inflate.findViewById(R.id.btn_share_cancle);
                view_share = inflate.findViewById(R.id.view_share);
                return inflate;
            }

            @Override
            public void setUiBeforShow() {
                // Each platform row shares to its own target; the cancel button and the view_share
                // area only close the dialog.
                btn_QQ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareContent(SHARE_MEDIA.QQ);
                    }
                });
                btn_Qzone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareContent(SHARE_MEDIA.QZONE);
                    }
                });
                btn_SINA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareContent(SHARE_MEDIA.SINA);
                    }
                });
                btn_WX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareContent(SHARE_MEDIA.WEIXIN);
                    }
                });
                btn_CIRCLE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareContent(SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                });
                btn_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                    }
                });
                view_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                    }
                });
            }

        };
        // A back press or a tap outside the dialog also closes it.
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * Shares a link made of the share base URL plus the uid, encrypted with a fresh timestamp's
     * key and IV. The app name, fixed text and logo go with it, and results are reported to
     * umShareListener.
     */
    private void shareContent(SHARE_MEDIA platform) {
        try {
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            new ShareAction(MyOrderActivity.this).setPlatform(platform)
                    .withTitle(getResources().getString(R.string.app_name))
                    .withText("我在好家教APP上请家教,选上了一位大学生耶,你来看看吧")
                    .withMedia(umImage)
                    .withTargetUrl(IP.SHAREFRIEND_URL + enUid)
                    .setCallback(umShareListener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a successful share closes the dialog; errors and cancellations show a toast and leave
     * the dialog open for another try.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            CommonUtil.showToast(MyOrderActivity.this, platform + " 分享成功啦");
            shareDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtil.showToast(MyOrderActivity.this, platform + " 分享失败啦" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtil.showToast(MyOrderActivity.this, platform + " 分享取消了");
        }
    };


    /**
     * Forwards every result to the share SDK so it can finish shares that went through other apps.
     * Request codes 1 and 2 get no handling here; the list is reloaded by onResume instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
