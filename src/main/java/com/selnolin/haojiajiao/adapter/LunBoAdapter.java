/*
 * Feeds banner pages to a RecyclingPagerAdapter, one full-size ImageView per banner loaded from
 * the IP.HJJ_IP host plus the banner's image path. In loop mode the page count becomes
 * Integer.MAX_VALUE and getPosition wraps any page index back onto the list by modulo. A tap opens
 * a screen picked by the banner's type through one shared Intent.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.FindTeacherActivity;
import com.selnolin.haojiajiao.activity.TouTiaoDetailActivity;
import com.selnolin.haojiajiao.activity.VideoDetailActivity;
import com.selnolin.haojiajiao.model.BannerM;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.view.RecyclingPagerAdapter;

import java.util.List;

public class LunBoAdapter extends RecyclingPagerAdapter {
    private Context context;
    private boolean isInfiniteLoop;
    /**
     * Fixed at construction; getPosition wraps by this value, not by the list's current size.
     */
    private int size;
    private Intent intent = new Intent();
    private List<BannerM.DataBean.InfoBean> imageIdList;

    public LunBoAdapter(Context context, List<BannerM.DataBean.InfoBean> bannerList) {
        this.context = context;
        this.imageIdList = bannerList;
        // bannerList must not be null, since its size is read here.
        this.size = bannerList.size();
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // In loop mode the pager sees nearly endless pages; otherwise one page per banner.
        return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // The size != 0 check stops a modulo by zero on an empty list. Example: with 3 banners in
        // loop mode, page 7 maps to 7 % 3 = 1. Outside loop mode the index is returned unchanged.
        return size != 0 && isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A recycled page view already holds its ViewHolder under the app_name tag key; a new page
        // gets an ImageView built in code that stretches to fill.
        if (view == null) {
            holder = new ViewHolder();
            view = holder.imageView = new ImageView(context);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setTag(R.string.app_name, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.string.app_name);
        }

        // An empty or null list loads nothing, so the page keeps whatever the view showed before.
        if (imageIdList != null && imageIdList.size() > 0){
            Glide.with(context).load(IP.HJJ_IP+imageIdList.get(getPosition(position)).getImg_path())
                    .placeholder(R.mipmap.photo_640x480)
                    .error(R.mipmap.photo_640x480)
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .into(holder.imageView);

        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A page of an empty list (loop mode still shows pages) opens nothing.
                if (imageIdList.size() == 0) {
                    return;
                }

                // Types 1 and 3 both open FindTeacherActivity with type 1 and differ only in the
                // "free" flag (1 or 0). Types 2 and 4 open a video or article detail by the
                // banner's s_id.
                if (imageIdList.get(getPosition(position)).getType() == 1){
                    intent.setClass(context, FindTeacherActivity.class);
                    intent.putExtra("free", 1);
                    intent.putExtra("type", 1);
                }
                if (imageIdList.get(getPosition(position)).getType() == 2){
                    intent.setClass(context, VideoDetailActivity.class);
                    intent.putExtra("id", imageIdList.get(getPosition(position)).getS_id());
                }
                if (imageIdList.get(getPosition(position)).getType() == 3){
                    intent.setClass(context, FindTeacherActivity.class);
                    intent.putExtra("free", 0);
                    intent.putExtra("type", 1);
                }
                if (imageIdList.get(getPosition(position)).getType() == 4){
                    intent.setClass(context, TouTiaoDetailActivity.class);
                    intent.putExtra("id", imageIdList.get(getPosition(position)).getS_id());
                }
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Caches the page's ImageView so a recycled page needs no lookup.
     */
    private static class ViewHolder {

        ImageView imageView;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public LunBoAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns this so the call can be chained right after construction.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

}
