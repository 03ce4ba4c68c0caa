/*
 * Shows featured articles through PagedListActivity. initList builds the list and makes the first
 * getData call, and each answer ends with loaded() to stop the spinner and reset the load-more
 * guard. Tapping a row opens TouTiaoDetailActivity with that article's id and description, tagged
 * as 美文.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.adapter.ArticleAdapter;
import com.selnolin.haojiajiao.model.ArticleListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 精选美文: the featured articles (Index.Article type 2); a row opens its detail as the home page does.
 */
public class JingXuanMeiWenActivity extends PagedListActivity {
    private ArrayList<ArticleListM.DataBean.InfoBean> list = new ArrayList<>();
    private ArticleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so AppManager can finish this screen when a flow closes all screens but one.
        AppManager.getAppManager().addActivity(this);
        // The adapter must exist before initList, because initList sets it on the view and starts
        // the first load, whose answer notifies it.
        adapter = new ArticleAdapter(this, R.layout.item_fragment1_jxmw_lv, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(JingXuanMeiWenActivity.this, TouTiaoDetailActivity.class);
                intent.putExtra("comeFrom", "美文");
                // The list and the adapter share one ArrayList, so position indexes the row that
                // was tapped.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("content", list.get(position).getDesc());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        initList("精选美文", new LinearLayoutManager(this), adapter);
    }

    @Override
    protected void getData() {
        request.removeAll();
        request.add("service", "Index.Article");
        request.add("type", 2);   //类型，1为新闻，2为美文
        request.add("page", page);
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, ArticleListM.class) {
            @Override
            public void doWork(int what, Object data, boolean isSuccess) {
                if (isSuccess) {
                    // A page-1 answer replaces the rows after a pull, and later pages append; page
                    // then points at the next page.
                    if (page == 1) list.clear();
                    page++;
                    list.addAll(((ArticleListM) data).getData().getInfo());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinally(JSONObject obj) {
                // Runs on success or failure, so a failed page can be tried again by scrolling or
                // pulling.
                loaded();
            }
        }, true, false);
    }
}
