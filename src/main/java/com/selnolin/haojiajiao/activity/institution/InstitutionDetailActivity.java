/*
 * Shows one institution's detail screen: a looping image banner with dot indicators, name,
 * description, address, a deposit badge, an HTML description in a WebView, a course list and
 * student comments. onCreate reads the id, profile, name and deposit from the launching Intent,
 * sets up listeners and the comment popup, then calls getData. The server reply from getData feeds
 * showData, and pull-to-refresh repeats the same fetch. The leave-a-message button stays disabled
 * and grey until showData has run. Clicks go through onClick, which either asks the user to log in
 * or opens the comment popup, places a call after a permission check, or opens the full comment
 * list. The popup's confirm button sends its text through putComment.
 */
package com.selnolin.haojiajiao.activity.institution;

import android.Manifest;
import android.app.ActionBar;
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.BaseActivity;
import com.selnolin.haojiajiao.activity.LoginActivity;
import com.selnolin.haojiajiao.adapter.InstituteDetailAdapter;
import com.selnolin.haojiajiao.adapter.InstituteDetailJGKCAdapter;
import com.selnolin.haojiajiao.adapter.InstituteDetailLunBoAdapter;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.dialog.EditMsgpop;
import com.selnolin.haojiajiao.model.EmptyBean;
import com.selnolin.haojiajiao.model.InstituteDetailBean;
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

