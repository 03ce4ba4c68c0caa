/*
 * Runs the home screen: an update check, a city label, and eight server-fed sections whose taps
 * open other activities. onViewCreated builds the shared POST request, calls setListener to read
 * the local version and wire the views, then calls getVersion. getData is started from the
 * location callback, a pull to refresh or a changed city. It runs blocking calls in order on one
 * background thread and hands the raw JSON strings to getData(list) on the UI thread. That method
 * parses each string into its model, refills the list and adapter, and stops the spinner.
 */
package com.selnolin.haojiajiao.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.FindStudentActivity;
import com.selnolin.haojiajiao.activity.FindStudentDetailActivity;
import com.selnolin.haojiajiao.activity.FindTeacherActivity;
import com.selnolin.haojiajiao.activity.JingXuanMeiWenActivity;
import com.selnolin.haojiajiao.activity.KeChengDetailActivity;
import com.selnolin.haojiajiao.activity.KeChengListActivity;
import com.selnolin.haojiajiao.activity.LoginActivity;
import com.selnolin.haojiajiao.activity.MoreCourseActivity;
import com.selnolin.haojiajiao.activity.MyMessageActivity;
import com.selnolin.haojiajiao.activity.SearchActivity;
import com.selnolin.haojiajiao.activity.SelectCityActivity;
import com.selnolin.haojiajiao.activity.TodayDealsActivity;
import com.selnolin.haojiajiao.activity.TouTiaoDetailActivity;
import com.selnolin.haojiajiao.activity.TuanKeListActivity;
import com.selnolin.haojiajiao.activity.VideoDetailActivity;
import com.selnolin.haojiajiao.activity.VideoListActivity;
import com.selnolin.haojiajiao.activity.XueXiTouTiaoActivity;
import com.selnolin.haojiajiao.activity.institution.InstitutionDetailActivity;
import com.selnolin.haojiajiao.activity.institution.InstitutionListActivity;
import com.selnolin.haojiajiao.adapter.ArticleAdapter;
import com.selnolin.haojiajiao.adapter.InstituteFragmentAdapter;
import com.selnolin.haojiajiao.adapter.LunBoAdapter;
import com.selnolin.haojiajiao.adapter.ShouYeTeacherAdapter;
import com.selnolin.haojiajiao.adapter.ShouYeTouTiaoAdapter;
import com.selnolin.haojiajiao.adapter.ShouYeXueYuanAdapter;
import com.selnolin.haojiajiao.adapter.TypeAdapter;
import com.selnolin.haojiajiao.adapter.VideoAdapter;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.ArticleListM;
import com.selnolin.haojiajiao.model.BannerM;
import com.selnolin.haojiajiao.model.InstituteFragmentBean;
import com.selnolin.haojiajiao.model.MyReleaseListM;
import com.selnolin.haojiajiao.model.TeacherPublishListM;
import com.selnolin.haojiajiao.model.TypeListM;
import com.selnolin.haojiajiao.model.UpdateApkM;
import com.selnolin.haojiajiao.model.VideoListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.nohttp.WaitDialog;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.view.AutoScrollViewPager;
import com.selnolin.haojiajiao.view.MyRecyclerView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/*主页*/
public class Fragment1 extends Fragment implements View.OnTouchListener, View.OnClickListener {

    /**
     * One Intent serves every navigation here. setClass only swaps the target activity, so extras
     * put for one screen are still on it when a later tap starts another.
     */
    private Intent intent = new Intent();

