/*
 * Lets the user pick a day on a week calendar and a contiguous run of hourly slots for one course,
 * then hands the choice back to the calling screen. onCreate reads the course id and class index,
 * init wires the calendar and the confirm button, and getData requests the slots for date. On
 * success showData fills list, restores or blocks slots already chosen in Params.dateResultList,
 * and installs the adapter and its tap handler. The fields list, chooseList, chooseIdList, CLICKS
 * and curPos are shared by the tap handler, the adapter's drawing and the confirm button.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.TimeListM;
import com.selnolin.haojiajiao.model.YuYueTimeResultListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.utils.TimeHelper;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;

import org.joda.time.DateTime;

// 选择上课时间
public class YuYueTimeActivity extends BaseActivity {
    @BindView(R.id.tv_selectTime_year)
    TextView tv_Year;//展示年
    @BindView(R.id.tv_selectTime_month)
    TextView tv_Month;//展示月
    @BindView(R.id.tv_selectTime_day)
    TextView tv_Day;//展示日
    @BindView(R.id.weekCalendar_selectTime)
    WeekCalendar weekCalendar;//日历
    @BindView(R.id.rv_selectTime)
    CustomRecyclerView recyclerView;//时间段列表
    @BindView(R.id.ll_selectTime_hint)
    LinearLayout ll_hint;//暂无课布局
    @BindView(R.id.tv_selectTime_result)
    TextView tv_Result;//结果显示
    @BindView(R.id.btn_selectTime_sure)
    Button btn_Sure;//确定按钮

    private int year, month, day;
    private boolean isChoosed = false;//是否选中
    /**
     * Positions in list of the previous and the latest tap; -1 until the first tap.
     */
    private int lastPos = -1;
    private int curPos = -1;
    /**
     * Number of taps in the current selection: 1 after the start slot, 2 after the end slot. A
     * further tap starts over, and showData sets it to 2 when it restores a saved selection.
     */
    private int CLICKS;

    /**
     * Day sent as the date parameter; onDateClick rebuilds it as year-MM-dd with zero padding.
     */
    private String date = "";//日期
    private String timestamp = "";
    private String enUid = "";
    private String id = "";
    private String months = "";
    private String days = "";

    private String timeStr = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * Day the current selection belongs to; the adapter highlights chosen slots only while it
     * equals date.
     */
    private String resultDate = "";

    private TimeListM timeListM = new TimeListM();
    private ArrayList<TimeListM.DataBean.InfoBean> list = new ArrayList<>();
    /**
     * One flag per entry of list, filled in the same order.
     */
    private ArrayList<Boolean> chooseList = new ArrayList<>();
    /**
     * Chosen slots in the order they were added, which is not always ascending.
     */
    private ArrayList<TimeListM.DataBean.InfoBean> chooseIdList = new ArrayList<>();
    private MyAdapter adapter;
    private GridLayoutManager gridLayoutManager;

    private Intent intent = new Intent();
    private StringBuilder timeId = new StringBuilder();
    /**
     * Index into Params.dateResultList whose saved slots count as this class's own selection.
     */
    private int classNum;//在课程集合中的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        ButterKnife.bind(this);

        // Until a calendar day is tapped, slots are requested for the value TimeHelper gives.
        date = TimeHelper.getInstance().getStringDateShort();
        id = getIntent().getStringExtra("id");
        classNum = getIntent().getIntExtra("class", 0);
        changeTranspTitle("选择上课时间");
        init();
        getData();
    }

    private void init() {
        weekCalendar.reset();
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to match DateTime.getMonthOfYear used in
        // the click listener.
        month = (now.get(Calendar.MONTH) + 1);
        day = now.get(Calendar.DAY_OF_MONTH);
        tv_Year.setText(year + "");
        tv_Month.setText(month + "");
        tv_Day.setText(day + "");

        recyclerView.setEmptyView(ll_hint);//没有数据时显示的布局
        gridLayoutManager = new GridLayoutManager(this, 4);//一行显示4个
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//动画

        weekCalendar.setOnDateClickListener(new OnDateClickListener() {//日历的点击监听
            @Override
            public void onDateClick(DateTime dateTime, int type) {
                tv_Result.setText("");
                year = dateTime.getYear();
                month = dateTime.getMonthOfYear();
                day = dateTime.getDayOfMonth();
                tv_Year.setText(year + "");
                tv_Month.setText(month + "");
                tv_Day.setText(day + "");
                // Every click updates the shown date, but only type 1 reloads the slots.
                if (type == 1) {
                    // Pads to two digits, so month 3 and day 7 become "03" and "07".
                    if (month < 10) {
                        months = "0" + month;
                    } else {
                        months = month + "";
                    }
                    if (day < 10) {
                        days = "0" + day;
                    } else {
                        days = day + "";
                    }
                    date = year + "-" + months + "-" + days;
                    resultDate = date;
                    // showData appends to list and chooseList, so all three lists and the tap
                    // count are reset before the new request.
                    list.clear();
                    chooseList.clear();
                    chooseIdList.clear();
                    CLICKS = 0;
                    getData();
                }
            }
        });

        btn_Sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(chooseIdList.size() < 1) {
                    CommonUtil.showToast(YuYueTimeActivity.this, "请选择上课时间");
                }else {
                    // Joins the slot ids with commas, so ids 7, 8 and 9 give "7,8,9".
                    for(int j = 0;j < chooseIdList.size();j++) {
                        if(0 == j) {
                            timeId.append(chooseIdList.get(j).getId());
                        }else {
                            timeId.append("," + chooseIdList.get(j).getId());
                        }
                    }
                    intent.putExtra("timeStr",timeStr);
                    intent.putExtra("date",resultDate);
                    intent.putExtra("timeIdStr", timeId.toString());
                    // Result code 1 returns the time text, the date and the id list to the caller.
                    setResult(1,intent);
                    finish();
                }
            }
        });


    }

    //获取时间
    private void getData() {
        try {
            // The key and IV are both derived from this timestamp, and the IV is set before the
            // uid is encoded. The same timestamp is then sent with the request.
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));
            // request is reused for every call, so earlier parameters are removed first.
            request.removeAll();
            request.add("service","System.getTimeByCourse");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("date",date);
            request.add("courseid",id);

            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener<TimeListM>(this, true, TimeListM.class) {
                @Override
                public void doWork(int what, Object data, boolean isSuccess) {
                    // On failure no new data is shown; an existing adapter is only redrawn.
                    if (isSuccess) {
                        timeListM = (TimeListM) data;
                        showData();
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showData() {
        // Appends rather than replaces, which relies on the clearing done in onDateClick.
        list.addAll(timeListM.getData().getInfo());
        for(int i = 0;i < list.size(); i++) {
            chooseList.add(i,false);
        }
        // For saved entries whose date matches, each comma-separated id in s_id is looked up in
        // list. Matches in entry classNum are preselected; matches in any other entry get status
        // 0, so they show as unavailable and cannot be tapped.
        if(Params.dateResultList != null && Params.dateResultList.size() > 0) {
            for(int m = 0;m < Params.dateResultList.size();m++) {
                if(!TextUtils.isEmpty(Params.dateResultList.get(m).getDate()) && Params.dateResultList.get(m).getDate().equals(date)) {
                    if(Params.dateResultList.get(m).getTimeList() != null && Params.dateResultList.get(m).getTimeList().size() > 0) {
                        for(int n = 0;n < Params.dateResultList.get(m).getTimeList().size();n++) {
                            if(!TextUtils.isEmpty(Params.dateResultList.get(m).getTimeList().get(n).getS_id())) {
                                String[] timeIDArr =  Params.dateResultList.get(m).getTimeList().get(n).getS_id().split("\\,");
                                for(int j =0;j < timeIDArr.length;j++) {
                                    for(int i = 0;i < list.size();i++) {
                                        if(timeIDArr[j].equals(list.get(i).getId())) {
                                            if(classNum == m) {
                                                chooseIdList.add(list.get(i));
                                                chooseList.set(i,true);
                                                // Marks the restored selection as complete, so the
                                                // next tap starts a new one.
                                                CLICKS = 2;
                                            }else {
                                                list.get(i).setStatus(0);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A new adapter is built on every successful load.
        adapter = new MyAdapter(this, R.layout.item_time_gv, list);
        recyclerView.setAdapter(adapter);//适配器
        adapter.setOnItemClickListener(new OnItemClickListener() {//时间段选择事件
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                resultDate = date;
                // Taps on unavailable slots change no selection state.
                if (list.get(position).getStatus() == 1) {//可选
                    CLICKS++;
                    if (CLICKS == 1) {//第一次点击
                        curPos = position;
                        chooseIdList.clear();
                        chooseIdList.add(list.get(position));
                    }
                    if (CLICKS == 2) {//第二次点击
                        lastPos = curPos;
                        curPos = position;
                        // Adds the slots after the first tap up to the second. With taps 2 then 5:
                        // startPos 2, endPos 5, and 3..5 are added, giving [2,3,4,5]. With taps 5
                        // then 2: startPos 1, endPos 4, and 2..4 are added, giving [5,2,3,4].
                        if(lastPos != curPos) {
                            int startPos ;
                            if(lastPos > curPos) {
                                startPos = (curPos - 1);
                            } else {
                                startPos = lastPos;
                            }
                            int endPos ;
                            if(lastPos < curPos) {
                                endPos = curPos;
                            } else {
                                endPos = (lastPos - 1);
                            }
                            for (int i = (startPos + 1); i <= endPos; i++) {
                                // Any unavailable slot inside the range cancels the whole
                                // selection.
                                if (list.get(i).getStatus() == 0) {
                                    CommonUtil.showToast(YuYueTimeActivity.this, "请选择连续时间段");
                                    CLICKS = 0;
                                    chooseIdList.clear();
                                    break;
                                } else {
                                    chooseIdList.add(list.get(i));
                                }
                            }
                        }else {
                            // Tapping the same slot twice clears the selection.
                            CLICKS = 0;
                            chooseIdList.clear();
                        }
                    }
                    // A third tap keeps only the tapped slot as the new start.
                    if (CLICKS > 2) {//再次点击，重新开始选择
                        CLICKS = 1;
                        curPos = position;
                        chooseIdList.clear();
                        chooseIdList.add(list.get(position));
                    }
                }
                adapter.notifyDataSetChanged();
                if(chooseIdList.size() > 0) {
                    // A backward pick such as [5,2,3,4] has a larger first id than last id, so if
                    // ids rise with position, index 1 holds the earliest slot and index 0 the
                    // latest. Otherwise the first and last entries give the start and end.
                    if(Integer.parseInt(chooseIdList.get(0).getId()) > Integer.parseInt(chooseIdList.get(chooseIdList.size() - 1).getId())) {
                        startTime = chooseIdList.get(1).getStart_time();
                        endTime = chooseIdList.get(0).getEnd_time();
                    }else {
                        startTime = chooseIdList.get(0).getStart_time();
                        endTime = chooseIdList.get(chooseIdList.size() - 1).getEnd_time();
                    }
                    // Each chosen slot is counted as one hour.
                    timeStr = date + "  " + startTime + " - " + endTime;
                    tv_Result.setText(timeStr + "   共" + chooseIdList.size() + "个小时");
                }

                if (list.get(position).getStatus() == 0) {
                    CommonUtil.showToast(YuYueTimeActivity.this, "此时间段不可选");
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    //自定义适配器
    public class MyAdapter extends CommonAdapter<TimeListM.DataBean.InfoBean> {
        private Context context;

        public MyAdapter(Context context, int layoutId, List<TimeListM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        /**
         * Grey marks status 0 and a black outline marks status 1. A status-1 slot whose id is in
         * chooseIdList turns green with white text, but only while date equals resultDate.
         */
        @Override
        public void convert(ViewHolder holder, TimeListM.DataBean.InfoBean infoBean) {
            holder.setText(R.id.tv_item_time_start, infoBean.getStart_time());
            holder.setText(R.id.tv_item_time_end, infoBean.getEnd_time());
            if (infoBean.getStatus() == 0) {//不可预约
                holder.setBackgroundRes(R.id.ll_item_time_bg, R.drawable.rec_ova_gray);
            }
            if (infoBean.getStatus() == 1) {//可预约
                holder.setBackgroundRes(R.id.ll_item_time_bg, R.drawable.rec_ova_stroke_black);
                boolean ischeck = false;
                // After a day change resultDate still holds the old day until a slot is tapped, so
                // no slot is shown as selected.
                if(TextUtils.equals(date, resultDate)) {
                    if(chooseIdList != null && chooseIdList.size() > 0) {
                        for(int i = 0;i < chooseIdList.size();i++) {
                            if(chooseIdList.get(i).getId().equals(infoBean.getId())) {
                                ischeck = true;
                            }
                        }
                    }
                }

                if (ischeck) {  // 被选中
                    holder.setTextColorRes(R.id.tv_item_time_start, R.color.main_white);
                    holder.setTextColorRes(R.id.tv_item_time_end, R.color.main_white);
                    holder.setTextColorRes(R.id.tv_item_time_middle, R.color.main_white);
                    holder.setBackgroundRes(R.id.ll_item_time_bg, R.drawable.rec_ova_green);
                } else {    //  未选中状态
                    holder.setTextColorRes(R.id.tv_item_time_start, R.color.main_textColor);
                    holder.setTextColorRes(R.id.tv_item_time_middle, R.color.main_textColor);
                    holder.setTextColorRes(R.id.tv_item_time_end, R.color.main_textColor);
                    holder.setBackgroundRes(R.id.ll_item_time_bg, R.drawable.rec_ova_stroke_black);
                }
            }
        }
    }
}
