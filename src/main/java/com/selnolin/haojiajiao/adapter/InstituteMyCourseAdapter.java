/*
 * Binds the user's purchased course rows: rounded photo, name, formatted paid price, labelled
 * purchase time, profile and a state text. A tap opens InstitutionCourseDetailActivity for that
 * course through one Intent shared by all rows.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.institution.InstitutionCourseDetailActivity;
import com.selnolin.haojiajiao.model.MyCourseSubscribeBean;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class InstituteMyCourseAdapter extends CommonAdapter<MyCourseSubscribeBean.DataBean.InfoBean.ListBean> {
    private Context context;
    private Intent intent = new Intent();

    public InstituteMyCourseAdapter(Context context, int layoutId, List<MyCourseSubscribeBean.DataBean.InfoBean.ListBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final MyCourseSubscribeBean.DataBean.InfoBean.ListBean infoBean) {
        ImageView iv_mycourse_pic = holder.getView(R.id.iv_mycourse_pic);

        // The photo is loaded with a placeholder and error image and 8dp rounded corners.
        Glide.with(context).load(infoBean.headPhoto)
                .placeholder(R.mipmap.photo_200x200).error(R.mipmap.photo_200x200)
                .bitmapTransform(new RoundedCornersTransformation(context, CommonUtil.dip2px(context, 8), 0))
                .into(iv_mycourse_pic);
        holder.setText(R.id.tv_mycourse_name, infoBean.name);
        holder.setText(R.id.tv_mycourse_price, CommonUtil.formatMenoy(infoBean.payPrice));
        // The purchase time is shown after a fixed label, as the server supplied it, with no date
        // formatting.
        holder.setText(R.id.tv_mycourse_time, "购买时间："+infoBean.payTime);
        holder.setText(R.id.tv_mycourse_des, infoBean.profile);
        // state is shown as text directly, so the server decides its wording.
        holder.setText(R.id.tv_mycourse_type, infoBean.state);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen is keyed by courseId, not a row or order id; the paid price is
                // passed as "price".
                intent.setClass(context, InstitutionCourseDetailActivity.class);
                intent.putExtra("id", infoBean.courseId);
                intent.putExtra("name", infoBean.name);
                intent.putExtra("price", infoBean.payPrice);
                // The institution name is passed as an empty string because this bean carries
                // none.
                intent.putExtra("institutionName", "");
                context.startActivity(intent);
            }
        });
    }
}
