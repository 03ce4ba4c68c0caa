/*
 * Fills each course comment row with a round avatar, the commenter's name, subject, text and time,
 * and a five-star rating. The rating is drawn by first setting all five stars to the unfilled
 * image and then filling stars from the first one up to the comment's level.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.CourseCommentListM;
import com.selnolin.haojiajiao.share.IP;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 课程评价适配器
 */
public class CourseCommentsAdapter extends CommonAdapter<CourseCommentListM.DataBean.InfoBean> {
    private Context context;

    public CourseCommentsAdapter(Context context, int layoutId, List<CourseCommentListM.DataBean.InfoBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, CourseCommentListM.DataBean.InfoBean infoBean) {
        // Rows are reused, so every star is reset here; without this, a row that last showed 5
        // stars would keep them for a 2-star comment.
        holder.setImageResource(R.id.iv_comment_star1, R.mipmap.xx_02);
        holder.setImageResource(R.id.iv_comment_star2, R.mipmap.xx_02);
        holder.setImageResource(R.id.iv_comment_star3, R.mipmap.xx_02);
        holder.setImageResource(R.id.iv_comment_star4, R.mipmap.xx_02);
        holder.setImageResource(R.id.iv_comment_star5, R.mipmap.xx_02);


        // The avatar path is appended to the server base address and cropped to a circle; the
        // placeholder shows while it loads.
        Glide.with(context)
                .load(IP.HJJ_IP + infoBean.getImg())
                .placeholder(R.mipmap.photo_200x200)
                .bitmapTransform(new CropCircleTransformation(context))
                .into((ImageView) holder.getView(R.id.iv_comment_photo));
        holder.setText(R.id.tv_comment_name, infoBean.getNickname());
        holder.setText(R.id.tv_comment_kemu, infoBean.getType_name());
        holder.setText(R.id.tv_comment_content, infoBean.getContent());
        holder.setText(R.id.tv_comment_time, infoBean.getCreate_time());

        // Stars are filled in order from the first. For example, level 3 fills stars 1 to 3 and
        // leaves 4 and 5 unfilled. Any level outside 1 to 5, including 0, leaves all five
        // unfilled.
        switch (infoBean.getLevel()) {
            case 1://1颗星
                holder.setImageResource(R.id.iv_comment_star1, R.mipmap.star_01);

                break;
            case 2:
                holder.setImageResource(R.id.iv_comment_star1, R.mipmap.star_01);
                holder.setImageResource(R.id.iv_comment_star2, R.mipmap.star_01);
                break;
            case 3:
                holder.setImageResource(R.id.iv_comment_star1, R.mipmap.star_01);
                holder.setImageResource(R.id.iv_comment_star2, R.mipmap.star_01);
                holder.setImageResource(R.id.iv_comment_star3, R.mipmap.star_01);
                break;
            case 4:
                holder.setImageResource(R.id.iv_comment_star1, R.mipmap.star_01);
                holder.setImageResource(R.id.iv_comment_star2, R.mipmap.star_01);
                holder.setImageResource(R.id.iv_comment_star3, R.mipmap.star_01);
                holder.setImageResource(R.id.iv_comment_star4, R.mipmap.star_01);

                break;
            case 5://5颗星
                holder.setImageResource(R.id.iv_comment_star1, R.mipmap.star_01);
                holder.setImageResource(R.id.iv_comment_star2, R.mipmap.star_01);
                holder.setImageResource(R.id.iv_comment_star3, R.mipmap.star_01);
                holder.setImageResource(R.id.iv_comment_star4, R.mipmap.star_01);
                holder.setImageResource(R.id.iv_comment_star5, R.mipmap.star_01);
                break;
            default:
                break;
        }
    }


}
