/*
 * Binds each article item to a recycler row by putting only its title into the tv_oneText_time
 * view; the stored context is not read again after the constructor.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.ArticleListM;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class ShouYeTouTiaoAdapter extends CommonAdapter<ArticleListM.DataBean.InfoBean> {

    private Context context;


    public ShouYeTouTiaoAdapter(Context context, int layoutId, List<ArticleListM.DataBean.InfoBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, ArticleListM.DataBean.InfoBean infoBean) {

        holder.setText(R.id.tv_oneText_time, infoBean.getTitle());

    }
}
