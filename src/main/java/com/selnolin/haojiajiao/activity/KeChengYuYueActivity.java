/*
 * Lets the user book lessons for one course: choose grade and subject, where the lesson happens,
 * how many lessons and a time for each, then open ConfirmOrderActivity with the counted hours and
 * prices. onCreate reads the course extras, sets up views and listeners in setListener, and starts
 * server checks that set isFirstOrder and, when lable is 2, isPoor, both asynchronously. Lessons
 * live in two lists kept the same length: timeList, shown by MyAdapter, and the shared
 * Params.dateResultList, filled from YuYueTimeActivity results in onActivityResult. The plus and
 * minus buttons add or remove one entry in both. Leaving through the title back button or the back
 * key clears the shared Params lists.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.CommDataM;
import com.selnolin.haojiajiao.model.CourseDetailM;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.model.UserInfoM;
import com.selnolin.haojiajiao.model.YuYueTimeM;
import com.selnolin.haojiajiao.model.YuYueTimeResultListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeChengYuYueActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    Button btn_back;
    @BindView(R.id.btn_keChengYuYue_sure)
    Button btn_Sure;
    @BindView(R.id.tv_keChengYuYue_first)
    TextView tv_First;
    @BindView(R.id.ll_keChengYuYue_first)
    LinearLayout ll_First;
    @BindView(R.id.tv_keChengYuYue_second)
    TextView tv_Second;
    @BindView(R.id.ll_keChengYuYue_second)
    LinearLayout ll_Second;
    @BindView(R.id.cb_yuyue_grade)
    CheckBox cb_grade;
    @BindView(R.id.rv_yuyue_kemu)
    CustomRecyclerView rv_mu;
    @BindView(R.id.ll_keChengYuYue_teacher)
    LinearLayout ll_Teacher;
    @BindView(R.id.tv_keChengYuYue_teacher)
    TextView tv_Teacher;
    @BindView(R.id.tv_keChengYuYue_teacher_price)
    TextView tv_Teacher_price;
    @BindView(R.id.ll_keChengYuYue_student)
    LinearLayout ll_Student;
    @BindView(R.id.tv_keChengYuYue_student)
    TextView tv_Student;
    @BindView(R.id.tv_keChengYuYue_student_price)
    TextView tv_Student_price;
    @BindView(R.id.iv_keChengYuYue_jian)
    ImageView iv_Jian;
    @BindView(R.id.tv_keChengYuYue_num)
    TextView tv_Num;
    @BindView(R.id.iv_keChengYuYue_jia)
    ImageView iv_Jia;
    @BindView(R.id.tv_keChengYuYue_gonggao)
    TextView tv_Gonggao;
    @BindView(R.id.tv_keChengYuYue_gonggao_null)
    View tv_Gonggao_null;
    @BindView(R.id.rv_keChengYuYue)
    CustomRecyclerView rv_keChengYuYue;

    /**
     * One Intent object serves both the time picker launch and the confirm screen launch, so
     * extras put on it earlier stay on it.
     */
    private Intent intent = new Intent();
    private int type, lable, hours, lastPosition = -1, mrequestCode, toDoorType = 2, lessonNum = 1;
    private MyAdapter timeAdapter;
    /**
     * classId and className become empty when the grade checkbox is unchecked, which makes submit
     * stop with a prompt.
     */
    private String id = "", classId = "", subjectId = "", subject = "", price = "", className = "", teacherId = "";
    /**
     * discountPrice is subtracted once the total reaches minPrice; if both are zero the promotion
     * notice is hidden. Submit may overwrite discountPrice with 0, and that value stays for later
     * submits.
     */
    private double discountPrice, minPrice;
    /**
     * Set only by the server callbacks; until a response arrives both stay false, so an early
     * submit is priced as a normal order.
     */
    private boolean isFirstOrder = false, isPoor = false;

    /**
     * Scratch holders reused and overwritten on each changeArrayDateToJson call.
     */
    private JSONObject object, object2, object3;
    private JSONArray jsonArray, jsonArray2;

    private YuYueTimeM timeListM = new YuYueTimeM();
    private ArrayList<YuYueTimeM.InfoBean> timeList = new ArrayList<>();

    private CommDataM commDataM = new CommDataM();
    private YuYueTimeResultListM timeResultM = new YuYueTimeResultListM();
    private YuYueTimeResultListM.DataBean dateM;
    private YuYueTimeResultListM.DataBean.TimeListBean timeBean;
    private ArrayList<YuYueTimeResultListM.DataBean.TimeListBean> timeResultList1;
    /**
     * Copy of Params.dateResultList taken at submit; validation and JSON building read this copy.
     */
    private ArrayList<YuYueTimeResultListM.DataBean> mDateResultList = new ArrayList<>();

    private YuYueTimeM.InfoBean timeM;
    private UserInfoM userInfoM = new UserInfoM();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_ke_cheng_yu_yue);
        ButterKnife.bind(this);

        // A missing extra leaves type and lable at -1, which matches none of the checks for 1 or
        // 2.
        type = getIntent().getIntExtra("type", -1);
        lable = getIntent().getIntExtra("lable", -1);
        id = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");
        teacherId = getIntent().getStringExtra("teacherId");
        discountPrice = getIntent().getDoubleExtra("discountPrice", 0);
        minPrice = getIntent().getDoubleExtra("minPrice", 0);

        changeTitle("课程预约");
        // setListener reads Params.CourseClass and the first entry of Params.CourseSubject, so
        // both must be filled before this screen opens; an empty subject list fails on get(0).
        setListener();
        // Both requests refill the same request object with removeAll first, so each builds its
        // own parameter set.
        getIsFirst();
        if (lable == 2)
            getIsPoor();
    }

    /**
     * Sets the starting selections to the course's grade and first subject, shows prices and the
     * promotion notice, creates the first lesson row and attaches all listeners.
     */
    private void setListener() {
        classId = Params.CourseClass.getId();
        className = Params.CourseClass.getName();
        subjectId = Params.CourseSubject.get(0).getId();
        subject = Params.CourseSubject.get(0).getName();
        cb_grade.setText(className);
        tv_Student_price.setText(price + "元/小时");
        tv_Teacher_price.setText(price + "元/小时");
        rv_keChengYuYue.setLayoutManager(new LinearLayoutManager(this));

        // The notice is hidden only when both values are exactly zero; otherwise it shows, e.g.
        // minPrice 200.0 and discountPrice 20.0 give 满200.0元减20.0元.
        if (discountPrice == 0 && minPrice == 0) {
            tv_Gonggao.setVisibility(View.GONE);
            tv_Gonggao_null.setVisibility(View.VISIBLE);
        } else {
            tv_Gonggao.setVisibility(View.VISIBLE);
            tv_Gonggao_null.setVisibility(View.GONE);
            tv_Gonggao.setText("好家教推出优惠活动,单次购买满" + minPrice + "元减" + discountPrice + "元");
        }

        // chooseList gets one flag per subject, in the same order as Params.CourseSubject, because
        // GradeAdapter reads it by row position.
        for (int i = 0; i < Params.CourseSubject.size(); i++) {
            chooseList.add(false);
        }
        // The first subject starts highlighted to match subjectId set above; lastPosition
        // remembers it so the next click can clear it.
        chooseList.set(0, true);
        lastPosition = 0;

        // Start with one lesson: a blank date entry in the shared list and a row numbered 1 in
        // timeList, so both lists match lessonNum of 1.
        dateM = new YuYueTimeResultListM().new DataBean();
        Params.dateResultList.add(dateM);
        timeM = new YuYueTimeM().new InfoBean();
        timeM.setCount(1);
        timeList.add(timeM);
        timeAdapter = new MyAdapter(this, R.layout.item_time_lv, timeList);
        rv_keChengYuYue.setAdapter(timeAdapter);

        btn_back.setOnClickListener(this);
        ll_Student.setOnClickListener(this);
        ll_Teacher.setOnClickListener(this);
        btn_Sure.setOnClickListener(this);
        ll_First.setOnClickListener(this);
        ll_Second.setOnClickListener(this);
        iv_Jian.setOnClickListener(this);
        iv_Jia.setOnClickListener(this);

        // Unchecking the grade empties classId, which blocks submit with a prompt to choose a
        // grade; checking it again restores the course's grade.
        cb_grade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cb_grade.setBackgroundResource(R.drawable.rec_big_ova_green);
                    classId = Params.CourseClass.getId();
                    className = Params.CourseClass.getName();
                } else {
                    cb_grade.setBackgroundResource(R.drawable.rec_big_ova_gray1);
                    classId = "";
                    className = "";
                }
            }
        });

        rv_mu.setLayoutManager(new GridLayoutManager(this, 4));
        final GradeAdapter adapter = new GradeAdapter(this, R.layout.item_tv_decoration, Params.CourseSubject);
        rv_mu.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                subjectId = Params.CourseSubject.get(position).getId();
                subject = Params.CourseSubject.get(position).getName();

                // The previous flag is cleared before the new one is set, so exactly one subject
                // stays highlighted.
                if (lastPosition != -1)
                    chooseList.set(lastPosition, false);
                chooseList.set(position, true);
                lastPosition = position;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        timeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Clears the shared id list before opening the picker; the row index goes out as
                // the class extra and as the request code so onActivityResult knows which lesson
                // to fill.
                Params.yuYueIdList.clear();
                mrequestCode = position;
                intent.setClass(KeChengYuYueActivity.this, YuYueTimeActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("class", mrequestCode);
                startActivityForResult(intent, mrequestCode);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

    }

    /**
     * Fetches the user's base profile, copies several of its fields into AppConfig, and sets
     * isPoor when is_poor equals 2.
     */
    private void getIsPoor() {
        try {
            // The uid is DES-encoded with a key and IV both derived from this timestamp string,
            // which is sent with the request; the IV is written to the static EncryptUtil.DESIV
            // before encoding.
            String timestamp = "" + EncryptUtil.time;
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            String enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            request.removeAll();
            request.add("service", "User.GetBaseUserInfo");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, UserInfoM.class) {
                @Override
                public void doWork(int what, Object data, boolean isSuccess) {
                    if (isSuccess) {
                        userInfoM = (UserInfoM) data;
                        AppConfig.getInstance().putInt("is_poor", userInfoM.getData().getInfo().getIs_poor());
                        AppConfig.getInstance().putInt("is_teacher", userInfoM.getData().getInfo().getIs_teacher());
                        AppConfig.getInstance().putInt("pk_status", userInfoM.getData().getInfo().getPk_status());
                        AppConfig.getInstance().putInt("jy_status", userInfoM.getData().getInfo().getJy_status());
                        AppConfig.getInstance().putString("wallet", userInfoM.getData().getInfo().getWallet());
                        AppConfig.getInstance().putString("payli_account", userInfoM.getData().getInfo().getPayali_account());
                        AppConfig.getInstance().putString("weixin_account", userInfoM.getData().getInfo().getWeixin_account());
                        AppConfig.getInstance().putString("reason", userInfoM.getData().getInfo().getReason());
                        AppConfig.getInstance().putString("failreason", userInfoM.getData().getInfo().getFailreason());
                        AppConfig.getInstance().putInt("level", userInfoM.getData().getInfo().getLevel());
                        // Only the value 2 counts as poor; on a failed request isPoor keeps its
                        // previous value.
                        if (userInfoM.getData().getInfo().getIs_poor() == 2) {
                            isPoor = true;
                        } else {
                            isPoor = false;
                        }
                    }
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls Order.CheckOrder for this teacher and course; a successful reply marks this as a first
     * order, which gets first-order pricing on submit.
     */
    private void getIsFirst() {
        try {
            String timestamp = "" + EncryptUtil.time;
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            String enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            request.removeAll();
            request.add("service", "Order.CheckOrder");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("tid", teacherId);
            request.add("courseid", id);
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, EmptyDataM.class) {
                @Override
                public void doWork(int what, Object data, boolean isSuccess) {
                    if (isSuccess) {
                        isFirstOrder = true;
                    } else {
                        isFirstOrder = false;
                    }
                }

                @Override
                public void onFinally(JSONObject obj) {
                    // Any reply whose ret is not the string 200 forces the flag false as well.
                    try {
                        if (!obj.getString("ret").equals("200"))
                            isFirstOrder = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, e, responseCode, networkMillis);
                    // A network failure here, or an exception while building the request below,
                    // also leaves isFirstOrder false.
                    isFirstOrder = false;
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
            isFirstOrder = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // Clearing the shared Params lists stops the next booking screen from inheriting
                // this screen's lessons.
                Params.dateResultList.clear();
                Params.yuYueTimeList.clear();
                Params.yuYueIdList.clear();
                finish();
                break;

            case R.id.ll_keChengYuYue_teacher:
                if (type == 2) {
                    CommonUtil.showToast(this, "团课班不支持教师上门授课");
                    break;
                }
                toDoorType = 1;
                tv_Student_price.setBackgroundResource(R.drawable.bottom_ova_stroke_gray);
                tv_Student.setBackgroundResource(R.drawable.top_ova_gray);
                tv_Teacher_price.setBackgroundResource(R.drawable.bottom_ova_stroke_green);
                tv_Teacher.setBackgroundResource(R.drawable.top_ova_green);
                tv_Teacher_price.setTextColor(getResources().getColor(R.color.main_color));
                tv_Student_price.setTextColor(getResources().getColor(R.color.main_textGray2));
                break;

            case R.id.ll_keChengYuYue_student:
                toDoorType = 2;
                tv_Student_price.setBackgroundResource(R.drawable.bottom_ova_stroke_green);
                tv_Student.setBackgroundResource(R.drawable.top_ova_green);
                tv_Teacher_price.setBackgroundResource(R.drawable.bottom_ova_stroke_gray);
                tv_Teacher.setBackgroundResource(R.drawable.top_ova_gray);
                tv_Teacher_price.setTextColor(getResources().getColor(R.color.main_textGray2));
                tv_Student_price.setTextColor(getResources().getColor(R.color.main_color));
                break;

            case R.id.iv_keChengYuYue_jian:
                // The count is re-read from tv_Num each time rather than taken from lessonNum.
                lessonNum = Integer.parseInt(tv_Num.getText().toString().trim());
                // At one lesson the minus button only shows a toast, so the count never drops
                // below 1.
                if (lessonNum < 2) {
                    CommonUtil.showToast(this, "购买课次不能少于1");
                    break;
                }
                lessonNum--;
                tv_Num.setText("" + lessonNum);
                // The last entry is removed from both lists to keep them aligned with lessonNum;
                // going from 3 to 2 drops index 2 in each, along with any time chosen for it.
                Params.dateResultList.remove(Params.dateResultList.size() - 1);
                timeList.remove(timeList.size() - 1);
                timeAdapter.notifyDataSetChanged();
                break;

            case R.id.iv_keChengYuYue_jia:
                lessonNum = Integer.parseInt(tv_Num.getText().toString().trim());
                // The plus button stops at 60 lessons.
                if (lessonNum >= 60) {
                    CommonUtil.showToast(this, "一次最多可购买60课次");
                    break;
                }
                lessonNum++;
                tv_Num.setText("" + lessonNum);
                // Appends a blank date entry and a row numbered with the new count; going from 2
                // to 3 adds a row labelled 第3次.
                dateM = new YuYueTimeResultListM().new DataBean();
                Params.dateResultList.add(dateM);
                timeM = new YuYueTimeM().new InfoBean();
                timeM.setCount(lessonNum);
                timeList.add(timeM);
                timeAdapter.notifyDataSetChanged();
                break;

            case R.id.btn_keChengYuYue_sure:
                // Submit: copies the shared dates, counts hours, checks the choices, computes
                // prices and opens the confirm screen.
                mDateResultList.clear();
                hours = 0;
                mDateResultList.addAll(Params.dateResultList);
                // Every lesson needs a date, and the first one without a date returns at once.
                // Hours add up the comma-separated ids of each time entry: s_id 3,4 counts 2 and
                // another lesson with 7 brings hours to 3.
                for (int m = mDateResultList.size() - 1; m >= 0; m--) {
                    if (TextUtils.isEmpty(mDateResultList.get(m).getDate()) || mDateResultList.get(m).getDate() == null) {
                        CommonUtil.showToast(this, "请选择上课时间");
                        return;
                    }
                    if (mDateResultList.get(m).getTimeList() != null && mDateResultList.get(m).getTimeList().size() > 0) {
                        for (int j = 0; j < mDateResultList.get(m).getTimeList().size(); j++) {
                            if (!TextUtils.isEmpty(mDateResultList.get(m).getTimeList().get(j).getS_id()))
                                hours = hours + mDateResultList.get(m).getTimeList().get(j).getS_id().split("\\,").length;
                        }
                    }
                }

                if (TextUtils.isEmpty(classId)) {
                    CommonUtil.showToast(this, "请选择年级");
                    break;
                }
                if (TextUtils.isEmpty(subjectId)) {
                    CommonUtil.showToast(this, "请选择科目");
                    break;
                }
                if (toDoorType == 0) {
                    CommonUtil.showToast(this, "请选择授课方式");
                    break;
                }

                // Only type 1 checks that each lesson has a date entry.
                if (type == 1 && mDateResultList.size() < lessonNum) {
                    CommonUtil.showToast(this, "请选择上课时间");
                    break;
                }

                // totalPrice is hours times the hourly price, e.g. 3 hours at a price of 50 gives
                // 150.0.
                double totalPrice = hours * Double.parseDouble(price);
                double totalMoney = 0;

                // Poor users pay 0. A first order drops one hour's price and adds 0.1, so 150.0 at
                // 50 becomes 100.1. For first and normal orders, reaching minPrice subtracts
                // discountPrice; otherwise discountPrice is set to 0 before it is sent on.
                if (isPoor) {
                    totalMoney = 0.0;
                } else if (isFirstOrder) {
                    totalMoney = totalPrice - Double.parseDouble(price) + 0.1;
                    if (totalMoney >= minPrice) {
                        totalMoney = totalMoney - discountPrice;
                    } else {
                        discountPrice = 0.0;
                    }
                } else {
                    totalMoney = totalPrice;
                    if (totalMoney >= minPrice) {
                        totalMoney = totalMoney - discountPrice;
                    } else {
                        discountPrice = 0.0;
                    }
                }

                // Params.yuYueTimeList now refers to the same list object as timeList, so changes
                // made on either side show on the other.
                Params.yuYueTimeList = timeList;
                // changeArrayDateToJson reads mDateResultList, so it has to run after the copy
                // made at the start of submit.
                Params.timeJsonStr = changeArrayDateToJson();
                intent.setClass(this, ConfirmOrderActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("teacherId", teacherId);
                intent.putExtra("type", type);
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("subject", subject);
                intent.putExtra("className", className);
                intent.putExtra("toDoorType", toDoorType);
                intent.putExtra("price", price);
                intent.putExtra("totalMoney", totalMoney);
                intent.putExtra("totalPrice", totalPrice);
                intent.putExtra("discountPrice", discountPrice);
                intent.putExtra("hours", hours);
                intent.putExtra("isFirstOrder", isFirstOrder);
                intent.putExtra("lessonNum", lessonNum);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is applied only with result code 1 for the row being edited: the display text
        // goes into timeList, and the date plus time ids go into the matching
        // Params.dateResultList entry, replacing its old time list with a single entry.
        if (requestCode == mrequestCode && resultCode == 1) {
            String timeIdStr = data.getStringExtra("timeIdStr");
            timeList.get(mrequestCode).setTime(data.getStringExtra("timeStr"));
            timeAdapter.notifyDataSetChanged();

            timeBean = new YuYueTimeResultListM().new DataBean().new TimeListBean();
            timeResultList1 = new ArrayList<>();

            Params.dateResultList.get(mrequestCode).setDate(data.getStringExtra("date"));
            timeBean.setS_id(timeIdStr);
            timeResultList1.add(timeBean);
            Params.dateResultList.get(mrequestCode).setTimeList(timeResultList1);
        }
    }

    /**
     * Builds {"data":[{"date":…,"timeList":[{"s_id":…}]}]} from mDateResultList, one object per
     * lesson in list order; an empty list gives {"data":[]}, and a JSONException leaves the empty
     * string.
     */
    private String changeArrayDateToJson() {
        String jsonString = "";
        try {
            if (mDateResultList.size() > 0) {
                //创建JSONArray对象，该对象用于存储json对象
                jsonArray = null;
                object = null;
                jsonArray = new JSONArray();
                object = new JSONObject();
                for (int i = 0; i < mDateResultList.size(); i++) {
                    object2 = new JSONObject();
                    object2.put("date", mDateResultList.get(i).getDate());
                    jsonArray2 = new JSONArray();
                    for (int j = 0; j < mDateResultList.get(i).getTimeList().size(); j++) {
                        object3 = new JSONObject();
                        object3.put("s_id", mDateResultList.get(i).getTimeList().get(j).getS_id());
                        jsonArray2.put(object3);
                    }
                    object2.put("timeList", jsonArray2);

                    jsonArray.put(object2);
                }
                object.put("data", jsonArray);
                jsonString = object.toString();
                Log.i("hck", "转换成json字符串: " + jsonString);
            } else {
                jsonString = "{\"data\":[]}";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }


    /**
     * Shows one row per lesson, labelled with its count, with the chosen time or a gray prompt
     * until a time is picked.
     */
    public class MyAdapter extends CommonAdapter<YuYueTimeM.InfoBean> {
        private Context context;

        public MyAdapter(Context context, int layoutId, List<YuYueTimeM.InfoBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, YuYueTimeM.InfoBean infoBean) {
            holder.setText(R.id.tv_item_time_ci, "第" + infoBean.getCount() + "次");
            if (TextUtils.isEmpty(infoBean.getTime())) {
                holder.setText(R.id.tv_item_time_time, "请选择第" + infoBean.getCount() + "次上课时间");
                holder.setTextColorRes(R.id.tv_item_time_time, R.color.main_textGray2);
            } else {
                holder.setText(R.id.tv_item_time_time, infoBean.getTime());
                holder.setTextColorRes(R.id.tv_item_time_time, R.color.main_textColor);
            }
        }
    }

    /**
     * One selected flag per subject, filled in setListener; it must be as long as
     * Params.CourseSubject or GradeAdapter's lookup fails.
     */
    private List<Boolean> chooseList = new ArrayList<>();

    public class GradeAdapter extends CommonAdapter<CourseDetailM.DataBean.InfoBean.Subject> {
        public GradeAdapter(Context context, int layoutId, List<CourseDetailM.DataBean.InfoBean.Subject> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, CourseDetailM.DataBean.InfoBean.Subject infoBean) {
            TextView tv = holder.getView(R.id.tv_decoration);
            tv.setText(infoBean.getName());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.main_white));
            // The highlight comes from chooseList at the holder's row position, so
            // notifyDataSetChanged is enough to move it.
            if (chooseList.get(holder.getLayoutPosition()))
                tv.setBackgroundResource(R.drawable.rec_big_ova_green);
            else
                tv.setBackgroundResource(R.drawable.rec_big_ova_gray1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key clears the same shared lists as the title back button before the
        // key is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Params.dateResultList.clear();
            Params.yuYueTimeList.clear();
            Params.yuYueIdList.clear();
        }
        return super.onKeyDown(keyCode, event);
    }

}
