/*
 * Lists the teacher's course reviews from User.CommentList, page by page, into the list the
 * adapter shows directly. page starts at 1, and a pull-to-refresh resets it to 1. Each successful
 * answer clears the list if it was for page 1, appends the rows and moves page on. isLoadingMore
 * keeps the scroll listener from starting another load while one is out, and onFinally clears it
 * and the spinner whatever the outcome.
 */
package com.selnolin.haojiajiao.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.adapter.CourseCommentsAdapter;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.CourseCommentListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 【教师端】我的评价: the reviews of the teacher's courses, newest first; scrolling to the end loads more.
 */
public class CourseCommentsActivity extends BaseActivity {

    private SwipeRefreshLayout srl_Refresh;
    private ArrayList<CourseCommentListM.DataBean.InfoBean> list = new ArrayList<>();
    private CourseCommentsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int page = 1;
    private boolean isLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_comments);
        changeTitle("我的评价");

        CustomRecyclerView rv = (CustomRecyclerView) findViewById(R.id.rv_courseComments);
        srl_Refresh = (SwipeRefreshLayout) findViewById(R.id.srl_courseComments_refresh);
        rv.setEmptyView(findViewById(R.id.ll_courseComments_hint));
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        adapter = new CourseCommentsAdapter(this, R.layout.item_kecheng_comment_lv, list);
        rv.setAdapter(adapter);
        srl_Refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads more only while scrolling down with the last row in view: with 10 rows, a
                // last visible position of 9 >= 10 - 1 asks for the next page.
                if (dy > 0 && !isLoadingMore && layoutManager.findLastVisibleItemPosition() >= list.size() - 1) {
                    isLoadingMore = true;
                    getData();
                }
            }
        });
        getData();
    }

    private void getData() {
        try {
            // The spinner shows for scroll loads too, not only for a pull.
            srl_Refresh.setRefreshing(true);
            String timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            String enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            request.removeAll();
            request.add("service", "User.CommentList");
            // The logged-in user's encoded uid goes in the tid field.
            request.add("tid", enUid);
            request.add("timestamp", timestamp);
            request.add("page", page);
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, CourseCommentListM.class) {
                @Override
                public void doWork(int what, Object result, boolean isSuccess) {
                    if (isSuccess) {
                        // Only a page-1 answer clears the list, so a refresh replaces old rows
                        // while later pages append; page then names the next page to ask for, e.g.
                        // 2 after the first load.
                        if (page == 1) {
                            list.clear();
                        }
                        page++;
                        list.addAll(((CourseCommentListM) result).getData().getInfo());
                    }
                    // Runs even on failure, redrawing the rows already held.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinally(JSONObject obj) {
                    // Reset in onFinally so a failed request does not leave scroll loading
                    // blocked.
                    isLoadingMore = false;
                    srl_Refresh.setRefreshing(false);
                }
            }, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
