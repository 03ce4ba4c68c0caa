/*
 * Shows a teacher's orders in a paged list filtered by four status tabs, with pull-to-refresh,
 * load-on-scroll, order deletion and a share dialog. onCreate binds the views and calls init,
 * which wires the listeners and clicks the first tab; onCheckedChanged then sets the status,
 * resets paging and calls getData. getData sends an encrypted-uid request, and on success showData
 * appends the returned page to the shared list behind the adapter. page, status, list and
 * isLoadingMore are shared by the tabs, refresh, scroll and delete paths, which reset or advance
 * them before each request.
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

public class TeacherOrderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.rb_teacherOrder_1)
    RadioButton rbTeacherOrder1;
    @BindView(R.id.rb_teacherOrder_2)
    RadioButton rbTeacherOrder2;
    @BindView(R.id.rb_teacherOrder_3)
    RadioButton rbTeacherOrder3;
    @BindView(R.id.rb_teacherOrder_4)
    RadioButton rbTeacherOrder4;
    @BindView(R.id.rv_teacherOrder)
    CustomRecyclerView rvTeacherOrder;
    @BindView(R.id.ll_teacherOrder_hint)
    LinearLayout llTeacherOrderHint;
    @BindView(R.id.srl_teacherOrder_refresh)
    SwipeRefreshLayout srlTeacherOrderRefresh;
    @BindView(R.id.ll_title_search)
    LinearLayout ll_Right;
    @BindView(R.id.iv_title_share)
    ImageView iv_share;
    @BindView(R.id.iv_title_search)
    ImageView iv_search;

    /**
     * Created once in showData on the first successful load; it keeps a reference to list, so
     * later loads only need a notify.
     */
    private OrderAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the most recent page response before its rows are copied into list.
     */
    private OrderListM orderListM = new OrderListM();
    /**
     * Rows from every loaded page for the current tab; cleared whenever page goes back to 1.
     */
    private ArrayList<OrderListM.DataBean.InfoBean> list = new ArrayList<>();
    /**
     * Next page to request: starts at 1, reset to 1 on tab change, refresh or delete, and
     * incremented only after a successful matching response.
     */
    private int page = 1;
    /**
     * Tab filter 0 to 3 taken from the radio buttons; it is also sent as the request's what code
     * so stale replies can be told apart.
     */
    private int status = 0;
    /**
     * Set by the scroll listener before a load and cleared in onFinally, so one scroll gesture
     * cannot queue several page requests.
     */
    private boolean isLoadingMore;

    /**
     * Both values are recomputed before every request and share, because the encrypted id depends
     * on the timestamp.
     */
    private String timestamp = "";
    private String enUid = "";
    private EmptyDataM resultM = new EmptyDataM();

    /**
     * A new dialog is built on each share click; the fields below point at the views of the latest
     * one.
     */
    private BaseDialog shareDialog;
    private LinearLayout btn_QQ;
    private LinearLayout btn_Qzone;
    private LinearLayout btn_SINA;
    private LinearLayout btn_WX;
    private LinearLayout btn_CIRCLE;
    private Button btn_cancle;
    private View view_share;
    private UMImage umImage;
    /**
     * One Intent reused for every item click; its extras are overwritten each time.
     */
    private Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_teacher_order);
        // Binding must come before init, which dereferences the bound views straight away.
        ButterKnife.bind(this);
        changeTitle("订单");

        init();
    }//onCreate method end

    private void init() {
        // 分享图标
        umImage = new UMImage(TeacherOrderActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.logos80));
        // The title bar's right-hand area is reused as a share button: the share icon is shown and
        // the search icon hidden.
        ll_Right.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.VISIBLE);
        iv_search.setVisibility(View.GONE);

        rbTeacherOrder1.setOnCheckedChangeListener(this);
        rbTeacherOrder2.setOnCheckedChangeListener(this);
        rbTeacherOrder3.setOnCheckedChangeListener(this);
        rbTeacherOrder4.setOnCheckedChangeListener(this);

        // The hint layout is handed to the custom list to stand in for it when there are no rows.
        rvTeacherOrder.setEmptyView(llTeacherOrderHint);

        linearLayoutManager = new LinearLayoutManager(this);
        rvTeacherOrder.setLayoutManager(linearLayoutManager);
        rvTeacherOrder.setItemAnimator(new DefaultItemAnimator());
        // Sets the spinner's end offset to 24dp converted to pixels, e.g. 72 px on a screen with
        // density 3.
        srlTeacherOrderRefresh.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The spinner is shown at once so the screen indicates loading before the first tab click
        // fires a request.
        srlTeacherOrderRefresh.setRefreshing(true);
        srlTeacherOrderRefresh.setColorSchemeResources(R.color.main_color);
        srlTeacherOrderRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging: page 1 and an empty list, so the reply replaces the
                // rows rather than appending.
                page = 1;
                list.clear();
                getData();
            }
        });

        rvTeacherOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total_count = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Loads the next page when the last row is visible, the user is scrolling down and
                // no load is in flight. With 10 rows, the last visible index 9 satisfies 9 >= 10 -
                // 1.
                if (lastVisibleItem >= total_count - 1 && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    getData();
                }

            }
        });

        rvTeacherOrder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches while refreshing, blocking scrolls and taps so a
                // scroll-triggered load cannot start during a refresh.
                return srlTeacherOrderRefresh.isRefreshing();
            }
        });

        ll_Right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        // Checking the first tab fires onCheckedChanged, which makes the initial load with status
        // 0.
        rbTeacherOrder1.performClick();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The previously checked button also reports a change with isChecked false; ignoring it
        // keeps a tab switch to a single request.
        if (isChecked) {
            switch (compoundButton.getId()) {
                case R.id.rb_teacherOrder_1:
                    status = 0;
                    page = 1;
                    list.clear();
                    getData();
                    break;

                case R.id.rb_teacherOrder_2:
                    status = 1;
                    page = 1;
                    list.clear();
                    getData();
                    break;

                case R.id.rb_teacherOrder_3:
                    status = 2;
                    page = 1;
                    list.clear();
                    getData();
                    break;

                case R.id.rb_teacherOrder_4:
                    status = 3;
                    page = 1;
                    list.clear();
                    getData();
                    break;
            }
        }
    }

    private void getData() {
        try {
            if (page == 1) {
                srlTeacherOrderRefresh.setRefreshing(true);
            }
            // The uid from AppConfig is DES-encoded with a key and IV derived from this timestamp,
            // and the server receives both the timestamp and the encoded id.
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp),
                    AppConfig.getInstance().getString("uid", ""));

            // The request object is shared with deleteOrder, so parameters from an earlier call
            // are cleared first.
            request.removeAll();
            request.add("service", "Order.TeacherOrderList");
            request.add("tid", enUid);
            request.add("timestamp", timestamp);
            request.add("status", status);
            request.add("page", page);

            // Passes status as the what code, which doWork compares against the current status on
            // reply.
            CallServer.getRequestInstance().add(TeacherOrderActivity.this, status, request,
                    new CustomHttpListener(this, true, OrderListM.class) {
                        @Override
                        public void doWork(int what, Object obj, boolean isSuccess) {
                            // A reply counts only if it succeeded and its what code matches the
                            // current tab, e.g. a tab 1 reply arriving after switching to tab 2 is
                            // dropped. Otherwise the adapter is redrawn so an already cleared list
                            // shows as empty.
                            if (isSuccess && what == status) {
                                page++;
                                orderListM = (OrderListM) obj;
                                showData();
                            } else {
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFinally(JSONObject obj) {
                            // Clears the loading flag and spinner once the request has finished,
                            // so the next scroll or refresh can start another load.
                            isLoadingMore = false;
                            srlTeacherOrderRefresh.setRefreshing(false);
                        }
                    }, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showData() {
        // Appends rather than replaces; callers that want a fresh list clear it and reset page
        // before calling getData.
        list.addAll(orderListM.getData().getInfo());
        if (adapter == null) {
            adapter = new OrderAdapter(TeacherOrderActivity.this, R.layout.item_myorder_lv, list);
            rvTeacherOrder.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * onCreateView inflates the layout and stores its buttons in the activity fields, and
     * setUiBeforShow attaches listeners to those same fields, so it relies on being called after
     * onCreateView. Tapping outside the dialog, the cancel button or the view_share area closes
     * it.
     */
    private void showShareDialog() {
        shareDialog = new BaseDialog(TeacherOrderActivity.this) {
            @Override
            public View onCreateView() {
                showAnim(new SlideBottomEnter());
                dismissAnim(null);

                //加载布局，添加控件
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
                btn_QQ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareContent(SHARE_MEDIA.QQ);
                    }
                });
                btn_Qzone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareContent(SHARE_MEDIA.QZONE);
                    }
                });
                btn_SINA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareContent(SHARE_MEDIA.SINA);
                    }
                });
                btn_WX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareContent(SHARE_MEDIA.WEIXIN);
                    }
                });
                btn_CIRCLE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareContent(SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                });
                btn_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareDialog.dismiss();
                    }
                });
                view_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareDialog.dismiss();
                    }
                });
            }
        };

        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    private void shareContent(SHARE_MEDIA type) {
        try {
            // The share link ends with the sharer's id, encoded under a fresh timestamp in the
            // same way as for the list requests.
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            new ShareAction(TeacherOrderActivity.this)
                    .setPlatform(type)//传入平台
                    .withTitle(getResources().getString(R.string.app_name))
                    .withText("我在好家教APP上做家教,有一位教主看上我啦,你也快来吧")//分享内容
                    .withMedia(umImage)
                    .withTargetUrl(IP.SHAREFRIEND_URL + enUid)
                    .setCallback(umShareListener)//回调监听器
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a successful share closes the dialog; errors and cancels just show a toast and leave it
     * open for another attempt.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            CommonUtil.showToast(TeacherOrderActivity.this, platform + " 分享成功啦");
            shareDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtil.showToast(TeacherOrderActivity.this, platform + " 分享失败啦" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtil.showToast(TeacherOrderActivity.this, platform + " 分享取消了");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share API so that replies coming back from the target
        // platform's app reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    ///////////////////////////////// 订单列表 +++ ///////////////////////////////////
    public class OrderAdapter extends CommonAdapter<OrderListM.DataBean.InfoBean> {

        private Context context;

        public OrderAdapter(Context context, int layoutId, List<OrderListM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, final OrderListM.DataBean.InfoBean infoM) {
            String statusStr = "";
            final int cStatus = infoM.getStatus();
            final TextView btn_left = holder.getView(R.id.tv_item_myorder_left);
            final TextView btn_right = holder.getView(R.id.tv_item_myorder_right);

            // Loads the photo from the server base address plus the item's image path, with a
            // placeholder on load or error, a 10% thumbnail first, and corners rounded by 8dp.
            Glide.with(context)
                    .load(IP.HJJ_IP + infoM.getImg())
                    .placeholder(R.mipmap.photo_200x200)
                    .error(R.mipmap.photo_200x200)
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .bitmapTransform(new RoundedCornersTransformation(context,
                            CommonUtil.dip2px(context, 8), 0))
                    .into((ImageView) holder.getView(R.id.iv_item_myorder_photo));


            holder.setText(R.id.tv_item_myorder_orderNum, "订单号 : " + infoM.getOrderid());
            holder.setText(R.id.tv_item_myorder_name, infoM.getNickname());
            holder.setText(R.id.tv_item_myorder_kecheng, infoM.getType_name() + "x" + infoM.getCount());
            holder.setText(R.id.tv_item_myorder_price, "单价 : " + infoM.getUnit_price() + "元");
            holder.setText(R.id.tv_item_myorder_payMoney, "￥" + infoM.getTotal_price());
            holder.setText(R.id.tv_item_myorder_lessons, "共" + infoM.getCount() + "个课时");
            holder.setText(R.id.tv_item_myorder_favorable, "优惠 : " + infoM.getPrivilege_price());
            // The displayed total is the paid amount plus the discount, e.g. "90" and "10" give
            // 100.0; a non-numeric value makes parseDouble throw NumberFormatException.
            holder.setText(R.id.tv_item_myorder_totalPrice, "总价 : ￥" +
                    (Double.parseDouble(infoM.getTotal_price()) +
                            Double.parseDouble(infoM.getPrivilege_price())));

            // Status 1 hides both buttons, while 2 and 3 show a delete button. Any other value
            // leaves the label empty and does not change the buttons.
            if (cStatus == 1) {
                statusStr = "进行中";
                btn_left.setVisibility(View.GONE);
                btn_right.setVisibility(View.GONE);
            }
            if (cStatus == 2) {
                statusStr = "已完成";
                btn_left.setText("删除订单");
                btn_left.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.GONE);
            }
            if (cStatus == 3) {
                statusStr = "退订";
                btn_left.setText("删除订单");
                btn_left.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.GONE);

                // Only cancelled orders show the reason block; the else branch hides it so a
                // reused row does not keep an earlier order's block.
                holder.setVisible(R.id.ll_item_myorder_cancle, true);
                holder.setVisible(R.id.v_item_myorder_line, false);
                holder.setText(R.id.tv_item_myorder_cancleReason, "退订原因 : " + infoM.getReason());
                holder.setText(R.id.tv_item_myorder_cancleRemark, "备注 : " + infoM.getDesc());
            } else {
                holder.setVisible(R.id.ll_item_myorder_cancle, false);
                holder.setVisible(R.id.v_item_myorder_line, true);
            }
            holder.setText(R.id.tv_item_myorder_state, statusStr);


            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status is checked again at click time, so deletion is sent only for
                    // completed or cancelled orders.
                    if (infoM.getStatus() == 2 || infoM.getStatus() == 3) {
                        deleteOrder(infoM.getOrderid());
                    }
                }
            });

            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (infoM.getStatus() == 1) {
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen with the order id and a marker showing that it was
                    // opened from the teacher's side.
                    intent.setClass(context, OrderDetailActivity.class);
                    intent.putExtra("orderid", infoM.getOrderid());
                    intent.putExtra("comeFrom", "教师");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Sends a delete request for one order. On success it shows the server's message and reloads
     * the current tab from page 1, so the deleted row disappears.
     */
    private void deleteOrder(String orderid) {
        try {
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp),
                    AppConfig.getInstance().getString("uid", ""));

            request.removeAll();
            request.add("service", "Order.TeacherDelOrder");
            request.add("tid", enUid);
            request.add("timestamp", timestamp);
            request.add("orderid", orderid);

            // Uses what code 1 regardless of tab, and its listener does not compare the code, so
            // any successful reply triggers the reload.
            CallServer.getRequestInstance().add(TeacherOrderActivity.this, 1, request,
                    new CustomHttpListener(this, true, EmptyDataM.class) {
                        @Override
                        public void doWork(int what, Object obj, boolean isSuccess) {
                            if (isSuccess) {
                                resultM = (EmptyDataM) obj;
                                CommonUtil.showToast(TeacherOrderActivity.this,
                                        resultM.getData().getMsg());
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
    ///////////////////////////////// 订单列表 --- ///////////////////////////////////

}
