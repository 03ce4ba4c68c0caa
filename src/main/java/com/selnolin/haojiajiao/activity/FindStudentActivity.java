/*
 * Shows a paged list of student postings fetched from the server, with keyword search,
 * pull-to-refresh, and loading more when scrolling past the end. getData builds a request from the
 * shared page and keyword fields. On success it advances page, and showData appends the returned
 * items to list, the same list the adapter draws. Refresh, search and a successful return from the
 * publishing screen each reset page to 1, clear list and call getData. onFinally clears
 * isLoadingMore and hides the spinner after every request.
 */
package com.selnolin.haojiajiao.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.adapter.ShouYeXueYuanAdapter;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.MyReleaseListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 找学员
 */
public class FindStudentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title_shaixuan)
    TextView tv_right;
    @BindView(R.id.et_findStudent_search)
    EditText et_Search;
    @BindView(R.id.btn_findStudent_search)
    ImageView btn_Search;
    @BindView(R.id.rv_findStudent)
    CustomRecyclerView rv_FindStudent;
    @BindView(R.id.ll_findStudent_hint)
    LinearLayout ll_Hint;
    @BindView(R.id.srl_findStudent_refresh)
    SwipeRefreshLayout srl_Refresh;

    /**
     * One Intent is reused for every navigation; its target class is set again before each start.
     */
    private Intent intent = new Intent();
    private MyReleaseListM myReleaseListM = new MyReleaseListM();
    private LinearLayoutManager linearLayoutManager;  //创建纵向线性布局管理器
    /**
     * Keeps scrolling from firing a second load-more while one is running; it is set in the scroll
     * listener and cleared in onFinally.
     */
    private boolean isLoadingMore;
    private ShouYeXueYuanAdapter adapter;
    /**
     * This is the list the adapter was built on, so it is cleared and appended in place rather
     * than replaced.
     */
    private ArrayList<MyReleaseListM.DataBean.InfoBean> list = new ArrayList<>();
    /**
     * The next page to request; it grows only after a successful response, so a failed page is
     * asked for again on the next trigger.
     */
    private int page = 1;
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_find_student);
        ButterKnife.bind(this);
        changeTitle("找学员");

        setListener();
        getData();
    }

    private void setListener() {
        tv_right.setText("发布");
        tv_right.setTextColor(getResources().getColor(R.color.main_textColor));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        btn_Search.setOnClickListener(this);

        rv_FindStudent.setEmptyView(ll_Hint);
        linearLayoutManager = new LinearLayoutManager(this);  //设置垂直方向
        rv_FindStudent.setLayoutManager(linearLayoutManager);
        rv_FindStudent.setItemAnimator(new DefaultItemAnimator());
        adapter = new ShouYeXueYuanAdapter(this, R.layout.item_fragment1_tjxy_lv, list);
        rv_FindStudent.setAdapter(adapter);

        // applyDimension turns 24 dp into pixels for the spinner's end offset, for example 72 px
        // at a density of 3.
        srl_Refresh.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        srl_Refresh.setRefreshing(true); // 刚进页面 显示
        srl_Refresh.setColorSchemeResources(R.color.main_color); //刷新进度条的颜色
        srl_Refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With list cleared and page back at 1, the response refills the list instead of
                // being added after the old items.
                list.clear();
                page = 1;
                getData();
            }
        });

        rv_FindStudent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // With 20 items, a last visible position of 19 meets 19 >= 19, and a downward
                // scroll (dy > 0) then loads the next page; upward scrolls never do.
                if (lastVisibleItem >= total - 1 && dy > 0) {
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        getData();
                    }
                }
            }
        });

        // 刷新中时拦截列表的触摸事件
        rv_FindStudent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches while refreshing, so the list can't be scrolled
                // or tapped until onFinally stops the spinner.
                return srl_Refresh.isRefreshing();
            }
        });
    }

    // 获取数据
    private void getData() {
        // Only a first-page load shows the spinner; load-more pages are fetched without it.
        if (page == 1)
            srl_Refresh.setRefreshing(true);

        // The request object is reused for each call, so the previous call's parameters are
        // removed before the current ones are added.
        request.removeAll();
        request.add("service", "User.UserPublishList");
        request.add("uid", "");
        request.add("timestamp", "");
        request.add("keyword", keyword);
        // The location is sent as "lat,lng", taken from the shared Params values.
        request.add("location", Params.lat + "," + Params.lng);
        request.add("show", 0);
        request.add("page", page);

        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, MyReleaseListM.class) {
            @Override
            public void doWork(int what, Object data, boolean isSuccess) {
                if (isSuccess) {
                    // The page counter advances before the data is shown, so the next load-more
                    // asks for the following page.
                    page++;
                    myReleaseListM = (MyReleaseListM) data;
                    showData();
                } else {
                    // On failure the list keeps whatever it holds, which is nothing after a reset,
                    // and this redraw shows that state.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinally(JSONObject obj) {
                super.onFinally(obj);
                // This runs after success and failure alike, so the load-more guard and spinner
                // are always released.
                isLoadingMore = false;
                srl_Refresh.setRefreshing(false);
            }
        }, true, false);
    }

    // 显示数据
    private void showData() {
        // The new items are appended; paths that start over have already emptied list.
        list.addAll(myReleaseListM.getData().getInfo());
        adapter.notifyDataSetChanged();
        // The listener is set again on each successful page; each one reads list at click time, so
        // the last one set behaves the same as the earlier ones.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                intent.setClass(FindStudentActivity.this, FindStudentDetailActivity.class);
                // position indexes list directly because the adapter draws the same list.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("img", list.get(position).getImg());
                intent.putExtra("nickname", list.get(position).getNickname());
                intent.putExtra("comeFrom", "学员");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_findStudent_search:
                // The trimmed text stays the keyword for later pages, refreshes and load-more
                // until it is changed again.
                keyword = et_Search.getText().toString().trim();
                page = 1;
                list.clear();
                getData();
                break;
            case R.id.tv_title_shaixuan:
                // Any stored login value other than 1, including the default -1 for a missing key,
                // sends the user to LoginActivity.
                if (AppConfig.getInstance().getInt("login", -1) != 1) {
                    intent.setClass(FindStudentActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Only an is_teacher value of 2 opens the publishing screen, under request
                    // code 1; any other value shows a toast.
                    if (AppConfig.getInstance().getInt("is_teacher", -1) == 2) {
                        intent.setClass(FindStudentActivity.this, FaBuFindStudentActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        CommonUtil.showToast(FindStudentActivity.this, "请先申请成为教员,再发布课程");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 returning result code 1 reloads; the search box and keyword are cleared
        // so the whole list loads again from page 1.
        if (requestCode == 1 && resultCode == 1) {
            et_Search.setText("");
            keyword = "";
            page = 1;
            list.clear();
            getData();
        }
    }

}
