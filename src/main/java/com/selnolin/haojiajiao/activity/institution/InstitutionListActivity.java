/*
 * Shows a paged list of institutions from the server, with a sort choice, a keyword search,
 * pull-to-refresh and load-more on scroll. Each of these either resets page and clears list, or
 * advances page, and then calls getListData, which appends the server's results to the list shared
 * with the adapter. The right-hand text opens either the login screen or the course screen,
 * depending on a stored login flag. isLoadingMore and page are shared between the scroll listener
 * and the response callback.
 */
package com.selnolin.haojiajiao.activity.institution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.BaseActivity;
import com.selnolin.haojiajiao.activity.LoginActivity;
import com.selnolin.haojiajiao.adapter.InstituteListAdapter;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.InstitutionListBean;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 机构列表界面
 */
public class InstitutionListActivity extends BaseActivity {

    @BindView(R.id.tv_right_institutionlist)
    TextView tvRight;
    @BindView(R.id.btn_institutionlist_search)
    ImageView btnSearch;
    @BindView(R.id.et_institutionlist_search)
    EditText etSearch;
    @BindView(R.id.rb_institution_1)
    RadioButton rbInstitution1;
    @BindView(R.id.rb_institution_2)
    RadioButton rbInstitution2;
    @BindView(R.id.recyclerView)
    CustomRecyclerView recyclerView;
    @BindView(R.id.ll_institutionlist_hint)
    LinearLayout llHint;
    @BindView(R.id.srl_institutionlist_refresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * The adapter is given this same list object, so clearing it or appending to it changes what
     * is shown once the adapter is notified.
     */
    private ArrayList<InstitutionListBean.DataBean.InfoBean.ListBean> list = new ArrayList<>();
    private InstituteListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set only by the scroll listener and cleared in onFinally, so at most one load-more request
     * is in flight at a time.
     */
    private boolean isLoadingMore;
    private int page = 1;
    /**
     * Sent with each request and then incremented, so the first request sends 0, the next sends 1,
     * and so on.
     */
    private int raw;
    /**
     * Empty until a search is run; a refresh or a sort change keeps the last keyword.
     */
    private String keyword = "";
    private String sort;//    排序方式：sort=distance（距离）  sort=deposit（省钱）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution_list);
        // The views must be bound before initData, because it uses every bound field.
        ButterKnife.bind(this);

        initData();
    }


    private void initData() {
        recyclerView.setEmptyView(llHint);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new InstituteListAdapter(this, R.layout.item_institution_list, list);
        recyclerView.setAdapter(adapter);

        // The simulated click runs onClick for the first radio button, which sets sort to distance
        // and sends the first page request. This happens before the refresh and scroll listeners
        // are attached.
        rbInstitution1.performClick();

        // The spinner's end offset is 24dp converted to pixels for this screen, for example 72px
        // at a density of 3.
        srlRefresh.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        srlRefresh.setRefreshing(true);
        srlRefresh.setColorSchemeResources(R.color.main_color);
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 with the current sort and keyword.
                list.clear();
                page = 1;
                getListData();
            }
        });

        //RecyclerView加载更多相关
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Load-more triggers when the last visible position reaches the final item, for
                // example total 10 and last visible 9, since 9 >= 9.
                if (lastVisibleItem >= total - 1) {
                    // Only scrolling toward the end (dy > 0) loads more, so reaching the bottom by
                    // scrolling back does not.
                    if (dy > 0) {//向下滑动
                        if (isLoadingMore) {
                        } else {
                            isLoadingMore = true;
                            // The page is advanced before the request, and the failure branch in
                            // doWork steps it back.
                            page++;
                            //得到数据
                            getListData();
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_right_institutionlist, R.id.btn_institutionlist_search
            , R.id.rb_institution_1, R.id.rb_institution_2})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            //搜索
            case R.id.btn_institutionlist_search:
                // The keyword is trimmed, so an input of only spaces searches with an empty query.
                keyword = etSearch.getText().toString().trim();
                page = 1;
                list.clear();
                getListData();
                break;
            case R.id.tv_right_institutionlist:
                // Only a stored value of 1 counts as logged in; a missing value reads as -1 and
                // leads to the login screen.
                if (AppConfig.getInstance().getInt("login", -1) != 1) {
                    startActivity(new Intent(this, LoginActivity.class));

                } else {
                    intent = new Intent();
                    intent.setClass(this, MyCourseActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.rb_institution_1:
                // A sort change always starts again from page 1 on an empty list, so results
                // sorted in different ways never mix.
                sort = "distance";
                list.clear();
                page = 1;
                getListData();
                break;
            case R.id.rb_institution_2:
                sort = "deposit";
                list.clear();
                page = 1;
                getListData();
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the whole list rather than only the newly appended range.
     */
    private void showData() {
        adapter.notifyDataSetChanged();
    }

    private void getListData() {
        // The refresh spinner is shown only for a first-page load; load-more requests run without
        // it.
        if (page == 1) {
            srlRefresh.setRefreshing(true);
        }
        // The request object is shared across calls, so it is emptied first to keep parameters
        // from an earlier request out of this one.
        request.removeAll();
        request.add("service", "education.companyList");
        request.add("raw", raw++);//    请求顺序号
        // The start offset comes from CommonUtil.getStart using the page and the page size of 10,
        // and the page size is also sent as length.
        request.add("start", CommonUtil.getStart(page, 10));
        request.add("length", 10);
        // Sent as one "lat,lng" string built from the shared location values.
        request.add("coordinate", Params.lat + "," + Params.lng);
        request.add("sort", sort);//    排序方式
        request.add("query", keyword);//    搜索关键字

        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true,
                InstitutionListBean.class) {
            @Override
            public void doWork(int what, Object data, boolean isSuccess) {
                if (isSuccess) {
                    final InstitutionListBean institutionListBean = (InstitutionListBean) data;

                    // Results are appended, so pages build up; every caller that starts from page
                    // 1 has already cleared the list.
                    list.addAll(institutionListBean.data.info.list);

                    showData();
                } else {
                    // On failure the list is redrawn, so a list cleared before the request shows as
                    // empty, and a failed later page is asked for again by the next bottom scroll.
                    if (page > 1) {
                        page--;
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinally(JSONObject obj) {
                super.onFinally(obj);
                // Releasing the load-more guard and stopping the spinner here lets the next bottom
                // scroll or refresh start a new request.
                isLoadingMore = false;
                srlRefresh.setRefreshing(false);
            }
        }, true, false);
    }

}
