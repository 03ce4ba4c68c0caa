/*
 * Shows a course-booking screen. onCreate sets the layout, binds its six views through ButterKnife
 * and then calls init, which sets the title and routes clicks on the teacher row and on the
 * confirm button to onClick, where they are told apart by view id.
 */
package com.selnolin.haojiajiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class KeChengYuYue2Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.cb_yuyue2_grade)
    CheckBox cb_Grade;
    @BindView(R.id.rv_yuyue2_kemu)
    CustomRecyclerView rv_Kemu;
    @BindView(R.id.tv_keChengYuYue2_teacher)
    TextView tv_Teacher;
    @BindView(R.id.tv_keChengYuYue2_teacher_price)
    TextView tvKe_TeacherPrice;
    @BindView(R.id.ll_keChengYuYue2_teacher)
    LinearLayout ll_Teacher;
    @BindView(R.id.btn_keChengYuYue2_sure)
    Button btn_Sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_cheng_yu_yue2);
        ButterKnife.bind(this);

        init();

    }

    /**
     * Must run after ButterKnife.bind, because it uses ll_Teacher and btn_Sure, which stay null
     * until binding.
     */
    private void init() {
        changeTitle("课程预约");
        ll_Teacher.setOnClickListener(this);
        btn_Sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }
}
