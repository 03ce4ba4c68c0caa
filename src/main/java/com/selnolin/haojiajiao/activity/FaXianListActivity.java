/*
 * Shows the articles of one topic, whose id and title come from the launching intent, as a paged
 * list with pull-to-refresh and load-on-scroll. getData posts Index.TopicArticle for the current
 * page; on success it advances page and showData appends the results to list, which a single
 * MyAdapter displays. A refresh and a RESULT_OK return from FaBuFaXianActivity both clear list,
 * reset page to 1 and call getData again. The title-bar button opens FaBuFaXianActivity for this
 * topic, and tapping a row opens FaXianDetailActivity.
 */
package com.selnolin.haojiajiao.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.selnolin.haojiajiao.model.TopicArticleM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 话题文章列表页
 */
public class FaXianListActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.tv_title_shaixuan)
    TextView tvTitleShaixuan;
    @BindView(R.id.recyclerView)
    CustomRecyclerView recyclerView;
    @BindView(R.id.ll_faXianList_hint)
    LinearLayout ll_Hint;
    @BindView(R.id.srl_faXianList_refresh)
    SwipeRefreshLayout srl_Refresh;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when the scroll listener starts a load and cleared in onFinally, so scrolling does not
     * start a second load while one is pending.
     */
    private boolean isLoadingMore;
    private Intent intent = new Intent();

    private MyAdapter adapter;
    private TopicArticleM topicArticleM = new TopicArticleM();
    private ArrayList<TopicArticleM.DataBean.InfoBean> list = new ArrayList<>();
    private String id = "";
    /**
     * Next page to fetch; starts at 1 and rises by one after each successful response.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_fa_xian_list);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");
        changeTitle(getIntent().getStringExtra("title"));
        setListener();
        getData();
    }

    private void setListener() {
        tvTitleShaixuan.setText("发表");
        tvTitleShaixuan.setVisibility(View.VISIBLE);
        // The activity's onTouch both tints the button while pressed and opens the publish screen
        // on release.
        tvTitleShaixuan.setOnTouchListener(this);

        recyclerView.setEmptyView(ll_Hint);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The spinner is turned on here for the first load started in onCreate; onFinally turns it
        // off.
        srl_Refresh.setRefreshing(true);
        srl_Refresh.setColorSchemeResources(R.color.main_color);
        srl_Refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing list and resetting page before getData makes the fresh response
                // replace, not extend, the shown items.
                list.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                page = 1;
                getData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Loads the next page when the last item is visible during a downward scroll.
                // Example: with 10 items and item 9 as last visible, 9 >= 9 holds and dy > 0
                // starts a load; scrolling up (dy < 0) never does.
                if (lastVisibleItem >= total - 1 && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    getData();
                }
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while refreshing consumes touches that reach the list itself,
                // keeping it from scrolling until the refresh ends.
                return srl_Refresh.isRefreshing();
            }
        });
    }

    private void getData() {
        request.removeAll();
        request.add("service", "Index.TopicArticle");
        request.add("id", id);
        request.add("page", page);
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, TopicArticleM.class) {
            @Override
            public void doWork(int what, Object data, boolean isSuccess) {
                if (isSuccess) {
                    // page advances only on success, so a failed request is repeated with the same
                    // page on the next scroll.
                    page++;
                    topicArticleM = (TopicArticleM) data;
                    showData();
                }
            }

            @Override
            public void onFinally(JSONObject obj) {
                // Clearing isLoadingMore here lets the scroll listener start the next page load.
                isLoadingMore = false;
                srl_Refresh.setRefreshing(false);
            }
        }, true, false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true below keeps the button receiving the rest of the gesture after
                // ACTION_DOWN, so ACTION_UP and ACTION_CANCEL arrive here.
                v.setBackgroundColor(getResources().getColor(R.color.main_bgColor));
                break;

            case MotionEvent.ACTION_CANCEL:
                v.setBackgroundColor(getResources().getColor(R.color.main_white));
                break;

            case MotionEvent.ACTION_UP:
                v.setBackgroundColor(getResources().getColor(R.color.main_white));

                switch (v.getId()) {
                    case R.id.tv_title_shaixuan:
                        // Request code 1 ties this launch to onActivityResult, which reloads from
                        // page 1 when the publish screen finishes with RESULT_OK.
                        intent.setClass(this, FaBuFaXianActivity.class);
                        intent.putExtra("id", id);
                        startActivityForResult(intent, 1);
                        break;
                }
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            page = 1;
            list.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            getData();
        }
    }

    private void showData() {
        // Appends rather than replaces; callers that want a fresh list clear it first.
        list.addAll(topicArticleM.getData().getInfo());
        if (adapter == null) {
            adapter = new MyAdapter(this, R.layout.item_faxian_lv, list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The listener is set again on every response; it reads list at click time, so the
        // position maps to the current item.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                intent.setClass(FaXianListActivity.this, FaXianDetailActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("topic_type", list.get(position).getTopic_type());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    public class MyAdapter extends CommonAdapter<TopicArticleM.DataBean.InfoBean> {
        private Context context;

        public MyAdapter(Context context, int layoutId, List<TopicArticleM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @TargetApi(17)
        @Override
        public void convert(ViewHolder holder, TopicArticleM.DataBean.InfoBean infoBean) {
            LinearLayout ll = holder.getView(R.id.ll_item_faxian_content);
            TextView tv_title = holder.getView(R.id.tv_item_faxian_name);
            tv_title.setEllipsize(TextUtils.TruncateAt.END);
            ImageView iv = holder.getView(R.id.iv_item_faxian_photo);

            // Type 1 rows show a square picture and a two-line title; other types hide the picture
            // and use one line. Example: on a 1080-pixel-wide screen the side is 1080 * 10 / 43 =
            // 251 px after integer division.
            if (infoBean.getType() == 1) {
                tv_title.setMaxLines(2);
                int width = CommonUtil.getScreenWidth(context) * 10 / 43;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                params.setMargins(0, 0, CommonUtil.dip2px(context, 10), 0);
                params.setMarginEnd(CommonUtil.dip2px(context, 5));
                iv.setLayoutParams(params);

                // The server path is appended to IP.HJJ_IP; the same small placeholder image
                // covers both loading and failure.
                Glide.with(context).load(IP.HJJ_IP + infoBean.getPicture()).placeholder(R.mipmap.photo_200x200).error(R.mipmap.photo_200x200).dontAnimate().thumbnail(0.1f).into(iv);
                iv.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                ll.setLayoutParams(llparams);
            } else {
                iv.setVisibility(View.GONE);
                tv_title.setMaxLines(1);

                // Layout params are set in both branches because recycled rows may still carry the
                // other type's settings.
                LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(llparams);
            }

            holder.setText(R.id.tv_item_faxian_name, infoBean.getTitle());
            holder.setText(R.id.tv_item_faxian_content, infoBean.getDesc());
            holder.setText(R.id.tv_item_faxian_time, infoBean.getCreate_time());
            holder.setText(R.id.tv_item_faxian_msg, infoBean.getComment_count());
        }
    }
}
