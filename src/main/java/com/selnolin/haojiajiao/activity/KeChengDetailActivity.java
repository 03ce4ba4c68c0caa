/*
 * Shows one published course and lets the user book it, collect it or share it. After setup,
 * getData queues three synchronous POSTs on a single-thread executor: the course detail, the
 * current activity prices, and one page of comments. The last task hands the gathered JSON list to
 * the UI thread. getData(List) handles entries by position: index 0 fills the page through
 * showDetail and enables booking, index 1 sets minPrice and discountPrice, and index 2 appends
 * comments and advances page. Swipe refresh restarts from page 1, and reaching the bottom of the
 * comments or the scroll view fetches the next page, guarded by isLoadingMore. The booking button
 * picks its target screen from the course type and prices stored by the parsers.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.Gson;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.adapter.CourseCommentsAdapter;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.CommDataM;
import com.selnolin.haojiajiao.model.CourseCommentListM;
import com.selnolin.haojiajiao.model.CourseDetailM;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.model.YuYueTimeM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.nohttp.WaitDialog;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.selnolin.haojiajiao.view.MyRecyclerView;
import com.selnolin.haojiajiao.view.MyScrollView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONObject;

import uk.co.senab.photoview.demo.ImagePagerActivity;

/**
 * A single onClick serves the booking button and the collect and share title icons, dispatching on
 * view id.
 */
