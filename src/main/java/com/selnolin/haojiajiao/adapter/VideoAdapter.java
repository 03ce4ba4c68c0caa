/*
 * Binds each video item to a recycler cell. It shows a cover image sized for two per row, loaded
 * with Glide from IP.HJJ_IP plus the picture path, and the title.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.VideoListM;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class VideoAdapter extends CommonAdapter<VideoListM.DataBean.InfoBean> {
    private Context context;

    public VideoAdapter(Context context, int layoutId, List<VideoListM.DataBean.InfoBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, VideoListM.DataBean.InfoBean infoBean) {
        // Two covers fit per row after subtracting dip2px of 20, and the height is three fifths of
        // the width. If that margin is 60 on a 1080-pixel screen, the cover is 510 by 306.
        int width = (CommonUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 20)) / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * 3 / 5);
        ImageView iv=holder.getView(R.id.iv_jcsp);
        iv.setLayoutParams(params);
        // The 640x480 placeholder covers both loading and failure. The fade-in is skipped, and a
        // tenth-size thumbnail appears first.
        Glide.with(context)
                .load(IP.HJJ_IP + infoBean.getPicture())
                .placeholder(R.mipmap.photo_640x480)
                .error(R.mipmap.photo_640x480)
                .dontAnimate()
                .thumbnail(0.1f)
                .into(iv);
        holder.setText(R.id.tv_jcsp_title,infoBean.getTitle());
    }
}
