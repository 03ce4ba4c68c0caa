/*
 * Collects a tutoring request (title, grade, one or more subjects, lesson times, address, price,
 * student intro and teacher requirements) and posts it to the User.AddUserPublish service. Taps on
 * the rows are handled in onTouch. Grade and subject options come from the Index.Type service: the
 * grade popup keeps a single choice and the subject popup allows several. Time and address come
 * back from other activities through onActivityResult. The popups and results write into shared
 * String fields that faBu validates, and the subject row only works after a grade has been
 * confirmed. Lesson dates are read from the public static mDateResultList and serialised to JSON;
 * a successful post clears the Params lists and shows a dialog that finishes the screen with
 * result 1.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.dialog.OnBtnDialog;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.model.TypeListM;
import com.selnolin.haojiajiao.model.TypeListM.DataBean;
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

public class FaBuFindTeacherActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.et_fabu_title)
    EditText et_Title;
    @BindView(R.id.tv_fabu_grade)
    TextView tv_Grade;
    @BindView(R.id.ll_fabu_grade)
    LinearLayout ll_Grade;
    @BindView(R.id.tv_fabu_kemu)
    TextView tv_Kemu;
    @BindView(R.id.ll_fabu_kemu)
    LinearLayout ll_Kemu;
    @BindView(R.id.tv_fabu_time)
    TextView tv_Time;
    @BindView(R.id.ll_fabu_time)
    LinearLayout ll_Time;
    @BindView(R.id.tv_fabu_address)
    TextView tv_Address;
    @BindView(R.id.ll_fabu_address)
    LinearLayout ll_Address;
    @BindView(R.id.et_fabu_price)
    EditText et_Price;
    @BindView(R.id.et_fabu_student)
    EditText et_Student;
    @BindView(R.id.et_fabu_teacher)
    EditText et_Teacher;
    @BindView(R.id.btn_fabu_sure)
    TextView btn_Sure;

    private TypeListM typeM = new TypeListM();
    /**
     * Grade options from the first Index.Type call. The list is fetched only while it is empty, so
     * later taps on the grade row reuse it.
     */
    private ArrayList<DataBean.InfoBean> typeList = new ArrayList<>();
    /**
     * Subject options for the confirmed grade. They are replaced on every tap of the subject row,
     * because a new request is made each time.
     */
    private ArrayList<DataBean.InfoBean> keMuList = new ArrayList<>();
    private ArrayList<DataBean.InfoBean> keMuSelectList = new ArrayList<>();
    /**
     * Selection flags that run parallel to keMuList by index. They are rebuilt as all false each
     * time the subject popup opens.
     */
    private List<Boolean> keMuChooseList = new ArrayList<>();
    /**
     * Selection flags that run parallel to typeList. They are filled only while empty, so the
     * highlighted grade stays marked when the grade popup is reopened.
     */
    private List<Boolean> chooseList = new ArrayList<>();
    private PopupWindow mPopWin;
    /**
     * Index of the highlighted grade, or -1 while none is highlighted. It is used to clear the
     * previous flag, so at most one grade is marked at a time.
     */
    private int lastPosition = -1;

    private CourseAdapter courseAdapter;

    /**
     * Hours value sent to the time screen and to the server. It starts at 1 and is replaced by the
     * time screen's result.
     */
    private int times = 1;
    /**
     * gid and gname hold the grade last tapped in the popup. parentid and gradeName take them only
     * when that popup's confirm button is pressed, and parentid is later sent as typeid.
     */
    private String timestamp = "", enUid = "", parentid = "", gradeName = "", gname = "", gid = "";
    /**
     * sid is a comma-joined list of the chosen subject ids and sname the matching space-joined
     * names. chosenSname is the copy that faBu checks and the subject row shows.
     */
    private String tutorial = "", sid = "", sname = "", chosenSname = "", startTime = "", endTime = "";
    private String intro = "", price = "", aid = "", title = "", requirements = "";
    /**
     * One Intent is reused for both the address screen and the time screen, so extras put for one
     * launch stay on it for the other.
     */
    private Intent intent = new Intent();
    private EmptyDataM resultM = new EmptyDataM();

    /**
     * Public static list of chosen dates, each with its time slots. This class only reads it to
     * build the tutorial JSON and empties it in finish.
     */
    public static ArrayList<YuYueTimeResultListM.DataBean> mDateResultList = new ArrayList<>();
    /**
     * Working objects for changeArrayDateToJson. They are kept as fields and reassigned on every
     * conversion.
     */
    private JSONArray jsonArray, jsonArray2;
    private JSONObject object, object2, object3;

    private YuYueTimeM.InfoBean timeM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_fa_bu);
        // Binding must follow setContentView so the annotated views exist; setListener right after
        // relies on these fields being non-null.
        ButterKnife.bind(this);

        changeTitle("发布");
        setListener();
    }

    private void setListener() {
        // All five rows use touch listeners rather than click listeners, so that onTouch can dim
        // them while pressed and act on release.
        ll_Grade.setOnTouchListener(this);
        ll_Kemu.setOnTouchListener(this);
        ll_Time.setOnTouchListener(this);
        ll_Address.setOnTouchListener(this);
        btn_Sure.setOnTouchListener(this);
    }

    private void showCustomDialog() {
        new OnBtnDialog(this, new OnBtnDialog.onBtnClickListener() {
            @Override
            public void onSure() {
                setResult(1);
                finish();
            }
        }, R.mipmap.pop_successful_01, "我知道了").show();
    }

    /**
     * Dims the touched view's background on press and restores it on release or cancel. The action
     * for each row runs only on ACTION_UP. Every path returns true, so the whole gesture,
     * including moves, is consumed here.
     */
    public boolean onTouch(final View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // An alpha of 150 out of 255 gives the pressed look; the UP and CANCEL branches
                // set it back to 255.
                v.getBackground().setAlpha(150);
                break;

            case MotionEvent.ACTION_CANCEL:
                v.getBackground().setAlpha(255);
                break;

            case MotionEvent.ACTION_UP:
                v.getBackground().setAlpha(255);
                switch (v.getId()) {
                    case R.id.ll_fabu_grade:
                        // The first tap only starts loading grades and returns; the request
                        // callback (tag 1) opens the popup once the data arrives.
                        if (typeList.size() < 1) {
                            getGradeData("", 1);
                            return true;
                        }

                        showGradeDialog();
                        break;

                    case R.id.ll_fabu_kemu:
                        // Subjects are looked up by the confirmed grade id, so the row is blocked
                        // until the grade popup's confirm button sets parentid.
                        if (TextUtils.isEmpty(parentid)) {
                            CommonUtil.showToast(this, "请先选择年级");
                            return true;
                        }

                        // Tag 2 routes the response to the subject popup instead of the grade
                        // popup.
                        getGradeData(parentid, 2);
                        break;

                    case R.id.ll_fabu_address:
                        intent.setClass(this, MyAddressActivity.class);
                        intent.putExtra("comeFrom", "订单");
                        intent.putExtra("aid", aid);
                        // Request code 2 pairs with the branch in onActivityResult that expects
                        // resultCode 1 and reads addressId.
                        startActivityForResult(intent, 2);
                        break;

                    case R.id.ll_fabu_time:
                        intent.setClass(this, TimeList2Activity.class);
                        intent.putExtra("hours", times);
                        // Request code 1 comes back through onActivityResult with RESULT_OK,
                        // carrying the hours and timeStr extras.
                        startActivityForResult(intent, 1);
                        break;

                    case R.id.btn_fabu_sure:
                        faBu();
                        break;
                }
                break;
        }
        return true;
    }

    /**
     * 发布课程
     */
    private void faBu() {
        // The text fields are read first and then checked in a fixed order, so only the first
        // missing item is reported. The lesson time check runs before the others, so an empty form
        // shows the time prompt first.
        try {
            title = et_Title.getText().toString().trim();
            price = et_Price.getText().toString().trim();
            intro = et_Student.getText().toString().trim();
            requirements = et_Teacher.getText().toString().trim();

            if(mDateResultList.size()<1){
                CommonUtil.showToast(this, "请选择上课时间");
                return;
            }

            // This runs only after the date list is known to be non-empty, so tutorial always
            // holds the built JSON here and never the empty-data fallback.
            tutorial = changeArrayDateToJson();

            if (TextUtils.isEmpty(title)) {
                CommonUtil.showToast(this, "请填写标题");
                return;
            }

            if (TextUtils.isEmpty(gradeName)) {
                CommonUtil.showToast(this, "请选择辅导年级");
                return;
            }

            if (TextUtils.isEmpty(chosenSname)) {
                CommonUtil.showToast(this, "请选择辅导科目");
                return;
            }

            if (TextUtils.isEmpty(aid)) {
                CommonUtil.showToast(this, "请选择上课地址");
                return;
            }
            if (TextUtils.isEmpty(price)) {
                CommonUtil.showToast(this, "请填写课程单价");
                return;
            }
            if (TextUtils.isEmpty(intro)) {
                CommonUtil.showToast(this, "请填写学生简介");
                return;
            }
            if (TextUtils.isEmpty(requirements)) {
                CommonUtil.showToast(this, "请填写教员要求");
                return;
            }

            // The DES key and the IV are both derived from this one timestamp string, and the same
            // timestamp goes into the request next to the encoded uid. The IV is stored in
            // EncryptUtil's static field before encode is called.
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // The activity's single request object is also filled by getGradeData, so it is
            // emptied before these parameters are added.
            request.removeAll();
            request.add("service", "User.AddUserPublish");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("typeid", parentid);
            request.add("sid", sid);
            request.add("tutorial", tutorial);
            request.add("aid", aid);
            request.add("price", price);
            request.add("intro", intro);
            request.add("title", title);
            request.add("requirements", requirements);
            request.add("times", times);

            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, EmptyDataM.class) {
                @Override
                public void doWork(int what, Object result, boolean isSuccess) {
                    if (isSuccess) {
                        resultM = (EmptyDataM) result;
                        // Success clears the shared Params lists here; finish clears them again,
                        // together with mDateResultList, once the dialog's button closes the
                        // screen.
                        Params.dateResultList.clear();
                        Params.yuYueTimeList.clear();
                        Params.yuYueIdList.clear();
                        showCustomDialog();
                    } else {
                        CommonUtil.showToast(FaBuFindTeacherActivity.this, (String) result);
                    }
                }
            }, true, true);
        } catch (Exception e) {
            // Any exception while reading, encoding or queuing the request is only logged, and the
            // user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * 获取年级列表
     *
     * @param parentId 上级id
     */
    private void getGradeData(String parentId, final int tag) {
        // tag decides where the result goes. With 1, the result replaces typeList and opens the
        // grade popup; with any other value, it replaces keMuList and opens the subject popup.
        // Grades are requested with an empty parentId and subjects with the confirmed grade id.
        request.removeAll();
        request.add("service", "Index.Type");
        request.add("site", 1);
        request.add("parentid", parentId);
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, TypeListM.class) {
            @Override
            public void doWork(int what, Object result, boolean isSuccess) {
                if (isSuccess) {
                    typeM = (TypeListM) result;

                    if (tag == 1) {
                        typeList.clear();
                        typeList.addAll(typeM.getData().getInfo());
                        showGradeDialog();
                    } else {
                        keMuList.clear();
                        keMuList.addAll(typeM.getData().getInfo());
                        showCourseDialog();
                    }
                } else {
                    CommonUtil.showToast(FaBuFindTeacherActivity.this, (String) result);
                }
            }
        }, true, false);
    }

    /**
     * 选择科目pop
     */
    private void showCourseDialog() {
        // A new selection list is made for each opening, so subjects picked in an earlier popup do
        // not carry over. The flags below are reset to false, one per option.
        keMuSelectList = new ArrayList<>();

        keMuChooseList.clear();
        for (int i = 0; i < keMuList.size(); i++) {
            keMuChooseList.add(false);
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_pop_kemu, null);
        // The popup covers the whole screen, and the focusable flag lets it take input. tv_Address
        // serves only as the parent view that showAtLocation requires; the position is 0,0 with no
        // gravity.
        mPopWin = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable, even one with no bitmap, is set so that outside touches can
        // dismiss the popup.
        mPopWin.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopWin.setTouchable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.update();
        mPopWin.showAtLocation(tv_Address, Gravity.NO_GRAVITY, 0, 0);

        CustomRecyclerView rvPopKemu = (CustomRecyclerView) layout.findViewById(R.id.rv_pop_kemu);
        TextView btnPopKemuSure = (TextView) layout.findViewById(R.id.btn_pop_kemu_sure);
        rvPopKemu.setLayoutManager(new GridLayoutManager(this, 4));
        courseAdapter = new CourseAdapter(this, R.layout.item_tv_decoration, keMuList);
        rvPopKemu.setAdapter(courseAdapter);

        // Tapping view_pop_kemu closes the popup without changing the confirmed subjects.
        layout.findViewById(R.id.view_pop_kemu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWin.dismiss();
            }
        });

        btnPopKemuSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flagged subjects are collected in list order, which also fixes the order of
                // ids in sid.
                for (int i = 0; i < keMuChooseList.size(); i++) {
                    if (keMuChooseList.get(i)) {
                        keMuSelectList.add(keMuList.get(i));
                    }
                }

                if (keMuSelectList.size() < 1) {
                    CommonUtil.showToast(FaBuFindTeacherActivity.this, "请选择科目");
                    return;
                }

                // Example: choosing subjects with ids 3 and 7, named A and B, gives sid "3,7" and
                // sname "A B".
                for (int i = 0; i < keMuSelectList.size(); i++) {
                    if (i == 0) {
                        sid = keMuSelectList.get(i).getId();
                        sname = keMuSelectList.get(i).getName();
                    } else {
                        sid += "," + keMuSelectList.get(i).getId();
                        sname += " " + keMuSelectList.get(i).getName();
                    }
                }
                chosenSname = sname;
                tv_Kemu.setText(chosenSname);
                mPopWin.dismiss();
            }
        });
    }

    /**
     * Shows each subject name and toggles its flag in keMuChooseList on tap, switching between the
     * green and gray backgrounds. The flag index is the holder's layout position read at click
     * time.
     */
    public class CourseAdapter extends CommonAdapter<DataBean.InfoBean> {
        public CourseAdapter(Context context, int layoutId, List<DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(final ViewHolder holder, final DataBean.InfoBean infoBean) {
            final TextView tv = holder.getView(R.id.tv_decoration);
            tv.setVisibility(View.VISIBLE);
            tv.setText(infoBean.getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (keMuChooseList.get(holder.getLayoutPosition())) {
                        keMuChooseList.set(holder.getLayoutPosition(), false);
                        tv.setBackgroundResource(R.drawable.rec_big_ova_gray1);
                    } else {
                        keMuChooseList.set(holder.getLayoutPosition(), true);
                        tv.setBackgroundResource(R.drawable.rec_big_ova_green);
                    }
                }
            });
        }
    }

    /**
     * 选择年级pop
     */
    private void showGradeDialog() {
        // The flags are filled only once, so the highlighted grade and lastPosition survive
        // closing and reopening the popup.
        if (chooseList.size() < 1) {
            for (int i = 0; i < typeList.size(); i++) {
                chooseList.add(false);
            }
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_pop_grade, null);
        mPopWin = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWin.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopWin.setTouchable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.update();
        mPopWin.showAtLocation(tv_Address, Gravity.NO_GRAVITY, 0, 0);

        CustomRecyclerView rvPopGrade = (CustomRecyclerView) layout.findViewById(R.id.rv_pop_grade);
        TextView btnPopGradeSure = (TextView) layout.findViewById(R.id.btn_pop_grade_sure);
        rvPopGrade.setLayoutManager(new GridLayoutManager(this, 4));
        final GradeAdapter adapter = new GradeAdapter(this, R.layout.item_tv_decoration, typeList);
        rvPopGrade.setAdapter(adapter);

        layout.findViewById(R.id.view_pop_grade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWin.dismiss();
            }
        });

        btnPopGradeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm copies the tapped grade into the confirmed fields. Closing the popup
                // without confirming leaves the earlier grade in force, even if another one was
                // highlighted.
                gradeName = gname;
                parentid = gid;

                if (TextUtils.isEmpty(gradeName)) {
                    CommonUtil.showToast(FaBuFindTeacherActivity.this, "请选择年级");
                    return;
                }


                mPopWin.dismiss();
                tv_Grade.setText(gradeName);

                // Confirming a grade clears the chosen subjects, because subject ids come from a
                // list loaded for one grade. This happens even when the same grade is confirmed
                // again.
                chosenSname = "";
                tv_Kemu.setText(chosenSname);
                sid = "";
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Tapping the grade that is already highlighted does nothing, so a grade cannot be
                // deselected. Example: tapping 2 and then 5 sets flag 5, clears flag 2 and leaves
                // lastPosition at 5.
                if (lastPosition != position) {
                    chooseList.set(position, true);

                    if (lastPosition != -1) {
                        chooseList.set(lastPosition, false);
                    }

                    gid = typeList.get(position).getId();
                    gname = typeList.get(position).getName();

                    lastPosition = position;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /**
     * Draws each grade name and colours it green or gray from chooseList at its layout position.
     * Selection changes are redrawn through notifyDataSetChanged in the item listener.
     */
    public class GradeAdapter extends CommonAdapter<DataBean.InfoBean> {
        public GradeAdapter(Context context, int layoutId, List<DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, DataBean.InfoBean infoBean) {
            TextView tv = holder.getView(R.id.tv_decoration);
            tv.setText(infoBean.getName());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.main_white));

            if (chooseList.get(holder.getLayoutPosition())) {
                tv.setBackgroundResource(R.drawable.rec_big_ova_green);
            } else {
                tv.setBackgroundResource(R.drawable.rec_big_ova_gray1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The time screen returns hours as a string extra, which is parsed into the int sent as
        // times. timeStr is used for display only.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            times = Integer.parseInt(data.getStringExtra("hours"));
            tv_Time.setText(data.getStringExtra("timeStr"));
        }

        // The address screen signals success with resultCode 1 rather than RESULT_OK.
        if (requestCode == 2 && resultCode == 1) {
            aid = data.getStringExtra("addressId");
            tv_Address.setText(data.getStringExtra("address"));
        }
    }

    /**
     * Builds {"data":[...]} from mDateResultList, with one object per date holding its date and a
     * timeList of {"s_id":...} objects, one per slot. Example: a date D with slots a and b gives
     * {"data":[{"date":D,"timeList":[{"s_id":a},{"s_id":b}]}]}. An empty list yields {"data":[]},
     * and a JSONException leaves the returned string empty.
     */
    private String changeArrayDateToJson() {
        String mJsonString = "";
        try {
            if (mDateResultList.size() > 0) {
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

                mJsonString = object.toString();
                Log.i("hck", "转换成json字符串: " + mJsonString);
            } else {
                mJsonString = "{\"data\":[]}";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mJsonString;
    }

    @Override
    public void finish() {
        // Whenever finish runs, the static date list and the shared Params lists are emptied, so a
        // later publish screen starts without earlier picks.
        Params.dateResultList.clear();
        Params.yuYueTimeList.clear();
        Params.yuYueIdList.clear();
        mDateResultList.clear();
        super.finish();
    }
}
