/*
 * Pages through User.Message with the logged-in user's encoded uid, using PagedListActivity's
 * pull-to-refresh and scroll loading. Each row shows a message's title, content and creation time.
 * A successful page replaces or extends the list and sets Params.isRead. A failure shows the
 * server's text. Either way, loaded() stops the spinner.
 */
package com.selnolin.haojiajiao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.MessageListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我的消息: the logged-in user's messages (User.Message, which also marks them read); once they
 * show, the home page's unread dot goes (Params.isRead).
 */
public class MyMessageActivity extends PagedListActivity {
    private ArrayList<MessageListM.DataBean.InfoBean> list = new ArrayList<>();
    private CommonAdapter<MessageListM.DataBean.InfoBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // The adapter binds straight from list, so rows change only through list plus
        // notifyDataSetChanged.
        adapter = new CommonAdapter<MessageListM.DataBean.InfoBean>(this, R.layout.item_my_message, list) {
            @Override
            public void convert(ViewHolder holder, MessageListM.DataBean.InfoBean info) {
                holder.setText(R.id.tv_message_title, info.getTitle());
                holder.setText(R.id.tv_message_content, info.getContent());
                holder.setText(R.id.tv_message_time, info.getCreate_time());
            }
        };
        initList("我的消息", new LinearLayoutManager(this), adapter);
    }

    @Override
    protected void getData() {
        String timestamp = EncryptUtil.time + "";
        // The IV is set from the same timestamp that is sent, before the uid is encoded with the
        // matching key.
        EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
        request.removeAll();
        request.add("service", "User.Message");
        request.add("uid", DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", "")));
        request.add("timestamp", timestamp);
        request.add("page", page);
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, MessageListM.class) {
            @Override
            public void doWork(int what, Object data, boolean isSuccess) {
                if (isSuccess) {
                    // Page 1 replaces the rows and later pages append; page then names the next
                    // page, e.g. 2 after the first load.
                    if (page == 1) list.clear();
                    page++;
                    list.addAll(((MessageListM) data).getData().getInfo());
                    adapter.notifyDataSetChanged();
                    // Set after any successful page, even one with no rows.
                    Params.isRead = true;
                } else {
                    // On failure the result is taken as the message to show.
                    CommonUtil.showToast(MyMessageActivity.this, (String) data);
                }
            }

            @Override
            public void onFinally(JSONObject obj) {
                loaded();
            }
        }, true, false);
    }
}
