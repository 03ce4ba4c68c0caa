/*
 * Shows a teacher's home screen from values cached in AppConfig: avatar, nickname, a star rating
 * and a free-teaching switch. onCreate binds the views and reads the stored switch state, then
 * calls init. init fills the views and routes clicks on five panels and on the switch to onClick.
 * A panel click opens another screen through one shared Intent. A switch click sends an encrypted
 * request, and only on success flips the field, the switch image and the stored value together.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TeacherActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_teacher_photo)
    ImageView ivTeacherPhoto;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.iv_teacher_star1)
    ImageView ivTeacherStar1;
    @BindView(R.id.iv_teacher_star2)
    ImageView ivTeacherStar2;
    @BindView(R.id.iv_teacher_star3)
    ImageView ivTeacherStar3;
    @BindView(R.id.iv_teacher_star4)
    ImageView ivTeacherStar4;
    @BindView(R.id.iv_teacher_star5)
    ImageView ivTeacherStar5;
    @BindView(R.id.ll_teacher_1)
    LinearLayout llTeacher1;
    @BindView(R.id.ll_teacher_2)
    LinearLayout llTeacher2;
    @BindView(R.id.ll_teacher_3)
    LinearLayout llTeacher3;
    @BindView(R.id.ll_teacher_4)
    LinearLayout llTeacher4;
    @BindView(R.id.ll_teacher_5)
    LinearLayout llTeacher5;

    @BindView(R.id.iv_teacher_OnOff)
    ImageView ivTeacherOnOff;

    /**
     * One Intent is reused for every panel. setClass only changes the target, so an extra already
     * put on it stays for later launches from this screen.
     */
    private Intent intent = new Intent();
    private String timestamp = "";
    /**
     * Read from AppConfig in init; values 1 to 5 choose how many stars are filled.
     */
    private int level;
    /**
     * Cached switch state: 2 shows the on image, and any other value shows the off image.
     */
    private int is_free_edu;
    private String enUid = "";
    /**
     * Holds the most recent successful response of the switch request.
     */
    private EmptyDataM resultM = new EmptyDataM();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);//加入到管理类中
        setContentView(R.layout.activity_teacher);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and init, which uses them, must come after both.
        ButterKnife.bind(this);

        changeTranspTitle("我是教员");
        // Yields -1 when nothing is stored, which init and the toggle treat the same as any value
        // other than 2.
        is_free_edu = AppConfig.getInstance().getInt("is_free_edu", -1);
        init();
    }

    private void init() {
        if(is_free_edu == 2){
            ivTeacherOnOff.setImageResource(R.mipmap.teachers_on);
        }else{
            ivTeacherOnOff.setImageResource(R.mipmap.teachers_off);
        }

        // The avatar URL is IP.HJJ_IP followed by the stored "img" value, cropped to a circle,
        // with the default head image shown while loading and on error.
        Glide.with(this).load(IP.HJJ_IP + AppConfig.getInstance()
                .getString("img", "")).bitmapTransform(new CropCircleTransformation(this))
                .placeholder(R.mipmap.personal_head).error(R.mipmap.personal_head)
                .into(ivTeacherPhoto);
        tvTeacherName.setText(AppConfig.getInstance().getString("nickname", "昵称"));
        level = AppConfig.getInstance().getInt("level", 0);
        // Each level fills stars 1 through level with teacher_06. For example, level 3 fills stars
        // 1 to 3 and leaves stars 4 and 5 as the layout set them. Values outside 1 to 5, such as
        // the default 0, change no star.
        if (level == 1) {
            ivTeacherStar1.setImageResource(R.mipmap.teacher_06);
        }
        if (level == 2) {
            ivTeacherStar1.setImageResource(R.mipmap.teacher_06);
            ivTeacherStar2.setImageResource(R.mipmap.teacher_06);
        }
        if (level == 3) {
            ivTeacherStar1.setImageResource(R.mipmap.teacher_06);
            ivTeacherStar2.setImageResource(R.mipmap.teacher_06);
            ivTeacherStar3.setImageResource(R.mipmap.teacher_06);
        }
        if (level == 4) {
            ivTeacherStar1.setImageResource(R.mipmap.teacher_06);
            ivTeacherStar2.setImageResource(R.mipmap.teacher_06);
            ivTeacherStar3.setImageResource(R.mipmap.teacher_06);
            ivTeacherStar4.setImageResource(R.mipmap.teacher_06);
        }
        if (level == 5) {
            ivTeacherStar1.setImageResource(R.mipmap.teacher_06);
            ivTeacherStar2.setImageResource(R.mipmap.teacher_06);
            ivTeacherStar3.setImageResource(R.mipmap.teacher_06);
            ivTeacherStar4.setImageResource(R.mipmap.teacher_06);
            ivTeacherStar5.setImageResource(R.mipmap.teacher_06);
        }


        // All six clickable views share this activity's onClick, which picks the action by view
        // id.
        llTeacher1.setOnClickListener(this);
        llTeacher2.setOnClickListener(this);
        llTeacher3.setOnClickListener(this);
        llTeacher4.setOnClickListener(this);
        llTeacher5.setOnClickListener(this);
        ivTeacherOnOff.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_teacher_1:
                intent.setClass(this, TeacherOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_teacher_2:
                intent.setClass(this, TeacherClassScheduleActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_teacher_3:
                intent.setClass(this, TeacherReleaseActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_teacher_4:
                intent.setClass(this, WalletActivity.class);
                // Only the wallet launch carries the isTeacher extra, set to true.
                intent.putExtra("isTeacher", true);
                startActivity(intent);
                break;
            case R.id.ll_teacher_5:
                intent.setClass(this, CourseCommentsActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_teacher_OnOff:
                setFreeEdu();
                break;
        }
    }

    /**
     * 设置免费授课接口
     */
    private void setFreeEdu() {
        try {
            // This one timestamp string feeds the IV, the key and the request parameter, so all
            // three must be built from the same value.
            timestamp = EncryptUtil.time + "";

            // Stores the IV derived from the timestamp in the static field EncryptUtil.DESIV
            // before the uid is encoded.
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // The request is cleared first so that parameters from an earlier call are not sent
            // again.
            request.removeAll();
            request.add("service", "User.SetFreeEdu");
            request.add("tid", enUid);
            request.add("timestamp", timestamp);
            // The request is sent with what set to 1, and doWork receives the parsed EmptyDataM on
            // success or a message otherwise.
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener<EmptyDataM>(this, true, EmptyDataM.class) {


                @Override
                public void doWork(int what, Object result, boolean isSuccess) {
                    if (isSuccess) {
                        resultM = (EmptyDataM) result;
                        CommonUtil.showToast(TeacherActivity.this, resultM.getData().getMsg());
                        // The switch is flipped only after the server reports success. For
                        // example, a stored 2 becomes 1 with the off image, and any other value,
                        // including -1, becomes 2 with the on image.
                        if(is_free_edu == 2){
                            is_free_edu = 1;
                            ivTeacherOnOff.setImageResource(R.mipmap.teachers_off);
                            AppConfig.getInstance().putInt("is_free_edu", 1);
                        }else{
                            is_free_edu = 2;
                            ivTeacherOnOff.setImageResource(R.mipmap.teachers_on);
                            AppConfig.getInstance().putInt("is_free_edu", 2);
                        }

                    } else {
                        // On failure, result is cast to a String and shown as the message, and the
                        // switch state stays as it was.
                        CommonUtil.showToast(TeacherActivity.this, (String) result);
                    }

                }
            }, true, true);
        } catch (Exception e) {
            // Any exception while encrypting or building the request is only printed, so the
            // field, image and stored value all stay unchanged.
            e.printStackTrace();
        }
    }
}
