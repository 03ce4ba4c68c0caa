/*
 * Shows a list of time slots with a check mark on the selected one, and tapping a slot moves the
 * selection there. lastPos records the last tapped position so its flag can be cleared on the next
 * tap.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.CourseSubscribeBean;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 课程预约：时间适配器
 */
public class CourseSubscribeTimeAdapter extends CommonAdapter<CourseSubscribeBean.TimeSelectBean> {
    private Context context;
    /**
     * This is the same list the base adapter shows, so flags changed here appear on the next
     * redraw.
     */
    private List<CourseSubscribeBean.TimeSelectBean> datas;
    private Intent intent = new Intent();
    /**
     * Starts at 0, which assumes the first slot arrives already selected.
     */
    private int lastPos = 0;//默认第一个是选中了的。

    public CourseSubscribeTimeAdapter(Context context, int layoutId, List<CourseSubscribeBean.TimeSelectBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    public void convert(final ViewHolder holder, final CourseSubscribeBean.TimeSelectBean timeSelect) {
        holder.setText(R.id.tv_course_sub_time, timeSelect.time);

        final ImageView iv_course_sub_select = holder.getView(R.id.iv_course_sub_select);
        if (timeSelect.isSelect) {
            iv_course_sub_select.setVisibility(View.VISIBLE);
        } else {
            iv_course_sub_select.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous selection is cleared before toggling. Tapping a new slot therefore
                // selects only it, while tapping the already selected slot clears it and then
                // toggles it straight back to selected.
                datas.get(lastPos).isSelect = false;

                timeSelect.isSelect = !timeSelect.isSelect;

                // The position is read from the holder when the tap happens, not captured when the
                // row was drawn.
                lastPos = getPosition(holder);

                notifyDataSetChanged();
            }
        });
    }


}