public class InstitutionDetailActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.vp_insdetail) AutoScrollViewPager vpInsdetail;
    @BindView(R.id.indicator_insdetail) LinearLayout indicatorInsdetail;
    @BindView(R.id.rl_insdetail_vp) FrameLayout rlVp;
    @BindView(R.id.tv_insdetail_name) TextView tvName;
    @BindView(R.id.iv_insdetail_type) ImageView ivType;
    @BindView(R.id.tv_insdetail_des) TextView tvDes;
    @BindView(R.id.tv_insdetail_address) TextView tvAddress;
    @BindView(R.id.iv_insdetail_tel) ImageView ivTel;
    @BindView(R.id.ll_insdetail_jgkc) LinearLayout llJgkc;
    @BindView(R.id.rv_insdetail_jgkc) MyRecyclerView rvJgkc;
    @BindView(R.id.ll_insdetail_student_comment) LinearLayout llStudentComment;
    @BindView(R.id.rv_insdetail_student_comment) CustomRecyclerView rvStudentComment;
    @BindView(R.id.refresh_institute_detail) SwipeRefreshLayout refresh;
    @BindView(R.id.ll_insdetail_leaving_message) LinearLayout llLeavingMessage;
    @BindView(R.id.ll_insdetail_hint) LinearLayout llHint;
    @BindView(R.id.sv_insdetail) MyScrollView svInsdetail;
    @BindView(R.id.wb_institute_detail) WebView myWebView;


    private String telphone;
    private List<String> bannerList = new ArrayList<>();
    /**
     * One dot per banner image, rebuilt by initViewPagerTips. setImageBackground indexes into it,
     * so it must exist before the first page-change callback.
     */
    private ImageView[] tips;
    /**
     * Institution id from the Intent. It is sent as orgId in both requests and passed on to the
     * comment list screen.
     */
    private String id;
    private String profile;
    private String name;
    private List<InstituteDetailBean.DataBean.InfoBean.CommentsBean> commentsList = new ArrayList<>();
    InstituteDetailAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private boolean isLoadingMore;
    private String commentText;
    private EditMsgpop editMsgpop;
    private List<InstituteDetailBean.DataBean.InfoBean.SoursesBean> soursesList = new ArrayList<>();
    private InstituteDetailJGKCAdapter jgkcAdapter;
    /**
     * Deposit amount from the Intent, 0 when the extra is absent. showDeposit maps it to a badge
     * image.
     */
    private int deposit;


    @RequiresApi(api = Build.VERSION_CODES.M) @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution_detail);
        ButterKnife.bind(this);
        changeTitle("机构详情");

        // These extras come from the caller. name and profile are shown as given and are not
        // replaced by the server reply.
        id = getIntent().getStringExtra("id");
        profile = getIntent().getStringExtra("profile");
        name = getIntent().getStringExtra("name");
        deposit = getIntent().getIntExtra("deposit",0);

        // showDeposit needs only the extra and ivType, so it runs before any network data arrives.
        showDeposit();

        // initData must run before getData. It sets up the refresh spinner and disables the
        // message button that showData later enables.
        initData();
        getData();
    }

    /**
     * 初始化数据
     */
    @RequiresApi(api = Build.VERSION_CODES.M) private void initData() {
        // Disabled and greyed until showData re-enables it, so the popup cannot open before the
        // institution data has loaded.
        llLeavingMessage.setEnabled(false);
        llLeavingMessage.setBackgroundColor(getResources().getColor(R.color.main_gray));
        ivTel.setOnClickListener(this);
        llStudentComment.setOnClickListener(this);
        llLeavingMessage.setOnClickListener(this);

        // The popup's buttons report to OnClick, not to the activity's own onClick.
        editMsgpop = new EditMsgpop(this, new OnClick(), 200);//创建popupwindow

        // The spinner's end offset is 24dp converted to pixels for the current screen, for example
        // 72px at density 3.
        refresh.setProgressViewOffset(true, 0,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,getResources().getDisplayMetrics()));
        refresh.setRefreshing(true);
        refresh.setColorSchemeResources(R.color.main_color);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    /******************************************************************************************
     *                点击事件的集合
     */
    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Handles only the popup's cancel and confirm ids. Other views are handled by the
            // activity's onClick.
            switch (v.getId()) {
                case R.id.tv_cancle_msg_dailog:
                    if (editMsgpop.isShowing()) {
                        editMsgpop.dismiss();
                    }
                    break;
                case R.id.tv_ensure_msg_dailog:
                    // Appending "" means the text is never null, so only the empty check can
                    // reject it. Whitespace-only text passes and is sent.
                    commentText = editMsgpop.getEtInput().getText().toString()+"";
                    if (commentText==null||"".equals(commentText)){
                        Toast(InstitutionDetailActivity.this,"请输入内容");
                    }else{
                        if (editMsgpop.isShowing()) {
                            editMsgpop.dismiss();
                            // The input is cleared only when the popup was showing. The saved text
                            // is then posted.
                            editMsgpop.getEtInput().setText("");
                        }
                        putComment(commentText);
                    }
                    break;
            }
        }
    }

    private void showData(InstituteDetailBean.DataBean.InfoBean data) {
        telphone = data.phone;
        //轮播图
        bannerList = data.images;

        // Banner height is half the screen width. For example, a 1080px wide screen gives a 540px
        // tall banner, a 2:1 ratio.
        int height = (int) (CommonUtil.getScreenWidth(this) / 2.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
        rlVp.setLayoutParams(params);
        showLunBo();

        tvName.setText(name);
        tvDes.setText(profile);
        tvAddress.setText(data.address);
        initWebView(data.description);

        linearLayoutManager = new LinearLayoutManager(this);
        rvStudentComment.setLayoutManager(linearLayoutManager);
        rvStudentComment.setEmptyView(llHint);
        rvStudentComment.setItemAnimator(new DefaultItemAnimator());
        commentsList = data.comments;
        // A new adapter is built on every load, so a refresh replaces both lists instead of
        // appending to them.
        adapter = new InstituteDetailAdapter(this, R.layout.item_institution_detail, commentsList);
        rvStudentComment.setAdapter(adapter);

        soursesList = data.sourses;
        rvJgkc.setLayoutManager(new LinearLayoutManager(this));
        rvJgkc.setItemAnimator(new DefaultItemAnimator());
        jgkcAdapter = new InstituteDetailJGKCAdapter(this, R.layout.item_institution_detail_jgkc, soursesList,name);
        rvJgkc.setAdapter(jgkcAdapter);

        svInsdetail.smoothScrollBy(0,0);//图片加载置顶

        // The message button becomes usable only after a successful load.
        llLeavingMessage.setEnabled(true);
        llLeavingMessage.setBackgroundColor(getResources().getColor(R.color.main_color));
    }

    /**
     * 显示保证金
     */
    private void showDeposit() {
        // Only the five listed amounts show a badge. For example, deposit 2000 picks dic_bzj_2000,
        // while 0 (missing extra) or an unlisted amount such as 1500 hides the image.
        switch (deposit) {
            case 1000:
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.dic_bzj_1000);
                break;
            case 2000:
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.dic_bzj_2000);
                break;
            case 3000:
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.dic_bzj_3000);
                break;
            case 5000:
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.dic_bzj_5000);
                break;
            case 10000:
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.dic_bzj_1w);
                break;
            default:
                ivType.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置轮播图
     */
    private void showLunBo() {
        // The adapter loops, so page positions can exceed the image count. MyOnPageChangeListener
        // maps them back to an image index with a modulo.
        vpInsdetail.setAdapter(new InstituteDetailLunBoAdapter(this, bannerList).setInfiniteLoop(true));//初始化轮播adapter,打开无限循环
        initViewPagerTips(bannerList);//设置轮播点点
        vpInsdetail.setInterval(2000);//设置轮播间隔
        vpInsdetail.startAutoScroll();//开始轮播
        vpInsdetail.setOnPageChangeListener(new MyOnPageChangeListener());
        vpInsdetail.setStopScrollWhenTouch(true);//设置自动停止轮播
    }

    /**
     * 给轮播添加上tip点点
     */
    private void initViewPagerTips(List<String> data) {
        // Clearing first keeps a refresh from adding a second row of dots.
        indicatorInsdetail.removeAllViews();//移除所有的tip
        tips = new ImageView[data.size()];//初始化tip数组
        for (int i = 0; i < data.size(); i++) {
            ImageView mImageView = new ImageView(this);
            tips[i] = mImageView;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
            layoutParams.rightMargin = 5;
            layoutParams.leftMargin = 5;
            mImageView.setBackgroundResource(R.mipmap.dian_01);
            indicatorInsdetail.addView(mImageView, layoutParams);
        }
        // The first dot starts highlighted. With an empty list, tips has length 0 and nothing is
        // marked.
        setImageBackground(0);
    }

    /**
     * Lights the dot at selectItems and resets all others. An index outside 0..length-1 leaves
     * every dot plain.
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

    /**
     * 获取数据
     */
    private void getData() {
        // The spinner stays on until onFinally clears it, whether the request succeeds or fails.
        refresh.setRefreshing(true);

        // request is shared with putComment, so the previous call's parameters are cleared before
        // the new ones are added.
        request.removeAll();
        request.add("service", "education.company");
        request.add("orgId", id);
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, InstituteDetailBean.class) {

            @Override
            public void doWork(int what, Object data, boolean isSuccess) {
                // On failure the screen is left as it was. Only onFinally's cleanup runs.
                if (isSuccess) {
                    InstituteDetailBean detailBean = (InstituteDetailBean) data;
                    showData(detailBean.data.info);
                }
            }

            @Override
            public void onFinally(JSONObject obj) {
                super.onFinally(obj);
                isLoadingMore = false;
                refresh.setRefreshing(false);
            }
        }, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_insdetail_leaving_message:
                // Any stored login value other than 1, including the default -1 when nothing is
                // stored, opens the login screen instead of the popup.
                if(AppConfig.getInstance().getInt("login",-1) != 1){
                    startActivity(new Intent(this,LoginActivity.class));
                }else{
                    editMsgpop.showAtLocation(llLeavingMessage, Gravity.CENTER,0,0);//显示Dialog
                }
                break;
            case R.id.iv_insdetail_tel:
                // Without CALL_PHONE the call waits. The permission is requested, and
                // onRequestPermissionsResult repeats this click if it is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, Params.CALL_REQUEST);
                    break;
                }
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telphone)));
                break;
            case R.id.ll_insdetail_student_comment:
                Intent intent = new Intent();
                intent.setClass(InstitutionDetailActivity.this, InstitutionCommentActivity.class);
                intent.putExtra("id", id);
                // The comment screen gets the same id, plus orgId under the key type.
                intent.putExtra("type", "orgId");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Calling onClick with ivTel again now passes the permission check and places the call. A
        // denial or an empty result does nothing.
        if (requestCode == Params.CALL_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            onClick(ivTel);
    }

    /**
     * 发表评论
     */
    private void putComment(String comment) {
        try {
            // One timestamp produces the IV, the key and the timestamp field that is sent, so all
            // three must come from this single value.
            String timestamp = "" + EncryptUtil.time;
            // DESIV is a static field on EncryptUtil and is assigned before DESUtil.encode runs.
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            // The stored uid, or an empty string if none is stored, is encrypted before it is
            // sent.
            String enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            request.removeAll();
            request.add("service", "education.submitComment");
            request.add("orgId", id);
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("comment", comment);
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, EmptyBean.class) {

                @Override
                public void doWork(int what, Object data, boolean isSuccess) {
                    if (isSuccess) {
                        Toast(InstitutionDetailActivity.this,"发表成功");
                    }else{
                        // On failure, data is cast to String and shown as the message.
                        Toast(InstitutionDetailActivity.this,(String)data);
                    }
                }

                @Override
                public void onFinally(JSONObject obj) {
                    super.onFinally(obj);
                }
            }, true, false);
        } catch (Exception e) {
            // Any exception while encrypting or building the request is only printed. The user
            // sees no message, and the popup has already been dismissed.
            e.printStackTrace();
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the looping position to a real image index. For example, with 3 images,
            // position 7 highlights dot 1. The size check avoids a modulo by zero when there are
            // no images.
            if (bannerList.size() != 0)
                setImageBackground(position % bannerList.size());
        }

    }

    /**
     * Loads the HTML string directly, with IP.HJJ_IP as the base URL, so relative links and images
     * in it resolve against that host. JavaScript is enabled and the cache is not used.
     */
    private void initWebView(String content){
        WebSettings webSetting = myWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        myWebView.loadDataWithBaseURL(IP.HJJ_IP, content, "text/html", "utf-8", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is paused and resumed with the activity. pauseTimers and resumeTimers affect
        // every WebView in the process, not only this one.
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
        // Auto-scrolling is stopped and the WebView destroyed before super.onDestroy, while both
        // views are still in place.
        vpInsdetail.stopAutoScroll();
        myWebView.destroy();
        super.onDestroy();

    }
}
