/*
 * Sets up a vertical RecyclerView whose CommonAdapter binds each entry's count and time text into
 * item_time_lv; nothing is fetched here, so the list must already be filled when this screen
 * starts.
 */
package com.selnolin.haojiajiao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.YuYueTimeM;
import com.selnolin.haojiajiao.share.Params;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

/**
 * Read-only list of the lesson times the caller put in Params.yuYueTimeList.
 */
public class TimeListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_list);
        changeTitle("上课时间");
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_timeList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Params.yuYueTimeList is read once here, and nothing in this screen refreshes the adapter
        // afterwards.
        rv.setAdapter(new CommonAdapter<YuYueTimeM.InfoBean>(this, R.layout.item_time_lv, Params.yuYueTimeList) {
            @Override
            public void convert(ViewHolder holder, YuYueTimeM.InfoBean infoBean) {
                // A count of 3 shows as 第3次.
                holder.setText(R.id.tv_item_time_ci, "第" + infoBean.getCount() + "次");
                holder.setText(R.id.tv_item_time_time, infoBean.getTime());
            }
        });
    }
}
