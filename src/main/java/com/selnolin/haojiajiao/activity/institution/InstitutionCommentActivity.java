/*
 * Loads the whole comment list in one request when the screen opens and shows it in a
 * RecyclerView, with a hint view registered as its empty view. Each success replaces the rows; a
 * failure shows the server's message as a toast.
 */
package com.selnolin.haojiajiao.activity.institution;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.BaseActivity;
import com.selnolin.haojiajiao.adapter.InstituteCommentAdapter;
import com.selnolin.haojiajiao.model.InstituteCommentBean;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * All comments of an institution (extra type "orgId") or of an institution course ("courseId");
 * the extra id names which.
 */
public class InstitutionCommentActivity extends BaseActivity {
    private List<InstituteCommentBean.DataBean.InfoBean.ListBean> list = new ArrayList<>();
    private InstituteCommentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution_comment);
        changeTitle("全部评论");
        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.rv_institution_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InstituteCommentAdapter(this, R.layout.item_institution_detail, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findViewById(R.id.ll_institution_comment_hint));

        request.removeAll();
        request.add("service", "education.commentList");
        // The "type" extra is used as the parameter name and "id" as its value, so type orgId with
        // id 7 sends orgId=7. This is how the same screen serves both institutions and courses.
        request.add(getIntent().getStringExtra("type"), getIntent().getStringExtra("id"));
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, InstituteCommentBean.class) {
            @Override
            public void doWork(int what, Object data, boolean isSuccess) {
                if (isSuccess) {
                    // Clears before adding, so a repeated reply does not duplicate rows.
                    list.clear();
                    list.addAll(((InstituteCommentBean) data).data.info.list);
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure, data carries the message string rather than a bean.
                    Toast(InstitutionCommentActivity.this, (String) data);
                }
            }
        }, true, true);
    }
}