public class KeChengDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate. The view with id iv_title_search is
     * the collect icon, not a search icon.
     */
    @BindView(R.id.iv_title_search)
    ImageView ivTitleRight;
    @BindView(R.id.iv_title_share)
    ImageView ivTitleShare;
    @BindView(R.id.ll_title_search)
    LinearLayout llTitleRight;
    @BindView(R.id.btn_keChengDetail_yuyue)
    Button btn_Yuyue;
    @BindView(R.id.rv_keChengDetail_comment)
    CustomRecyclerView rv_Comment;
    @BindView(R.id.ll_keChengDetail_comment)
    LinearLayout ll_comment;
    @BindView(R.id.ll_keChengDetail_hint)
    LinearLayout ll_Hint;
    @BindView(R.id.srl_keChengDetail_refresh)
    SwipeRefreshLayout srl_Refresh;
    @BindView(R.id.scroll_keChengDetail)
    MyScrollView scrollView;
    @BindView(R.id.tv_kechengDetail_endTime)
    TextView tv_endTime;

    /**
     * One Intent is reused for every navigation. Each use sets its class again, and extras put by
     * earlier uses stay on it.
     */
    private Intent intent = new Intent();
    /**
     * Holds the three responses in request order: detail, activity, comments. The executor thread
     * appends them, and the UI thread reads them only after the last task has posted.
     */
    private List<String> jsonList = new ArrayList<>();
    /**
     * enUid and timestamp are re-derived before each logged-in request. title comes from the
     * "comeFrom" extra and selects the mode: "发布" hides booking, and only "课程" parses prices and
     * comments. price and privilege_price are kept as strings and parsed only when booking.
     */
    private String enUid = "",
            timestamp = "",
            id = "",
            title = "",
            price = "",
            teacherId = "",
            privilege_price = "",
            TAG = "";

    /**
     * page is the next comment page to request; it starts at 1 and grows only after a successful
     * comment page. type is 1 for hourly pricing (元/小时) and 2 for a fixed-price course with
     * enrolment (元). lable picks the tag image. is_youhui equal to 1 means the privilege price
     * applies.
     */
    private int page = 1,
            type,
            lable,
            is_free_edu,
            is_youhui;

    /**
     * minPrice is the order total needed for the activity discount, and discountPrice is the
     * amount taken off. Both are 0 when the activity response carries no usable data.
     */
    private double minPrice, discountPrice;
    private LinearLayoutManager linearLayoutManager;
    private CourseCommentsAdapter adapter;
    private CourseDetailM detailM = new CourseDetailM();
    /**
     * Single-threaded, so the three queued requests run one at a time in submission order, which
     * keeps jsonList indices stable.
     */
    private ExecutorService executor;
    private WaitDialog dialog;
    private GridViewAdapter imgAdapter;
    private MyRecyclerView gv_Zhengshu, rv_time;
    private ImageView iv_Photo, iv_Gender, iv_Tag, iv_Star1, iv_Star2, iv_Star3, iv_Star4, iv_Star5;
    private TextView tv_Name, tv_Distance, tv_Num, tv_Price, tv_oldPrice, tv_Xuexiao, tv_teacher,
            tv_Kenu, tv_Time, tv_Danwei, tv_Addr, tv_Baoming;
    /**
     * timeList and imageList are cleared in showDetail so that a refresh does not duplicate
     * entries. ivList holds the five star views in display order.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    private ArrayList<String> imageList = new ArrayList<>();
    private ArrayList<ImageView> ivList = new ArrayList<>();
    private ProgressBar pb_Baoming;
    private LinearLayout ll_Baoming;
    /**
     * isChange becomes true when the course is un-collected, and finish then reports RESULT_OK.
     * isLoadingMore blocks a second page load until the current result is handled.
     */
    private boolean isChange = false,
            isLoadingMore;

    private CourseCommentListM commentListM = new CourseCommentListM();
    /**
     * This list is passed to the comment adapter itself, so appending here and notifying is enough
     * to show more rows.
     */
    private ArrayList<CourseCommentListM.DataBean.InfoBean> list = new ArrayList<>();

    private CommDataM commDataM = new CommDataM();

    private BaseDialog shareDialog;
    private UMImage umImage;
    private LinearLayout btn_QQ, btn_Qzone, btn_SINA, btn_WX, btn_CIRCLE;
    private Button btn_cancle;
    private View view_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_ke_cheng_detail);
        ButterKnife.bind(this);

        // title must be non-null, because setListener calls title.equals on it.
        title = getIntent().getStringExtra("comeFrom");
        // The executor must exist before getData queues onto it.
        executor = Executors.newSingleThreadExecutor();
        id = getIntent().getStringExtra("id");
        TAG = getIntent().getStringExtra("TAG");
        changeTitle(title + "详情");

        // setListener must run first: it finds the views that getData(List) and showDetail write
        // to, and it starts the spinner that getData(List) clears.
        setListener();
        getData();
    }

    /**
     * Besides wiring listeners, this looks up the views that ButterKnife does not bind and sets
     * the initial mode.
     */
    private void setListener() {
        // 分享的图标
        umImage = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.logos80));
        iv_Photo = (ImageView) findViewById(R.id.iv_kechengDetail_photo);
        tv_Name = (TextView) findViewById(R.id.tv_kechengDetail_name);
        iv_Gender = (ImageView) findViewById(R.id.iv_kechengDetail_gender);
        iv_Tag = (ImageView) findViewById(R.id.iv_kechengDetail_tag);
        tv_Distance = (TextView) findViewById(R.id.tv_kechengDetail_distance);
        iv_Star1 = (ImageView) findViewById(R.id.iv_kechengDetail_star1);
        iv_Star2 = (ImageView) findViewById(R.id.iv_kechengDetail_star2);
        iv_Star3 = (ImageView) findViewById(R.id.iv_kechengDetail_star3);
        iv_Star4 = (ImageView) findViewById(R.id.iv_kechengDetail_star4);
        iv_Star5 = (ImageView) findViewById(R.id.iv_kechengDetail_star5);
        tv_Num = (TextView) findViewById(R.id.tv_kechengDetail_num);
        tv_Price = (TextView) findViewById(R.id.tv_kechengDetail_price);
        tv_Xuexiao = (TextView) findViewById(R.id.tv_kechengDetail_xuexiao);
        tv_teacher = (TextView) findViewById(R.id.tv_keChengDetail_teacher);
        gv_Zhengshu = (MyRecyclerView) findViewById(R.id.rv_kechengDetail_honor);
        rv_time = (MyRecyclerView) findViewById(R.id.rv_kechengDetail_time);
        tv_Kenu = (TextView) findViewById(R.id.tv_kechengDetail_kenu);
        tv_Time = (TextView) findViewById(R.id.tv_kechengDetail_time);
        tv_Addr = (TextView) findViewById(R.id.tv_kechengDetail_addr);
        tv_Baoming = (TextView) findViewById(R.id.tv_kechengDetail_baoming);
        pb_Baoming = (ProgressBar) findViewById(R.id.pb_kechengDetail_baoming);
        ll_Baoming = (LinearLayout) findViewById(R.id.ll_kechengDetail_baoming);
        tv_Danwei = (TextView) findViewById(R.id.tv_kechengDetail_danwei);
        tv_oldPrice = (TextView) findViewById(R.id.tv_kechengDetail_oldPrice);

        // In "发布" mode, booking, comments and collect are hidden. Otherwise the booking button
        // starts grey and disabled until a detail response enables it, so onClick never runs
        // before type, price and teacherId are set.
        if (title.equals("发布")) {
            btn_Yuyue.setVisibility(View.GONE);
            ll_comment.setVisibility(View.GONE);
            ivTitleRight.setVisibility(View.GONE);
        } else {
            btn_Yuyue.setVisibility(View.VISIBLE);
            ll_comment.setVisibility(View.VISIBLE);
            ivTitleRight.setVisibility(View.VISIBLE);
            ivTitleRight.setOnClickListener(this);
            btn_Yuyue.setOnClickListener(this);
            btn_Yuyue.setBackgroundResource(R.drawable.rec_ova_gray);
            btn_Yuyue.setEnabled(false);
        }
        // The share icon is shown in both modes.
        llTitleRight.setVisibility(View.VISIBLE);
        ivTitleShare.setVisibility(View.VISIBLE);
        ivTitleShare.setOnClickListener(this);
        ivList.add(iv_Star1);
        ivList.add(iv_Star2);
        ivList.add(iv_Star3);
        ivList.add(iv_Star4);
        ivList.add(iv_Star5);

        // Booking times are listed vertically, and certificate images use a three-column grid.
        rv_time.setLayoutManager(new LinearLayoutManager(this));
        gv_Zhengshu.setLayoutManager(new GridLayoutManager(this, 3));

        linearLayoutManager = new LinearLayoutManager(this);
        rv_Comment.setLayoutManager(linearLayoutManager);
        // The hint layout appears in place of the list while there are no comments.
        rv_Comment.setEmptyView(ll_Hint);
        rv_Comment.setItemAnimator(new DefaultItemAnimator());

        // The spinner is placed 24dp below the top, converted to pixels; at density 3 that is
        // 72px.
        srl_Refresh.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The spinner is shown for the first load and cleared in the finally block of
        // getData(List).
        srl_Refresh.setRefreshing(true);
        srl_Refresh.setColorSchemeResources(R.color.main_color);
        srl_Refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list and resetting page to 1 makes the next comment response
                // rebuild from the first page. page 1 also re-parses the detail and activity
                // responses.
                list.clear();
                page = 1;
                getData();
            }
        });
        rv_Comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires once the last item is visible while scrolling down. For example, with 10
                // items and last visible position 9, 9 >= 9 holds, so the next page loads. With 0
                // items the position is -1, so only dy > 0 and the flag gate it.
                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem >= total - 1 && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    // A refreshing layout takes no pull, so no refresh starts while this page loads.
                    srl_Refresh.setRefreshing(true);
                    getData();
                }
            }
        });
        rv_Comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes touches on the comment list while a load is running.
                return srl_Refresh.isRefreshing();
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // The bottom is reached when the offset plus the viewport equals the
                        // content height. For example, scrollY 1200 plus height 800 equals a
                        // 2000px child, which triggers a load.
                        int scrollY = view.getScrollY();
                        int height = view.getHeight();
                        int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
                        if (scrollY + height == scrollViewMeasuredHeight) {
                            Log.i("scroll", "底部");
                            if (!isLoadingMore) {
                                isLoadingMore = true;
                                srl_Refresh.setRefreshing(true);
                                getData();
                            }
                        }
                        break;
                }
                // Returning false lets the scroll view still handle the move itself.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_keChengDetail_yuyue:
                // A stored "login" value other than 1 means not logged in, so the user is sent to
                // login instead.
                if (AppConfig.getInstance().getInt("login", -1) != 1) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // teacherId comes from the detail response and is compared with the stored
                    // uid.
                    if (TextUtils.equals(teacherId, AppConfig.getInstance().getString("uid", ""))) {
                        CommonUtil.showToast(this, "教师不可预约本人的课程");
                        return;
                    }

                    if (type == 1) {
                        intent.setClass(this, KeChengYuYueActivity.class);
                        // The extra named "lable" carries is_free_edu, not lable.
                        intent.putExtra("lable", is_free_edu);
                        intent.putExtra("minPrice", minPrice);
                    }
                    if (type == 2) {
                        // The static list is cleared first so repeated clicks do not pile up
                        // times. Each time is numbered from 1 in course order.
                        Params.yuYueTimeList.clear();
                        for (int i = 0; i < detailM.getData().getInfo().getTime().size(); i++) {
                            YuYueTimeM.InfoBean timeM = new YuYueTimeM().new InfoBean();
                            timeM.setCount(i + 1);
                            timeM.setTime(detailM.getData().getInfo().getTime().get(i));
                            Params.yuYueTimeList.add(timeM);
                        }

                        // The shown price is the base for the total. For example, a total of 200
                        // with minPrice 150 and discountPrice 20 gives totalMoney 180. A total of
                        // 100 is below 150, so totalMoney stays 100 and discountPrice is set to 0
                        // before it is passed on.
                        double totalPrice;
                        if (is_youhui == 1) {
                            totalPrice = Double.parseDouble(privilege_price);
                        } else {
                            totalPrice = Double.parseDouble(price);
                        }
                        double totalMoney;
                        if (totalPrice >= minPrice) {
                            totalMoney = totalPrice - discountPrice;
                        } else {
                            totalMoney = totalPrice;
                            discountPrice = 0;
                        }

                        intent.setClass(this, ConfirmOrderActivity.class);
                        intent.putExtra("className", detailM.getData().getInfo().getClass_name().getName());
                        // This reads the first subject, so the detail must list at least one.
                        intent.putExtra("subjectId", detailM.getData().getInfo().getSubject().get(0).getName());
                        intent.putExtra("subject", detailM.getData().getInfo().getType_name());
                        intent.putExtra("toDoorType", 2);
                        // Both extras carry the same getTimes value.
                        intent.putExtra("hours", detailM.getData().getInfo().getTimes());
                        intent.putExtra("lessonNum", detailM.getData().getInfo().getTimes());
                        intent.putExtra("totalMoney", totalMoney);
                        intent.putExtra("totalPrice", totalPrice);

                        intent.putExtra("isFirstOrder", false);
                    }
                    // These extras go to whichever screen type selected. price is the same string
                    // the page displays.
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    if (is_youhui == 1) {
                        intent.putExtra("price", privilege_price);
                    } else {
                        intent.putExtra("price", price);
                    }
                    intent.putExtra("teacherId", teacherId);
                    intent.putExtra("discountPrice", discountPrice);
                    startActivity(intent);
                }
                break;
            case R.id.iv_title_search:
                collect();
                break;
            case R.id.iv_title_share:
                // Sharing also requires login, because shareContent encodes the stored uid into
                // the link.
                if (AppConfig.getInstance().getInt("login", -1) != 1) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    showShareDialog();
                }
                break;
        }
    }

    /**
     * Starts one full load: the detail, activity and comment requests are always all sent, even
     * for a later comment page.
     */
    private void getData() {
        try {
            // Cleared before queuing so that this round's responses land at indices 0, 1 and 2.
            jsonList.clear();
            if (AppConfig.getInstance().getInt("login", -1) == 1) {
                // The key and IV are derived from this timestamp, which is sent alongside enUid.
                // When logged out, enUid and timestamp keep their previous values, empty at first.
                timestamp = EncryptUtil.time + "";
                EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                enUid = DESUtil.encode(EncryptUtil.getkey(timestamp),
                        AppConfig.getInstance().getString("uid", ""));
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // request is shared by all three tasks. Each task empties it before filling
                    // it, which is safe only because the executor runs them one after another.
                    request.removeAll();
                    request.add("service", "User.TeacherPublishDetails");
                    request.add("uid", enUid);
                    request.add("timestamp", timestamp);
                    request.add("id", id);
                    // getJson blocks this executor thread until the response arrives, so the entry
                    // is appended before the next task starts.
                    jsonList.add(getJson(request));
                }
            });
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    request.removeAll();
                    request.add("service", "System.Activity");
                    jsonList.add(getJson(request));
                }
            });
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    request.removeAll();
                    request.add("service", "User.CommentList");
                    request.add("tid", "");
                    request.add("timestamp", "");
                    request.add("courseid", id);
                    // page is read when the task runs, which happens before the UI-thread handling
                    // that may increment it.
                    request.add("page", page);
                    jsonList.add(getJson(request));

                    // Posted only from the third task. Since the executor is single-threaded, the
                    // first two entries are already in jsonList, with empty strings for failures.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getData(jsonList);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a synchronous request on the calling thread. It returns the body on success and "" on a
     * failed response or an exception; getData(List) treats "" as a timeout.
     */
    private String getJson(Request<String> mRequest) {
        String json = "";
        try {
            Response<String> response = NoHttp.startRequestSync(mRequest);// 同步请求
            if (response.isSucceed()) {
                json = response.get();
            } else {
                CommonUtil.showToast(this, response.get());
            }
            Log.i("jsonStr", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Processes each response in order, with an index fixing its meaning. Any failure in one entry
     * is reported and skipped without stopping the others.
     */
    private void getData(List<String> list) {
        String result;
        for (int i = 0; i < list.size(); i++) {
            result = list.get(i);
            try {
                // An empty entry is treated as a timeout at any index: booking is disabled and the
                // title icons hidden.
                if (TextUtils.isEmpty(result)) {
                    CommonUtil.showToast(this, Params.TimeOut);
                    btn_Yuyue.setEnabled(false);
                    btn_Yuyue.setBackgroundResource(R.drawable.rec_ova_gray);
                    llTitleRight.setVisibility(View.GONE);
                    continue;
                }
                JSONObject obj = new JSONObject(result);

                // Here the "ret" and data "code" values are checked as strings on the raw JSON,
                // before Gson parses it. Only the detail entry at index 0 disables booking on
                // failure.
                if (!obj.getString("ret").equals("200")) {
                    CommonUtil.showToast(this, obj.getString("msg"));
                    if (i == 0) {
                        btn_Yuyue.setEnabled(false);
                        btn_Yuyue.setBackgroundResource(R.drawable.rec_ova_gray);
                        llTitleRight.setVisibility(View.GONE);
                    }
                } else {
                    if (!obj.getJSONObject("data").getString("code").equals("1")) {
                        if (i == 0) {
                            CommonUtil.showToast(this, obj.getJSONObject("data").getString("msg"));
                            btn_Yuyue.setEnabled(false);
                            btn_Yuyue.setBackgroundResource(R.drawable.rec_ova_gray);
                            llTitleRight.setVisibility(View.GONE);
                        }
                    } else {
                        // The detail is handled only for page 1, so loading more comments does not
                        // rebuild the page.
                        if (i == 0 && page == 1) {
                            Gson gson = new Gson();
                            detailM = gson.fromJson(result, CourseDetailM.class);
                            if (detailM.getRet() == 200) {
                                if (detailM.getData().getCode() == 1) {
                                    llTitleRight.setVisibility(View.VISIBLE);
                                    ivTitleShare.setVisibility(View.VISIBLE);
                                    // The success path re-shows the title icons, so publish mode
                                    // must hide collect again.
                                    if (TextUtils.equals("发布", title)) {
                                        ivTitleRight.setVisibility(View.GONE);
                                    }
                                    btn_Yuyue.setEnabled(true);
                                    btn_Yuyue.setBackgroundResource(R.drawable.rec_ova_green);

                                    showDetail();
                                } else {
                                    CommonUtil.showToast(this, detailM.getData().getMsg());
                                    finish();
                                }
                            } else {
                                CommonUtil.showToast(this, detailM.getMsg());
                                finish();
                            }
                        }

                        // The activity prices are read only in course mode on page 1. A non-200
                        // ret or a code other than 1 zeroes both, so onClick then always takes the
                        // full price.
                        if (TextUtils.equals(title, "课程") && i == 1 && page == 1) {
                            Gson gson = new Gson();
                            commDataM = gson.fromJson(result, CommDataM.class);
                            if (commDataM.getRet() == 200) {
                                if (commDataM.getData().getCode() == 1) {
                                    discountPrice = commDataM.getData().getInfo().getPrivilege_price();
                                    minPrice = commDataM.getData().getInfo().getPrice();
                                } else {
                                    discountPrice = 0;
                                    minPrice = 0;
                                }
                            } else {
                                discountPrice = 0;
                                minPrice = 0;
                            }
                        }

                        // Comments are handled on every page. page grows only after a successful
                        // page, so a failed page is requested again on the next load.
                        if (TextUtils.equals(title, "课程") && i == 2) {
                            Gson gson = new Gson();
                            commentListM = gson.fromJson(result, CourseCommentListM.class);
                            if (commentListM.getRet() == 200) {
                                if (commentListM.getData().getCode() == 1) {
                                    page++;
                                    showCommentsData();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // This runs after every entry, errors included, so the spinner stops and a new
                // load may start even when a response fails.
                srl_Refresh.setRefreshing(false);
                isLoadingMore = false;
            }
        }
    }

    /**
     * Copies the parsed detail into the fields onClick relies on and into the views. Its
     * exceptions propagate to the catch in getData(List), which leaves any later views unfilled.
     */
    private void showDetail() {
        timeList.clear();
        imageList.clear();

        // These static Params fields make the address, class and subjects visible to other
        // screens.
        Params.CourseAddr = detailM.getData().getInfo().getArea() + detailM.getData().getInfo().getAddress();
        Params.CourseClass = detailM.getData().getInfo().getClass_name();
        Params.CourseSubject.clear();
        Params.CourseSubject.addAll(detailM.getData().getInfo().getSubject());

        is_free_edu = detailM.getData().getInfo().getIs_free_edu();
        is_youhui = detailM.getData().getInfo().getIs_youhui();
        privilege_price = detailM.getData().getInfo().getPrivilege_price();

        teacherId = detailM.getData().getInfo().getTid();
        int level = detailM.getData().getInfo().getLevel();
        lable = detailM.getData().getInfo().getLabel();
        type = detailM.getData().getInfo().getType();
        price = detailM.getData().getInfo().getPrice();
        timeList.addAll(detailM.getData().getInfo().getTime());
        if (detailM.getData().getInfo().getSex() == 1) {
            iv_Gender.setImageResource(R.mipmap.teacher_03);
        } else {
            iv_Gender.setImageResource(R.mipmap.teacher_02);
        }
        // A collect value of 1 shows the filled collect icon.
        if (detailM.getData().getInfo().getCollect() == 1) {
            ivTitleRight.setImageResource(R.mipmap.focus_02);
        } else {
            ivTitleRight.setImageResource(R.mipmap.focus_01);
        }

        // lable values 1 to 4 each pick a tag image. Only lable 2 strikes through the old price.
        if (lable == 1) {
            iv_Tag.setImageResource(R.mipmap.teacher_04);
        }
        if (lable == 2) {
            iv_Tag.setImageResource(R.mipmap.teacher_05);
            tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (lable == 3) {
            iv_Tag.setImageResource(R.mipmap.label_04);
        }
        if (lable == 4) {
            iv_Tag.setImageResource(R.mipmap.label_03);
        }
        if (type == 1) {
            tv_Danwei.setText("元/小时");
            if (is_youhui == 1) {
                tv_oldPrice.setText("￥" + price + "元/小时");
                tv_Price.setText("￥" + privilege_price);
            } else {
                tv_Price.setText("￥" + price);
            }
        }

        if (type == 2) {
            tv_Danwei.setText("元");

            // The old price is shown only when the privilege price applies. Unlike the hourly
            // case, it has no unit text.
            if (is_youhui == 1) {
                tv_oldPrice.setText("￥" + price);
                tv_Price.setText("￥" + privilege_price);
            } else {
                tv_Price.setText("￥" + price);
            }
            tv_endTime.setText("截止日期 : " + detailM.getData().getInfo().getExpiration());

            ll_Baoming.setVisibility(View.VISIBLE);
            tv_Baoming.setText("已报名" + detailM.getData().getInfo().getVolume()
                    + "/" + detailM.getData().getInfo().getNum());
            // The bar's progress is set to the raw enrolled count, so its maximum comes from the
            // layout. A non-numeric volume throws here.
            pb_Baoming.setProgress(Integer.parseInt(detailM.getData().getInfo().getVolume()));

            // A status of 1 marks the course as expired and keeps booking disabled.
            if (detailM.getData().getInfo().getStatus() == 1) {
                btn_Yuyue.setText("已过期");
                btn_Yuyue.setEnabled(false);
                btn_Yuyue.setBackgroundResource(R.drawable.rec_ova_gray);
            } else {
                btn_Yuyue.setText("立即预约");
                btn_Yuyue.setEnabled(true);
                btn_Yuyue.setBackgroundResource(R.drawable.rec_ova_green);
            }
        }

        tv_Name.setText(detailM.getData().getInfo().getNickname());
        tv_Time.setText(detailM.getData().getInfo().getPublish_time());
        tv_Addr.setText(detailM.getData().getInfo().getArea());
        tv_Kenu.setText(detailM.getData().getInfo().getClass_name().getName() + detailM.getData().getInfo().getType_name());
        tv_Num.setText(detailM.getData().getInfo().getVolume());
        tv_Xuexiao.setText("就读院校 : " + detailM.getData().getInfo().getSchool());
        tv_teacher.setText(detailM.getData().getInfo().getIntro());

        // The photo is square at 6/29 of the screen width. For example, 1080 × 6 / 29 gives 223px
        // in integer math.
        int width = CommonUtil.getScreenWidth(this) * 6 / 29;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        iv_Photo.setLayoutParams(params);
        Glide.with(this).load(IP.HJJ_IP + detailM.getData().getInfo().getImg()).placeholder(R.mipmap.photo_200x200)
                .error(R.mipmap.photo_200x200).bitmapTransform(new RoundedCornersTransformation(this, CommonUtil.dip2px(this, 8), 0))
                .into(iv_Photo);

        // level is the number of filled stars from the left. For example, level 3 fills ivList
        // positions 0 to 2; ivList holds five stars.
        if (level != 0) {
            for (int i = 1; i <= level; i++) {
                ivList.get(i - 1).setImageResource(R.mipmap.teacher_06);
            }
        }

        // A fresh adapter is made on each detail load; it reads the same timeList, which was
        // cleared above.
        rv_time.setAdapter(new MyAdapter(this, R.layout.item_time_one, timeList));

        // A null certificate list leaves the grid without an adapter.
        if (detailM.getData().getInfo().getCertificate_img() != null) {
            for (int j = 0; j < detailM.getData().getInfo().getCertificate_img().size(); j++) {
                imageList.add(IP.HJJ_IP + detailM.getData().getInfo().getCertificate_img().get(j));
            }

            imgAdapter = new GridViewAdapter(this, R.layout.item_fragment1_jcsp_gv, imageList);
            gv_Zhengshu.setAdapter(imgAdapter);
            // The URL array is a snapshot taken now, so a tap opens the pager with this load's
            // images.
            final String[] urlArray = imageList.toArray(new String[imageList.size()]);
            imgAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                    intent.setClass(KeChengDetailActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", urlArray);
                    intent.putExtra("type_url", 2);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                    return false;
                }
            });
        }
    }

    /**
     * Shows each booking time string as one row.
     */
    private class MyAdapter extends CommonAdapter<String> {

        public MyAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, String time) {
            holder.setText(R.id.tv_oneText_time, time);
        }
    }

    /**
     * Appends the latest page. The adapter is created once over this same list, and later pages
     * only notify it.
     */
    private void showCommentsData() {
        list.addAll(commentListM.getData().getInfo());
        if (adapter == null) {
            adapter = new CourseCommentsAdapter(this, R.layout.item_kecheng_comment_lv, list);
            rv_Comment.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a collect request for this course. A logged-out user is sent to login instead.
     */
    private void collect() {
        try {
            if (AppConfig.getInstance().getInt("login", -1) != 1) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                timestamp = EncryptUtil.time + "";
                EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));
                // A request of its own: the executor's tasks may be filling the shared one.
                Request<String> request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
                request.add("service", "Index.Collect");
                request.add("sid", id);
                request.add("uid", enUid);
                request.add("timestamp", timestamp);
                request.add("type", 1);

                CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener
                        (this, true, EmptyDataM.class) {
                    @Override
                    public void doWork(int what, Object data, boolean isSuccess) {
                        if (isSuccess) {
                            ivTitleRight.setImageResource(R.mipmap.focus_02);
                            CommonUtil.showToast(KeChengDetailActivity.this, "收藏成功");
                        } else {
                            CommonUtil.showToast(KeChengDetailActivity.this, (String) data);
                            // A failure whose message still contains "成功" is taken as
                            // un-collecting: the icon reverts and isChange is set so that finish
                            // reports RESULT_OK.
                            if (((String) data).contains("成功")) {
                                isChange = true;
                                ivTitleRight.setImageResource(R.mipmap.focus_01);
                            }
                        }
                    }
                }, true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes each certificate thumbnail to a third of the screen minus 40dp, at a 5:3 ratio. For
     * example, 1080px minus 120px at density 3 gives 320px wide and 192px high.
     */
    private class GridViewAdapter extends CommonAdapter<String> {

        private Context context;

        public GridViewAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, String url) {
            int width = (CommonUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 40)) / 3;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * 3 / 5);
            ImageView iv = holder.getView(R.id.iv_jcsp);
            iv.setLayoutParams(params);
            holder.setVisible(R.id.tv_jcsp_title, false);
            Glide.with(context).load(url).placeholder(R.mipmap.photo_640x480)
                    .error(R.mipmap.photo_640x480).into(iv);
        }
    }

    /**
     * Builds a fresh bottom-sliding share dialog on each call. onCreateView finds the buttons, and
     * setUiBeforShow wires them, which needs those fields already assigned.
     */
    private void showShareDialog() {

        shareDialog = new BaseDialog(KeChengDetailActivity.this) {
            @Override
            public View onCreateView() {
                showAnim(new SlideBottomEnter());
                dismissAnim(null);
                View inflate = View.inflate(mContext, R.layout.share_popuwindow, null);
                btn_QQ = (LinearLayout) inflate.findViewById(R.id.ll_share_qq);
                btn_Qzone = (LinearLayout) inflate.findViewById(R.id.ll_share_qzone);
                btn_SINA = (LinearLayout) inflate.findViewById(R.id.ll_share_sina);
                btn_WX = (LinearLayout) inflate.findViewById(R.id.ll_share_weixin);
                btn_CIRCLE = (LinearLayout) inflate.findViewById(R.id.ll_share_circle);
                btn_cancle = (Button) inflate.findViewById(R.id.btn_share_cancle);
                view_share = inflate.findViewById(R.id.view_share);
                return inflate;
            }

            @Override
            public void setUiBeforShow() {

                btn_QQ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareContent(SHARE_MEDIA.QQ);
                    }
                });
                btn_Qzone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareContent(SHARE_MEDIA.QZONE);
                    }
                });
                btn_SINA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareContent(SHARE_MEDIA.SINA);
                    }
                });
                btn_WX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareContent(SHARE_MEDIA.WEIXIN);
                    }
                });
                btn_CIRCLE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareContent(SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                });
                btn_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareDialog.dismiss();
                    }
                });

                // A tap on view_share also closes the dialog.
                view_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareDialog.dismiss();
                    }
                });
            }
        };
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * Re-derives enUid from a new timestamp, because the shared link ends with the encoded uid.
     */
    private void shareContent(SHARE_MEDIA platform) {
        try {
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            new ShareAction(this).setPlatform(platform)//传入平台
                    .withTitle(getResources().getString(R.string.app_name))
                    .withText("我在好家教APP上做家教,学习赚钱两不误!")
                    .withMedia(umImage)
                    .withTargetUrl(IP.SHAREFRIEND_URL + enUid)
                    .setCallback(umShareListener)//回调监听器
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a successful share closes the dialog; an error or a cancel leaves it open for another
     * platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            CommonUtil.showToast(KeChengDetailActivity.this, platform + " 分享成功啦");
            shareDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtil.showToast(KeChengDetailActivity.this, platform + " 分享失败啦" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtil.showToast(KeChengDetailActivity.this, platform + " 分享取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK, which handles the return from the platform
        // app it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        if (isChange) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
