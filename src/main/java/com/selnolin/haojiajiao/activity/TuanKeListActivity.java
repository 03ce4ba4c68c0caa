/*
 * Shows a paged list of teacher-published course entries for one date, optionally filtered by a
 * search keyword, with a week calendar for picking the date. onCreate sets the date to today,
 * wires every listener, and makes the first request. Each trigger (swipe refresh, scrolling to the
 * end, tapping a date, a search click) adjusts the shared page, keyword, date and list state, then
 * calls getData. getData builds the request from that state; on success page advances and showData
 * appends the rows. The spinner and the isLoadingMore flag are reset whenever a request ends or
 * fails.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.adapter.ShouYeTeacherAdapter;
import com.selnolin.haojiajiao.model.TeacherPublishListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.TimeHelper;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class TuanKeListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_tuanke_year)
    TextView tv_Year;
    @BindView(R.id.tv_tuanke_month)
    TextView tv_Month;
    @BindView(R.id.weekCalendar_tuanke)
    WeekCalendar weekCalendar;
    @BindView(R.id.rv_tuanke)
    CustomRecyclerView rv;
    @BindView(R.id.ll_tuanke_hint)
    LinearLayout ll_Hint;
    @BindView(R.id.srl_tuanke_refresh)
    SwipeRefreshLayout srl_Refresh;

    @BindView(R.id.btn_tuanke_back)
    Button btn_Back;                //返回 按钮
    @BindView(R.id.maintitle_et_tuanke)
    EditText et_Tuanke;           //搜索 输入框
    @BindView(R.id.maintitle_btn_tuanke)
    ImageView btn_Tuanke;         //搜索 按钮
    @BindView(R.id.tv_tuanke)
    TextView tv_Tuanke;             //搜索 按钮

    private LinearLayoutManager linearLayoutManager;
    /**
     * The currently selected day shown in the header; month is 1-based.
     */
    private int year, month, day;
    /**
     * The next page to request: reset to 1 for a fresh query, and advanced only after a successful
     * response.
     */
    private int page = 1;
    /**
     * Gates scroll-triggered loads so only one is in flight; cleared in onFinally and onFailed.
     */
    private boolean isLoadingMore;

    /**
     * The date sent with every request: today's short date string at start, then rebuilt from the
     * tapped calendar day.
     */
    private String date = "";
    private String timestamp = "";

    private String enUid = "";
    /**
     * Zero-padded month and day strings used to build date.
     */
    private String months = "";
    private String days = "";

    private TeacherPublishListM teacherListM = new TeacherPublishListM();
    private ShouYeTeacherAdapter adapter;
    /**
     * Rows accumulated across pages; the adapter is built on this same list, so clearing or
     * appending here shows up after a notify.
     */
    private ArrayList<TeacherPublishListM.DataBean.InfoBean> list = new ArrayList();
    /**
     * One Intent, reused for every item click.
     */
    private Intent intent = new Intent();

    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_tuan_ke_list);
        // Must come after setContentView so the layout's views exist when the fields are bound.
        ButterKnife.bind(this);
        date = TimeHelper.getInstance().getStringDateShort();
        setListener();
        getData();
    }

    private void setListener() {
        weekCalendar.reset();
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March comes back as 2 and is shown as 3.
        month = cal.get(Calendar.MONTH) + 1;//注意月份+1
        day = cal.get(Calendar.DAY_OF_MONTH);
        tv_Year.setText(year + "");
        tv_Month.setText(month + "");

        rv.setEmptyView(ll_Hint);
        linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());

        // Places the spinner 24dp down, converted to pixels: at density 2 that is 48px.
        srl_Refresh.setProgressViewOffset(true, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Shows the spinner before the first load starts.
        srl_Refresh.setRefreshing(true);
        srl_Refresh.setColorSchemeResources(R.color.main_color);
        srl_Refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and empties the list, so page 1 is not appended
                // twice.
                page = 1;
                list.clear();
                getData();
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fires once the last visible position reaches the last item while scrolling down:
                // with 20 items, position 19 triggers it. The dy > 0 check skips upward scrolls
                // and layout passes with no movement.
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    // onScrolled keeps firing during a fling; without this check, each call would
                    // send a duplicate request before the first one returns.
                    if (isLoadingMore) return;
                    isLoadingMore = true;
                    getData();
                }
            }
        });

        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch while a refresh runs, blocking scrolls and
                // taps on stale rows.
                return srl_Refresh.isRefreshing();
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
                // Only type 1 clicks reload the list; other types just update the year and month
                // header.
                if (type == 1) {
                    // Pads to two digits: month 3 and day 7 give "03" and "07", so date becomes
                    // year-03-07.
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
                    // Picking a date clears the search, so the new date is queried without a
                    // keyword.
                    et_Tuanke.setText("");
                    page = 1;
                    keyword = "";
                    list.clear();
                    getData();
                }
            }
        });

        btn_Back.setOnClickListener(this);
        btn_Tuanke.setOnClickListener(this);
        tv_Tuanke.setOnClickListener(this);
    }

    private void getData() {
        // The spinner appears only for a first page; later pages load behind the scrolling list.
        if (page == 1) srl_Refresh.setRefreshing(true);

        // The same request object is reused on every call, so parameters from the last call are
        // cleared first.
        request.removeAll();
        request.add("service", "User.TeacherPublishList");
        request.add("tid", "");
        request.add("timestamp", "");
        // Sends the location as "lat,lng" from the shared Params values.
        request.add("location", Params.lat + "," + Params.lng);
        request.add("type", 2);
        request.add("keyword", keyword);
        request.add("typeid", "");
        request.add("sid", "");
        request.add("rate", "");
        request.add("show", 0);
        request.add("free", 0);
        request.add("page", page);
        request.add("date", date);

        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener
                (this, true, TeacherPublishListM.class) {
            @Override
            public void doWork(int what, Object o, boolean isSuccess) {
                if (isSuccess) {
                    // Advancing only on success means a failed page is asked for again under the
                    // same number on the next scroll.
                    page++;
                    teacherListM = (TeacherPublishListM) o;
                    showData();
                } else {
                    // On failure the list is redrawn as it stands, which may be empty if the
                    // trigger had just cleared it.
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject) {
                super.onFinally(jsonObject);
                // Both this and onFailed reset the flag and the spinner, so neither stays stuck
                // after an error.
                isLoadingMore = false;
                srl_Refresh.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                isLoadingMore = false;
                srl_Refresh.setRefreshing(false);
            }
        }, true, false);
    }

    private void showData() {
        // Appends this page's rows. The first success creates the adapter over list; later ones
        // only notify it.
        list.addAll(teacherListM.getData().getInfo());
        if (adapter == null) {
            adapter = new ShouYeTeacherAdapter(this, R.layout.item_fragment1_tjls_lv, list);
            rv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Registered again after every load, replacing the listener on the one adapter.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                intent.setClass(TuanKeListActivity.this, KeChengDetailActivity.class);
                // The position indexes list directly, which lines up with the adapter's rows
                // because both use the same list.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("comeFrom", "课程");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tuanke_back:
                finish();
                break;

            // The search icon and the search text run the same search: they take the trimmed
            // keyword and restart from page 1 with an empty list.
            case R.id.maintitle_btn_tuanke:
                keyword = et_Tuanke.getText().toString().trim();
                srl_Refresh.setRefreshing(true);
                page = 1;
                list.clear();
                getData();
                break;
            case R.id.tv_tuanke:  //搜索 按钮
                keyword = et_Tuanke.getText().toString().trim();
                srl_Refresh.setRefreshing(true);
                page = 1;
                list.clear();
                getData();
                break;
        }
    }
}
