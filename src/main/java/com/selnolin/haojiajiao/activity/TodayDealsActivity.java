/*
 * Shows a screen of discounted courses: a banner carousel with a dot indicator above a paged list,
 * with pull-to-refresh and scroll-to-load-more. onCreate binds the views, wires the listeners and
 * starts the first fetch. getData queues two blocking HTTP requests on one background thread, then
 * hands the raw replies to the parsing overload on the UI thread. The parser fills the banner on
 * page 1 and appends each course page to the list shared with the adapter. The page counter and
 * the isLoadingMore flag tie refresh, load-more and parsing together.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.google.gson.Gson;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.adapter.LunBoAdapter;
import com.selnolin.haojiajiao.adapter.ShouYeTeacherAdapter;
import com.selnolin.haojiajiao.model.BannerM;
import com.selnolin.haojiajiao.model.TeacherPublishListM;
import com.selnolin.haojiajiao.nohttp.WaitDialog;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.view.AutoScrollViewPager;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class TodayDealsActivity extends BaseActivity {
    /**
     * Next course page to request. It starts at 1 and is reset to 1 on refresh. It goes up by one
     * only after a course page parses with success, so a failed page is asked for again on the
     * next fetch.
     */
    private int page = 1;
    /**
     * Set when a load-more fetch starts and cleared once its replies are parsed, so repeated
     * scroll events at the bottom queue only one fetch.
     */
    private boolean isLoadingMore;
    private LinearLayoutManager linearLayoutManager;
    private ShouYeTeacherAdapter adapter;
    private ExecutorService executor;
    private Intent intent = new Intent();
    private WaitDialog dialog;
    private ImageView[] tips;
    private BannerM bannerM = new BannerM();
    private ArrayList<BannerM.DataBean.InfoBean> bannerList = new ArrayList<>();

    private TeacherPublishListM teacherListM = new TeacherPublishListM();
    /**
     * Holds every course shown so far. The adapter is built on this same list, so new rows appear
     * by appending here and notifying.
     */
    private ArrayList<TeacherPublishListM.DataBean.InfoBean> list = new ArrayList<>();


    @BindView(R.id.rv_todayDeals)
    CustomRecyclerView rvTodayDeals;
    @BindView(R.id.header_todayDeals)
    RecyclerViewHeader header;
    @BindView(R.id.ll_todayDeals_hint)
    LinearLayout llTodayDealsHint;
    @BindView(R.id.srl_todayDeals_refresh)
    SwipeRefreshLayout srlTodayDealsRefresh;

    @BindView(R.id.vp_todayDeals)
    AutoScrollViewPager vp;
    @BindView(R.id.indicator_todayDeals)
    LinearLayout indicator;
    @BindView(R.id.rl_todayDeals_vp)
    FrameLayout rl_Vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_today_deals);
        // Binding comes before setListener, which uses the bound views. The executor is made
        // before getData, which queues work on it.
        ButterKnife.bind(this);
        changeTitle("今日特惠");

        executor = Executors.newSingleThreadExecutor();

        setListener();
        getData();
    }

    private void setListener() {
        // Gives the carousel a 2.4:1 width-to-height ratio; on a screen 1080 px wide the height is
        // 450 px.
        int height = (int) ((float) CommonUtil.getScreenWidth(this) / 2.4);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        vp.setLayoutParams(layoutParams);

        linearLayoutManager = new LinearLayoutManager(this);
        rvTodayDeals.setEmptyView(llTodayDealsHint);
        rvTodayDeals.setLayoutManager(linearLayoutManager);
        rvTodayDeals.setItemAnimator(new DefaultItemAnimator());
        header.attachTo(rvTodayDeals, true);

        /**
         * 下拉刷新
         */
        srlTodayDealsRefresh.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, getResources().getDisplayMetrics()));
        // The spinner is turned on here so it shows during the first fetch started by onCreate;
        // the parser turns it off.
        srlTodayDealsRefresh.setRefreshing(true);
        srlTodayDealsRefresh.setColorSchemeResources(R.color.main_color);
        srlTodayDealsRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The old items and the page counter are reset before the fetch, so page 1
                // replaces the list instead of adding to it. The adapter is told at once, so no
                // row of the old list stays on screen if the fetch fails.
                list.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                page = 1;
                getData();
            }
        });

        /**
         * 滑动加载更多
         */
        rvTodayDeals.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fires when the last item is on screen and the user scrolls down: with 10 items,
                // a visible position of 9 and dy above 0 start a fetch. Because dy must be
                // positive, the zero-offset calls RecyclerView makes after a layout pass do not
                // trigger it.
                if (lastVisibleItem >= total - 1 && dy > 0) {
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        getData();
                    }
                }
            }
        });

        /**
         * 刷新时屏蔽列表触摸
         */
        rvTodayDeals.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch while a refresh runs, so the list can't be
                // scrolled or clicked until the parser ends the refresh.
                return srlTodayDealsRefresh.isRefreshing();
            }
        });

    }

    /**
     * Both requests go to a single-thread executor, so they run in order. jsonList[0] is always
     * the banner reply and jsonList[1] the course page. The parser depends on this order. The
     * banner is fetched on load-more too but only parsed on page 1. Each fetch fills a list of its
     * own, so a fetch started before the last one is parsed does not touch that one's replies.
     */
    private void getData() {
        final List<String> jsonList = new ArrayList<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Clears the parameters left by the previous task, since both tasks fill the same
                // request object.
                request.removeAll();
                request.add("service", "Index.Carousel");
                request.add("site", "2");
                jsonList.add(getJson(request));
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.removeAll();
                request.add("service", "Course.privilege");
                request.add("location", Params.lat + "," +Params.lng);
                request.add("page", page);
                jsonList.add(getJson(request));

                // Parsing and view updates are posted to the UI thread only after both replies are
                // in the list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getData(jsonList);
                    }
                });

            }
        });
    }


    /**
     * Runs the request synchronously and is called only from the executor tasks. It returns the
     * body on success and an empty string on failure or exception, and the parser reads that empty
     * string as a timeout.
     */
    private String getJson(Request<String> mRequest) {
        String json = "";
        try {
            Response<String> response = NoHttp.startRequestSync(mRequest);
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
     * Walks the replies by index. A reply is skipped with a toast if it is empty or its ret is not
     * "200", and skipped silently if data.code is not "1". The finally block ends the refresh
     * spinner whichever branch runs, including on continue or a parse error, and isLoadingMore is
     * cleared only after both replies are handled.
     */
    private void getData(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            String result = list.get(i);

            try {
                if (TextUtils.isEmpty(result)) {
                    CommonUtil.showToast(this, Params.TimeOut);
                    continue;
                }

                JSONObject obj = new JSONObject(result);

                if (!obj.getString("ret").equals("200")) {
                    CommonUtil.showToast(this, obj.getString("msg"));
                    continue;
                }

                JSONObject objData = obj.getJSONObject("data");
                if (!objData.getString("code").equals("1")) {
                    continue;
                }

                // The banner is rebuilt only on page 1, that is on the first load or after a
                // refresh. On load-more the banner reply passes the checks above but is not used.
                if (i == 0 && page == 1) {
                    Gson gson = new Gson();
                    bannerM = gson.fromJson(result, BannerM.class);

                    if (bannerM.getRet() == 200) {
                        if (bannerM.getData().getCode() == 1) {
                            bannerList.clear();
                            bannerList.addAll(bannerM.getData().getInfo());
                            showLunBo();
                        }
                    }
                }

                if (i == 1) {
                    Gson gson = new Gson();
                    teacherListM = gson.fromJson(result, TeacherPublishListM.class);

                    if (teacherListM.getRet() == 200) {
                        if (teacherListM.getData().getCode() == 1) {
                            // page moves on only here, so a load-more after page 2 has parsed asks
                            // for page 3.
                            page++;
                            showData();
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                srlTodayDealsRefresh.setRefreshing(false);
            }
        }
        // 本次加载结束，允许再次加载更多
        isLoadingMore = false;
    }

    private void showData() {
        // Appends rather than replaces. Refresh empties the list beforehand, so page 1 after a
        // refresh starts clean.
        list.addAll(teacherListM.getData().getInfo());

        if (adapter == null) {
            adapter = new ShouYeTeacherAdapter(TodayDealsActivity.this, R.layout.item_fragment1_tjls_lv,
                    list);
            rvTodayDeals.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                intent.setClass(TodayDealsActivity.this, KeChengDetailActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("comeFrom","课程");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    private void showLunBo() {
        // The adapter loops without end, so page positions can exceed the banner count. The page
        // listener maps them back with a modulo, and the carousel advances every 2000 ms.
        vp.setAdapter(new LunBoAdapter(this, bannerList).setInfiniteLoop(true));
        initViewPagerTips(bannerList);
        vp.setInterval(2000);
        vp.startAutoScroll();
        vp.setOnPageChangeListener(new MyOnPageChangeListener());
        vp.setStopScrollWhenTouch(true);
    }

    private void initViewPagerTips(List<BannerM.DataBean.InfoBean> bannerList) {
        indicator.removeAllViews();//移除所有的view
        // One dot per banner, all created unselected, after which the first dot is marked.
        tips = new ImageView[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            ImageView mImageView;
            if (TodayDealsActivity.this == null)
                mImageView = new ImageView(this);
            else
                mImageView = new ImageView(TodayDealsActivity.this);
            tips[i] = mImageView;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.rightMargin = 5;
            layoutParams.leftMargin = 5;
            mImageView.setBackgroundResource(R.mipmap.dian_01);
            indicator.addView(mImageView, layoutParams);
        }
        setImageBackground(0);
    }

    /**
     * Gives dot selectItems the selected image and every other dot the plain one; an index outside
     * the range leaves all dots plain.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.mipmap.dian_02);
            } else {
                tips[i].setBackgroundResource(R.mipmap.dian_01);
            }
        }
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            if (bannerList.size() != 0) {
                // Maps the looping page position onto a dot: with 3 banners, page 7 selects dot 1.
                // The size check avoids a modulo by zero when the banner list is empty.
                setImageBackground(position % bannerList.size());
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


}
