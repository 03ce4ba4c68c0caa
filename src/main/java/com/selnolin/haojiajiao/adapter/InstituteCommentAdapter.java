/*
 * Binds one institution comment row: an avatar, nickname, comment text, time and an optional
 * reply. Glide loads the avatar from the server prefix plus headPhoto and rounds it. The reply
 * block is shown only when replyContent has text and is collapsed otherwise.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.InstituteCommentBean;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class InstituteCommentAdapter extends CommonAdapter<InstituteCommentBean.DataBean.InfoBean.ListBean> {
    private Context context;
    private Intent intent = new Intent();

    public InstituteCommentAdapter(Context context, int layoutId, List<InstituteCommentBean.DataBean.InfoBean.ListBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final InstituteCommentBean.DataBean.InfoBean.ListBean infoBean) {
        ImageView tv_item_insdetail_logo = holder.getView(R.id.tv_item_insdetail_logo);
        LinearLayout ll_insdetail_comment = holder.getView(R.id.ll_insdetail_comment);
        // The URL is IP.HJJ_IP joined to headPhoto. The same image serves as placeholder while
        // loading and as the error image on failure. The corner radius is 8 dp converted to
        // pixels, with zero margin.
        Glide.with(context)
                .load(IP.HJJ_IP + infoBean.headPhoto)
                .placeholder(R.mipmap.photo_200x200)
                .error(R.mipmap.photo_200x200)
                .bitmapTransform(new RoundedCornersTransformation(context, CommonUtil.dip2px(context, 8), 0))
                .into(tv_item_insdetail_logo);
        holder.setText(R.id.tv_item_insdetail_name, infoBean.nickName);
        holder.setText(R.id.tv_item_insdetail_des, infoBean.comment);
        holder.setText(R.id.tv_item_insdetail_time, infoBean.time);

        // TextUtils.isEmpty treats null and "" alike, so both collapse the reply block. The
        // visible branch is needed because a recycled holder may have had the block hidden.
        if (TextUtils.isEmpty(infoBean.replyContent)) {
            ll_insdetail_comment.setVisibility(View.GONE);
        } else {
            ll_insdetail_comment.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_insdetail_comment_reply, infoBean.replyContent);
            // A full-width colon follows the replier's name so it reads as a label before the
            // reply text.
            holder.setText(R.id.tv_insdetail_replyname, infoBean.replyUser + "：");
        }
    }
}
