/*
 * A CommonAdapter over plain strings: each string is set as the text of tv_item_kcxx_time in the
 * given row layout.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;

import com.selnolin.haojiajiao.R;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * The lesson times of one institution course, one row each.
 */
public class ItemInsCourseMsgAdapter extends CommonAdapter<String> {

    public ItemInsCourseMsgAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, String time) {
        // The layout passed to the constructor must contain tv_item_kcxx_time.
        holder.setText(R.id.tv_item_kcxx_time, time);
    }
}
