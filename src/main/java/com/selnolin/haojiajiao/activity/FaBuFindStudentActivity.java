/*
 * Lets a user publish a tutoring offer by picking a grade, one or more subjects, weekly time slots
 * and an address, then entering a price and an introduction and submitting. Touches on the rows go
 * to onTouch. On finger-up it either loads grade or subject lists from the server into popup
 * grids, or starts the time and address pickers, whose answers arrive in onActivityResult. The
 * chosen values sit in string fields and timeList, which faBu checks and sends. Time slots are
 * read from the shared Params.chooseIdList0 to chooseIdList6 lists, which are cleared on back and
 * after a successful publish.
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
import android.widget.Button;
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
import com.selnolin.haojiajiao.model.TimeListM;
import com.selnolin.haojiajiao.model.TimeM;
import com.selnolin.haojiajiao.model.TypeListM;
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

/**
 * 发布找学生页
 */
public class FaBuFindStudentActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.title_back)
    Button btn_back;
    @BindView(R.id.tv_fabuFS_grade)
    TextView tv_Grade;  //选择年级
    @BindView(R.id.ll_fabuFS_grade)
    LinearLayout ll_Grade;
    @BindView(R.id.tv_fabuFS_kemu)
    TextView tv_Kemu;   //选择科目
    @BindView(R.id.ll_fabuFS_kemu)
    LinearLayout ll_Kemu;
    @BindView(R.id.tv_fabuFS_time)
    TextView tv_Time;   //选择时间
    @BindView(R.id.ll_fabuFS_time)
    LinearLayout ll_Time;
    @BindView(R.id.tv_fabuFS_address)
    TextView tv_Address;  //选择地址
    @BindView(R.id.ll_fabuFS_address)
    LinearLayout ll_Address;
    @BindView(R.id.et_fabuFS_price)
    EditText et_Price;  //课程单价
    @BindView(R.id.et_fabuFS_student)
    EditText et_Student; //讲师简介
    @BindView(R.id.btn_fabuFS_sure)
    TextView btn_Sure;

    /**
     * Only one popup is tracked; each grade or subject dialog replaces this reference, and its
     * close handlers dismiss whatever it currently holds.
     */
    private PopupWindow mPopWin;
    private GradeAdapter gradeAdapter;
    /**
     * Scratch holders that changeArrayDateToJson rebuilds on each call.
     */
    private JSONArray jsonArray, jsonArray2;//数组串连的总数组,总数组里面的数组对象
    private JSONObject object, object2, object3;//数组对象,里面的数据对象

    private TypeListM typeM = new TypeListM();
    private ArrayList<TypeListM.DataBean.InfoBean> typeList = new ArrayList<>();
    /**
     * Parallel to typeList: chooseList.get(i) is true for the highlighted grade, so both lists
     * must keep the same length.
     */
    private List<Boolean> chooseList = new ArrayList<>();
    private ArrayList<TypeListM.DataBean.InfoBean> keMuList = new ArrayList<>();
    /**
     * Parallel to keMuList; it is reset to all false whenever the subject popup opens, so earlier
     * picks are not preselected.
     */
    private List<Boolean> keMuChooseList = new ArrayList<>();
    private ArrayList<TypeListM.DataBean.InfoBean> keMuSelectList;//选择课程list
    /**
     * Index into typeList of the highlighted grade, where -1 means none yet; it survives reopening
     * the popup because typeList is fetched only once.
     */
    private int lastPosition = -1; //记录上次选中的条目
    /**
     * gid and gname hold the grade last tapped in the grid, and gradeName and parentid take them
     * only when the grade popup is confirmed; sid and chosenSname hold the confirmed subjects.
     */
    private String timestamp = "", enUid = "", parentid = "", gid = "", gradeName = "", gname = "",//年级
            tutorial = "", sid = "", sname = "", chosenSname = "",//科目列表
            startTime = "", endTime = "", intro = "", price = "", aid = "";//时间段，简介，单价，地址
    /**
     * One Intent is reused for both pickers; only its target class is changed per tap.
     */
    private Intent intent = new Intent();
    private TimeM timeResult = new TimeM();  //时间展示类
    /**
     * One entry per picked weekday, rebuilt on each time-picker result and serialized by
     * changeArrayDateToJson.
     */
    private ArrayList<TimeM.DataBean> timeList = new ArrayList<>();  //时间段list
    private EmptyDataM resultM = new EmptyDataM();  //发布信息返回类
    private TimeM.DataBean weekM;
    private TimeM.DataBean.TimeListBean timeM;
    private ArrayList<TimeM.DataBean.TimeListBean> timeList1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_fa_bu_find_student);
        ButterKnife.bind(this);
        changeTitle("发布");

        setListener();
    }

    private void setListener() {
        btn_back.setOnTouchListener(this);
        ll_Grade.setOnTouchListener(this);
        ll_Kemu.setOnTouchListener(this);
        ll_Time.setOnTouchListener(this);
        ll_Address.setOnTouchListener(this);
        btn_Sure.setOnTouchListener(this);
    }

    private void showCustomDialog() {
        new OnBtnDialog(FaBuFindStudentActivity.this,
                new OnBtnDialog.onBtnClickListener() {

                    @Override
                    public void onSure() {
                        setResult(1);
                        finish();
                    }
                }, R.mipmap.pop_successful_01, "我知道了")
                .show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.getBackground().setAlpha(150);
                break;

            case MotionEvent.ACTION_UP:
                v.getBackground().setAlpha(255);//恢复按钮原来的透明度
                switch (v.getId()) {
                    case R.id.ll_fabuFS_grade:  //选择年级
                        // Grades are fetched only on the first tap; later taps reopen the popup
                        // from the cached typeList.
                        if (typeList.size() < 1) {
                            getGradeData("", 1);
                        } else {
                            showGradeDialog();
                        }
                        break;
                    case R.id.ll_fabuFS_kemu:  //选择科目
                        // Subjects depend on the grade, so they are fetched with parentid on every
                        // tap; with no confirmed grade the tap only shows a toast.
                        if (TextUtils.isEmpty(parentid)) {
                            CommonUtil.showToast(FaBuFindStudentActivity.this, "请先选择年级");
                        } else {
                            getGradeData(parentid, 2);
                        }
                        break;
                    case R.id.ll_fabuFS_time:  //辅导时间
                        intent.setClass(FaBuFindStudentActivity.this, SelectTimeActivity.class);
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.ll_fabuFS_address:  //选择地址
                        intent.setClass(FaBuFindStudentActivity.this, MyAddressActivity.class);
                        intent.putExtra("comeFrom", "订单");
                        intent.putExtra("aid", aid);
                        // Request code 2 pairs with the address branch of onActivityResult, which
                        // expects result code 1.
                        startActivityForResult(intent, 2);
                        break;
                    case R.id.btn_fabuFS_sure:  //发布课程
                        faBu();
                        break;
                    case R.id.title_back: //清空时间选中后点击返回
                        // Clears the weekday slot lists held in Params so the next visit to the
                        // time picker starts empty.
                        Params.chooseIdList0.clear();
                        Params.chooseIdList1.clear();
                        Params.chooseIdList2.clear();
                        Params.chooseIdList3.clear();
                        Params.chooseIdList4.clear();
                        Params.chooseIdList5.clear();
                        Params.chooseIdList6.clear();
                        finish();
                        break;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                v.getBackground().setAlpha(255);
                break;
        }
        return true;
    }

    /**
     * Checks the inputs in screen order and shows a toast at the first gap, then sends the publish
     * request. The time check reads tv_Time's text rather than timeList, and tutorial is built
     * only after that check passes.
     */
    private void faBu() {
        try {
            price = et_Price.getText().toString().trim();
            intro = et_Student.getText().toString().trim();

            if (TextUtils.isEmpty(gradeName)) {
                CommonUtil.showToast(FaBuFindStudentActivity.this, "请选择辅导年级");
                return;
            }

            if (TextUtils.isEmpty(chosenSname)) {
                CommonUtil.showToast(FaBuFindStudentActivity.this, "请选择辅导科目");
                return;
            }

            if (TextUtils.isEmpty(tv_Time.getText().toString().trim())) {
                CommonUtil.showToast(FaBuFindStudentActivity.this, "请选择辅导时间");
                return;
            }

            tutorial = changeArrayDateToJson();

            if (TextUtils.isEmpty(aid)) {
                CommonUtil.showToast(FaBuFindStudentActivity.this, "请选择上课地址");
                return;
            }

            if (TextUtils.isEmpty(price)) {
                CommonUtil.showToast(FaBuFindStudentActivity.this, "请填写课程单价");
                return;
            }

            if (TextUtils.isEmpty(intro)) {
                CommonUtil.showToast(FaBuFindStudentActivity.this, "请填写讲师简介");
                return;
            }

            // One timestamp string drives both the DES IV and the key used to encode the stored
            // uid, and the same string is sent as the timestamp parameter.
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);//初始化DESIV的值
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp),
                    AppConfig.getInstance().getString("uid", ""));

            // request is also used by getGradeData; removeAll drops any parameters left over from
            // the previous call.
            request.removeAll();
            request.add("service", "User.AddTeacherPublish");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            // parentid is the confirmed grade id, and sid may hold several subject ids joined by
            // commas.
            request.add("typeid", parentid);//辅导年级id
            request.add("sid", sid);//科目id
            request.add("tutorial", tutorial);//辅导时间
            request.add("aid", aid);//地址id
            request.add("price", price);//单价
            request.add("intro", intro);//讲师简介
            CallServer.getRequestInstance().add(FaBuFindStudentActivity.this, 1, request, new CustomHttpListener<EmptyDataM>(FaBuFindStudentActivity.this, true, EmptyDataM.class) {

                @Override
                public void doWork(int what, Object result, boolean isSuccess) {
                    // On success the picked slots are cleared from Params and timeList before the
                    // dialog, whose confirm sets result code 1 and finishes; on failure result is
                    // shown as the message text.
                    if (isSuccess) {
                        resultM = (EmptyDataM) result;
                        Params.chooseIdList0.clear();  //清空时间选中后发布
                        Params.chooseIdList1.clear();
                        Params.chooseIdList2.clear();
                        Params.chooseIdList3.clear();
                        Params.chooseIdList4.clear();
                        Params.chooseIdList5.clear();
                        Params.chooseIdList6.clear();
                        timeList.clear();
                        showCustomDialog();
                    } else {
                        CommonUtil.showToast(FaBuFindStudentActivity.this, (String) result);
                    }
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one level of the type tree: an empty id returns the grades, and a grade id returns its
     * subjects. tag routes the answer: 1 refills typeList and opens the grade popup, and any other
     * value refills keMuList and opens the subject popup.
     */
    private void getGradeData(String id, final int tag) {
        request.removeAll();
        request.add("service", "Index.Type");
        request.add("site", 1);
        request.add("parentid", id); //默认则传空字符串“”会返回一级目录
        CallServer.getRequestInstance().add(FaBuFindStudentActivity.this, 1, request, new CustomHttpListener<TypeListM>(FaBuFindStudentActivity.this, true, TypeListM.class) {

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
                    CommonUtil.showToast(FaBuFindStudentActivity.this, (String) result);
                }
            }
        }, true, false);
    }

    private void showCourseDialog() {
        // A fresh keMuSelectList for each popup, so picks confirmed in an earlier popup are not
        // added again.
        keMuSelectList = new ArrayList<>();
        keMuChooseList.clear();
        for (int i = 0; i < keMuList.size(); i++) {
            keMuChooseList.add(false);
        }

        final LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_pop_kemu, null);
        // A full-screen, focusable popup; an empty background drawable is set so that touches
        // outside it can dismiss it.
        mPopWin = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWin.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopWin.setTouchable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.update();
        // Shown at 0,0 with no gravity; tv_Address only supplies the window to attach to.
        mPopWin.showAtLocation(tv_Address, Gravity.NO_GRAVITY, 0, 0);

        final CustomRecyclerView rvPopKemu = (CustomRecyclerView) layout.findViewById(R.id.rv_pop_kemu);
        final TextView btnPopKemuSure = (TextView) layout.findViewById(R.id.btn_pop_kemu_sure);

        rvPopKemu.setLayoutManager(new GridLayoutManager(this, 4));
        CourseAdapter adapter = new CourseAdapter(this, R.layout.item_tv_decoration, keMuList);
        rvPopKemu.setAdapter(adapter);

        // Tapping view_pop_kemu closes the popup without changing the confirmed subjects.
        layout.findViewById(R.id.view_pop_kemu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWin.dismiss();
            }
        });

        btnPopKemuSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the checked subjects in list order.
                for (int i = 0; i < keMuChooseList.size(); i++) {
                    if (keMuChooseList.get(i)) {
                        keMuSelectList.add(keMuList.get(i));
                    }
                }
                if (keMuSelectList.size() < 1) {
                    CommonUtil.showToast(FaBuFindStudentActivity.this, "请选择科目");
                } else {
                    // Joins ids with commas for the request and names with spaces for display; for
                    // example, picks with ids 3 and 7 named A and B give sid "3,7" and sname "A
                    // B".
                    for (int i = 0; i < keMuSelectList.size(); i++) {
                        if (i == 0) {
                            sid = keMuSelectList.get(i).getId();
                            sname = keMuSelectList.get(i).getName();
                        } else {
                            sid = sid + "," + keMuSelectList.get(i).getId();
                            sname = sname + " " + keMuSelectList.get(i).getName();
                        }
                    }
                    chosenSname = sname;
                    tv_Kemu.setText(chosenSname);
                    mPopWin.dismiss();
                }
            }
        });
    }

    private void showGradeDialog() {
        // Filled only once; because typeList is not refetched after the first load, the sizes keep
        // matching and the last highlight survives reopening.
        if (chooseList.size() < 1) {
            for (int i = 0; i < typeList.size(); i++) {
                chooseList.add(false);
            }
        }

        final LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_pop_grade, null);
        mPopWin = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWin.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopWin.setTouchable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.update();
        mPopWin.showAtLocation(tv_Address, Gravity.NO_GRAVITY, 0, 0);

        final CustomRecyclerView rvPopGrade = (CustomRecyclerView) layout.findViewById(R.id.rv_pop_grade);
        final TextView btnPopGradeSure = (TextView) layout.findViewById(R.id.btn_pop_grade_sure);

        rvPopGrade.setLayoutManager(new GridLayoutManager(this, 4));
        gradeAdapter = new GradeAdapter(this, R.layout.item_tv_decoration, typeList);
        rvPopGrade.setAdapter(gradeAdapter);

        layout.findViewById(R.id.view_pop_grade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWin.dismiss();
            }
        });

        btnPopGradeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the tapped grade into the confirmed fields; if no cell was ever tapped,
                // gname is empty and the popup stays open with a toast.
                gradeName = gname;
                parentid = gid;

                if (TextUtils.isEmpty(gradeName)) {
                    CommonUtil.showToast(FaBuFindStudentActivity.this, "请选择年级");
                } else {
                    mPopWin.dismiss();
                    tv_Grade.setText(gradeName);

                    // A new grade invalidates its subjects, so both the confirmed subject names
                    // and their ids are cleared.
                    chosenSname = "";
                    tv_Kemu.setText(chosenSname);//重新选择年级后科目为空
                    sid = "";
                }
            }
        });

        gradeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Single choice: the new position is marked, the previous one unmarked, and gid
                // and gname follow the tap; tapping the already marked cell changes nothing.
                if (lastPosition != position) {
                    chooseList.set(position, true);
                    if (lastPosition != -1) {
                        chooseList.set(lastPosition, false);
                    }
                    gid = typeList.get(position).getId();
                    gname = typeList.get(position).getName();

                    lastPosition = position;
                    gradeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds timeList and the time text from scratch on each picker result, visiting Monday
        // to Saturday and then Sunday (list 0), so Sunday is always listed last.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            timeList.clear();
            tv_Time.setText("");
            if (Params.chooseIdList1.size() > 0) {
                setData(Params.chooseIdList1, 1);
            }
            if (Params.chooseIdList2.size() > 0) {
                setData(Params.chooseIdList2, 2);
            }
            if (Params.chooseIdList3.size() > 0) {
                setData(Params.chooseIdList3, 3);
            }
            if (Params.chooseIdList4.size() > 0) {
                setData(Params.chooseIdList4, 4);
            }
            if (Params.chooseIdList5.size() > 0) {
                setData(Params.chooseIdList5, 5);
            }
            if (Params.chooseIdList6.size() > 0) {
                setData(Params.chooseIdList6, 6);
            }
            if (Params.chooseIdList0.size() > 0) {
                setData(Params.chooseIdList0, 0);
            }
        }

        // The address picker answers with result code 1 rather than RESULT_OK, and addressId
        // becomes the aid sent on publish.
        if (requestCode == 2 && resultCode == 1) {
            aid = data.getStringExtra("addressId");
            tv_Address.setText(data.getStringExtra("address"));
        }
    }

    /**
     * 时间段数据显示处理
     *
     * @param listDatas (设置展示时间对应的数据源)
     * @param week      (设置展示时间对应的数据源对应的周几)
     */
    private void setData(ArrayList<TimeListM.DataBean.InfoBean> listDatas, int week) {
        // Adds one TimeM entry for the weekday holding a single TimeListBean whose s_id is every
        // slot id joined by commas, so ids 4, 5 and 6 give "4,5,6". It then adds "weekday start -
        // end" to the text already in tv_Time.
        StringBuilder timeId = new StringBuilder();
        String timeStr = tv_Time.getText().toString();
        weekM = new TimeM().new DataBean();
        timeM = new TimeM().new DataBean().new TimeListBean();
        timeList1 = new ArrayList<>();
        weekM.setWeek(week);

        for (int i = 0; i < listDatas.size(); i++) {
            if (i == 0) {
                timeId.append(listDatas.get(i).getId());//第一个直接拼接
            } else {
                timeId.append("," + listDatas.get(i).getId());//如果不是第一个，就用,拼接
            }
        }
        timeM.setS_id(timeId.toString());
        timeList1.add(timeM);
        weekM.setTimeList(timeList1);
        timeList.add(weekM);

        // 首个id大于末个id时，以第二项为开始、首项为结束
        if (Integer.parseInt(listDatas.get(0).getId()) > Integer.parseInt(listDatas.get(listDatas.size() - 1).getId())) {
            // For example, with ids 9, 1 and 2, 9 > 2, so the range runs from the start time of
            // item 1 to the end time of item 0.
            startTime = listDatas.get(1).getStart_time();
            endTime = listDatas.get(0).getEnd_time();
        } else {
            startTime = listDatas.get(0).getStart_time();
            endTime = listDatas.get(listDatas.size() - 1).getEnd_time();
        }
        // Monday replaces the text instead of appending; onActivityResult clears tv_Time and adds
        // Monday first, so nothing earlier is lost.
        if (week == 1) {
            timeStr = "周一 " + startTime + " - " + endTime;
        }
        if (week == 2) {
            timeStr = timeStr + " 周二 " + startTime + " - " + endTime;
        }
        if (week == 3) {
            timeStr = timeStr + " 周三 " + startTime + " - " + endTime;
        }
        if (week == 4) {
            timeStr = timeStr + " 周四 " + startTime + " - " + endTime;
        }
        if (week == 5) {
            timeStr = timeStr + " 周五 " + startTime + " - " + endTime;
        }
        if (week == 6) {
            timeStr = timeStr + " 周六 " + startTime + " - " + endTime;
        }
        if (week == 0) {
            timeStr = timeStr + " 周日 " + startTime + " - " + endTime;
        }

        tv_Time.setText(timeStr);
    }

    /**
     * 将选时间集合拼接成json数据
     */
    private String changeArrayDateToJson() {
        // Produces {"data":[{"week":1,"timeList":[{"s_id":"4,5,6"}]}, ...]} from timeList in its
        // order. An empty timeList gives {"data":[]}, and a JSONException leaves the result as an
        // empty string.
        String json = "";
        try {
            jsonArray = null;
            object = null;
            jsonArray = new JSONArray();//json数组串连集
            object = new JSONObject();

            for (int i = 0; i < timeList.size(); i++) {
                object2 = new JSONObject();
                object2.put("week", timeList.get(i).getWeek());

                jsonArray2 = new JSONArray();
                for (int j = 0; j < timeList.get(i).getTimeList().size(); j++) {
                    object3 = new JSONObject();
                    object3.put("s_id", timeList.get(i).getTimeList().get(j).getS_id());

                    jsonArray2.put(object3);
                }
                object2.put("timeList", jsonArray2);

                jsonArray.put(object2);
            }
            object.put("data", jsonArray);
            json = object.toString();
            Log.i("hck", "转换成json字符串: " + json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onBackPressed() {
        // Clears the slot lists after the default back handling, as the title back button does.
        super.onBackPressed();
        Params.chooseIdList0.clear();  //清空时间选中后点击返回
        Params.chooseIdList1.clear();
        Params.chooseIdList2.clear();
        Params.chooseIdList3.clear();
        Params.chooseIdList4.clear();
        Params.chooseIdList5.clear();
        Params.chooseIdList6.clear();
    }

    public class GradeAdapter extends CommonAdapter<TypeListM.DataBean.InfoBean> {

        public GradeAdapter(Context context, int layoutId, List<TypeListM.DataBean.InfoBean> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        public void convert(ViewHolder holder, TypeListM.DataBean.InfoBean data) {
            final TextView tv = holder.getView(R.id.tv_decoration);

            tv.setText(data.getName());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.main_white));

            // The highlight comes from chooseList at the holder's position, so chooseList must
            // cover every index of typeList.
            boolean mChoose = chooseList.get(holder.getLayoutPosition());
            if (mChoose) {
                tv.setBackgroundResource(R.drawable.rec_big_ova_green);
            } else {
                tv.setBackgroundResource(R.drawable.rec_big_ova_gray1);
            }
        }

    }

    public class CourseAdapter extends CommonAdapter<TypeListM.DataBean.InfoBean> {

        public CourseAdapter(Context context, int layoutId, List<TypeListM.DataBean.InfoBean> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        public void convert(final ViewHolder holder, final TypeListM.DataBean.InfoBean data) {
            final TextView tv = holder.getView(R.id.tv_decoration);
            tv.setVisibility(View.VISIBLE);
            tv.setText(data.getName());
            // Each tap flips keMuChooseList at the cell's current position and repaints that cell
            // green when it is chosen and gray when it is not.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

}
