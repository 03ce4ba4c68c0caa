/*
 * Binds one institution row per item for a RecyclerView list, through the base CommonAdapter
 * calling convert with each InfoBean. Each row gets a rounded head photo, the name, a tiered
 * distance, the current price and a struck-through original price, the profile, the course name,
 * and a badge picked from the deposit amount. Tapping a row opens InstitutionDetailActivity for
 * that institution.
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
import com.selnolin.haojiajiao.activity.institution.InstitutionDetailActivity;
import com.selnolin.haojiajiao.model.InstituteFragmentBean;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class InstituteFragmentAdapter extends CommonAdapter<InstituteFragmentBean.DataBean.InfoBean> {
    private Context context;
    /**
     * One Intent serves every row; each tap sets its target class and extras again before starting
     * the activity.
     */
    private Intent intent = new Intent();

    /**
     * The context is kept both for Glide loads and for starting the detail activity from a click.
     */
    public InstituteFragmentAdapter(Context context, int layoutId, List<InstituteFragmentBean.DataBean.InfoBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final InstituteFragmentBean.DataBean.InfoBean infoBean) {
        ImageView iv_institute_pic = holder.getView(R.id.iv_institute_pic);
        TextView tvOldprice = holder.getView(R.id.tv_insfragment1_oldprice);
        ImageView iv_institute_type = holder.getView(R.id.iv_institute_type);

        // The placeholder shows while loading and the same image replaces a failed load; corners
        // are rounded by 8dp converted to pixels, with no margin.
        Glide.with(context).load(infoBean.headPhoto)
                .placeholder(R.mipmap.photo_200x200).error(R.mipmap.photo_200x200)
                .bitmapTransform(new RoundedCornersTransformation(context, CommonUtil.dip2px(context, 8), 0))
                .into(iv_institute_pic);
        holder.setText(R.id.tv_institute_name, infoBean.name);
        // Distance shows in three tiers: below 100 reads "<100m", 100 up to 999 is shown in
        // metres, and 1000 or more is divided by 1000 and suffixed "km".
        if (infoBean.distance<100){
            holder.setText(R.id.tv_institute_distance, "<100m");
        }else {
            if (infoBean.distance>=1000){
                holder.setText(R.id.tv_institute_distance, infoBean.distance/1000 + "km");
            }else {
                holder.setText(R.id.tv_institute_distance, infoBean.distance + "m");
            }

        }
        // The old price is drawn with a strike-through so it reads as the price before discount.
        tvOldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.tv_fragment1_ins_price, CommonUtil.formatMenoy(infoBean.currentPrice));
        holder.setText(R.id.tv_insfragment1_oldprice, CommonUtil.formatMenoy(infoBean.originalPrice));
        holder.setText(R.id.tv_institute_des, infoBean.profile);
        holder.setText(R.id.tv_fragment1_ins_kemu, infoBean.courseName);
        // Only deposits of exactly 1000, 2000, 3000, 5000 or 10000 get a badge. Each case sets
        // VISIBLE again because a recycled row may have been hidden by an earlier item that hit
        // the default branch.
        switch (infoBean.deposit){
            case 1000:
                iv_institute_type.setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.iv_institute_type,R.mipmap.dic_bzj_1000);
                break;
            case 2000:
                iv_institute_type.setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.iv_institute_type,R.mipmap.dic_bzj_2000);
                break;
            case 3000:
                iv_institute_type.setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.iv_institute_type,R.mipmap.dic_bzj_3000);
                break;
            case 5000:
                iv_institute_type.setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.iv_institute_type,R.mipmap.dic_bzj_5000);
                break;
            case 10000:
                iv_institute_type.setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.iv_institute_type,R.mipmap.dic_bzj_1w);
                break;
            default:
                iv_institute_type.setVisibility(View.GONE);
                break;
        }

        // The listener is rebuilt on every bind and captures this call's infoBean, so a recycled
        // row always opens the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.setClass(context, InstitutionDetailActivity.class);
                intent.putExtra("id", infoBean.orgId);
                intent.putExtra("name", infoBean.name);
                intent.putExtra("profile", infoBean.profile);
                context.startActivity(intent);
            }
        });
    }
}
