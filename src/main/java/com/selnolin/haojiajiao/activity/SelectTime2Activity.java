/*
 * Lets the user pick a contiguous run of time slots on one day and returns it to the caller.
 * onCreate reads the class index from the intent, sets up the views in init and loads today's
 * slots with getData; picking a day in the week calendar clears the selection and reloads. getData
 * posts an encrypted uid, a timestamp and the date, and hands a successful TimeListM to showData,
 * which merges earlier choices from Params.dateResultList and builds the grid adapter. Item clicks
 * drive a click-count state machine that fills chooseIdList, which the adapter reads when drawing,
 * and the confirm button returns the range with result code 1.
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

/**
 * 选择时间页面
 */

public class SelectTime2Activity extends BaseActivity {
    /**
     * Views are filled by ButterKnife.bind in onCreate and must not be touched before it.
     */
    @BindView(R.id.title_transp_back)
    Button title_Back;
    @BindView(R.id.title_transp_right)
    TextView title_Right;

    @BindView(R.id.tv_selectTime3_year)
    TextView tv_Year;
    @BindView(R.id.tv_selectTime3_month)
    TextView tv_Month;
    @BindView(R.id.tv_selectTime3_day)
    TextView tv_Day;
    @BindView(R.id.tv_selectTime3_result)
    TextView tv_Result;

    @BindView(R.id.weekCalendar_selectTime3)
    WeekCalendar weekCalendar;

    @BindView(R.id.rv_selectTime3)
    CustomRecyclerView rv;

    @BindView(R.id.ll_selectTime3_hint)
    LinearLayout ll_Hint;

    @BindView(R.id.btn_selectTime3_sure)
    Button btn_Sure;

    private GridLayoutManager gridLayoutManager;

    /**
     * Grid positions of the earlier and the later tap of a range; -1 until a slot is picked.
     */
    private int lastPos = -1;
    private int curPos = -1;

    /**
     * Day shown in the header, taken from today in init and from the calendar on each date click.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Day sent to the server; starts from TimeHelper's short date string and is rebuilt as
     * year-MM-dd on a date click.
     */
    private String date = "";
    private String timestamp = "";
    private String enUid = "";
    private String id = "";
    private String months = "";
    private String days = "";
    /**
     * Date plus start and end time of the chosen range, returned under timeStr.
     */
    private String timeStr = "";

    private String startTime = "";
    private String endTime = "";

    /**
     * Day the current selection belongs to; the adapter highlights chosen slots only while it
     * equals date.
     */
    private String resultDate = "";

    private MyAdapter adapter;

    /**
     * Taps in the current selection: 1 after the first slot, 2 once a range is complete; showData
     * sets 2 when it restores a stored selection.
     */
    private int CLICKS;

    private TimeListM timeListM = new TimeListM();

    /**
     * Index of this booking in Params.dateResultList, from the intent extra class, default 0.
     */
    private int classNum;

    private ArrayList<TimeListM.DataBean.InfoBean> list = new ArrayList<>();

    /**
     * One flag per entry of list at the same index, true for slots restored as chosen.
     */
    private ArrayList<Boolean> chooseList = new ArrayList<>();

    /**
     * Chosen slots in the order they were added, which is not always ascending; the adapter and
     * the result text both read it.
     */
    private ArrayList<TimeListM.DataBean.InfoBean> chooseIdList = new ArrayList<>();

    private Intent intent = new Intent();

