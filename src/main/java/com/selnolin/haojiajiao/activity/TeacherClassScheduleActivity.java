/*
 * Shows a teacher's lessons for one day as a paged list. onCreate sets date to today, wires the
 * views in init, then requests page 1. getData sends the encrypted teacher id, the page and the
 * date to the server; each successful reply bumps page, and showData appends the items to the list
 * the adapter draws. Picking a day in the week calendar or pulling to refresh resets page to 1 and
 * clears the list before fetching again, and scrolling to the bottom fetches the next page,
 * guarded by isLoadingMore. Tapping a row opens a dialog that can dial the student's phone.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.TeacherScheduleListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.utils.TimeHelper;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.selnolin.haojiajiao.view.MyRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class TeacherClassScheduleActivity extends BaseActivity {
    @BindView(R.id.rv_ClassSchedule)
    CustomRecyclerView recyclerView;
    @BindView(R.id.tv_classSchedule_year)
    TextView tv_Year;        //年
    @BindView(R.id.tv_classSchedule_month)
    TextView tv_Month;        //月
    @BindView(R.id.weekCalendar_teacher_Schedule)
    WeekCalendar weekCalendar;
    @BindView(R.id.srl_ClassSchedule_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_ClassSchedule_hint)
    LinearLayout ll_hint;

    private MyAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Next page to request. It starts at 1, goes back to 1 on refresh or on a day click, and grows
     * only after a successful reply.
     */
    private int page = 1;
    /**
     * month is 1-based (1 to 12), matching both the Calendar conversion in init and the Joda month
     * in the day-click handler.
     */
    private int year, month, day;
    /**
     * date is the day sent to the server. A day click rebuilds it as year, zero-padded month and
     * zero-padded day, joined by hyphens.
     */
    private String date = "", timestamp = "", enUid = "", months = "", days = "";
    private TeacherScheduleListM classScheduleListM = new TeacherScheduleListM();
    /**
     * The adapter is built on this same list, so clearing or appending here shows up once
     * notifyDataSetChanged runs.
     */
    private ArrayList<TeacherScheduleListM.DataBean.InfoBean> list = new ArrayList<>();
    /**
     * Set by the scroll listener and cleared in onFinally, so only one load-more request is in
     * flight at a time.
     */
    private boolean isLoadingMore;
    private Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_class_schedule);
        // Must run before init, which touches the bound views at once.
        ButterKnife.bind(this);

        // Set before getData so the first request asks for today's lessons.
        date = TimeHelper.getInstance().getStringDateShort();
        changeTitle("我的课程表");
        init();
        getData();
    }

    private void init() {
        weekCalendar.reset();

        // 初始化时间
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January comes back as 0 and becomes 1 here.
        month = calendar.get(Calendar.MONTH)+1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        tv_Year.setText(year + "");
        tv_Month.setText(month + "");
        // The hint layout shows in place of the list whenever it has no rows.
        recyclerView.setEmptyView(ll_hint);
        linearLayoutManager = new LinearLayoutManager(TeacherClassScheduleActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and empties the list before refetching, so page 1 replaces the old
                // rows instead of adding to them.
                page = 1;
                list.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                getData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fires only on downward scrolls (dy > 0) once the last item is visible. With 10
                // items, position 9 visible and dy 5, the next page loads; a scroll with dy 0 or
                // an upward scroll does not.
                if (lastVisibleItem >= total - 1 && dy > 0) {
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        getData();
                    }
                }
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true while a refresh runs consumes touches, so the list cannot be
                // scrolled or tapped until the reload ends.
                return swipeRefreshLayout.isRefreshing();
            }
        });

        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime, int type) {
                year = dateTime.getYear();
                month = dateTime.getMonthOfYear();
                day = dateTime.getDayOfMonth();

                tv_Year.setText(year + "");
                tv_Month.setText(month + "");

                // Only type 1 reloads the list; any other type just updates the year and month
                // headers.
                if (type == 1) {
                    // Zero-padding keeps two digits: month 3 becomes "03", while day 12 stays
                    // "12".
                    if (month < 10)
                        months = "0" + month;
                    else
                        months = month + "";

                    if (day < 10)
                        days = "0" + day;
                    else
                        days = day + "";

                    date = year + "-" + months + "-" + days;
                    page = 1;
                    list.clear();
                    // Notifying before the request clears the old day's rows at once, instead of
                    // leaving them on screen until the reply arrives.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    getData();
                }
            }
        });
    }

    private void getData() {
        try {
            // Only a first-page load shows the pull spinner; load-more runs without it.
            if (page == 1)
                swipeRefreshLayout.setRefreshing(true);

            timestamp = "" + EncryptUtil.time;
            // The static DESIV and the key are both derived from this timestamp before the uid is
            // encoded. The timestamp is then sent with the request, so the request carries the
            // value both came from.
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));
            // request is reused across calls, so its old parameters are removed first; otherwise a
            // previous page or date would be sent again.
            request.removeAll();
            request.add("service", "Course.GetTeacherCourseList");
            request.add("tid", enUid);
            request.add("timestamp", timestamp);
            request.add("page", page);
            request.add("date", date);
            CallServer.getRequestInstance().add(TeacherClassScheduleActivity.this, 1, request,
                    new CustomHttpListener(TeacherClassScheduleActivity.this, true, TeacherScheduleListM.class) {
                        @Override
                        public void doWork(int what, Object obj, boolean isSucceed) {
                            if (isSucceed) {
                                // page only advances on success, so after a failure the next
                                // scroll or refresh asks for the same page.
                                page++;
                                classScheduleListM = (TeacherScheduleListM) obj;
                                showData();
                            } else if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFinally(JSONObject obj) {
                            // Clears the load-more guard and the spinner; without this, the scroll
                            // listener would never request another page.
                            isLoadingMore = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showData() {
        // Appends to the list rather than replacing it; page 1 starts from an empty list because
        // every reset path clears it first.
        list.addAll(classScheduleListM.getData().getInfo());
        if (adapter == null) {
            adapter = new MyAdapter(TeacherClassScheduleActivity.this, R.layout.item_class_schedule_lv, list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The click listener is set again on every reply, replacing the previous one; position
        // indexes into the shared list.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                //联系学生
                showDialog(list.get(position).getTel());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /**
     * Fills one lesson row: its time chips, student name and address, then shows or hides the
     * grade and phone lines depending on the lesson type.
     */
    public class MyAdapter extends CommonAdapter<TeacherScheduleListM.DataBean.InfoBean> {
        private Context context;

        public MyAdapter(Context context, int layoutId, List<TeacherScheduleListM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, TeacherScheduleListM.DataBean.InfoBean infoBean) {
            MyRecyclerView rv_time = holder.getView(R.id.rv_item_teacher_schedule_time);
            String time = infoBean.getBegin_time();
            if (!TextUtils.isEmpty(time)) {
                // Drops the text up to the first space, then splits the rest on spaces. "A B C"
                // gives ["B", "C"]; with no space, indexOf returns -1 and the whole string is
                // split.
                String[] timearr = time.substring(time.indexOf(" ", 0) + 1).split(" ");
                // Arrays.asList gives a fixed-size list backed by the array, which is enough for a
                // read-only chip grid.
                List<String> timeList = Arrays.asList(timearr);
                // The times are laid out two per row.
                rv_time.setLayoutManager(new GridLayoutManager(context, 2));
                rv_time.setAdapter(new TimeAdapter(context, R.layout.item_time_one, timeList));
            }

            holder.setText(R.id.tv_item_teacher_schedule_name, infoBean.getNickname());
            holder.setText(R.id.tv_item_teacher_schedule_addr, "上课地址 : " + infoBean.getAddress());
            // Types other than 1 and 2 change neither the type label nor the grade and phone
            // visibility.
            if (infoBean.getType() == 1) {       //一对一
                holder.setText(R.id.tv_item_teacher_schedule_type, "(一对一)");
                holder.setText(R.id.tv_item_teacher_schedule_grade, "科目年级 : " + infoBean.getType_name());
                holder.setText(R.id.tv_item_teacher_schedule_tel, "联系方式 : " + infoBean.getTel());
                holder.setVisible(R.id.tv_item_teacher_schedule_grade, true);
                holder.setVisible(R.id.tv_item_teacher_schedule_tel, true);
            }
            // Group lessons hide the grade and phone lines, which type 1 rows may have made
            // visible in a recycled holder.
            if (infoBean.getType() == 2) {       //团课班
                holder.setText(R.id.tv_item_teacher_schedule_type, "(团课班)");
                holder.setVisible(R.id.tv_item_teacher_schedule_grade, false);
                holder.setVisible(R.id.tv_item_teacher_schedule_tel, false);
            }
        }
    }

    /**
     * Shows each time string as a grey chip inside a lesson row.
     */
    private class TimeAdapter extends CommonAdapter<String> {
        public TimeAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, String time) {
            holder.setText(R.id.tv_oneText_time, time);
            holder.setTextColorRes(R.id.tv_oneText_time, R.color.main_textGray1);
        }
    }

    /**
     * The first button only closes the dialog. The second opens the dialer with tel filled in;
     * ACTION_DIAL does not place the call itself.
     */
    private void showDialog(final String tel) {
        final NormalDialog dialog = new NormalDialog(TeacherClassScheduleActivity.this);
        dialog.title("联系学生")
                .titleTextColor(getResources().getColor(R.color.main_textColor))
                .titleTextSize(16)
                .content(tel)
                .contentTextSize(20)
                .style(NormalDialog.STYLE_TWO)
                .btnText("取消", "呼叫")
                .btnNum(2)
                .btnTextColor(getResources().getColor(R.color.main_textColor), getResources().getColor(R.color.main_textColor))
                .btnTextSize(16, 16)
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideBottomExit())
                .cornerRadius(7)
                .show();

        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The tel: scheme makes the dialer receive the number as the target to call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                dialog.dismiss();
            }
        });
    }
}
