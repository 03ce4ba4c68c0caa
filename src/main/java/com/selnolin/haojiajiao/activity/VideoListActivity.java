/*
 * Pages through the video list in two columns. PagedListActivity supplies the page counter and
 * calls getData, each successful reply is appended to the list, and loaded() is called from
 * onFinally after the reply. Tapping a cell opens VideoDetailActivity with that video's id.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.adapter.VideoAdapter;
import com.selnolin.haojiajiao.model.VideoListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 精彩视频: the videos (Index.videos) two to a row; a video opens its detail.
 */
public class VideoListActivity extends PagedListActivity {
    /**
     * Backs the adapter; it is cleared only when page 1 arrives, so later pages are appended after
     * earlier ones.
     */
    private ArrayList<VideoListM.DataBean.InfoBean> list = new ArrayList<>();
    private VideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        adapter = new VideoAdapter(this, R.layout.item_fragment1_jcsp_gv, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(VideoListActivity.this, VideoDetailActivity.class);
                // position indexes list directly, because the adapter was built on this same list.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        initList("精彩视频", new GridLayoutManager(this, 2), adapter);
    }

    @Override
    protected void getData() {
        request.removeAll();
        request.add("service", "Index.videos");
        request.add("typeid", "");   //分类id、可选参数
        request.add("page", page);
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, VideoListM.class) {
            @Override
            public void doWork(int what, Object data, boolean isSuccess) {
                if (isSuccess) {
                    // Page 1 means a fresh load, so the old rows go. page then advances, so after
                    // page 1 succeeds the next call asks for page 2. A failed reply leaves page
                    // unchanged, so the same page is asked for again.
                    if (page == 1) list.clear();
                    page++;
                    list.addAll(((VideoListM) data).getData().getInfo());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinally(JSONObject obj) {
                // Placed outside doWork's success branch, so this call does not depend on
                // isSuccess.
                loaded();
            }
        }, true, false);
    }
}
