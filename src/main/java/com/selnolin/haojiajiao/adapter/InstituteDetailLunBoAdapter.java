/*
 * Feeds a RecyclingPagerAdapter with ImageViews that Glide loads from IP.HJJ_IP plus each path. In
 * loop mode it reports a huge page count and wraps each position back onto the picture list.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.view.RecyclingPagerAdapter;

import java.util.List;

/**
 * The banner of an institution's or course's pictures (paths on the server).
 */
public class InstituteDetailLunBoAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<String> images;
    private boolean isInfiniteLoop;

    public InstituteDetailLunBoAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public InstituteDetailLunBoAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    @Override
    public int getCount() {
        // Loop mode applies only when there is at least one picture, so an empty list gives zero
        // pages and getView's modulo never divides by zero.
        return isInfiniteLoop && images.size() > 0 ? Integer.MAX_VALUE : images.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ImageView imageView = view == null ? new ImageView(context) : (ImageView) view;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // With 3 pictures, position 7 shows picture 7 % 3 = 1, the second one.
        Glide.with(context).load(IP.HJJ_IP + images.get(position % images.size()))
                .placeholder(R.mipmap.photo_640x480)
                .error(R.mipmap.photo_640x480)
                .dontAnimate()
                .into(imageView);
        return imageView;
    }
}
