/*
 * Binds one teacher listing to a reused recycler row. convert loads the photo with Glide from
 * IP.HJJ_IP plus the image path, then sets the name, distance, gender, tag, course details and
 * star rating. Rows are reused, so each call first resets the stars. Later steps then overwrite
 * earlier ones, so the order of the tag block and the type blocks matters.
 */
package com.selnolin.haojiajiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.TeacherPublishListM;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShouYeTeacherAdapter extends CommonAdapter<TeacherPublishListM.DataBean.InfoBean> {

    private Context context;

    public ShouYeTeacherAdapter(Context context, int layoutId, List<TeacherPublishListM.DataBean.InfoBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, TeacherPublishListM.DataBean.InfoBean infoBean) {

        // Rows are reused, so all five stars go back to xx_01 here. The level switch at the end
        // then overwrites only the first few, so a lower level does not inherit the previous row's
        // stars.
        holder.setImageResource(R.id.iv_tjls_star1, R.mipmap.xx_01);
        holder.setImageResource(R.id.iv_tjls_star2, R.mipmap.xx_01);
        holder.setImageResource(R.id.iv_tjls_star3, R.mipmap.xx_01);
        holder.setImageResource(R.id.iv_tjls_star4, R.mipmap.xx_01);
        holder.setImageResource(R.id.iv_tjls_star5, R.mipmap.xx_01);

        ImageView iv_tjls_photo = holder.getView(R.id.iv_tjls_photo);
        // The photo side is 7/50 of the screen width. Multiplying first keeps the integer division
        // from giving 0; for example, 1080 * 7 / 50 = 151.
        int width = CommonUtil.getScreenWidth(context) * 7 / 50;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        iv_tjls_photo.setLayoutParams(params);

        // The placeholder image covers both loading and failure. Corners are rounded by the pixel
        // value dip2px gives for 8.
        Glide.with(context)
                .load(IP.HJJ_IP + infoBean.getImg())
                .placeholder(R.mipmap.photo_200x200)
                .error(R.mipmap.photo_200x200)
                .bitmapTransform(new RoundedCornersTransformation(context, CommonUtil.dip2px(context, 8), 0))
                .into(iv_tjls_photo);

        holder.setText(R.id.tv_tjls_name, infoBean.getNickname());

        // A null or empty distance stays 0 and is shown as "<100" m.
        int distance = 0;
        if (!TextUtils.isEmpty(infoBean.getDistance())) {
            distance = Integer.parseInt(infoBean.getDistance());
        }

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

        if (infoBean.getSex() == 1) {
            holder.setImageResource(R.id.iv_tjls_gender, R.mipmap.teacher_03);
        } else {
            holder.setImageResource(R.id.iv_tjls_gender, R.mipmap.teacher_02);
        }


        // Labels 2, 3 and 4 each pick a tag image. Any other value, label 1 included, clears the
        // image with resource 0, and the type blocks below may set it again.
        if (infoBean.getLabel() == 2) {
            holder.setImageResource(R.id.iv_tjls_tag, R.mipmap.teacher_05);
        } else if (infoBean.getLabel() == 3) {
            holder.setImageResource(R.id.iv_tjls_tag, R.mipmap.label_04);
        } else if (infoBean.getLabel() == 4) {
            holder.setImageResource(R.id.iv_tjls_tag, R.mipmap.label_03);
        } else {
            holder.setImageResource(R.id.iv_tjls_tag, 0);
        }


        // Type 1 rows hide the time and enrollment views and show the type name without a prefix.
        // With label 1 they get teacher_04 as the tag.
        if (infoBean.getType() == 1) {

            if (infoBean.getLabel() == 1) {
                holder.setImageResource(R.id.iv_tjls_tag, R.mipmap.teacher_04);
            }

            holder.setVisible(R.id.tv_tjls_time, false);
            holder.setVisible(R.id.ll_tjls_baoming, false);
            holder.setText(R.id.tv_tjls_kecheng, infoBean.getType_name());
            holder.setText(R.id.tv_tjls_addr, "上课地址 : " + infoBean.getArea());
            holder.setTextColorRes(R.id.tv_tjls_addr, R.color.main_textGray1);

        }
        // Type 2 rows show the time and enrollment views, and keep the tag cleared for label 1.
        if (infoBean.getType() == 2) {

            if (infoBean.getLabel() == 1) {
                holder.setImageResource(R.id.iv_tjls_tag, 0);
            }

            holder.setVisible(R.id.tv_tjls_time, true);
            holder.setVisible(R.id.ll_tjls_baoming, true);
            holder.setText(R.id.tv_tjls_kecheng, "科目年级 : " + infoBean.getType_name());
            holder.setText(R.id.tv_tjls_addr, "上课地址 : " + infoBean.getArea());
            holder.setText(R.id.tv_tjls_time, "上课时间 : " + infoBean.getBegin_time());
            holder.setTextColorRes(R.id.tv_tjls_addr, R.color.main_textColor);

            // volume "3" and num "10" give 已报名3/10. The same two strings are parsed to ints for
            // the progress bar.
            holder.setText(R.id.tv_tjls_baoming, "已报名" + infoBean.getVolume() + "/" + infoBean.getNum());
            holder.setProgress(R.id.pb_tjls_baoming, Integer.parseInt(infoBean.getVolume()), Integer.parseInt(infoBean.getNum()));

        }


        // Level N fills stars 1 to N with teacher_06. Level 0, and any value outside 1 to 5,
        // leaves all five as they were reset above.
        switch (infoBean.getLevel()) {
            case 0:
                break;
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

    }
}
