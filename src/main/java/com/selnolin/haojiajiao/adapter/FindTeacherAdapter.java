/*
 * Binds each teacher or course listing into a recycled row. The row shows a square rounded photo,
 * the name, a distance split into number and unit, and icons chosen from sex, label and level,
 * plus text that depends on type. Because holders are reused, convert first resets all five stars
 * to xx_01 and assigns the tag icon on every label path, so an earlier row's icons do not carry
 * over. Tapping a row starts KeChengDetailActivity with the row's id.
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
import com.selnolin.haojiajiao.activity.KeChengDetailActivity;
import com.selnolin.haojiajiao.model.TeacherPublishListM;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FindTeacherAdapter extends CommonAdapter<TeacherPublishListM.DataBean.InfoBean> {
    private Context context;
    /**
     * One Intent is shared by all rows; each click resets its target class and overwrites the same
     * two extras before starting the activity.
     */
    private Intent intent = new Intent();

    public FindTeacherAdapter(Context context, int layoutId, List<TeacherPublishListM.DataBean.InfoBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    /**
     * Runs on every bind of a row, so each view it touches must be set on every path. The star
     * images are therefore all set to the unlit icon first, and level only lights some of them
     * afterwards.
     */
    @Override
    public void convert(ViewHolder holder, final TeacherPublishListM.DataBean.InfoBean infoBean) {
        //星的颜色
        holder.setImageResource(R.id.iv_tjls_star1, R.mipmap.xx_01);
        holder.setImageResource(R.id.iv_tjls_star2, R.mipmap.xx_01);
        holder.setImageResource(R.id.iv_tjls_star3, R.mipmap.xx_01);
        holder.setImageResource(R.id.iv_tjls_star4, R.mipmap.xx_01);
        holder.setImageResource(R.id.iv_tjls_star5, R.mipmap.xx_01);
        //照片
        ImageView iv_tjls_photo = holder.getView(R.id.iv_tjls_photo);
        // The photo side is 7/50 of the screen width in integer arithmetic, e.g. 1080 px gives
        // 7560 / 50 = 151 px; using it for both sides keeps the photo square.
        int width = CommonUtil.getScreenWidth(context) * 7 / 50;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        iv_tjls_photo.setLayoutParams(params);
        //圆角图片
        Glide.with(context)
                .load(IP.HJJ_IP + infoBean.getImg())
                .placeholder(R.mipmap.photo_200x200)
                .error(R.mipmap.photo_200x200)
                .bitmapTransform(new RoundedCornersTransformation(context, CommonUtil.dip2px(context, 8), 0))
                .into(iv_tjls_photo);
        //姓名
        holder.setText(R.id.tv_tjls_name, infoBean.getNickname());
        //距离
        int distance = 0;
        // An empty or null distance stays 0 and shows "<100" m; a non-numeric string makes
        // Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(infoBean.getDistance()))
            distance = Integer.parseInt(infoBean.getDistance());
        // The distance is shown in metres below 1000, e.g. 99 gives "<100" and 450 gives "450".
        // From 1000 up it is whole kilometres truncated by integer division, so 2500 gives "2" km
        // and 1999 gives "1".
        if (distance < 100) {
            holder.setText(R.id.tv_tjls_distance, "<100");
            holder.setText(R.id.tv_tjls_distance1, "m");
        } else if (distance >= 1000) {
            holder.setText(R.id.tv_tjls_distance, distance / 1000 + "");
            holder.setText(R.id.tv_tjls_distance1, "km");
        } else {
            holder.setText(R.id.tv_tjls_distance, distance + "");
            holder.setText(R.id.tv_tjls_distance1, "m");
        }
        //男女
        if (infoBean.getSex() == 1)
            holder.setImageResource(R.id.iv_tjls_gender, R.mipmap.teacher_03);
        else
            holder.setImageResource(R.id.iv_tjls_gender, R.mipmap.teacher_02);
        //标签
        if (infoBean.getLabel() == 2)
            holder.setImageResource(R.id.iv_tjls_tag, R.mipmap.teacher_05);
        else if (infoBean.getLabel() == 3)
            holder.setImageResource(R.id.iv_tjls_tag, R.mipmap.label_04);
        else if (infoBean.getLabel() == 4)
            holder.setImageResource(R.id.iv_tjls_tag, R.mipmap.label_03);
        else
            holder.setImageResource(R.id.iv_tjls_tag, 0);
        // Type 1 hides the time line and sign-up block, shows the subject without a prefix and
        // greys the address. Label 1 sets the teacher_04 tag only here. A type that is neither 1
        // nor 2 skips both blocks, so those views keep what the recycled holder last showed.
        if (infoBean.getType() == 1) { //个人
            if (infoBean.getLabel() == 1)
                holder.setImageResource(R.id.iv_tjls_tag, R.mipmap.teacher_04);
            holder.setVisible(R.id.tv_tjls_time, false);
            holder.setVisible(R.id.ll_tjls_baoming, false);
            //科目
            holder.setText(R.id.tv_tjls_kecheng, infoBean.getType_name());
            holder.setText(R.id.tv_tjls_addr, "上课地址 : " + infoBean.getArea());
            holder.setTextColorRes(R.id.tv_tjls_addr, R.color.main_textGray1);
        }
        // Label 1 sets the tag to 0 again here; the label chain above has already done so for this
        // case.
        if (infoBean.getType() == 2) { //机构
            if (infoBean.getLabel() == 1)
                holder.setImageResource(R.id.iv_tjls_tag, 0);
            holder.setVisible(R.id.tv_tjls_time, true);
            holder.setVisible(R.id.ll_tjls_baoming, true);
            //科目
            holder.setText(R.id.tv_tjls_kecheng, "科目年级 : " + infoBean.getType_name());
            //地址
            holder.setText(R.id.tv_tjls_addr, "上课地址 : " + infoBean.getArea());
            holder.setText(R.id.tv_tjls_time, "上课时间 : " + infoBean.getBegin_time());
            holder.setTextColorRes(R.id.tv_tjls_addr, R.color.main_textColor);
            //进度
            holder.setText(R.id.tv_tjls_baoming, "已报名" + infoBean.getVolume() + "/" + infoBean.getNum());
            // The bar uses the parsed volume as progress and the parsed num as max, matching the
            // "volume/num" text; both strings must hold integers or parseInt throws.
            holder.setProgress(R.id.pb_tjls_baoming,
                    Integer.parseInt(infoBean.getVolume()),
                    Integer.parseInt(infoBean.getNum()));
        }

        // Lights the first N stars for levels 1 to 5; any other level leaves all five unlit from
        // the reset at the top of convert.
        switch (infoBean.getLevel()) {
            case 1:
                holder.setImageResource(R.id.iv_tjls_star1, R.mipmap.teacher_06);
                break;
            case 2:
                holder.setImageResource(R.id.iv_tjls_star1, R.mipmap.teacher_06);
                holder.setImageResource(R.id.iv_tjls_star2, R.mipmap.teacher_06);
                break;
            case 3:
                holder.setImageResource(R.id.iv_tjls_star1, R.mipmap.teacher_06);
                holder.setImageResource(R.id.iv_tjls_star2, R.mipmap.teacher_06);
                holder.setImageResource(R.id.iv_tjls_star3, R.mipmap.teacher_06);
                break;
            case 4:
                holder.setImageResource(R.id.iv_tjls_star1, R.mipmap.teacher_06);
                holder.setImageResource(R.id.iv_tjls_star2, R.mipmap.teacher_06);
                holder.setImageResource(R.id.iv_tjls_star3, R.mipmap.teacher_06);
                holder.setImageResource(R.id.iv_tjls_star4, R.mipmap.teacher_06);
                break;
            case 5:
                holder.setImageResource(R.id.iv_tjls_star1, R.mipmap.teacher_06);
                holder.setImageResource(R.id.iv_tjls_star2, R.mipmap.teacher_06);
                holder.setImageResource(R.id.iv_tjls_star3, R.mipmap.teacher_06);
                holder.setImageResource(R.id.iv_tjls_star4, R.mipmap.teacher_06);
                holder.setImageResource(R.id.iv_tjls_star5, R.mipmap.teacher_06);
                break;
        }

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.setClass(context, KeChengDetailActivity.class);
                intent.putExtra("id", infoBean.getId());
                intent.putExtra("comeFrom", "课程");
                context.startActivity(intent);
            }
        });
    }
}
