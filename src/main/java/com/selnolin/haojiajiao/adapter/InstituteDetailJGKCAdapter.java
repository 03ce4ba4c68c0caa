/*
 * Binds one course offered by an institution: a picture, name, profile, the current price and a
 * struck-through original price. Tapping a row opens InstitutionCourseDetailActivity with the
 * course id, name and current price. It also passes the institution name, which the constructor
 * receives once and which is the same for every row.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.institution.InstitutionCourseDetailActivity;
import com.selnolin.haojiajiao.model.InstituteDetailBean;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class InstituteDetailJGKCAdapter extends CommonAdapter<InstituteDetailBean.DataBean.InfoBean.SoursesBean> {
    private Context context;
    private Intent intent = new Intent();
    /**
     * Set once in the constructor and put into every row's click extras.
     */
    private String institutionName;

    public InstituteDetailJGKCAdapter(Context context, int layoutId, List<InstituteDetailBean.DataBean.InfoBean.SoursesBean> datas, String name) {
        super(context, layoutId, datas);
        this.context = context;
        this.institutionName = name;
    }

    @Override
    public void convert(ViewHolder holder, final InstituteDetailBean.DataBean.InfoBean.SoursesBean infoBean) {
        ImageView iv_insdetail_jgkcpic = holder.getView(R.id.iv_insdetail_jgkcpic);
        TextView tv_insdetail_jgkc_oldprice = holder.getView(R.id.tv_insdetail_jgkc_oldprice);
        // headPhoto is given to Glide as it is, with no server prefix added here, unlike the
        // comment adapters.
        Glide.with(context)
                .load(infoBean.headPhoto)
                .placeholder(R.mipmap.photo_200x200)
                .error(R.mipmap.photo_200x200)
                .bitmapTransform(new RoundedCornersTransformation(context, CommonUtil.dip2px(context, 8), 0))
                .into(iv_insdetail_jgkcpic);
        holder.setText(R.id.tv_insdetail_jgkcname, infoBean.name);
        holder.setText(R.id.tv_insdetail_jgkcdes, infoBean.profile);
        holder.setText(R.id.tv_insdetail_jgkc_price, CommonUtil.formatMenoy(infoBean.currentPrice));
        holder.setText(R.id.tv_insdetail_jgkc_oldprice, CommonUtil.formatMenoy(infoBean.originalPrice));
        // setFlags leaves strike-through as the paint's only flag, crossing out the original price
        // beside the current one.
        tv_insdetail_jgkc_oldprice.getPaint()
                .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The listener captures the final infoBean. The adapter's single Intent is reused, and
        // each click overwrites all four extras before starting the activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(context, InstitutionCourseDetailActivity.class);
                intent.putExtra("id", infoBean.courseId);
                intent.putExtra("name", infoBean.name);
                intent.putExtra("price", infoBean.currentPrice);
                intent.putExtra("institutionName", institutionName);
                context.startActivity(intent);
            }
        });
    }
}
