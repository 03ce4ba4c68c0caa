/*
 * Shows the signed-in user's published listings in a paged list with pull-to-refresh, load-more on
 * scroll, per-row delete and a publish button. getData sends a request for the current page; on
 * success it advances page and calls showData, which appends to the shared list and creates or
 * refreshes the adapter. Pull-to-refresh, a successful delete and a returning publish screen all
 * reset page to 1 and clear list before fetching again. As a result, the list always rebuilds from
 * the first page in order. The load-more guard and the refresh spinner are cleared in onFinally
 * after each list request.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.dialog.TwoBtnDialog;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.model.MyReleaseListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONObject;

public class MyReleaseActivity extends BaseActivity {

    @BindView(R.id.tv_title_shaixuan)
    TextView tvTitleFabu;
    @BindView(R.id.rv_myRelease)
    CustomRecyclerView rvMyRelease;
    @BindView(R.id.ll_myRelease_hint)
    LinearLayout llMyReleaseHint;
    @BindView(R.id.srl_myRelease_refresh)
    SwipeRefreshLayout srlMyReleaseRefresh;
    /**
     * Created lazily on the first successful load, then kept; later loads only notify it.
     */
    private MyAdapter adapter;
    private MyReleaseListM myReleaseListM = new MyReleaseListM();
    /**
     * Backing list of the adapter; click positions index straight into it, so it must stay in step
     * with what the adapter shows.
     */
    private ArrayList<MyReleaseListM.DataBean.InfoBean> list = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and advances only on a successful response, so a failed
     * load retries the same page.
     */
    private int page = 1;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when a scroll triggers a load and cleared in onFinally, so repeated onScrolled calls
     * before the response send one request.
     */
    private boolean isLoadingMore;
    private String timestamp = "";
    private String enUid = "";
    /**
     * One Intent instance is reused for both the publish screen and the detail screen launches.
     */
    private Intent intent = new Intent();
    private EmptyDataM resultM = new EmptyDataM();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_my_release);
        ButterKnife.bind(this);
        changeTitle("我的发布");
        // init runs before getData so the refresh spinner and listeners exist before any response
        // callback touches them.
        init();
        getData();
    }

    private void init() {
        tvTitleFabu.setText("发布");
        tvTitleFabu.setVisibility(View.VISIBLE);
        tvTitleFabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//发布
                intent.setClass(MyReleaseActivity.this, FaBuFindTeacherActivity.class);
                // Request code 1 is what onActivityResult matches, together with a result code of
                // 1, to trigger a reload.
                startActivityForResult(intent,1);
            }
        });

        rvMyRelease.setEmptyView(llMyReleaseHint);
        linearLayoutManager = new LinearLayoutManager(this);
        rvMyRelease.setLayoutManager(linearLayoutManager);
        rvMyRelease.setItemAnimator(new DefaultItemAnimator());
        // Converts 24dp to pixels for the spinner's end offset; at density 3.0 this gives 72 px.
        srlMyReleaseRefresh.setProgressViewOffset(true, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Spinner shows during the initial load started in onCreate; onFinally turns it off.
        srlMyReleaseRefresh.setRefreshing(true);
        srlMyReleaseRefresh.setColorSchemeResources(R.color.main_color);
        srlMyReleaseRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first and resetting to page 1 makes the reload replace the contents
                // rather than append to them.
                list.clear();
                page = 1;
                getData();
            }
        });
        rvMyRelease.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fires when the last visible position reaches the final item while scrolling
                // down. For example, with 10 items and position 9 visible, 9 >= 9 holds. Requiring
                // dy > 0 skips upward scrolls and zero-distance layout callbacks.
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    if (isLoadingMore) {
                        return;
                    }
                    isLoadingMore = true;
                    getData();
                }
            }
        });
        rvMyRelease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return srlMyReleaseRefresh.isRefreshing(); // 防止在下拉刷新时，手指在屏幕上乱点
            }
        });
    }

    private void getData() {
        try {
            // The uid is DES-encoded with a key derived from this timestamp, and the same
            // timestamp string is sent alongside it in the request.
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));
            // request is an inherited, shared object; removeAll drops parameters left from the
            // previous call, such as delete's id.
            request.removeAll();
            request.add("service", "User.UserPublishList");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("keyword", "");
            request.add("location", "");
            request.add("show", 0);
            request.add("page", page);
            CallServer.getRequestInstance().add(MyReleaseActivity.this, 1, request,
                    new CustomHttpListener<MyReleaseListM>(this, true, MyReleaseListM.class) {
                        @Override
                        public void doWork(int what, Object result, boolean isSuccess) {
                            if (isSuccess) {
                                // Incremented before showData, so the next scroll asks for the
                                // following page.
                                page++;
                                myReleaseListM = (MyReleaseListM) result;
                                showData();
                            } else {
                                // On failure the list is left as it was; the adapter is only
                                // redrawn if it already exists.
                                if (null != adapter)
                                    adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFinally(JSONObject obj) {
                            // Runs after each list response, success or not, so another load-more
                            // or refresh can start.
                            isLoadingMore = false;
                            srlMyReleaseRefresh.setRefreshing(false);
                        }
                    }, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showData() {
        // Appends this page's items to the existing list, so pages accumulate in request order.
        list.addAll(myReleaseListM.getData().getInfo());
        // The adapter holds this same list object, so later appends only need a notify call.
        if (null == adapter) {
            adapter = new MyAdapter(this, R.layout.item_my_release_lv, list);
            rvMyRelease.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Registered again on each successful load; the position maps directly into list.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                intent.setClass(MyReleaseActivity.this, FindStudentDetailActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("comeFrom", "发布");
                intent.putExtra("img", list.get(position).getImg());
                intent.putExtra("nickname", list.get(position).getNickname());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    public class MyAdapter extends CommonAdapter<MyReleaseListM.DataBean.InfoBean> {
        private Context context;

        public MyAdapter(Context context, int layoutId, List<MyReleaseListM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, final MyReleaseListM.DataBean.InfoBean infoBean) {
            ImageView iv_photo = holder.getView(R.id.iv_myrelease_photo);
            // Square thumbnail side is 7/50 of the screen width with integer division; on a 1080
            // px screen, 7560 / 50 gives 151 px.
            int width = (CommonUtil.getScreenWidth(context) * 7) / 50;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            iv_photo.setLayoutParams(params);
            // Image URL is IP.HJJ_IP followed by the item's img path. The same drawable serves as
            // placeholder and error image, and corners are rounded by 8dp converted to pixels.
            Glide.with(context)
                    .load(IP.HJJ_IP + infoBean.getImg())
                    .placeholder(R.mipmap.photo_200x200)
                    .error(R.mipmap.photo_200x200)
                    .bitmapTransform(new RoundedCornersTransformation(context, CommonUtil.dip2px(context, 8), 0))
                    .into(iv_photo);
            holder.setText(R.id.tv_myrelease_username, infoBean.getNickname());
            holder.setText(R.id.tv_myrelease_name, infoBean.getTitle());
            holder.setText(R.id.tv_myrelease_content, infoBean.getRequirements());
            holder.setText(R.id.tv_myrelease_addr, "上课地址 : " + infoBean.getAddress());
            holder.setText(R.id.tv_myrelease_price, infoBean.getPrice());
            holder.setText(R.id.tv_myrelease_time, infoBean.getPublish_time());
            // Each row's delete button captures that row's id and asks for confirmation before
            // deleting.
            holder.setOnClickListener(R.id.tv_item_myrelease_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(infoBean.getId());
                }
            });
        }
    }

    /**
     * Only onSure leads to a delete; onExit does nothing beyond the dialog's own dismissal.
     */
    private void showDeleteDialog(final String id) {
        new TwoBtnDialog(this, new TwoBtnDialog.onBtnClickListener() {
            @Override
            public void onSure() {
                delete(id);
            }

            @Override
            public void onExit() {
            }
        }).show();
    }

    private void delete(String id) {
        try {
            // A login flag other than 1, including the -1 default when unset, opens the login
            // screen instead of sending the delete.
            if (AppConfig.getInstance().getInt("login", -1) != 1)
                startActivity(new Intent(MyReleaseActivity.this, LoginActivity.class));
            else {
                timestamp = EncryptUtil.time + "";
                EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));
                request.removeAll();
                request.add("service", "User.delUserPublish");
                request.add("id", id);
                request.add("uid", enUid);
                request.add("timestamp", timestamp);
                CallServer.getRequestInstance().add(MyReleaseActivity.this, 1, request,
                        new CustomHttpListener<EmptyDataM>(MyReleaseActivity.this, true, EmptyDataM.class) {
                            @Override
                            public void doWork(int what, Object result, boolean isSuccess) {
                                if (isSuccess) {
                                    resultM = (EmptyDataM) result;
                                    CommonUtil.showToast(MyReleaseActivity.this, resultM.getData().getMsg());
                                    // After a successful delete the list is rebuilt from page 1,
                                    // so it matches the server's remaining entries.
                                    page = 1;
                                    list.clear();
                                    getData();
                                } else {
                                    // On failure the result is cast to String and shown as the
                                    // toast text.
                                    CommonUtil.showToast(MyReleaseActivity.this, (String) result);
                                }
                            }
                        }, true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the publish screen (request code 1) that reports result code 1
        // reloads the list; any other result leaves it unchanged.
        if (requestCode == 1 && resultCode == 1) {
            page = 1;
            list.clear();
            getData();
        }
    }
}