    /**
     * Ids of the chosen slots, joined with commas when confirming.
     */
    private StringBuilder timeId = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time3);
        ButterKnife.bind(this);
        date = TimeHelper.getInstance().getStringDateShort();

        classNum = getIntent().getIntExtra("class", 0);

        changeTranspTitle("选择上课时间");

        init();

        getData();

    }

    private void init() {
        weekCalendar.reset();

        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1; // Calendar.MONTH is zero-based
        day = now.get(Calendar.DAY_OF_MONTH);

        tv_Year.setText(year + "");
        tv_Month.setText(month + "");
        tv_Day.setText(day + "");

        // The hint layout shows in place of the grid while it has no items; the grid has four
        // slots per row.
        rv.setEmptyView(ll_Hint);
        gridLayoutManager = new GridLayoutManager(SelectTime2Activity.this, 4);
        rv.setLayoutManager(gridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());

        // Every click updates the header and clears the result text, but only type 1 changes the
        // loaded day.
        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime, int type) {
                tv_Result.setText("");
                year = dateTime.getYear();
                month = dateTime.getMonthOfYear();
                day = dateTime.getDayOfMonth();
                tv_Year.setText(year + "");
                tv_Month.setText(month + "");
                tv_Day.setText(day + "");

                if (type == 1) {
                    // Pad month and day to two digits: month 3 and day 7 give year-03-07.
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
                    // Old slots, flags and choices must go before reloading, because showData
                    // appends to list rather than replacing it.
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
                // Finishing requires at least one chosen slot.
                if (chooseIdList.size() < 1) {
                    CommonUtil.showToast(SelectTime2Activity.this, "请选择上课时间");
                } else {
                    // Ids are joined with commas, so ids 9, 10 and 11 give 9,10,11.
                    for (int j = 0; j < chooseIdList.size(); j++) {
                        if (j == 0) {
                            timeId.append(chooseIdList.get(j).getId());
                        } else {
                            timeId.append("," + chooseIdList.get(j).getId());
                        }
                    }
                    intent.putExtra("timeStr", timeStr);
                    intent.putExtra("date", resultDate);
                    intent.putExtra("timeIdStr", timeId.toString());
                    // The caller gets the range text, its date and the id list under result code
                    // 1.
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    /**
     * A fresh timestamp from EncryptUtil sets the DES IV and gives the key that encrypts the
     * stored uid; the same timestamp is sent with it.
     */
    private void getData() {
        try {
            timestamp = "" + EncryptUtil.time;
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // The shared request is emptied so only this call's parameters are sent.
            request.removeAll();
            request.add("service", "User.GetTimeByUserId");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("date", date);
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(SelectTime2Activity.this, true, TimeListM.class) {
                @Override
                public void doWork(int what, Object data, boolean isSuccess) {
                    // On success the slots are rebuilt from the response; on failure an existing
                    // adapter is just redrawn with the current list.
                    if (isSuccess) {
                        timeListM = (TimeListM) data;
                        showData();
                    } else if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }, true, true);
        } catch (Exception e) {
            // Errors are only logged, and the page keeps whatever slots it already shows.
            e.printStackTrace();
        }
    }

    /**
     * Appends the day's slots to list, so callers must clear it first, as the date click does.
     */
    private void showData() {
        list.addAll(timeListM.getData().getInfo());

        for (int i = 0; i < list.size(); i++) {
            chooseList.add(i, false);
        }

        // Restores earlier picks for this date: ids in each matching entry's comma-separated S_id
        // are matched to slots; the entry at index classNum becomes the current selection, and any
        // other entry's slots get status 0 so they cannot be picked here.
        if (Params.dateResultList != null && Params.dateResultList.size() > 0) {
            for (int m = 0; m < Params.dateResultList.size(); m++) {
                if (!TextUtils.isEmpty(Params.dateResultList.get(m).getDate()) &&
                        Params.dateResultList.get(m).getDate().equals(date) &&
                        Params.dateResultList.get(m).getTimeList() != null &&
                        Params.dateResultList.get(m).getTimeList().size() > 0) {

                    for (int n = 0; n < Params.dateResultList.get(m).getTimeList().size(); n++) {
                        if (!TextUtils.isEmpty(Params.dateResultList.get(m).getTimeList().get(n).getS_id())) {
                            String[] timeIDArr = Params.dateResultList.get(m).getTimeList().get(n).getS_id().split("\\,");

                            for (int j = 0; j < timeIDArr.length; j++) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (timeIDArr[j].equals(list.get(i).getId())) {
                                        if (classNum == m) {
                                            chooseIdList.add(list.get(i));
                                            chooseList.set(i, true);
                                            CLICKS = 2;
                                        } else {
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

        // A new adapter is built on every load and wraps list itself, so later changes to list
        // show on notifyDataSetChanged.
        adapter = new MyAdapter(this, R.layout.item_time_gv, list);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Any tap ties the selection to the day now shown.
                resultDate = date;

                // Only status 1 slots change the selection; a tap on a status 0 slot only shows
                // the toast below.
                if (list.get(position).getStatus() == 1) {
                    CLICKS++;
                    // First tap: this slot alone is the selection.
                    if (CLICKS == 1) {
                        curPos = position;
                        chooseIdList.clear();
                        chooseIdList.add(list.get(position));
                    }

                    // Second tap adds the slots between both taps. Forward, lastPos 2 and curPos 5
                    // give startPos 2 and endPos 5, adding 3 to 5, so the list is 2,3,4,5.
                    // Backward, lastPos 5 and curPos 2 give startPos 1 and endPos 4, adding 2 to
                    // 4, so the list is 5,2,3,4.
                    if (CLICKS == 2) {
                        lastPos = curPos;
                        curPos = position;
                        if (lastPos != curPos) {
                            int startPos;
                            if (lastPos > curPos) {
                                startPos = curPos - 1;
                            } else {
                                startPos = lastPos;
                            }
                            int endPos;
                            if (lastPos < curPos) {
                                endPos = curPos;
                            } else {
                                endPos = lastPos - 1;
                            }
                            for (int i = startPos + 1; i <= endPos; i++) {
                                // A status 0 slot inside the range cancels the whole selection and
                                // the count.
                                if (list.get(i).getStatus() == 0) {
                                    CommonUtil.showToast(SelectTime2Activity.this, "请选择连续时间段");
                                    CLICKS = 0;
                                    chooseIdList.clear();
                                    break;
                                }
                                chooseIdList.add(list.get(i));
                            }
                        } else {
                            // Tapping the same slot twice clears the selection.
                            CLICKS = 0;
                            chooseIdList.clear();
                        }
                    }

                    // A third tap starts a new selection at this slot.
                    if (CLICKS > 2) {
                        CLICKS = 1;
                        curPos = position;
                        chooseIdList.clear();
                        chooseIdList.add(list.get(position));
                    }

                }

                adapter.notifyDataSetChanged();

                if (chooseIdList.size() > 0) {
                    // If the first id exceeds the last, the start is read from index 1 and the end
                    // from index 0, which fits the backward order 5,2,3,4 built above.
                    if (Integer.parseInt(chooseIdList.get(0).getId()) > Integer.parseInt(chooseIdList.get(chooseIdList.size() - 1).getId())) {
                        startTime = chooseIdList.get(1).getStart_time();
                        endTime = chooseIdList.get(0).getEnd_time();
                    } else {
                        startTime = chooseIdList.get(0).getStart_time();
                        endTime = chooseIdList.get(chooseIdList.size() - 1).getEnd_time();
                    }
                    timeStr = date + "  " + startTime + " - " + endTime;
                    // The hour count is the number of chosen slots, one hour each.
                    tv_Result.setText(timeStr + "   共" + chooseIdList.size() + "个小时");
                }

                if (list.get(position).getStatus() == 0) {
                    CommonUtil.showToast(SelectTime2Activity.this, "此时间段不可选");
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

    }

    /**
     * Draws each slot by its status: 0 gray, 1 green when chosen on the current day, otherwise
     * outlined in black.
     */
    public class MyAdapter extends CommonAdapter<TimeListM.DataBean.InfoBean> {
        public MyAdapter(Context context, int layoutId, List<TimeListM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, final TimeListM.DataBean.InfoBean infoBean) {

            holder.setText(R.id.tv_item_time_start, infoBean.getStart_time());
            holder.setText(R.id.tv_item_time_end, infoBean.getEnd_time());

            if (infoBean.getStatus() == 0) {
                holder.setBackgroundRes(R.id.ll_item_time_bg, R.drawable.rec_ova_gray);
            }
            if (infoBean.getStatus() == 1) {
                boolean ischeck = false;
                // Matching is by id and only while date equals resultDate, so a selection made on
                // another day is not highlighted here.
                if (TextUtils.equals(date, resultDate) && chooseIdList != null && chooseIdList.size() > 0) {
                    for (int i = 0; i < chooseIdList.size(); i++) {
                        if (chooseIdList.get(i).getId().equals(infoBean.getId())) {
                            ischeck = true;
                        }
                    }
                }
                if (ischeck) {
                    holder.setTextColorRes(R.id.tv_item_time_start, R.color.main_white);
                    holder.setTextColorRes(R.id.tv_item_time_end, R.color.main_white);
                    holder.setTextColorRes(R.id.tv_item_time_middle, R.color.main_white);
                    holder.setBackgroundRes(R.id.ll_item_time_bg, R.drawable.rec_ova_green);
                } else {
                    holder.setTextColorRes(R.id.tv_item_time_start, R.color.main_textColor);
                    holder.setTextColorRes(R.id.tv_item_time_middle, R.color.main_textColor);
                    holder.setTextColorRes(R.id.tv_item_time_end, R.color.main_textColor);
                    holder.setBackgroundRes(R.id.ll_item_time_bg, R.drawable.rec_ova_stroke_black);
                }
            }
        }
    }

}
