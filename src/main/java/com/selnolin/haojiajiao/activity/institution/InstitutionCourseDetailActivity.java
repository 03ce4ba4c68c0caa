/*
 * Shows the details of one institution course and lets the user act on it. onCreate reads the
 * course id, name, price and institution name from the launching intent, disables the action
 * buttons and calls getData. Its response goes to showData, which fills the banner pager, address,
 * HTML description, guarantee rows, comment list and course variants, then re-enables the buttons.
 * Clicks go through onClick to the comment list, a phone call, a comment popup, a QQ service
 * chooser, a purchase request or the booking screen. Every network call reuses the inherited
 * request object, emptying it with removeAll first, and handles the answer in a CustomHttpListener
 * callback.
 */
package com.selnolin.haojiajiao.activity.institution;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.AppManager;
import com.selnolin.haojiajiao.activity.BaseActivity;
import com.selnolin.haojiajiao.activity.LoginActivity;
import com.selnolin.haojiajiao.activity.MainActivity;
import com.selnolin.haojiajiao.activity.PayOnlineActivity;
import com.selnolin.haojiajiao.activity.PaySuccessActivity;
import com.selnolin.haojiajiao.adapter.InsCourseMsgAdapter;
import com.selnolin.haojiajiao.adapter.InstituteCourseDetailAdapter;
import com.selnolin.haojiajiao.adapter.InstituteDetailLunBoAdapter;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.dialog.EditMsgpop;
import com.selnolin.haojiajiao.model.CourseSubscribeBean;
import com.selnolin.haojiajiao.model.EmptyBean;
import com.selnolin.haojiajiao.model.HelpContactAboutM;
import com.selnolin.haojiajiao.model.InstituteBuyBean;
import com.selnolin.haojiajiao.model.InstituteCourseDetailBean;
import com.selnolin.haojiajiao.model.InstituteCourseItemInfo;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.view.AutoScrollViewPager;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.selnolin.haojiajiao.view.MyRecyclerView;
import com.selnolin.haojiajiao.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InstitutionCourseDetailActivity extends BaseActivity {

    @BindView(R.id.vp_course)
    AutoScrollViewPager vpCourse;
    @BindView(R.id.indicator_course)
    LinearLayout indicator;
    @BindView(R.id.rl_course_vp)
    FrameLayout rlVp;
    @BindView(R.id.tv_course_name)
    TextView tvName;
    @BindView(R.id.tv_course_price)
    TextView tvPrice;
    @BindView(R.id.iv_course_zxbz)
    ImageView ivZxbz;    //  在线支付
    @BindView(R.id.ll_course_onlingpay)
    LinearLayout llOnlingpay;
    @BindView(R.id.ll_course_skbz)
    LinearLayout llSkbz;
    @BindView(R.id.rv_course_msg)
    MyRecyclerView rvMsg;
    @BindView(R.id.wb_course_detail)
    WebView myWebView;
    @BindView(R.id.ll_courser_student_comment)
    LinearLayout llStudentComment;
    @BindView(R.id.rv_course_student_comment)
    CustomRecyclerView rvStudentComment;
    @BindView(R.id.ll_course_hint)
    LinearLayout llHint;
    @BindView(R.id.tv_course_address)
    TextView tvAddress;
    @BindView(R.id.iv_course_tel)
    ImageView ivTel;
    @BindView(R.id.sv_course)
    MyScrollView svCourse;
    @BindView(R.id.refresh_course)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_leaving_msg)
    TextView tvLeavingMsg;
    @BindView(R.id.btn_buy)
    TextView btnBuy;
    @BindView(R.id.btn_yyst)
    TextView btnYyst;
    @BindView(R.id.btn_zxzx)
    TextView btnZxzx;
    @BindView(R.id.tv_course_one)
    TextView tvCourseOne;
    @BindView(R.id.tv_course_two)
    TextView tvCourseTwo;

    /**
     * Comment popup, created once in onCreate with OnClickPop handling its cancel and confirm
     * buttons.
     */
    private EditMsgpop editMsgpop;
    private String id;
    private String name;
    /**
     * Read from the intent with 0 as the default when the extra is absent; the price shown comes
     * from here, not from the server response.
     */
    private int price;
    private String institutionName;
    private String address;
    private String commentText;
    private LinearLayoutManager linearLayoutManager;
    private InstituteCourseDetailAdapter adapter;
    private boolean isLoadingMore;
    private String telphone;
    /**
     * QQ numbers for the service chooser, filled by getBaseData; while it is empty, a click on the
     * service button fetches them instead of opening the chooser.
     */
    private List<String> list_qq = new ArrayList<>();
    private InsCourseMsgAdapter courseMsgAdapter;
    /**
     * Replaced by the server's image list in showData, so the dots and the page listener both use
     * the latest banners.
     */
    private List<String> bannerList = new ArrayList<>();
    private List<InstituteCourseDetailBean.DataBean.InfoBean.CommentsBean> list = new ArrayList<>();
    private List<InstituteCourseItemInfo> courseItemInfos = new ArrayList<>();
    /**
     * Times passed to the booking screen; assigned only when the response contains a trial course,
     * so otherwise it keeps its earlier value (initially empty).
     */
    public List<String> yuyueCourseTime=new ArrayList<>();
    //圆点指示器
    private ImageView[] tips;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution_course_detail);
        ButterKnife.bind(this);
        changeTitle("课程详情");
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        price = getIntent().getIntExtra("price", 0);
        institutionName = getIntent().getStringExtra("institutionName");
        editMsgpop = new EditMsgpop(this, new OnClickPop(), 200);
        // Sets the spinner's end position 24dp down, converted to pixels for the screen density;
        // at density 3.0 that is 72px.
        refresh.setProgressViewOffset(true, 0,
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Shows the spinner at once for the getData call at the end of onCreate.
        refresh.setRefreshing(true);
        refresh.setColorSchemeResources(R.color.main_color);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // These four buttons stay disabled until showData has filled address, telphone and the
        // booking times that their handlers read.
        tvLeavingMsg.setEnabled(false);
        btnBuy.setEnabled(false);
        btnYyst.setEnabled(false);
        btnZxzx.setEnabled(false);
        getData();
    }

    /**
     * 展现数据
     */
    private void showData(InstituteCourseDetailBean.DataBean.InfoBean info) {
        telphone = info.phone;
        address = info.address;
        bannerList = info.images; //轮播图
        // The banner height is half the screen width, giving a 2:1 area; a 1080px-wide screen gets
        // 540px.
        int height = (int) (CommonUtil.getScreenWidth(this) / 2f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
        rlVp.setLayoutParams(params);
        showLunBo();    //显示轮播图
        tvName.setText(name);   //名称
        tvPrice.setText(CommonUtil.formatMenoy(price)); //  价格
        tvAddress.setText(address);     //校区
        initWebView(info.description);  //详情
        // ensures holds guarantee labels: the first fills the first row, a second fills the
        // second, and further entries are not shown. This method only ever makes the rows visible.
        if (info.ensures.size() > 0) {    // 显示保障图标
            llOnlingpay.setVisibility(View.VISIBLE);
            tvCourseOne.setText(info.ensures.get(0));
        }
        if (info.ensures.size() > 1) {
            llSkbz.setVisibility(View.VISIBLE);
            tvCourseTwo.setText(info.ensures.get(1));
        }
         // The comment list is replaced and a new adapter built on every load; llHint is
         // registered as the recycler view's empty view.
         list= info.comments;
        linearLayoutManager = new LinearLayoutManager(this);
        rvStudentComment.setLayoutManager(linearLayoutManager);
        rvStudentComment.setEmptyView(llHint);
        rvStudentComment.setItemAnimator(new DefaultItemAnimator());
        adapter = new InstituteCourseDetailAdapter(this, R.layout.item_institution_detail, list);
        rvStudentComment.setAdapter(adapter);
        // 刷新时重新填充课程列表
        courseItemInfos.clear();
        // Each variant is added only when present with a non-empty name, in the order free, fixed,
        // trial, so the list ends up with zero to three rows.
        if (info.freeCourse!=null && !TextUtils.isEmpty(info.freeCourse.name)) {
            InstituteCourseDetailBean.DataBean.InfoBean.FreeCourseBean freeCourse = info.freeCourse;
            InstituteCourseItemInfo iteminfo = new InstituteCourseItemInfo();
            iteminfo.type = "自由课程";
            iteminfo.courseTime = freeCourse.courseTime;
            iteminfo.currentPrice = freeCourse.currentPrice;
            iteminfo.hours = freeCourse.hours;
            iteminfo.name = freeCourse.name;
            iteminfo.originalPrice = freeCourse.originalPrice;
            courseItemInfos.add(iteminfo);
        }
        if (info.fixedCourse!=null &&!TextUtils.isEmpty(info.fixedCourse.name)) {
            InstituteCourseDetailBean.DataBean.InfoBean.FixedCourseBean fixedBean = info.fixedCourse;
            InstituteCourseItemInfo iteminfo = new InstituteCourseItemInfo();
            iteminfo.type = "固定课程";
            iteminfo.courseTime = fixedBean.courseTime;
            iteminfo.currentPrice = fixedBean.currentPrice;
            iteminfo.hours = fixedBean.hours;
            iteminfo.name = fixedBean.name;
            iteminfo.originalPrice = fixedBean.originalPrice;
            courseItemInfos.add(iteminfo);
        }
        if (info.trialCourse!=null && !TextUtils.isEmpty(info.trialCourse.name)) {
            InstituteCourseDetailBean.DataBean.InfoBean.TrialCourseBean trialcourse = info.trialCourse;
            InstituteCourseItemInfo iteminfo = new InstituteCourseItemInfo();
            iteminfo.type = "试听课程";
            // A trial course without times gets the single come-any-time placeholder, so booking
            // always offers at least one slot. The placeholder is added to the response's own
            // list, which is created first if it is null.
            if (trialcourse.courseTime!=null &&trialcourse.courseTime.size()>0) {
                iteminfo.courseTime = trialcourse.courseTime;
            }else {
                if (trialcourse.courseTime == null) {
                    trialcourse.courseTime = new ArrayList<>();
                }
                trialcourse.courseTime.add("随到随学");
                iteminfo.courseTime = trialcourse.courseTime;
            }
            // The booking handler reads this field; it refers to the same list object held by the
            // trial row.
            yuyueCourseTime= iteminfo.courseTime;
            // The trial row gets hours and a name but no prices, unlike the other two variants.
            iteminfo.hours = trialcourse.hours;
            iteminfo.name = trialcourse.name;
            courseItemInfos.add(iteminfo);
        }
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        rvMsg.setItemAnimator(new DefaultItemAnimator());
        courseMsgAdapter = new InsCourseMsgAdapter(this, R.layout.item_ins_course_msg, courseItemInfos);
        rvMsg.setAdapter(courseMsgAdapter);
        svCourse.smoothScrollBy(0, 0);
        // Re-enabled only after a successful load has filled the state these buttons use.
        tvLeavingMsg.setEnabled(true);
        btnBuy.setEnabled(true);
        btnYyst.setEnabled(true);
        btnZxzx.setEnabled(true);
    }

    //轮播图点的指示器
    private void initViewPagerTips(List<String> bannerList) {
        // Old dots are removed first so a refresh does not append a second set.
        indicator.removeAllViews();//移除所有view
        // The array and the dots are rebuilt together, so tips.length always equals
        // bannerList.size(); an empty list gives no dots.
        tips = new ImageView[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            ImageView mImageView = new ImageView(this);
            tips[i] = mImageView;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.rightMargin = 5;
            layoutParams.leftMargin = 5;
            mImageView.setBackgroundResource(R.mipmap.dian_01);
            indicator.addView(mImageView, layoutParams);
        }
        // Marks the first dot as current; with no banners the loop in setImageBackground does
        // nothing.
        setImageBackground(0);
    }

    //选中指示器
    private void setImageBackground(int selectItems) {
        // Highlights only the dot at selectItems and resets every other one; an index outside the
        // array leaves all dots unselected.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.mipmap.dian_02);
            } else {
                tips[i].setBackgroundResource(R.mipmap.dian_01);
            }
        }

    }


    /**
     * 请求数据
     */
    private void getData() {
        // The spinner is turned on here and turned off in onFinally below.
        refresh.setRefreshing(true);
        // request is shared by every call in this class, so it is emptied before new parameters
        // are added.
        request.removeAll();
        request.add("service", "education.course");
        request.add("courseId", id);

        CallServer.getRequestInstance().add(this, 1, request,
                new CustomHttpListener(this, true, InstituteCourseDetailBean.class) {
                    @Override
                    public void doWork(int what, Object data, boolean isSuccess) {
                        if (isSuccess) {
                            InstituteCourseDetailBean instituteCourseDetailBean = (InstituteCourseDetailBean) data;
                            // Only a successful response reaches showData; after a failure the
                            // buttons stay as they were, which on the first load means disabled.
                            showData(instituteCourseDetailBean.data.info);

                        }
                    }

                    @Override
                    public void onFinally(JSONObject obj) {
                        super.onFinally(obj);
                        isLoadingMore = false;
                        // Stops the spinner for both the initial load and pull-to-refresh.
                        refresh.setRefreshing(false);
                    }
                }, true, false);
    }

    /**
     * 展现轮播图
     */
    private void showLunBo() {
        // The adapter loops, and the page listener reduces each position modulo the banner count
        // to pick the dot to highlight.
        vpCourse.setAdapter(new InstituteDetailLunBoAdapter(InstitutionCourseDetailActivity.this, bannerList).setInfiniteLoop(true));
        //圆点指示器
        initViewPagerTips(bannerList); //初始化点
        vpCourse.setInterval(2000); //设置轮播时间
        vpCourse.startAutoScroll(); //开始轮播
        vpCourse.setOnPageChangeListener(new MyOnPageChangeListener());
        vpCourse.setStopScrollWhenTouch(true);
    }

    //点击事件
    @OnClick({R.id.ll_courser_student_comment, R.id.iv_course_tel, R.id.tv_leaving_msg, R.id.btn_buy, R.id.btn_yyst, R.id.btn_zxzx})
    public void onClick(View view) {
        // Each case matches one of the six ids that the binder wires to this method.
        switch (view.getId()) {
            case R.id.ll_courser_student_comment:
                Intent commentsIntent = new Intent();
                commentsIntent.setClass(this, InstitutionCommentActivity.class);
                commentsIntent.putExtra("id", id); //课程id
                commentsIntent.putExtra("type", "courseId");
                startActivity(commentsIntent);
                break;
            case R.id.iv_course_tel:
                // Without CALL_PHONE the call is put off: the result comes back to
                // onRequestPermissionsResult, which calls onClick(ivTel) again if the permission
                // is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, Params.CALL_REQUEST);
                    break;
                }
                // ACTION_CALL dials directly without showing the dialer, which is why the
                // CALL_PHONE permission is checked above.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telphone)));
                break;
            case R.id.tv_leaving_msg:
                // Only a stored login value of 1 counts as logged in; any other value, including
                // the -1 default when nothing is stored, opens the login screen instead.
                if (AppConfig.getInstance().getInt("login", -1) != 1) {  // 判断是否登录
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    editMsgpop.showAtLocation(tvLeavingMsg, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.btn_zxzx:
                // The QQ numbers are fetched on first use: getBaseData opens the chooser itself on
                // success, and later clicks open it directly.
                if (list_qq.size() > 0) {
                    showServiceDialog();
                } else {
                    getBaseData();  //  获取客服QQ
                }
                break;
            case R.id.btn_buy:
                if (AppConfig.getInstance().getInt("login", -1) != 1) {  // 判断是否登录
                    startActivity(new Intent(this, LoginActivity.class));
                } else {

                    putCourseBuy(); //  立即购买

                }
                break;
            case R.id.btn_yyst:
                if(yuyueCourseTime==null){

                }else {
                    // Builds the booking payload from the loaded course, with one unselected slot
                    // per trial time (times [A, B] give two slots) or a single placeholder slot
                    // when the list is empty.
                    Intent intent = new Intent();
                    intent.setClass(this, CourseSubscribeActivity.class);
                    CourseSubscribeBean subscribeBean = new CourseSubscribeBean();
                    subscribeBean.address=address;
                    subscribeBean.id=id;
                    subscribeBean.name=name;
                    subscribeBean.institutionName=institutionName;
                    subscribeBean.timeSelectBeens =new ArrayList<>();
                    if (yuyueCourseTime.size()>0) {
                        for (int i = 0; i <yuyueCourseTime.size() ; i++) {
                            CourseSubscribeBean.TimeSelectBean subscribeBeanTime=new CourseSubscribeBean.TimeSelectBean();
                            subscribeBeanTime.time=yuyueCourseTime.get(i);
                            subscribeBeanTime.isSelect=false;
                            subscribeBean.timeSelectBeens.add(subscribeBeanTime);
                        }
                    }else {
                        CourseSubscribeBean.TimeSelectBean subscribeBeanTime=new CourseSubscribeBean.TimeSelectBean();
                        subscribeBeanTime.time="随到随学";
                        subscribeBeanTime.isSelect=false;
                        subscribeBean.timeSelectBeens.add(subscribeBeanTime);
                    }

                    // The bean travels inside a Bundle under the key "bundle", so the booking
                    // screen must read it from there.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("subscribeBean", subscribeBean);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for the call request code repeats the phone click; a denial or any other
        // code does nothing.
        if (requestCode == Params.CALL_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            onClick(ivTel);
    }

    /**
     * 发表评论
     */
    private void putComment(String comment) {
        try {
            // One timestamp is used to derive both the DES IV, stored globally in
            // EncryptUtil.DESIV before encode runs, and the key that encrypts the uid; the
            // timestamp is then sent with the request.
            String timestamp = "" + EncryptUtil.time;
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            // When no uid is stored, an empty string is encoded.
            String enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));
            request.removeAll();
            request.add("service", "education.submitCourseComment");
            request.add("courseId", id);
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("comment", comment);

            // On failure, data is cast to String and shown as the error message.
            CallServer.getRequestInstance().add(InstitutionCourseDetailActivity.this, 1, request, new CustomHttpListener(InstitutionCourseDetailActivity.this, true, EmptyBean.class) {
                @Override
                public void doWork(int what, Object data, boolean isSuccess) {
                    if (isSuccess) {
                        Toast(InstitutionCourseDetailActivity.this, "发表成功");
                    } else {
                        CommonUtil.showToast(InstitutionCourseDetailActivity.this, (String) data);
                    }
                }

                @Override
                public void onFinally(JSONObject obj) {
                    super.onFinally(obj);
                }
            }, true, false);
        } catch (Exception e) {
            // Any exception while encoding or sending is only printed, so the comment is dropped
            // with no message to the user.
            e.printStackTrace();
        }
    }

    /**
     * Handles the comment popup's buttons: cancel closes it, and confirm checks the input and then
     * submits it.
     */
    class OnClickPop implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancle_msg_dailog:
                    if (editMsgpop.isShowing()) {
                        editMsgpop.dismiss();
                    }
                    break;
                case R.id.tv_ensure_msg_dailog:
                    // Prefixing an empty string makes the result never null, so only the empty
                    // check can reject it.
                    commentText = "" + editMsgpop.getEtInput().getText().toString();
                    if (commentText == null || "".equals(commentText)) {
                        Toast(InstitutionCourseDetailActivity.this, "请输入内容");
                    } else {
                        // The input is cleared only when the popup was showing; the comment is
                        // sent in either case.
                        if (editMsgpop.isShowing()) {
                            editMsgpop.dismiss();
                            editMsgpop.getEtInput().setText("");
                        }
                        putComment(commentText);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 立即购买
     */
    private void putCourseBuy() {
        try {
            // Encrypts the uid the same way putComment does, then adds the stored phone, the
            // nickname (with a default name) and payPattern 3.
            String timestamp = "" + EncryptUtil.time;
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            String enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));
            request.removeAll();
            request.add("service", "education.addBuyCourse");
            request.add("courseId", id);
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("phone", AppConfig.getInstance().getString("tel", ""));
            request.add("name", AppConfig.getInstance().getString("nickname", "好家教"));
            request.add("payPattern", 3);
            CallServer.getRequestInstance().add(InstitutionCourseDetailActivity.this, 1, request, new CustomHttpListener(InstitutionCourseDetailActivity.this, true, InstituteBuyBean.class) {
                @Override
                public void doWork(int what, Object data, boolean isSuccess) {
                    if (isSuccess) {
                        Intent intent = new Intent();
                        InstituteBuyBean instituteBuyBean = (InstituteBuyBean) data;
                        // A positive total opens online payment; a total of zero or less goes
                        // straight to the success screen.
                        int total_price = instituteBuyBean.data.info.total_price;
                        String orderid = instituteBuyBean.data.info.orderid;
                        if (total_price > 0) {
                            intent.setClass(InstitutionCourseDetailActivity.this, PayOnlineActivity.class);
                            intent.putExtra("orderid", orderid);
                            intent.putExtra("total_price", CommonUtil.formatMenoyPay(total_price));
                            intent.putExtra("className", name);
                            intent.putExtra("inputType", "institute");
                            intent.putExtra("hours", 1);
                            startActivity(intent);
                            // Both branches finish this page, so pressing back from the next
                            // screen does not return here.
                            finish();
                        } else {
                            intent.setClass(InstitutionCourseDetailActivity.this, PaySuccessActivity.class);
                            intent.putExtra("orderid", orderid);
                            intent.putExtra("total_price",CommonUtil.formatMenoyPay(total_price));
                            intent.putExtra("title","成功");
                            intent.putExtra("inputType", "institute");
                            AppManager.getAppManager().popAllActivityExceptOne(MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        CommonUtil.showToast(InstitutionCourseDetailActivity.this, (String) data);
                    }
                }

                @Override
                public void onFinally(JSONObject obj) {
                    super.onFinally(obj);
                }
            }, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示数据
     *
     * @param content
     */
    private void initWebView(String content) {
        //设置WebView属性，能够执行Javascript脚本
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        // Loading with the service host as base URL makes relative links and images in the
        // description resolve against that host.
        myWebView.loadDataWithBaseURL(IP.HJJ_IP, content, "text/html", "utf-8", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is paused and resumed with the activity; pauseTimers and resumeTimers act on
        // every WebView in the process, not just this one.
        myWebView.onResume();
        myWebView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        myWebView.onPause();
        myWebView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        // Auto-scroll is stopped and the WebView destroyed before the base class tears the
        // activity down.
        vpCourse.stopAutoScroll();
        myWebView.destroy();
        super.onDestroy();
    }


    /**
     * 显示对话框
     */
    private void showServiceDialog() {
        // The two labels map by position onto list_qq; picking a position with no entry (position
        // 1 when only one number loaded) leads to the catch below and an empty number.
        final String[] stringItems = {"QQ客服1", "QQ客服2"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.title("在线客服").titleTextSize_SP(14.5f).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str_qqnum = "";
                try {
                    // An out-of-range index is swallowed and leaves str_qqnum empty, which shows
                    // the offline toast.
                    str_qqnum = list_qq.get(position);
                } catch (Exception ignored) {
                }
                if (TextUtils.isEmpty(str_qqnum)) {
                    CommonUtil.showToast(InstitutionCourseDetailActivity.this, "该客服暂不在线，请选择其他方式！");
                    dialog.dismiss();
                } else {
                    try {
                        // Opens a QQ chat through its URL scheme; if no app handles it,
                        // startActivity throws and the failure toast appears instead.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + str_qqnum + "&version=1";
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        CommonUtil.showToast(InstitutionCourseDetailActivity.this, "QQ服务号获取失败");
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取系统设置信息,客服QQ
     */
    private void getBaseData() {
        // Loads the contact settings and keeps only non-empty QQ numbers, so list_qq ends up with
        // zero to two entries in qq1, qq2 order.
        request.removeAll();
        request.add("service", "System.GetAppMessage");
        CallServer.getRequestInstance().add(InstitutionCourseDetailActivity.this, 1, request, new CustomHttpListener(InstitutionCourseDetailActivity.this, true, HelpContactAboutM.class) {
            @Override
            public void doWork(int what, Object data, boolean isSuccess) {
                if (isSuccess) {
                    HelpContactAboutM aboutM = (HelpContactAboutM) data;
                    list_qq.clear();
                    String str_qq1 = aboutM.getData().getInfo().getQq1();
                    String str_qq2 = aboutM.getData().getInfo().getQq2();
                    if (!TextUtils.isEmpty(str_qq1)) {
                        list_qq.add(str_qq1);
                    }
                    if (!TextUtils.isEmpty(str_qq2)) {
                        list_qq.add(str_qq2);
                    }
                    // The chooser opens even if both numbers were empty; every choice then shows
                    // the offline toast.
                    showServiceDialog();
                } else {
                    CommonUtil.showToast(InstitutionCourseDetailActivity.this, (String) data);
                }
            }
        }, true, true);
    }

    //图片页面改变监听器
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The size check prevents a division by zero when there are no banners; position 7
            // with 3 banners selects dot 1.
            if (bannerList.size() != 0) {
                setImageBackground(position % bannerList.size());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
