/*
 * Fetches the institution courses of the user whose uid is stored in AppConfig, once when the
 * screen opens, and lists them with a hint view set as the empty view. The uid is DES-encoded with
 * a key and IV from a single timestamp that is also sent. Success replaces the rows; failure shows
 * the server message as a toast.
 */
package com.selnolin.haojiajiao.activity.institution;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.BaseActivity;
import com.selnolin.haojiajiao.adapter.InstituteMyCourseAdapter;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.MyCourseSubscribeBean;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The institution courses the user bought, newest first.
 */
public class MyCourseActivity extends BaseActivity {
    private List<MyCourseSubscribeBean.DataBean.InfoBean.ListBean> list = new ArrayList<>();
    private InstituteMyCourseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        changeTitle("我的课程");
        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.rv_my_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InstituteMyCourseAdapter(this, R.layout.item_my_course, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findViewById(R.id.ll_my_course_hint));
        getData();
    }

    /**
     * Builds the signed request inside the try and sends it afterwards. If encoding throws, the
     * return skips the send, so no request goes out without its uid and timestamp.
     */
    private void getData() {
        try {
            String timestamp = "" + EncryptUtil.time;
            // The IV is set from the timestamp before the uid is encoded.
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            String enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));
            // Clears parameters left from any earlier call on the shared request.
            request.removeAll();
            request.add("service", "education.myCourse");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, MyCourseSubscribeBean.class) {
            @Override
            public void doWork(int what, Object data, boolean isSuccess) {
                if (isSuccess) {
                    // Cleared first, so a second reply leaves only one copy of each course.
                    list.clear();
                    list.addAll(((MyCourseSubscribeBean) data).data.info.list);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast(MyCourseActivity.this, (String) data);
                }
            }
        }, true, true);
    }
}
