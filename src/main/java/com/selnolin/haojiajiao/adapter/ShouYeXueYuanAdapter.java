/*
 * Binds one published request to a reused recycler row. It loads a square photo with Glide from
 * IP.HJJ_IP plus the image path, with rounded corners. It then sets the nickname, title,
 * requirements, area, price and a formatted distance. The distance uses the same bands as the
 * teacher list, but falls back to the raw string when it cannot be parsed.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.MyReleaseListM;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShouYeXueYuanAdapter extends CommonAdapter<MyReleaseListM.DataBean.InfoBean> {

    private Context context;

    public ShouYeXueYuanAdapter(Context context, int layoutId, List<MyReleaseListM.DataBean.InfoBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, MyReleaseListM.DataBean.InfoBean infoBean) {

        ImageView iv_tjxy_photo = holder.getView(R.id.iv_tjxy_photo);
        // The photo side is 7/50 of the screen width. Multiplying first keeps integer division
        // from yielding 0; on a 1080-pixel screen the side is 151.
        int width = CommonUtil.getScreenWidth(context) * 7 / 50;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        iv_tjxy_photo.setLayoutParams(params);

        Glide.with(context)
                .load(IP.HJJ_IP + infoBean.getImg())
                .placeholder(R.mipmap.photo_200x200)
                .error(R.mipmap.photo_200x200)
                .bitmapTransform(new RoundedCornersTransformation(context, CommonUtil.dip2px(context, 8), 0))
                .into(iv_tjxy_photo);

        holder.setText(R.id.tv_tjxy_username, infoBean.getNickname());

        holder.setText(R.id.tv_tjxy_name, infoBean.getTitle());
        holder.setText(R.id.tv_tjxy_content, infoBean.getRequirements());

        holder.setText(R.id.tv_tjxy_addr, "地址 : " + infoBean.getArea());

        // The price is set exactly as received, with no unit or formatting added.
        holder.setText(R.id.tv_tjxy_price, infoBean.getPrice());

        // A distance that cannot be parsed, including null or empty, drops into the catch and is
        // shown as the raw string, with no unit.
        try {
            int distance = Integer.parseInt(infoBean.getDistance());

            // Values under 100, including 0 and negatives, show "<100" m. From 1000 up the value
            // is truncated to whole km, so 1999 shows "1" km.
            if (distance < 100) {
                holder.setText(R.id.tv_tjxy_distance, "<100");
                holder.setText(R.id.tv_tjxy_distance1, "m");
            } else if (distance >= 1000) {
                holder.setText(R.id.tv_tjxy_distance, distance / 1000 + "");
                holder.setText(R.id.tv_tjxy_distance1, "km");
            } else {
                holder.setText(R.id.tv_tjxy_distance, distance + "");
                holder.setText(R.id.tv_tjxy_distance1, "m");
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.setText(R.id.tv_tjxy_distance, infoBean.getDistance());
            holder.setText(R.id.tv_tjxy_distance1, "");
        }

    }
}