    /**
     * Each model holds the last parsed response of its section. Each is replaced by a new Gson
     * result on every load.
     */
    private BannerM bannerM = new BannerM();
    private VideoListM videoM = new VideoListM();
    private TypeListM typeM = new TypeListM();
    private ArticleListM articleM = new ArticleListM();
    private MyReleaseListM xueYuanListM = new MyReleaseListM();    //学员
    private TeacherPublishListM teacherListM = new TeacherPublishListM();     //老师
    private TeacherPublishListM tuanKeListM = new TeacherPublishListM();      //团课
    private InstituteFragmentBean instituteFragmentBean = new InstituteFragmentBean(); //教育机构
    /**
     * These list objects are the ones handed to the adapters. So they are cleared and refilled in
     * place, never reassigned.
     */
    private ArrayList<BannerM.DataBean.InfoBean> bannerList = new ArrayList<>();
    private ArrayList<VideoListM.DataBean.InfoBean> videoList = new ArrayList<>();
    private ArrayList<TypeListM.DataBean.InfoBean> typeList = new ArrayList<>();
    private ArrayList<ArticleListM.DataBean.InfoBean> articleList = new ArrayList<>();
    /**
     * Headline titles for the text switcher. The Timer ticker reads this list on each period, and
     * an empty list makes the ticker cancel itself at its next tick.
     */
    private ArrayList<ArticleListM.DataBean.InfoBean> touTiaoList = new ArrayList<>();
    private ArrayList<MyReleaseListM.DataBean.InfoBean> xueYuanList = new ArrayList<>();
    private ArrayList<TeacherPublishListM.DataBean.InfoBean> teacherList = new ArrayList<>();
    private ArrayList<InstituteFragmentBean.DataBean.InfoBean> instituteFragList = new ArrayList<>();
    @BindView(R.id.vp_shouye)
    AutoScrollViewPager vpShouye;     //广告栏
    @BindView(R.id.indicator_shouye)
    LinearLayout indicatorShouye;
    @BindView(R.id.maintitle_tv_city)
    TextView tv_City;    //城市
    @BindView(R.id.maintitle_et_search)
    TextView et_Search;  //输入框
    @BindView(R.id.maintitle_btn_search)
    ImageView btn_Search;
    @BindView(R.id.maintitle_ll_search)
    LinearLayout ll_Search;
    @BindView(R.id.maintitle_iv_search)
    FrameLayout iv_msg;
    @BindView(R.id.iv_fragment1_dian)
    ImageView iv_dian;
    @BindView(R.id.refresh_shouye)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_fragment1_icon)
    MyRecyclerView rv_Icon;
    @BindView(R.id.tv_fragment1_xuexitoutiao)
    TextView tv_Xuexitoutiao;
    @BindView(R.id.rv_fragment1_toutiao)
    MyRecyclerView rv_toutiao;
    @BindView(R.id.switcher_fragment1)
    ViewSwitcher switcher;
    @BindView(R.id.ll_fragment1_xuexitoutiao)
    LinearLayout ll_Xuexitoutiao;
    @BindView(R.id.ll_fragment1_zhaolaoshi)
    LinearLayout ll_Zhaolaoshi;
    @BindView(R.id.ll_fragment1_zhaoxueyuan)
    LinearLayout ll_Zhaoxueyuan;
    @BindView(R.id.ll_fragment1_tehui)
    FrameLayout ll_Tehui;
    @BindView(R.id.ll_fragment1_tuanke)
    LinearLayout ll_Tuanke;
    @BindView(R.id.ll_fragment1_banner)
    LinearLayout ll_Banner;
    @BindView(R.id.iv_fragment1_tuijianlaoshi)
    LinearLayout iv_Tuijianlaoshi;
    @BindView(R.id.rv_fragment1_tuijianlaoshi)
    MyRecyclerView rv_Tuijianlaoshi;
    @BindView(R.id.iv_fragment1_tuijianxueyuan)
    LinearLayout iv_Tuijianxueyuan;
    @BindView(R.id.rv_fragment1_tuijianxueyuan)
    MyRecyclerView rv_Tuijianxueyuan;
    @BindView(R.id.iv_fragment1_jingcaishipin)
    LinearLayout iv_Jingcaishipin;
    @BindView(R.id.rv_fragment1_jingcaishipin)
    MyRecyclerView rv_Jingcaishipin;
    @BindView(R.id.iv_fragment1_jingxuanmeiwen)
    LinearLayout iv_Jingxuanmeiwen;
    @BindView(R.id.rv_fragment1_jingxuanmeiwen)
    MyRecyclerView rv_Jingxuanmeiwen;
    @BindView(R.id.iv_fragment1_tuanke)
    LinearLayout ll_tuanke;
    @BindView(R.id.rv_fragment1_tuanke)
    MyRecyclerView rv_Tuanke;
    @BindView(R.id.rl_shouye_vp)
    FrameLayout rlShouyeVp;
    @BindView(R.id.ll_fragment1_shushe)
    LinearLayout llFragment1Shushe;
    @BindView(R.id.ll_fragment1_jiaoyujg)
    LinearLayout llFragment1Jiaoyujg;
    @BindView(R.id.ll_fragment1_tiaozaosc)
    LinearLayout llFragment1Tiaozaosc;

    /**
     * One indicator dot per banner, rebuilt by initViewPagerTips. setImageBackground indexes this
     * array, so it must exist before any page-change callback arrives.
     */
    private ImageView[] tips;
    private VideoAdapter videoAdapter;
    private TypeAdapter typeAdapter;
    private ShouYeTouTiaoAdapter touTiaoAdapter;
    private ArticleAdapter articleAdapter;
    private ShouYeXueYuanAdapter xueYuanAdapter;
    private ShouYeTeacherAdapter teacherAdapter;
    private InstituteFragmentAdapter instituteFragmentAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The two two-column managers are separate instances because a layout manager can be attached
     * to only one RecyclerView at a time.
     */
    private GridLayoutManager gridLayoutManager2, gridLayoutManagerins2, gridLayoutManager5;
    /**
     * Area shown in the title. onActivityResult compares it with the area returned by city
     * selection to decide whether to reload.
     */
    private String curLocation = "";    //定位的区域
    /**
     * Local app version. setListener fills it, and it must be set before getVersion sends it.
     */
    private String locVersion = "";     //本地版本
    /**
     * Server version_code from the update check. The update dialog also shows it.
     */
    private String version = "";
    private LocationClient locationClient;
    private UpdateApkM updateApkM = new UpdateApkM();

    /**
     * Drives the headline ticker. Each successful headline load cancels the old Timer and creates
     * a new one, so only one ticks at a time.
     */
    private Timer autoUpdate;
    /**
     * Index of the next headline to show. It wraps to 0 past the end of the list and is not reset
     * when a new load replaces the headlines.
     */
    private int cpos = 0;
    private WaitDialog dialog;

    public Fragment1() {
    }

    /**
     * Returns a new instance with no arguments set.
     */
    public static Fragment1 instantiation() {
        return new Fragment1();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, because the fragment machinery adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment1, container, false);
        // Binds the @BindView fields to views inside this new view. setListener and every later
        // step read those fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The request must exist before getVersion runs, because that method clears and reuses
        // this field. getData later reassigns the same field with new requests.
        request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
        request.setConnectTimeout(Params.Request_TimeOut);

        // Runs before getVersion because it sets locVersion, which the update request sends as
        // version_code.
        setListener();

        getVersion();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread dot shows only for a logged-in user (login flag 1) while Params.isRead is
        // false. A missing flag reads as -1, so a user who never logged in does not see it. This
        // runs on every resume, so a change made on another screen shows on return.
        if (AppConfig.getInstance().getInt("login", -1) == 1) {
            if (!Params.isRead) {
                iv_dian.setVisibility(View.VISIBLE);
            } else {
                iv_dian.setVisibility(View.GONE);
            }
        } else {
            iv_dian.setVisibility(View.GONE);
        }

    }

    /**
     * 自动升级
     */
    private void getVersion() {

        // removeAll drops whatever parameters the shared request already held. Only the three
        // added below are then sent.
        request.removeAll();
        request.add("service", "System.VersionUpgrade");
        request.add("app_id", 1);
        request.add("version_code", locVersion);

        CallServer.getRequestInstance().add(getActivity(), 1, request, new CustomHttpListener(getActivity(),
                true, UpdateApkM.class) {
            @Override
            public void doWork(int what, Object object, boolean isSuccess) {
                // On failure nothing happens. On success the dialog needs both versions to be
                // non-empty strings before any comparison.
                if (isSuccess) {
                    updateApkM = (UpdateApkM) object;
                    version = updateApkM.getData().getInfo().getVersion_code();
                    if (!TextUtils.isEmpty(locVersion) && !TextUtils.isEmpty(version)) {

                        // An update is offered only when the server version is higher, is_upload is
                        // not 0 and Params.isFirst is still true. The flag is cleared at once, so
                        // the dialog does not come back while it stays false.
                        if (CommonUtil.compareVersion(locVersion, version) < 0) {
                            if (updateApkM.getData().getInfo().getIs_upload() != 0) {
                                if (Params.isFirst) {
                                    // The nonzero is_upload value is passed on. showUpdateDialog
                                    // makes value 1 cancellable and value 2 not.
                                    showUpdateDialog(updateApkM.getData().getInfo().getIs_upload());
                                    Params.isFirst = false;
                                }
                            }
                        }
                    }
                }
            }
        }, true, false);

    }

    /**
     * 升级版本信息提示
     */
    private void showUpdateDialog(int type) {

        // This local dialog shadows the WaitDialog field of the same name. The button listener
        // below dismisses this one.
        final MaterialDialog dialog = new MaterialDialog(getActivity());

        // The content puts the server's upgrade notes first and the new version on the next line.
        // The chain ends with show, so the cancel rule below is applied to a dialog that is
        // already visible.
        dialog.title("版本升级")
                .titleTextColor(getResources().getColor(R.color.main_textColor))
                .titleTextSize(16)
                .content(updateApkM.getData().getInfo().getUpgrade_point() + "\n新版本: " + version)
                .contentTextSize(14)
                .contentTextColor(getResources().getColor(R.color.main_textGray1))
                .btnText("确定")
                .btnNum(1)
                .btnTextColor(getResources().getColor(R.color.main_color))
                .btnTextSize(14)
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideBottomExit())
                .cornerRadius(7)
                .show();

        // With type 1, back or outside taps close the dialog. With type 2 only the button is left,
        // and it leads to the download. Any other value leaves cancelable as the dialog already
        // had it.
        if (type == 1) {
            dialog.setCancelable(true);
        }

        if (type == 2) {
            dialog.setCancelable(false);
        }

        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Opens apk_url with ACTION_VIEW, so whatever handler the system picks for that
                // URL does the download. The dialog closes after startActivity returns.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateApkM.getData().getInfo().getApk_url())));
                dialog.dismiss();
            }
        });

    }

    /**
     * 以经纬度坐标点开始定位
     */
    public void startLocation() {

        // A new client is built on each call. The options ask for GPS, bd09ll coordinates and
        // address data, which is what lets getDistrict be filled.
        locationClient = new LocationClient(getActivity());
        //设置定位条件
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);        //是否打开gps进行定位
        option.setCoorType("bd09ll");   //设置返回值的坐标类型
        option.setIsNeedAddress(true);  //返回的定位结果包含地址信息
        locationClient.setLocOption(option);
        //注册位置监听器
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A fix counts only when it has a non-empty district. The coordinates are then
                // stored in Params as strings, and three requests in getData send them as
                // "lat,lng". On failure Params keeps its earlier coordinates, and getData still
                // runs so the page loads either way.
                if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getDistrict())) {
                    Params.lat = bdLocation.getLatitude() + "";
                    Params.lng = bdLocation.getLongitude() + "";
                    curLocation = bdLocation.getDistrict();
                    tv_City.setText(curLocation);

                    getData();

                } else {
                    tv_City.setText("定位失败");
                    getData();
                }
            }
        });
        // start only begins locating. Results arrive later through the listener registered above.
        locationClient.start();

    }

    private void showAlert() {
        final AlertDialog myAlertDialog = new AlertDialog.Builder(getActivity()).create();
        myAlertDialog.setCancelable(false);
        myAlertDialog.show();
        myAlertDialog.getWindow().setContentView(R.layout.alertdialog_notitle);

        myAlertDialog.getWindow().findViewById(R.id.btn_dialog_notitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), SelectCityActivity.class);
                intent.putExtra("comfrom", "主页");
                startActivityForResult(intent, 1);
                myAlertDialog.dismiss();
            }
        });

    }

    private void setListener() {
        // locVersion must be filled here, because onViewCreated calls getVersion right after this
        // method.
        locVersion = CommonUtil.getVersion(getActivity());
        // The title starts with the area already held in Params.curLocation, before any location
        // fix.
        curLocation = Params.curLocation;
        tv_City.setText(curLocation);

        //设置轮播图的高度为屏幕宽度的1/2
        int height = (int) (CommonUtil.getScreenWidth(getActivity()) / 2.0F);
        // Example: a screen 1080 px wide gives a carousel box 540 px tall. LinearLayout params are
        // used, which fit only if rlShouyeVp sits inside a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        rlShouyeVp.setLayoutParams(params);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        gridLayoutManager2 = new GridLayoutManager(getActivity(), 2);   //横向显示两条,精彩视频
        gridLayoutManagerins2 = new GridLayoutManager(getActivity(), 2);   //横向显示两条，教育机构
        gridLayoutManager5 = new GridLayoutManager(getActivity(), 5);   //横向显示五个，首页图标展示

        // Videos and institution cards use two-column grids, and the type icons a five-column
        // grid. The remaining lists each get their own one-column LinearLayoutManager.
        rv_Jingcaishipin.setLayoutManager(gridLayoutManager2);
        rv_Jingcaishipin.setItemAnimator(new DefaultItemAnimator());

        rv_Tuijianlaoshi.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_Tuijianlaoshi.setItemAnimator(new DefaultItemAnimator());

        rv_Tuanke.setLayoutManager(gridLayoutManagerins2);
        rv_Tuanke.setItemAnimator(new DefaultItemAnimator());

        rv_Tuijianxueyuan.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_Tuijianxueyuan.setItemAnimator(new DefaultItemAnimator());

        rv_toutiao.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_toutiao.setItemAnimator(new DefaultItemAnimator());

        rv_Icon.setLayoutManager(gridLayoutManager5);
        rv_Icon.setItemAnimator(new DefaultItemAnimator());

        rv_Jingxuanmeiwen.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_Jingxuanmeiwen.setItemAnimator(new DefaultItemAnimator());

        // The spinner is placed 24 dp down, converted to pixels for this screen.
        // setRefreshing(true) shows it before any data arrives, and getData(list) turns it off
        // once parsing runs.
        refreshLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        // A pull reloads all eight sections through getData, not just the visible part.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // The switcher alternates between two views built by the factory. The ticker fills the
        // hidden one and shows it, sliding in from below while the old one leaves upward.
        switcher.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.in_from_down));
        switcher.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.out_to_up));
        switcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                // Called once for each of the switcher's two children. Each child needs
                // tv_autoscroll_one and tv_autoscroll_two, because the ticker looks both up by id.
                return LayoutInflater.from(getActivity()).inflate(R.layout.item_autoscroll_text, null);
            }
        });

        // These three use touch handling rather than clicks, so they dim while pressed. onTouch
        // also performs their navigation when the finger lifts.
        tv_City.setOnTouchListener(this);
        ll_Search.setOnTouchListener(this);
        iv_msg.setOnTouchListener(this);

        // Every other tappable area is routed through onClick by view id.
        ll_Xuexitoutiao.setOnClickListener(this);
        ll_Zhaolaoshi.setOnClickListener(this);
        ll_Zhaoxueyuan.setOnClickListener(this);
        llFragment1Shushe.setOnClickListener(this);
        llFragment1Jiaoyujg.setOnClickListener(this);
        llFragment1Tiaozaosc.setOnClickListener(this);
        ll_Tehui.setOnClickListener(this);
        ll_Tuanke.setOnClickListener(this);

        iv_Tuijianlaoshi.setOnClickListener(this);
        iv_Tuijianxueyuan.setOnClickListener(this);
        iv_Jingcaishipin.setOnClickListener(this);
        iv_Jingxuanmeiwen.setOnClickListener(this);
        ll_tuanke.setOnClickListener(this);

    }

    /**
     * Shared by the update check and every getData task. Each of them assigns the field before
     * using it.
     */
    private Request<String> request;
    /**
     * Created on the first getData call and kept, so later loads queue behind earlier ones on the
     * same thread.
     */
    private ExecutorService executor;

    public void getData() {
        // Every call queues on the one single-thread executor, so the eight requests run one
        // after another in the order queued, and a later load waits for the earlier one. That
        // order gives each jsonList index its meaning: 0 carousel, 1 types, 2 news, 3 articles,
        // 4 teacher courses, 5 institutions, 6 student posts, 7 videos.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        Log.i("Fragment1", "dialog");

        // A new list for each load, so this load's responses start at index 0 and no other load
        // adds to it.
        final List<String> jsonList = new ArrayList<>();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Each task builds its own request before the blocking call. getJson returns ""
                // instead of throwing when a call fails, so every task adds exactly one entry and
                // the indexes stay aligned even when some requests fail.
                request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
                request.setConnectTimeout(Params.Request_TimeOut);
                request.add("service", "Index.Carousel");
                request.add("site", "1");
                jsonList.add(getJson(request));
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
                request.setConnectTimeout(Params.Request_TimeOut);
                request.add("service", "Index.Type");
                request.add("site", 0);    //推荐位
                request.add("parentid", 0);    //父ID
                jsonList.add(getJson(request));
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
                request.setConnectTimeout(Params.Request_TimeOut);
                request.add("service", "Index.Article");
                request.add("type", 1);   //类型，1为新闻，2为美文
                request.add("page", 1);    //页码
                jsonList.add(getJson(request));
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
                request.setConnectTimeout(Params.Request_TimeOut);
                request.add("service", "Index.Article");
                request.add("type", 2);   //类型，1为新闻，2为美文
                request.add("page", 1);    //页码
                jsonList.add(getJson(request));
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
                request.setConnectTimeout(Params.Request_TimeOut);
                request.add("service", "User.TeacherPublishList");
                request.add("tid", "");   //老师id（选填）
                request.add("timestamp", "");   //时间戳（选填）
                request.add("type", 1);   //类型
                request.add("typeid", 0);   //课程分类id
                request.add("sid", 0);   //一级分类id
                request.add("free", 0);   //收费状态
                request.add("rate", 0);   //评论状态
                request.add("keyword", "");   //关键词搜索
                // The location parameter comes from the coordinates last stored in Params. Before
                // any fix, that is whatever Params started with.
                request.add("location", Params.lat + "," + Params.lng);   //当前坐标
                request.add("date", "");   //时间筛选
                request.add("show", 1);
                request.add("page", 1);   //页码
                jsonList.add(getJson(request));
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
                request.setConnectTimeout(Params.Request_TimeOut);
                request.add("service", "education.index");
                // This request names the same coordinates coordinate, not location.
                request.add("coordinate", Params.lat + "," + Params.lng);   //当前坐标
                request.add("length", 4);   //长度
                jsonList.add(getJson(request));
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
                request.setConnectTimeout(Params.Request_TimeOut);
                request.add("service", "User.UserPublishList");
                request.add("uid", "");   //登录用户id（选填）
                request.add("timestamp", "");   //时间戳（选填）
                request.add("keyword", "");   //关键词搜索
                request.add("location", Params.lat + "," + Params.lng);   //当前坐标
                request.add("show", 1);
                request.add("page", 1);   //页码
                jsonList.add(getJson(request));
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
                request.setConnectTimeout(Params.Request_TimeOut);
                request.add("service", "Index.videos");
                request.add("typeid", "");   //分类id、可选参数
                request.add("show_index", 1);   //首页显示
                request.add("page", 1);   //页码
                // This is the eighth add. So when the posted parse runs, jsonList holds eight
                // entries in queue order.
                jsonList.add(getJson(request));

                // Only this last task posts the parsing to the UI thread. Because the executor is
                // single-threaded, every earlier response is already in jsonList by then. The
                // parsing is skipped once the fragment is no longer attached.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getData(jsonList);
                        }
                    }
                });
            }
        });

    }

    /**
     * Blocks the calling thread, which is why only the executor tasks call it. It returns the body
     * on success, and "" when the response is not successful or the call throws.
     */
    private String getJson(Request<String> mRequest) {

        String json = "";
        try {
            Response<String> response = NoHttp.startRequestSync(mRequest); // 同步请求
            if (response.isSucceed()) {
                json = response.get();
            }
            // Logs every result, including the empty string from a failed call.
            Log.i("jsonStr", json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Runs on the UI thread, posted by the last executor task. The loop index picks the section,
     * and each index sits in its own try. A failure in one section is caught and the loop moves on
     * to the next.
     */
    private void getData(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            String result = list.get(i);
            try {
                // Example: a timed-out call leaves "" at its index. The toast shows, new
                // JSONObject("") then throws, and the catch runs. That section keeps what the
                // previous load showed, because its list is cleared only further down. Several
                // failed calls give several toasts.
                if (TextUtils.isEmpty(result)) {
                    CommonUtil.showToast(getActivity(), Params.TimeOut);
                }

                // 读取字段，结构不符时抛出异常
                JSONObject obj = new JSONObject(result);
                if (obj.getString("ret").equals("200")) {
                    if (!obj.getJSONObject("data").getString("code").equals("1")) {
                    }
                } else {
                }

                // On ret 200 and code 1, the box is shown and showLunBo rebuilds pager and dots.
                // Otherwise the box is hidden, so a carousel with no data takes up no space.
                if (i == 0) {
                    bannerList.clear();
                    Gson gson = new Gson();
                    bannerM = gson.fromJson(result, BannerM.class);

                    if (bannerM.getRet() == 200) {
                        if (bannerM.getData().getCode() == 1) {
                            rlShouyeVp.setVisibility(View.VISIBLE);
                            bannerList.addAll(bannerM.getData().getInfo());
                            showLunBo();
                        } else {
                            rlShouyeVp.setVisibility(View.GONE);
                        }
                    } else {
                        rlShouyeVp.setVisibility(View.GONE);
                    }

                }

                if (i == 1) {
                    typeList.clear();
                    Gson gson = new Gson();
                    typeM = gson.fromJson(result, TypeListM.class);
                    Log.e("yxy", "result===" + result);
                    if (typeM.getRet() == 200) {
                        if (typeM.getData().getCode() == 1) {
                            typeList.addAll(typeM.getData().getInfo());
                            // Each load makes a new adapter over the same typeList object and sets
                            // its click listener again.
                            typeAdapter = new TypeAdapter(getActivity(), R.layout.item_fragment1_icon_gv, typeList);
                            rv_Icon.setAdapter(typeAdapter);
                            typeAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                                    // The item named 更多 opens the more-courses screen with its id
                                    // as parentid. Id "6" opens the video list with no extras
                                    // added. Any other item opens the course list with its id and
                                    // name.
                                    if (typeList.get(i).getName().equals("更多")) {
                                        intent.setClass(getActivity(), MoreCourseActivity.class);
                                        intent.putExtra("parentid", typeList.get(i).getId());
                                    } else {
                                        if (typeList.get(i).getId().equals("6")) {
                                            //视频
                                            intent.setClass(getActivity(), VideoListActivity.class);
                                        } else {
                                            //课程
                                            intent.setClass(getActivity(), KeChengListActivity.class);
                                            intent.putExtra("typeId", typeList.get(i).getId());
                                            intent.putExtra("typeName", typeList.get(i).getName());
                                        }
                                    }
                                    startActivity(intent);
                                }

                                @Override
                                public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                                    return false;
                                }
                            });
                        } else {
                            // typeList was already cleared above, so the existing adapter is told
                            // to refresh after the clear.
                            if (typeAdapter != null) {
                                typeAdapter.notifyDataSetChanged();       //刷新数据
                            }
                        }
                    } else {
                        if (typeAdapter != null) {
                            typeAdapter.notifyDataSetChanged();       //刷新数据
                        }
                    }

                }

                if (i == 2) {
                    touTiaoList.clear();
                    Gson gson = new Gson();
                    articleM = gson.fromJson(result, ArticleListM.class);

                    if (articleM.getRet() == 200) {
                        if (articleM.getData().getCode() == 1) {
                            touTiaoList.addAll(articleM.getData().getInfo());

                            // Cancelling the old Timer first keeps reloads from stacking several
                            // tickers on one switcher.
                            if (autoUpdate != null) {
                                autoUpdate.cancel();
                            }
                            autoUpdate = new Timer();
                            // The guard skips the ticker when the fragment is detached at parse
                            // time. Each tick runs on the Timer thread and posts its work to the
                            // UI thread: first at once, then every 3000 ms.
                            if (getActivity() != null) {
                                autoUpdate.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Example with three headlines and cpos 0: the first
                                                // tick shows 0 and 1, leaving cpos 2. The next tick
                                                // shows 2, wraps, and shows 0, leaving cpos 1. With
                                                // one headline, both lines show it. With an empty
                                                // list, the ticker cancels itself.
                                                if (touTiaoList.size() > 0) {
                                                    if (cpos > touTiaoList.size() - 1) cpos = 0;
                                                    TextView tv_autoscroll_one = (TextView) switcher.getNextView().findViewById(R.id.tv_autoscroll_one);
                                                    TextView tv_autoscroll_two = (TextView) switcher.getNextView().findViewById(R.id.tv_autoscroll_two);
                                                    tv_autoscroll_one.setText(touTiaoList.get(cpos).getTitle());
                                                    cpos++;
                                                    if (cpos > touTiaoList.size() - 1) cpos = 0;
                                                    tv_autoscroll_two.setText(touTiaoList.get(cpos).getTitle());
                                                    cpos++;
                                                    switcher.setVisibility(View.VISIBLE);
                                                    switcher.showNext();
                                                } else {
                                                    autoUpdate.cancel();
                                                }
                                            }
                                        });
                                    }
                                }, 0, 3000);
                            }

                        } else {
                            // Clearing here lets a ticker from an earlier load find the list empty
                            // at its next tick and stop.
                            touTiaoList.clear();
                        }
                    } else {
                        touTiaoList.clear();
                    }

                }

                if (i == 3) {
                    articleList.clear();
                    Gson gson = new Gson();
                    // Overwrites articleM from index 2. The headlines were already copied into
                    // touTiaoList by addAll, so they are not affected.
                    articleM = gson.fromJson(result, ArticleListM.class);

                    if (articleM.getRet() == 200) {
                        if (articleM.getData().getCode() == 1) {
                            articleList.addAll(articleM.getData().getInfo());
                            articleAdapter = new ArticleAdapter(getActivity(), R.layout.item_fragment1_jxmw_lv, articleList);
                            rv_Jingxuanmeiwen.setAdapter(articleAdapter);
                            articleAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {

                                    // The article detail screen gets the id, the description and
                                    // comeFrom 美文.
                                    intent.setClass(getActivity(), TouTiaoDetailActivity.class);
                                    intent.putExtra("comeFrom", "美文");
                                    intent.putExtra("id", articleList.get(i).getId());
                                    intent.putExtra("content", articleList.get(i).getDesc());
                                    startActivity(intent);

                                }

                                @Override
                                public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                                    return false;
                                }
                            });
                        } else {
                            if (articleAdapter != null) {
                                articleAdapter.notifyDataSetChanged();       //刷新数据
                            }
                        }
                    } else {
                        if (articleAdapter != null) {
                            articleAdapter.notifyDataSetChanged();       //刷新数据
                        }
                    }

                }

                if (i == 4) {
                    teacherList.clear();
                    Gson gson = new Gson();
                    teacherListM = gson.fromJson(result, TeacherPublishListM.class);

                    if (teacherListM.getRet() == 200) {
                        if (teacherListM.getData().getCode() == 1) {
                            teacherList.addAll(teacherListM.getData().getInfo());
                            // Each load builds a new adapter over teacherList and sets its click
                            // listener again.
                            teacherAdapter = new ShouYeTeacherAdapter(getActivity(), R.layout.item_fragment1_tjls_lv, teacherList);
                            rv_Tuijianlaoshi.setAdapter(teacherAdapter);
                            teacherAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {

                                    // Opens course detail with the tapped item's id and comeFrom
                                    // 课程.
                                    intent.setClass(getActivity(), KeChengDetailActivity.class);
                                    intent.putExtra("id", teacherList.get(i).getId());
                                    intent.putExtra("comeFrom", "课程");
                                    startActivity(intent);

                                }

                                @Override
                                public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                                    return false;
                                }
                            });
                        } else {
                            if (teacherAdapter != null) {
                                teacherAdapter.notifyDataSetChanged();       //刷新数据
                            }
                        }
                    } else {
                        if (teacherAdapter != null) {
                            teacherAdapter.notifyDataSetChanged();       //刷新数据
                        }
                    }

                }

                if (i == 5) {
                    instituteFragList.clear();
                    Gson gson = new Gson();
                    instituteFragmentBean = gson.fromJson(result, InstituteFragmentBean.class);

                    // This model is read through public fields (ret, data, code, info) rather than
                    // getters.
                    if (instituteFragmentBean.ret == 200) {
                        if (instituteFragmentBean.data.code == 1) {
                            instituteFragList.addAll(instituteFragmentBean.data.info);
                            instituteFragmentAdapter = new InstituteFragmentAdapter(getActivity(), R.layout.item_institution_fragment_grid, instituteFragList);
                            rv_Tuanke.setAdapter(instituteFragmentAdapter);
                            instituteFragmentAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {

                                    intent.setClass(getActivity(), InstitutionDetailActivity.class);
                                    // The detail screen gets the institution's orgId as id, plus
                                    // its name and profile.
                                    intent.putExtra("id", instituteFragList.get(i).orgId);
                                    intent.putExtra("name", instituteFragList.get(i).name);
                                    intent.putExtra("profile", instituteFragList.get(i).profile);
                                    startActivity(intent);

                                }

                                @Override
                                public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                                    return false;
                                }
                            });
                        } else {
                            if (instituteFragmentAdapter != null) {
                                instituteFragmentAdapter.notifyDataSetChanged();       //刷新数据
                            }
                        }
                    } else {
                        if (instituteFragmentAdapter != null) {
                            instituteFragmentAdapter.notifyDataSetChanged();       //刷新数据
                        }
                    }

                }

                if (i == 6) {
                    xueYuanList.clear();
                    Gson gson = new Gson();
                    xueYuanListM = gson.fromJson(result, MyReleaseListM.class);

                    if (xueYuanListM.getRet() == 200) {
                        if (xueYuanListM.getData().getCode() == 1) {
                            xueYuanList.addAll(xueYuanListM.getData().getInfo());
                            // Each load builds a new adapter over xueYuanList and sets its click
                            // listener again.
                            xueYuanAdapter = new ShouYeXueYuanAdapter(getActivity(), R.layout.item_fragment1_tjxy_lv, xueYuanList);
                            rv_Tuijianxueyuan.setAdapter(xueYuanAdapter);
                            xueYuanAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {

                                    // The student detail screen gets id, image, nickname and
                                    // comeFrom 找学员 from the tapped item.
                                    intent.setClass(getActivity(), FindStudentDetailActivity.class);
                                    intent.putExtra("id", xueYuanList.get(i).getId());
                                    intent.putExtra("img", xueYuanList.get(i).getImg());
                                    intent.putExtra("nickname", xueYuanList.get(i).getNickname());
                                    intent.putExtra("comeFrom", "找学员");
                                    startActivity(intent);

                                }

                                @Override
                                public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                                    return false;
                                }
                            });
                        } else {
                            if (xueYuanAdapter != null) {
                                xueYuanAdapter.notifyDataSetChanged();       //刷新数据
                            }
                        }
                    } else {
                        if (xueYuanAdapter != null) {
                            xueYuanAdapter.notifyDataSetChanged();       //刷新数据
                        }
                    }
                }

                if (i == 7) {
                    videoList.clear();
                    Gson gson = new Gson();
                    videoM = gson.fromJson(result, VideoListM.class);

                    if (videoM.getRet() == 200) {
                        if (videoM.getData().getCode() == 1) {
                            videoList.addAll(videoM.getData().getInfo());
                            // The video grid is rebuilt each load over videoList. A tap passes
                            // only the video id.
                            videoAdapter = new VideoAdapter(getActivity(), R.layout.item_fragment1_jcsp_gv, videoList);
                            rv_Jingcaishipin.setAdapter(videoAdapter);

                            videoAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                                    intent.setClass(getActivity(), VideoDetailActivity.class);
                                    intent.putExtra("id", videoList.get(i).getId());
                                    startActivity(intent);
                                }

                                @Override
                                public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                                    return false;
                                }
                            });
                        } else {
                            if (videoAdapter != null) {
                                videoAdapter.notifyDataSetChanged();       //刷新数据
                            }
                        }
                    } else {
                        if (videoAdapter != null) {
                            videoAdapter.notifyDataSetChanged();       //刷新数据
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
            } finally {
                // Runs after every index, so the spinner stops as soon as the first section has
                // been handled, whether it succeeded or threw.
                refreshLayout.setRefreshing(false);
            }
        }
    }

    private void showLunBo() {
        //把数据设置进轮播图
        vpShouye.setAdapter(new LunBoAdapter(getActivity(), bannerList).setInfiniteLoop(true));
        // Dots are rebuilt before the page-change listener is set, because onPageSelected indexes
        // tips.
        initViewPagerTips(bannerList);
        // 2000 ms between pages. Touching the pager stops the auto-scroll.
        vpShouye.setInterval(2000);
        vpShouye.startAutoScroll();
        vpShouye.setOnPageChangeListener(new MyOnPageChangeListener());
        vpShouye.setStopScrollWhenTouch(true);
    }

    private void initViewPagerTips(List<BannerM.DataBean.InfoBean> bannerList) {
        // Old dots are removed first, so a reload does not append a second set. tips is then sized
        // to the banner count.
        indicatorShouye.removeAllViews();
        tips = new ImageView[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            ImageView mImageView = new ImageView(getActivity());
            //设置imageVie宽高
            tips[i] = mImageView;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins are raw pixels, 5 on each side, not dp.
            layoutParams.rightMargin = 5;
            layoutParams.leftMargin = 5;
            //设置imageVie图片
            mImageView.setBackgroundResource(R.mipmap.dian_01);
            indicatorShouye.addView(mImageView, layoutParams);
        }
        // Starts with the first dot highlighted, matching the first page.
        setImageBackground(0);
    }

    //设置小圆点的背景
    private void setImageBackground(int selectItems) {
        // Highlights exactly one dot when selectItems is within 0..tips.length-1, and none
        // otherwise.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.mipmap.dian_02);
            } else {
                tips[i].setBackgroundResource(R.mipmap.dian_01);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each of the three views using this handler needs a background drawable. Pressing
                // dims it to alpha 100 of 255.
                view.getBackground().setAlpha(100);  //按下
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Navigation happens only on release. ACTION_CANCEL restores the alpha without
                // navigating.
                view.getBackground().setAlpha(255);  //松开
                switch (view.getId()) {
                    case R.id.maintitle_tv_city:                   //所在城市
                        intent.setClass(getActivity(), SelectCityActivity.class);
                        intent.putExtra("area", curLocation);
                        // Request code 1 is the one onActivityResult checks for a returned area.
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.maintitle_ll_search:                 //搜索框
                        intent.setClass(getActivity(), SearchActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.maintitle_iv_search:                 //信箱
                        // Logged-in users (flag 1) reach their messages. Anyone else is sent to
                        // login.
                        if (AppConfig.getInstance().getInt("login", -1) == 1) {
                            intent.setClass(getActivity(), MyMessageActivity.class);
                        } else {
                            intent.setClass(getActivity(), LoginActivity.class);
                        }
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                view.getBackground().setAlpha(255);  //取消
                break;
        }
        // Returning true consumes the whole gesture, so these views get no click events. The
        // ACTION_UP branch is their only tap action.
        return true;
    }

    @Override
    public void onClick(View view) {
        // Routes by the id of the tapped view. Some ids share a target: both teacher entries open
        // FindTeacherActivity with type 1, and both student entries open FindStudentActivity.
        switch (view.getId()) {
            case R.id.ll_fragment1_xuexitoutiao:    //学习头条
                intent.setClass(getActivity(), XueXiTouTiaoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_fragment1_zhaolaoshi:      //找老师
                intent.setClass(getActivity(), FindTeacherActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_fragment1_zhaoxueyuan:     //找学员
                intent.setClass(getActivity(), FindStudentActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_fragment1_tehui:           //每日特惠
                intent.setClass(getActivity(), TodayDealsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_fragment1_tuanke:          //优选团课
                intent.setClass(getActivity(), TuanKeListActivity.class);
                startActivity(intent);
                break;
            // This entry and ll_fragment1_tiaozaosc only show a toast and open nothing.
            case R.id.ll_fragment1_shushe:          //暂未开放
                CommonUtil.showToast(getActivity(),"敬请期待");
                break;
            case R.id.ll_fragment1_jiaoyujg:          //教育机构
                intent.setClass(getActivity(), InstitutionListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_fragment1_tiaozaosc:          //暂未开放
                CommonUtil.showToast(getActivity(), "敬请期待");

                break;
            case R.id.iv_fragment1_tuijianlaoshi:      //首页推荐老师
                intent.setClass(getActivity(), FindTeacherActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            // This entry opens the institution list, the same target as ll_fragment1_jiaoyujg.
            case R.id.iv_fragment1_tuanke:        //机构团课
                intent.setClass(getActivity(), InstitutionListActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_fragment1_tuijianxueyuan:      //首页 找学员
                intent.setClass(getActivity(), FindStudentActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_fragment1_jingcaishipin:      //精彩视频
                intent.setClass(getActivity(), VideoListActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_fragment1_jingxuanmeiwen:      //精选美文
                intent.setClass(getActivity(), JingXuanMeiWenActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only result code 1 from request 1 counts. The data reloads only when the
                // returned area differs from the current one; picking the same area again changes
                // nothing.
                if (resultCode == 1) {
                    if (!TextUtils.equals(curLocation, data.getStringExtra("area"))) {
                        curLocation = data.getStringExtra("area");
                        tv_City.setText(curLocation);
                        getData();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 随菜单可见性显示或隐藏根视图
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView is null before onCreateView and after the view is destroyed, so calls at those
        // times are skipped.
        if (this.getView() != null) {
            // Uses GONE rather than INVISIBLE, so a hidden page takes up no layout space.
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Keeps the indicator dots in step with the carousel. Only onPageSelected does any work.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The size check avoids a modulo by zero. Example: with 3 banners, pager position 7
            // highlights dot 1.
            if (bannerList.size() != 0) {
                setImageBackground(position % bannerList.size());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onDestroy() {
        // Stops the headline ticker, so no more ticks post to the UI thread after destruction.
        if (autoUpdate != null) {
            autoUpdate.cancel();
        }

        Log.i("onDestroy", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Only logs here. The headline ticker keeps running until onDestroy cancels it.
        Log.i("onStop", "onStop");
        super.onStop();
    }
}
