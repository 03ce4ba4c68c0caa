/*
 * Fills each article row with a picture loaded from the server, a title, a description and a
 * modified time.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.ArticleListM;
import com.selnolin.haojiajiao.share.IP;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 文章列表适配器
 */
public class ArticleAdapter extends CommonAdapter<ArticleListM.DataBean.InfoBean> {
    private Context context;

    public ArticleAdapter(Context context, int layoutId, List<ArticleListM.DataBean.InfoBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final ArticleListM.DataBean.InfoBean infoBean) {
        // The picture path is appended to the server base address, and the same photo placeholder
        // is shown while it loads and if it fails. The 0.1 thumbnail first shows a tenth-size
        // version, and dontAnimate skips the fade when the image arrives.
        Glide.with(context)
                .load(IP.HJJ_IP + infoBean.getPicture())
                .placeholder(R.mipmap.photo_640x480)
                .error(R.mipmap.photo_640x480)
                .dontAnimate()
                .thumbnail(0.1f)
                .into((ImageView) holder.getView(R.id.iv_jxmw_photo));

        holder.setText(R.id.tv_jxmw_name, infoBean.getTitle());
        holder.setText(R.id.tv_jxmw_content, infoBean.getDesc());
        holder.setText(R.id.tv_jxmw_time, infoBean.getModified());
    }


}
