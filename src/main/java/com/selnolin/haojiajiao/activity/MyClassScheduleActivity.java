/*
 * Shows a paged course list for one selected day, with a week calendar to pick the day. onCreate
 * binds the views, sets date to today, wires the listeners in init and requests page 1. A
 * pull-to-refresh, a scroll to the list end and a tap on a day each go through getData, which
 * sends the encoded uid, timestamp, page and date. On success the page counter advances and
 * showData appends the items to list, which MyAdapter renders. Tapping an item opens a dialog that
 * can hand its phone number to the dialer. Every path that starts over sets page back to 1 and
 * clears list before requesting.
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
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.MyClassScheduleListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class MyClassScheduleActivity extends BaseActivity {

    @BindView(R.id.tv_myClassSchedule_year)
    TextView tv_Year;
    @BindView(R.id.tv_myClassSchedule_month)
    TextView tv_Month;
    @BindView(R.id.weekCalendar_my_Schedule)
    WeekCalendar weekCalendar;
    @BindView(R.id.srl_myClassSchedule_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_myClassSchedule)
    CustomRecyclerView recyclerView;
    @BindView(R.id.ll_myClassSchedule_hint)
    LinearLayout ll_hint;

    /**
     * Next page to request. It starts at 1, rises by one after each successful response, and is
     * set back to 1, with list cleared, whenever the list starts over.
     */
    private int page = 1;
    private int year;
    private int month;
    private int day;
    /**
     * Two-digit month and day used only to build date: 3 becomes "03", while 12 stays "12".
     */
    private String months;
    private String days = "";
    /**
     * Day sent with each request. It is today's short date until a calendar day is tapped, then
     * year-MM-dd built from the tap.
     */
    private String date = "";
    /**
     * True while a scroll-triggered request is in flight, so more scrolling at the list end does
     * not fire duplicate requests. onFinally clears it.
     */
    private boolean isLoadingMore;
    /**
     * Set anew by each getData call. The same string is sent to the server and is the input for
     * both the key and the IV used to encode the uid.
     */
    private String timestamp = "";
    private String enUid = "";

    private MyClassScheduleListM classScheduleListM = new MyClassScheduleListM();
    /**
     * Backing list shared with MyAdapter. Items from each page are appended here, and item clicks
     * read the phone number from it by position.
     */
    private ArrayList<MyClassScheduleListM.DataBean.InfoBean> list = new ArrayList<>();
    /**
     * Created on the first successful response and reused for every later page.
     */
    private MyAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_my_class_schedule);
        // Binding must come before init, which uses every bound view.
        ButterKnife.bind(this);
        changeTitle("我的课程表");

        // Set before the first request so the initial page asks for today's courses.
        date = TimeHelper.getInstance().getStringDateShort();

        init();

        getData();
    }

    private void init() {
        weekCalendar.reset();

        Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added to show 1 to 12.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        tv_Year.setText(year + "");
        tv_Month.setText(month + "");

        recyclerView.setEmptyView(ll_hint);
        linearLayoutManager = new LinearLayoutManager(MyClassScheduleActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Lets the spinner travel down to 24dp below the top, converted to pixels for the current
        // screen density.
        swipeRefreshLayout.setProgressViewOffset(true, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Shows the spinner at once, before the first request is sent.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting over: the first page is requested again and old rows are dropped, so
                // the same pages are not appended twice.
                page = 1;
                list.clear();
                getData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Loads the next page only when three things hold: the last row is visible, the
                // user is scrolling down (dy > 0) and no load is running. With 10 rows and last
                // visible position 9, the test 9 >= 10 - 1 is met.
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    getData();
                }
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches while a refresh runs, so the list cannot be
                // scrolled or tapped while its contents are being replaced.
                return swipeRefreshLayout.isRefreshing();
            }
        });

        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime, int type) {
                // The header year and month follow the tapped day for any type. Only type 1 also
                // changes date and reloads.
                year = dateTime.getYear();
                month = dateTime.getMonthOfYear();
                day = dateTime.getDayOfMonth();

                tv_Year.setText(year + "");
                tv_Month.setText(month + "");

                if (type == 1) {
                    // Pads to two digits: month 3 and day 7 give "03" and "07", so date ends in
                    // "-03-07".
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
                    page = 1;
                    list.clear();
                    getData();
                }
            }
        });
    }

    private void getData() {
        try {
            // Only the first page shows the pull-to-refresh spinner. Later pages load while
            // isLoadingMore guards against repeats.
            if (page == 1) swipeRefreshLayout.setRefreshing(true);

            // The static DESIV and the key used to encode uid are both derived from this timestamp
            // string, which is also sent as a parameter. The IV is assigned before encode is
            // called.
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // Clears the previous call's parameters from the shared request before this call's
            // parameters are added.
            request.removeAll();
            request.add("service", "Course.GetUserCourseList");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("page", page);
            request.add("date", date);

            // Request id 1. The response is parsed as a MyClassScheduleListM and handed to doWork.
            CallServer.getRequestInstance().add(MyClassScheduleActivity.this, 1, request,
                    new CustomHttpListener<MyClassScheduleListM>(MyClassScheduleActivity.this, true, MyClassScheduleListM.class) {
                        @Override
                        public void doWork(int what, Object obj, boolean isSucceed) {
                            // page advances only on success, so after a failure the same page is
                            // requested again on the next trigger.
                            if (isSucceed) {
                                page++;
                                classScheduleListM = (MyClassScheduleListM) obj;
                                showData();
                            }else{
                                // On failure the rows already in list are redrawn unchanged. After
                                // a refresh has cleared list, this leaves the list empty.
                                if(adapter != null){adapter.notifyDataSetChanged();}
                            }
                        }

                        @Override
                        public void onFinally(JSONObject obj) {
                            // Clears the scroll-load guard and hides the spinner, so the next
                            // trigger can start a request.
                            isLoadingMore = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showData() {
        // New items go to the end of list. Callers that start over have already cleared it.
        list.addAll(classScheduleListM.getData().getInfo());

        // The adapter holds list itself, so later pages only need a change notice.
        if (adapter == null) {
            adapter = new MyAdapter(MyClassScheduleActivity.this, R.layout.item_myclassschedule_lv, list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // position indexes list directly, since the adapter's rows come from the same list.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                showDialog(list.get(position).getTel());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }


    /**
     * Renders one time-slot string in each cell of an item's nested time grid.
     */
    private class TimeAdapter extends CommonAdapter<String> {
        public TimeAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, String time) {
            holder.setText(R.id.tv_oneText_time, time);
        }
    }

    /**
     * Binds one course item to a reused row. Every icon it sets conditionally is reset first, so a
     * reused row shows nothing from the item it held before.
     */
    public class MyAdapter extends CommonAdapter<MyClassScheduleListM.DataBean.InfoBean> {
        private Context context;

        public MyAdapter(Context context, int layoutId, List<MyClassScheduleListM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(final ViewHolder holder, MyClassScheduleListM.DataBean.InfoBean infoBean) {
            // Rows are reused, so all five stars are reset to the empty icon before the level
            // fills some of them.
            holder.setImageResource(R.id.iv_item_myclassSche_star1, R.mipmap.xx_01);
            holder.setImageResource(R.id.iv_item_myclassSche_star2, R.mipmap.xx_01);
            holder.setImageResource(R.id.iv_item_myclassSche_star3, R.mipmap.xx_01);
            holder.setImageResource(R.id.iv_item_myclassSche_star4, R.mipmap.xx_01);
            holder.setImageResource(R.id.iv_item_myclassSche_star5, R.mipmap.xx_01);

            MyRecyclerView rv_time = holder.getView(R.id.rv_item_myclassSche_time);
            String time = infoBean.getBegin_time();
            if (!TextUtils.isEmpty(time)) {
                // Drop the leading date part, keep the space-separated time slots
                String timeOne = time.substring(time.indexOf(" ", 0) + 1);
                // If begin_time has no space, indexOf gives -1 and substring(0) keeps the whole
                // string. "D 08:00 10:00" yields the two slots 08:00 and 10:00, laid out two per
                // row.
                String[] timearr = timeOne.split(" ");
                List<String> timeList = Arrays.asList(timearr);

                rv_time.setLayoutManager(new GridLayoutManager(context, 2));
                rv_time.setAdapter(new TimeAdapter(context, R.layout.item_time_one, timeList));
            } else {
                // Clears the nested grid so a reused row does not show another item's slots.
                rv_time.setAdapter(null);
            }

            // The image path is appended to the server base address. The same image stands in
            // while loading and on error, and corners are rounded by 8dp converted to pixels.
            Glide.with(context).load(IP.HJJ_IP + infoBean.getImg())
                    .placeholder(R.mipmap.photo_200x200).error(R.mipmap.photo_200x200)
                    .dontAnimate().thumbnail(0.1f)
                    .bitmapTransform(new RoundedCornersTransformation(context, CommonUtil.dip2px(context, 8), 0))
                    .into((ImageView) holder.getView(R.id.iv_item_myclassSche_photo));
            holder.setText(R.id.tv_item_myclassSche_name, infoBean.getNickname());
            holder.setText(R.id.tv_item_myclassSche_grade, "科目年级 : " + infoBean.getType_name());
            holder.setText(R.id.tv_item_myclassSche_addr, "上课地址 : " + infoBean.getAddress());
            holder.setText(R.id.tv_item_myclassSche_tel, "联系方式 : " + infoBean.getTel());
            // Sex 1 picks one gender icon, and any other value picks the other.
            if (infoBean.getSex() == 1) {
                holder.setImageResource(R.id.iv_item_myclassSche_gender, R.mipmap.teacher_03);
            } else {
                holder.setImageResource(R.id.iv_item_myclassSche_gender, R.mipmap.teacher_02);
            }
            // Resource 0 clears the tag first. Labels 1 to 4 each set one icon, and any other
            // label leaves it empty.
            holder.setImageResource(R.id.iv_item_myclassSche_tag, 0);
            if (infoBean.getLabel() == 1) {
                holder.setImageResource(R.id.iv_item_myclassSche_tag, R.mipmap.teacher_04);
            }
            if (infoBean.getLabel() == 2) {
                holder.setImageResource(R.id.iv_item_myclassSche_tag, R.mipmap.teacher_05);
            }
            if (infoBean.getLabel() == 3) {
                holder.setImageResource(R.id.iv_item_myclassSche_tag, R.mipmap.label_04);
            }
            if (infoBean.getLabel() == 4) {
                holder.setImageResource(R.id.iv_item_myclassSche_tag, R.mipmap.label_03);
            }

            // Level n fills the first n stars for n from 1 to 5. Any other level leaves all five
            // empty from the reset above.
            switch (infoBean.getLevel()) {
                case 1:
                    holder.setImageResource(R.id.iv_item_myclassSche_star1, R.mipmap.teacher_06);
                    break;
                case 2:
                    holder.setImageResource(R.id.iv_item_myclassSche_star1, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_myclassSche_star2, R.mipmap.teacher_06);
                    break;
                case 3:
                    holder.setImageResource(R.id.iv_item_myclassSche_star1, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_myclassSche_star2, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_myclassSche_star3, R.mipmap.teacher_06);
                    break;
                case 4:
                    holder.setImageResource(R.id.iv_item_myclassSche_star1, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_myclassSche_star2, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_myclassSche_star3, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_myclassSche_star4, R.mipmap.teacher_06);
                    break;
                case 5:
                    holder.setImageResource(R.id.iv_item_myclassSche_star1, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_myclassSche_star2, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_myclassSche_star3, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_myclassSche_star4, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_myclassSche_star5, R.mipmap.teacher_06);
                    break;
            }
        }
    }

    /**
     * Shows the number in a two-button dialog, and the first button only closes it.
     */
    private void showDialog(final String tel) {
        final NormalDialog dialog = new NormalDialog(MyClassScheduleActivity.this);
        dialog.title("联系教员").titleTextColor(getResources().getColor(R.color.main_textColor)).titleTextSize(16)
                .content(tel).contentTextSize(20.0f).style(1).btnText("取消", "呼叫")
                .btnNum(2).btnTextColor(getResources().getColor(R.color.main_textColor), getResources().getColor(R.color.main_textColor))
                .btnTextSize(16, 16).showAnim(new BounceTopEnter())
                .dismissAnim(new SlideBottomExit()).cornerRadius(7).show();

        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                dialog.dismiss();
            }
        });
    }
}
