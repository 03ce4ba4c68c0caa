/*
 * Binds course rows for a RecyclerView list, showing each course's rounded head photo, name,
 * address and formatted current price. Rows have no click handling.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.InstituteKechengListBean;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class InstituteKechengListAdapter extends CommonAdapter<InstituteKechengListBean.DataBean.InfoBean> {
    private Context context;
    /**
     * This Intent is never used by this adapter.
     */
    private Intent intent = new Intent();

    public InstituteKechengListAdapter(Context context, int layoutId, List<InstituteKechengListBean.DataBean.InfoBean>  datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final InstituteKechengListBean.DataBean.InfoBean  infoBean) {
        ImageView iv_institute_pic = holder.getView(R.id.iv_institute_pic);

        // Unlike the other list adapters, the head photo path is joined onto the IP.HJJ_IP prefix,
        // so the bean holds a path rather than a full URL. Placeholder and error images, and the
        // 8dp rounded corners, match the other adapters.
        Glide.with(context).load(IP.HJJ_IP + infoBean.headPhoto)
                .placeholder(R.mipmap.photo_200x200).error(R.mipmap.photo_200x200)
                .bitmapTransform(new RoundedCornersTransformation(context, CommonUtil.dip2px(context, 8), 0))
                .into(iv_institute_pic);
        holder.setText(R.id.tv_institute_name, infoBean.name);
        holder.setText(R.id.tv_institute_address, infoBean.address);
        // The price goes through CommonUtil.formatMenoy like every other price in these adapters,
        // so all lists show money in one format.
        holder.setText(R.id.tv_institute_kecheng_price, CommonUtil.formatMenoy(infoBean.currentPrice));

    }
}
