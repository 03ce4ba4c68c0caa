/*
 * Binds library rows for a RecyclerView list: rounded picture, name, subject, type, description
 * and formatted price of each LibraryListBean. Each row gets a click listener whose body is empty,
 * so a tap has no effect.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.LibraryListBean;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LibraryListAdapter extends CommonAdapter<LibraryListBean> {
    private Context context;
    /**
     * This Intent is not used by this adapter.
     */
    private Intent intent = new Intent();

    public LibraryListAdapter(Context context, int layoutId, List<LibraryListBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final LibraryListBean infoBean) {
        ImageView iv_library_pic = holder.getView(R.id.iv_library_pic);

        // pic is loaded as given, with the shared placeholder and error image and 8dp rounded
        // corners.
        Glide.with(context).load(infoBean.pic)
                .placeholder(R.mipmap.photo_200x200).error(R.mipmap.photo_200x200)
                .bitmapTransform(new RoundedCornersTransformation(context, CommonUtil.dip2px(context, 8), 0))
                .into(iv_library_pic);

        holder.setText(R.id.tv_library_name, infoBean.name);
        holder.setText(R.id.tv_library_subject, infoBean.project);
        holder.setText(R.id.tv_library_type, infoBean.type);
        holder.setText(R.id.tv_library_des, infoBean.des);
        // The price goes through the same formatMenoy helper as the other lists.
        holder.setText(R.id.tv_library_price, CommonUtil.formatMenoy(infoBean.price));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
