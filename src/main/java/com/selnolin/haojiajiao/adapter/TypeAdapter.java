/*
 * Binds each category to a recycler cell. It shows a square icon sized from the screen width,
 * loaded with Glide from IP.HJJ_IP plus the icon path, and the category name.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.TypeListM;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class TypeAdapter extends CommonAdapter<TypeListM.DataBean.InfoBean> {
    private Context context;

    public TypeAdapter(Context context, int layoutId, List<TypeListM.DataBean.InfoBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }
    @Override
    public void convert(ViewHolder holder, TypeListM.DataBean.InfoBean infoBean) {
        // The side is a fifth of the screen width left after subtracting the pixel value dip2px
        // gives for 120. If that value is 360 on a 1080-pixel screen, each icon is 144 pixels
        // square.
        int width = (CommonUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 120)) / 5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        ImageView imageView=holder.getView(R.id.iv_icon);
        imageView.setLayoutParams(params);
        // dontAnimate skips Glide's fade-in, and thumbnail(0.1f) shows a tenth-size version while
        // the full image loads.
        Glide.with(context)
                .load(IP.HJJ_IP+infoBean.getIcon())
                .placeholder(R.mipmap.photo_200x200)
                .error(R.mipmap.photo_200x200)
                .dontAnimate()
                .thumbnail(0.1f)
                .into(imageView);
        holder.setText(R.id.tv_icon_title,infoBean.getName());
    }
}
