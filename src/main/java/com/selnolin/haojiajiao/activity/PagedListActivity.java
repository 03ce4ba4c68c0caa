package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

/**
 * A list screen (activity_reading_list) that loads its rows page by page: pull to reload from
 * page 1, scroll to the end for the next page.
 */
public abstract class PagedListActivity extends BaseActivity {
    protected SwipeRefreshLayout srl_Refresh;
    protected CustomRecyclerView recyclerView;
    /** The page getData() asks for next. */
    protected int page = 1;
    private boolean isLoadingMore;

    /** Asks the server for the page; calls loaded() when the answer is handled. */
    protected abstract void getData();

    protected void initList(String title, RecyclerView.LayoutManager manager, RecyclerView.Adapter adapter) {
        setContentView(R.layout.activity_reading_list);
        changeTitle(title);
        srl_Refresh = (SwipeRefreshLayout) findViewById(R.id.srl_reading_list);
        recyclerView = (CustomRecyclerView) findViewById(R.id.rv_reading_list);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findViewById(R.id.ll_reading_list_hint));
        srl_Refresh.setColorSchemeResources(R.color.main_color);
        srl_Refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1) && !isLoadingMore) {
                    isLoadingMore = true;
                    getData();
                }
            }
        });
        srl_Refresh.setRefreshing(true);
        getData();
    }

    protected void loaded() {
        srl_Refresh.setRefreshing(false);
        isLoadingMore = false;
    }
}
