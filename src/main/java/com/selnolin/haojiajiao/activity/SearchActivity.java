/*
 * Search screen that lists teacher course entries matching a keyword, with pull-to-refresh and
 * load-more paging. onCreate builds one POST request that is reused for every call. getData fills
 * it with the keyword and the current page and sends it through CallServer; on success page
 * advances and showData appends the results to list, creating the adapter the first time. Refresh
 * and both search buttons reset page to 1 and clear list before fetching, while scrolling to the
 * end fetches the next page, with isLoadingMore blocking overlapping scroll loads. onFinally
 * clears that flag and hides the refresh spinner.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.adapter.ShouYeTeacherAdapter;
import com.selnolin.haojiajiao.model.TeacherPublishListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.btn_search_back)
    Button btn_Back;
    @BindView(R.id.maintitle_et_search)
    EditText et_Search;
    @BindView(R.id.maintitle_btn_search)
    ImageView btn_Search;
    @BindView(R.id.tv_search)
    TextView tv_Search;
    @BindView(R.id.rv_search)
    CustomRecyclerView rv;
    @BindView(R.id.ll_search_hint)
    LinearLayout ll_Hint;
    @BindView(R.id.srl_search_refresh)
    SwipeRefreshLayout srl;
    private ShouYeTeacherAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when a scroll-triggered load starts and cleared in onFinally; only the scroll listener
     * checks it.
     */
    private boolean isLoadingMore;
    /**
     * One request object shared by all fetches; getData clears its parameters before refilling
     * them.
     */
    private Request<String> request;
    private Intent intent = new Intent();
    private TeacherPublishListM teacherListM = new TeacherPublishListM();
    /**
     * The same list instance is given to the adapter, so clearing or appending here followed by
     * notifyDataSetChanged updates what is shown.
     */
    private ArrayList<TeacherPublishListM.DataBean.InfoBean> list = new ArrayList<>();
    /**
     * Next page to request; it advances only on success, so a failed page is requested again on
     * the next attempt.
     */
    private int page = 1;
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
        request.setConnectTimeout(Params.Request_TimeOut);

        setListener();
        getData();
    }


    private void setListener() {
        rv.setEmptyView(ll_Hint);
        linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());

        // The spinner's end offset is 24dp converted to pixels, for example 72 px at a display
        // density of 3.0.
        srl.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The spinner shows at once because onCreate fetches the first page right after this
        // setup.
        srl.setRefreshing(true);
        srl.setColorSchemeResources(R.color.main_color);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first and notifying keeps the adapter in step with the emptied list
                // before page 1 is fetched again.
                list.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                page = 1;
                getData();
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Fires when the last item is visible during a downward scroll; for example, with
                // 10 items a last visible index of 9 meets 9 >= 9. dy > 0 keeps scrolls with no
                // downward movement from triggering.
                if (lastVisibleItem >= total - 1 && dy > 0) {
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        getData();
                    }
                }
            }
        });

        // 刷新时屏蔽列表的触摸
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true while refreshing consumes the touch, so the list cannot be
                // scrolled mid-refresh.
                return srl.isRefreshing();
            }
        });

        btn_Back.setOnClickListener(this);
        btn_Search.setOnClickListener(this);
        tv_Search.setOnClickListener(this);
    }

    private void getData() {
        request.removeAll();
        request.add("service", "User.TeacherPublishList");
        request.add("tid", "");
        request.add("timestamp", "");
        // Location is sent as "lat,lng" from the values held in Params.
        request.add("location", Params.lat + "," + Params.lng);
        request.add("type", 0);
        request.add("keyword", keyword);
        request.add("typeid", "");
        request.add("sid", "");
        request.add("rate", 0);
        request.add("show", 0);
        request.add("free", 0);
        request.add("page", page);
        request.add("date", "");

        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener<TeacherPublishListM>(this, true, TeacherPublishListM.class) {
            @Override
            public void doWork(int what, Object t, boolean isSuccess) {
                if (isSuccess) {
                    // The page counter moves only when results arrive.
                    page++;
                    teacherListM = (TeacherPublishListM) t;
                    showData();
                } else {
                    CommonUtil.showToast(SearchActivity.this, (String) t);
                    // On failure the adapter is still notified so it matches a list that may have
                    // just been cleared.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinally(JSONObject obj) {
                super.onFinally(obj);
                isLoadingMore = false;
                srl.setRefreshing(false);
            }
        }, true, false);
    }

    private void showData() {
        // Results are appended to earlier pages; the adapter is created only once, with this list.
        list.addAll(teacherListM.getData().getInfo());
        if (adapter == null) {
            adapter = new ShouYeTeacherAdapter(this, R.layout.item_fragment1_tjls_lv, list);
            rv.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();

        // The listener is set again after every load; it reads list.get(position), so it always
        // uses the current list.
        adapter.setOnItemClickListener(new OnItemClickListener<TeacherPublishListM.DataBean.InfoBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, TeacherPublishListM.DataBean.InfoBean s, int position) {
                intent.setClass(SearchActivity.this, KeChengDetailActivity.class);
                // The chosen entry's id goes to KeChengDetailActivity.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("comeFrom", "课程");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, TeacherPublishListM.DataBean.InfoBean s, int position) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_back:
                finish();
                break;
            // The icon and the text search button both take the trimmed keyword and restart from
            // page 1 with an empty list.
            case R.id.maintitle_btn_search:
                keyword = et_Search.getText().toString().trim();
                srl.setRefreshing(true);
                page = 1;
                list.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                getData();
                break;
            // Same reset and fetch as the icon search above.
            case R.id.tv_search:
                keyword = et_Search.getText().toString().trim();
                srl.setRefreshing(true);
                page = 1;
                list.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                getData();
                break;
        }
    }
}
