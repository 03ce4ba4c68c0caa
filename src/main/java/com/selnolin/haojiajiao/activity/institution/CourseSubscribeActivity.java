/*
 * Lets a user book a trial session for a course passed in through the launching intent. It shows
 * the course name and address, prefills name and phone from stored config, and lists selectable
 * time slots. The title-bar save action checks name, phone and a chosen slot, then sends an
 * addTrialOrder request with the DES-encoded uid. On success the screen closes; otherwise the
 * server's message is shown.
 */
package com.selnolin.haojiajiao.activity.institution;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.BaseActivity;
import com.selnolin.haojiajiao.adapter.CourseSubscribeTimeAdapter;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.CourseSubscribeBean;
import com.selnolin.haojiajiao.model.EmptyBean;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.view.MyRecyclerView;

import org.json.JSONObject;

public class CourseSubscribeActivity extends BaseActivity {

    @BindView(R.id.tv_title_shaixuan)
    TextView tvTitleShaixuan;
    @BindView(R.id.tv_course_subname)
    TextView tvCourseSubname;
    @BindView(R.id.tv_course_sub_address)
    TextView tvCourseSubAddress;
    @BindView(R.id.et_course_name)
    EditText etCourseName;
    @BindView(R.id.et_course_tel)
    EditText etCourseTel;
    @BindView(R.id.ll_course_select_time)
    LinearLayout llCourseSelectTime;
    @BindView(R.id.rv_course_sub_time)
    MyRecyclerView rvCourseSubTime;

    /**
     * Read from the intent in onCreate, then used by initData, onClick and the request; its
     * timeSelectBeens list is shared with the slot adapter.
     */
    CourseSubscribeBean courseBean;

    /**
     * Slot code sent as trial_time, filled in by onClick from the chosen slot just before
     * submitting.
     */
    String timeIdentity="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_subscribe);
        ButterKnife.bind(this);
        // The launching intent must carry a bundle named "bundle" holding a serializable
        // "subscribeBean". initData runs after this line and after binding because it reads both.
        courseBean= (CourseSubscribeBean) getIntent().getBundleExtra("bundle").getSerializable("subscribeBean");
        initData();
    }

    private void initData() {
        tvTitleShaixuan.setVisibility(View.VISIBLE);
        tvTitleShaixuan.setText("保存");

        changeTitle("预约试听");

        tvCourseSubname.setText(courseBean.institutionName +"("+ courseBean.name +")");
        tvCourseSubAddress.setText(courseBean.address);

        // When nothing is stored, the name falls back to a fixed default and the phone to an empty
        // string, which the phone check in onClick then rejects.
        etCourseName.setText(AppConfig.getInstance().getString("nickname","好家教"));
        etCourseTel.setText(AppConfig.getInstance().getString("tel",""));
        rvCourseSubTime.setLayoutManager(new LinearLayoutManager(this));
        rvCourseSubTime.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the bean's own list, and onClick later reads each item's isSelect from
        // that same list.
        CourseSubscribeTimeAdapter adapter=new CourseSubscribeTimeAdapter(this,R.layout.item_course_subscribe_time,courseBean.timeSelectBeens);
        rvCourseSubTime.setAdapter(adapter);
    }


    @OnClick({R.id.tv_title_shaixuan, R.id.ll_course_select_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_shaixuan:
                // Checks run in the order name, phone, slot; the first one that fails shows its
                // prompt and stops the submit.
                if(TextUtils.isEmpty(etCourseName.getText().toString().trim())){
                    Toast(this,"请输入姓名");
                    return;
                }
                if(TextUtils.isEmpty(etCourseTel.getText().toString().trim())){
                    Toast(this,"请输入手机号");
                    return;
                }
                boolean isSelect=false;
                // Scans every slot without breaking, so if more than one is marked selected, the
                // last one decides timeIdentity.
                for(int i=0;i<courseBean.timeSelectBeens.size();i++){
                    if(courseBean.timeSelectBeens.get(i).isSelect){
                        isSelect=true;
                        String time=courseBean.timeSelectBeens.get(i).time;
                        // The text after the first pipe is used. For example, "10:00|3" has the
                        // pipe at index 5, giving "3", while a time with no pipe sends "0".
                        if (time.contains("|")){
                            int index=time.indexOf("|");
                            timeIdentity=time.substring(index+1);
                        }else {
                            timeIdentity="0";
                        }
                    }
                }
                if(!isSelect){
                    Toast(this,"请选择预约时间");
                    return;
                }
                //提交预约数据
                submitSubscribeReq();

                break;
        }
    }

    private void submitSubscribeReq(){
        try {

            String timestamp = EncryptUtil.time + "";
            // The IV and the DES key both come from the timestamp that is also sent, and the IV is
            // stored in the shared EncryptUtil field before the uid is encoded.
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            String uid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // Clearing first keeps parameters left on the request object from any earlier call out
            // of this one.
            request.removeAll();
            request.add("service", "education.addTrialOrder");
            request.add("courseId", courseBean.id);
            request.add("uid",  uid);
            request.add("timestamp", timestamp);
            request.add("phone", etCourseTel.getText().toString().trim());
            request.add("name", etCourseName.getText().toString().trim());
            request.add("trial_time", timeIdentity);
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener<EmptyBean>(this, true, EmptyBean.class) {
                @Override
                public void doWork(int what, Object data, boolean isSuccess) {
                    if (isSuccess) {
                       Toast(CourseSubscribeActivity.this,"预约成功");
                       finish();
                    } else {
                        // On failure, data is cast to String and shown, so the listener must
                        // deliver the error message as data.
                        CommonUtil.showToast(CourseSubscribeActivity.this, (String) data);
                    }
                }

                @Override
                public void onFinally(JSONObject jsonObject) {
                    super.onFinally(jsonObject);
                }

            }, true, false);

        } catch (Exception e) {
            // Any exception while encoding or building the request is only printed; the user gets
            // no message and the screen stays open.
            e.printStackTrace();
        }

    }
}
