/*
 * Binds rows for the institution list screen: rounded head photo, name, tiered distance, a deposit
 * badge, area and profile. It shows the same distance tiers and badge rules as the institute
 * fragment list, but no prices. A tap opens InstitutionDetailActivity through one shared Intent,
 * passing the deposit along with id, name and profile.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.institution.InstitutionDetailActivity;
import com.selnolin.haojiajiao.model.InstitutionListBean;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class InstituteListAdapter extends CommonAdapter<InstitutionListBean.DataBean.InfoBean.ListBean> {
    private Context context;
    /**
     * Reused for every tap; class and extras are set again before each start.
     */
    private Intent intent = new Intent();

    public InstituteListAdapter(Context context, int layoutId, List<InstitutionListBean.DataBean.InfoBean.ListBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final InstitutionListBean.DataBean.InfoBean.ListBean infoBean) {
        ImageView iv_institute_pic = holder.getView(R.id.iv_institute_pic);
        ImageView iv_institute_type = holder.getView(R.id.iv_institute_type);

        // headPhoto is loaded as given, with no host prefix, with a placeholder and error image
        // and 8dp rounded corners.
        Glide.with(context).load(infoBean.headPhoto)
                .placeholder(R.mipmap.photo_200x200).error(R.mipmap.photo_200x200)
                .bitmapTransform(new RoundedCornersTransformation(context, CommonUtil.dip2px(context, 8), 0))
                .into(iv_institute_pic);
        holder.setText(R.id.tv_institute_name, infoBean.name);
        // Tiers: under 100 shows "<100m", 100 to 999 shows metres, and 1000 or more is divided by
        // 1000 with a "km" suffix.
        if (infoBean.distance<100){
            holder.setText(R.id.tv_institute_distance, "<100m");
        }else {
            if (infoBean.distance>=1000){
                holder.setText(R.id.tv_institute_distance, infoBean.distance/1000 + "km");
            }else {
                holder.setText(R.id.tv_institute_distance, infoBean.distance + "m");
            }

        }
        // A badge appears only for deposits of 1000, 2000, 3000, 5000 or 10000. Any other value
        // hides the view with GONE, which frees its layout space. Each badge case sets VISIBLE
        // explicitly so that a recycled, hidden view shows again.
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
        // The address view shows the bean's area field, not a street address.
        holder.setText(R.id.tv_institute_address, infoBean.area);
        holder.setText(R.id.tv_institute_des, infoBean.profile);

        // The click captures this bind's bean; the deposit extra lets the detail screen show the
        // deposit without looking it up.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.setClass(context, InstitutionDetailActivity.class);
                intent.putExtra("id", infoBean.orgId);
                intent.putExtra("name", infoBean.name);
                intent.putExtra("profile", infoBean.profile);
                intent.putExtra("deposit", infoBean.deposit);
                context.startActivity(intent);
            }
        });
    }
}
