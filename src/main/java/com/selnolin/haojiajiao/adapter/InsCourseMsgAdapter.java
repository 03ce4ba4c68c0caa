/*
 * Binds one institution course row: name, type, hour count, a price block and a nested list of the
 * course's time entries. The price block is hidden for one literal type value and shown for every
 * other. The nested MyRecyclerView gets a fresh ItemInsCourseMsgAdapter over courseTime on each
 * bind, and is hidden when that list is null or empty.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.InstituteCourseItemInfo;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.view.MyRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class InsCourseMsgAdapter extends CommonAdapter<InstituteCourseItemInfo> {
    private Context context;
    private Intent intent = new Intent();

    public InsCourseMsgAdapter(Context context, int layoutId, List<InstituteCourseItemInfo> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, InstituteCourseItemInfo infoBean) {
        RelativeLayout rl_item_inscourse_price = holder.getView(R.id.rl_item_inscourse_price);
        TextView tv_price_des = holder.getView(R.id.tv_price_des);
        TextView tv_item_kcxx_oldpce = holder.getView(R.id.tv_item_kcxx_oldpce);
        holder.setText(R.id.tv_item_kcxx_name, infoBean.name);
        holder.setText(R.id.tv_item_kcxx_type, infoBean.type);
        holder.setText(R.id.tv_item_kcxx_ks, infoBean.hours + "课时");
        // type must be non-null because equals is called on it. For the matching type the price
        // block is GONE and gives up its space, while the description and old price are INVISIBLE
        // and keep theirs. The else branch restores all three because the holder may come from a
        // row that hid them.
        if (infoBean.type.equals("试听课程")) {
            rl_item_inscourse_price.setVisibility(View.GONE);
            tv_price_des.setVisibility(View.INVISIBLE);
            tv_item_kcxx_oldpce.setVisibility(View.INVISIBLE);
        } else {
            rl_item_inscourse_price.setVisibility(View.VISIBLE);
            tv_price_des.setVisibility(View.VISIBLE);
            tv_item_kcxx_oldpce.setVisibility(View.VISIBLE);


            // setFlags replaces the paint's flag set with strike-through alone rather than adding
            // to it, so the original price is drawn crossed out.
            tv_item_kcxx_oldpce.getPaint()
                    .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.setText(R.id.tv_item_kcxx_price, CommonUtil.formatMenoy(infoBean.currentPrice));
            holder.setText(R.id.tv_item_kcxx_oldpce, CommonUtil.formatMenoy(infoBean.originalPrice));
        }
        MyRecyclerView rv_item_course_msg = holder.getView(R.id.rv_item_course_msg);
        // On each bind the nested list gets a new layout manager, animator and adapter, replacing
        // those left by the holder's previous row.
        if (infoBean.courseTime != null && infoBean.courseTime.size() > 0) {
            rv_item_course_msg.setLayoutManager(new LinearLayoutManager(context));
            rv_item_course_msg.setItemAnimator(new DefaultItemAnimator());
            ItemInsCourseMsgAdapter adapter = new ItemInsCourseMsgAdapter(context, R.layout.item_item_insdetail_kcxx, infoBean.courseTime);
            rv_item_course_msg.setAdapter(adapter);
            rv_item_course_msg.setVisibility(View.VISIBLE);
        } else {
            rv_item_course_msg.setVisibility(View.GONE);
        }
    }
}
