/*
 * Shows one post with its author, title and body, with a paged list of comments below it, and lets
 * a logged-in user comment on, collect or share the post. getData queues two blocking POSTs on a
 * single-thread executor: the article detail, then one page of comments. It collects their JSON
 * strings in order and hands the list back to the UI thread, where getData(List) renders index 0
 * as the detail, only until that first succeeds, and index 1 as comments. Pull-to-refresh,
 * reaching the bottom of the list or of the scroll view, and a published comment all call getData
 * again, and they share the page counter, the comment list and the isLoadingMore flag. Publishing
 * and collecting go through CallServer with an encrypted uid, and the share dialog passes a
 * trimmed title and text to the share SDK.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.Gson;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.model.FaXianCommentsM;
import com.selnolin.haojiajiao.model.FaXianDetailM;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONObject;

import uk.co.senab.photoview.demo.ImagePagerActivity;

/**
 * The activity is itself the touch listener, so one handler serves the publish text, the share
 * icon and the collect icon, and each acts when the finger is lifted.
 */
public class FaXianDetailActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.rv_faXianaDetail_pic)
    MyRecyclerView rv_faXianaDetail_pic;
    @BindView(R.id.sv_faXianaDetail)
    MyScrollView scrollView;
    @BindView(R.id.rv_faXianaDetail)
    CustomRecyclerView rv_FaXianaDetail;
    @BindView(R.id.ll_faXianaDetail_hint)
    LinearLayout ll_Hint;
    @BindView(R.id.srl_faXianaDetail_refresh)
    SwipeRefreshLayout srl_Refresh;
    @BindView(R.id.et_faXianaDetail)
    EditText et_FaXianaDetail;
    @BindView(R.id.tv_faXianaDetail_fabu)
    TextView tv_Fabu;
    @BindView(R.id.ll_title_search)
    LinearLayout ll_title_right;
    @BindView(R.id.iv_title_share)
    ImageView iv_title_share;
    @BindView(R.id.iv_title_search)
    ImageView iv_title_collection;

    /**
     * Starts as an empty model and is replaced by the parsed detail response; shareContent reads
     * its title and desc.
     */
    private FaXianDetailM detailM = new FaXianDetailM();
    private WebView wv_Content;
    private TextView tv_Name;
    private TextView tv_Time;
    private TextView tv_Title;
    private TextView tv_desc;
    private ImageView iv_photo;
    /**
     * enUid and timestamp stay empty until a logged-in state is seen; each request that needs them
     * recomputes both just before it is sent.
     */
    private String enUid = "";
    private String timestamp = "";
    private String id = "";
    private ExecutorService executor;
    /**
     * Next comment page to fetch: it is reset to 1 on refresh or after a comment is published, and
     * it advances by one only after a page parses with code 1.
     */
    private int page = 1;
    /**
     * True until the detail response first parses with code 1; after that, loads skip the detail,
     * so a refresh only reloads the comments.
     */
    private boolean isFirst = true;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when a scroll reaches the bottom and cleared in the finally block of getData(List), so
     * repeated scroll events start at most one load until results arrive.
     */
    private boolean isLoadingMore;
    private MyAdapter adapter;
    private HeaderAndFooterRecyclerViewAdapter headerAdapter;
    /**
     * Shared by reference with MyAdapter, so clearing or appending here changes what the adapter
     * shows once it is notified.
     */
    private ArrayList<FaXianCommentsM.DataBean.InfoBean> list = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    private FaXianCommentsM commentsM = new FaXianCommentsM();
    private String content = "";
    private PicAdapter picAdapter;
    private Intent intent = new Intent();
    /**
     * Absolute image URLs for the full-screen viewer; the array stays empty when the post has no
     * pictures or is not a text post.
     */
    private String[] imgAr = new String[0];
    /**
     * Read from the launching intent, with -1 when the extra is absent; 1 selects the plain-text
     * layout with pictures, and any other value selects the HTML WebView.
     */
    private int topic_type;

    private BaseDialog shareDialog;
    private LinearLayout btn_QQ, btn_Qzone, btn_SINA, btn_WX, btn_CIRCLE;
    private Button btn_cancle;
    private UMImage umImage;
    private View view_share;
    private WaitDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);

        setContentView(R.layout.activity_fa_xian_detail);
        ButterKnife.bind(this);
        changeTitle("详情");

        // One thread runs the queued tasks in the order they were submitted, and getData relies on
        // that order to keep the detail ahead of the comments in its result list.
        executor = Executors.newSingleThreadExecutor();

        id = getIntent().getStringExtra("id");
        topic_type = getIntent().getIntExtra("topic_type", -1);

        // init must run before getData because it wires up the views and layout managers that the
        // results fill.
        init();
        getData();
    }

    private void init() {
        // This logo bitmap is sent as the image in every share.
        umImage = new UMImage(FaXianDetailActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.logos80));

        iv_photo = (ImageView) findViewById(R.id.iv_faXianaDetail_photo);
        tv_Name = (TextView) findViewById(R.id.tv_faXianaDetail_name);
        tv_Time = (TextView) findViewById(R.id.tv_faXianaDetail_time);
        tv_Title = (TextView) findViewById(R.id.tv_faXianaDetail_title);
        wv_Content = (WebView) findViewById(R.id.wv_faXianaDetail_content);
        tv_desc = (TextView) findViewById(R.id.tv_faXianaDetail_content);

        // JavaScript is enabled for the HTML body that is loaded when topic_type is not 1; caching
        // is off so each load fetches fresh content.
        wv_Content.getSettings().setJavaScriptEnabled(true);
        wv_Content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ll_title_right.setVisibility(View.VISIBLE);
        iv_title_share.setVisibility(View.VISIBLE);
        rv_faXianaDetail_pic.setLayoutManager(new LinearLayoutManager(this));
        linearLayoutManager = new LinearLayoutManager(FaXianDetailActivity.this);
        rv_FaXianaDetail.setLayoutManager(linearLayoutManager);
        rv_FaXianaDetail.setEmptyView(ll_Hint);

        tv_Fabu.setOnTouchListener(this);
        iv_title_share.setOnTouchListener(this);
        iv_title_collection.setOnTouchListener(this);
        iv_title_collection.setVisibility(View.GONE);

        rv_FaXianaDetail.setItemAnimator(new DefaultItemAnimator());
        srl_Refresh.setColorSchemeResources(R.color.main_color);
        // Sets the spinner's end offset to 24dp converted to pixels; on a screen density of 3,
        // that is 72 px.
        srl_Refresh.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Shows the spinner at once for the first load started in onCreate; getData(List) hides it
        // when the results arrive.
        srl_Refresh.setRefreshing(true);
        srl_Refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over: the list is emptied and page is reset to 1 before
                // getData, so the first page replaces the old comments instead of being appended
                // after them.
                list.clear();
                page = 1;
                getData();
            }
        });
        rv_FaXianaDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = linearLayoutManager.getItemCount();// RecyclerView的总条数
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition(); // 获得最后一个可见view的位置
                // Worked case: with 20 items the last index is 19, so making index 19 visible
                // while scrolling down (dy > 0) loads the next page; scrolling up at the bottom
                // does not.
                if (lastVisibleItem >= total - 1 && dy > 0) {  // 到达底部了
                    if (!isLoadingMore) {  // 以避免同一时间重复调用
                        isLoadingMore = true;
                        getData();
                    }
                }
            }
        });
        rv_FaXianaDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while a refresh is running consumes the touch, so the list cannot
                // be scrolled or tapped until the load finishes.
                if (srl_Refresh.isRefreshing()) {
                    return true;
                }
                return false;
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        int scrollY = v.getScrollY();
                        int height = v.getHeight();
                        int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();

                        // The scroll view is at its bottom when the scroll offset plus the visible
                        // height equals the child's measured height, for example 1200 + 800 =
                        // 2000.
                        if (scrollY + height == scrollViewMeasuredHeight) {
                            Log.i("scroll", "底部");
                            if (!isLoadingMore) {  // 以避免同一时间重复调用
                                isLoadingMore = true;
                                srl_Refresh.setRefreshing(true);
                                getData();
                            }
                        }
                        break;
                }
                // Returns false so the scroll view still handles the move itself.
                return false;
            }
        });
    }

    private void getData() {
        try {
            // Each load fills a list of its own, so loads that overlap do not mix their answers.
            final List<String> jsonList = new ArrayList<>();

            // The uid is encrypted only for a logged-in user; otherwise the detail request carries
            // whatever enUid and timestamp already hold, which starts out as empty strings.
            if (AppConfig.getInstance().getInt("login", -1) == 1) {
                timestamp = EncryptUtil.time + "";
                // The IV is placed in the shared EncryptUtil field, derived from the same
                // timestamp that is sent with the request, before the uid is encoded with the key
                // derived from that timestamp.
                EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));
            }

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Request<String> request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
                    request.add("service", "Index.ArticleDetail");
                    request.add("uid", enUid);
                    request.add("timestamp", timestamp);
                    request.add("id", id);
                    // getJson catches its own failures and returns an empty string, so this entry
                    // lands at index 0 even when the request fails.
                    jsonList.add(getJson(request));
                }
            });

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Request<String> request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
                    request.add("service", "Index.ArticleComment");
                    request.add("id", id);
                    // page is read when this task runs on the executor thread, not at the moment
                    // getData was called.
                    request.add("page", page);
                    jsonList.add(getJson(request));

                    // Parsing and view updates are posted back to the UI thread from the second
                    // task; since that task runs after the first, both entries are in the list by
                    // then.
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
     * Runs the request synchronously on the calling thread and returns the response body on
     * success; on failure or exception it returns an empty string, which getData(List) reports as
     * a timeout.
     */
    private String getJson(Request<String> mRequest) {
        String json = "";
        try {
            Response<String> response = NoHttp.startRequestSync(mRequest);
            if (response.isSucceed()) {
                json = response.get();
            } else {
                CommonUtil.showToast(FaXianDetailActivity.this, response.get());
            }

            Log.i("jsonStr", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Walks the results by position: index 0 is the detail and index 1 is the comment page. An
     * entry is skipped if it is empty, if ret is not "200" or if data.code is not "1", with a
     * toast in the first two cases. For example, a comments reply with ret 200 but code 0 is
     * skipped silently, and page does not advance.
     */
    private void getData(List<String> jsonList) {
        for (int i = 0; i < jsonList.size(); i++) {
            String result = jsonList.get(i);
            try {
                if (TextUtils.isEmpty(result)) {
                    CommonUtil.showToast(FaXianDetailActivity.this, Params.TimeOut);
                    continue;
                }
                JSONObject obj = new JSONObject(result);
                if (!obj.getString("ret").equals("200")) {
                    CommonUtil.showToast(FaXianDetailActivity.this, obj.getString("msg"));
                    continue;
                }
                if (!obj.getJSONObject("data").getString("code").equals("1")) {
                    continue;
                }

                // The detail is rendered only on the first successful load; isFirst turns false
                // only after both ret 200 and code 1.
                if (i == 0 && isFirst) {
                    Gson gson = new Gson();
                    detailM = gson.fromJson(result, FaXianDetailM.class);
                    if (detailM.getRet() == 200) {
                        if (detailM.getData().getCode() == 1) {
                            isFirst = false;

                            // A collect flag of 1 shows the collected icon; any other value shows
                            // the uncollected one.
                            if (detailM.getData().getInfo().getCollect() == 1) { //1为收藏
                                iv_title_collection.setImageResource(R.mipmap.focus_02);
                            } else {
                                iv_title_collection.setImageResource(R.mipmap.focus_01);
                            }

                            tv_Name.setText(detailM.getData().getInfo().getNickname());
                            tv_Time.setText(detailM.getData().getInfo().getCreate_time());
                            tv_Title.setText(detailM.getData().getInfo().getTitle());
                            Glide.with(FaXianDetailActivity.this)
                                    .load(IP.HJJ_IP + detailM.getData().getInfo().getImg())
                                    .bitmapTransform(new CropCircleTransformation(FaXianDetailActivity.this))
                                    .placeholder(R.mipmap.personal_head)
                                    .into(iv_photo);

                            // Text posts show desc as plain text plus the picture list; the
                            // picture adapter is set only when the post has at least one picture.
                            if (topic_type == 1) {  //1为文字内容
                                tv_Name.setTextColor(getResources().getColor(R.color.main_textColor));
                                tv_desc.setText(detailM.getData().getInfo().getDesc());
                                rv_faXianaDetail_pic.setVisibility(View.VISIBLE);

                                if (!(detailM.getData().getInfo().getPicture() == null || detailM.getData().getInfo().getPicture().size() <= 0)) {
                                    imgList = detailM.getData().getInfo().getPicture();
                                    picAdapter = new PicAdapter(FaXianDetailActivity.this, R.layout.item_fragment1_jcsp_gv, imgList);
                                    rv_faXianaDetail_pic.setAdapter(picAdapter);

                                    ArrayList<String> imgs = new ArrayList<>();
                                    for (String img : imgList) {
                                        // Stored picture paths are relative, so each one gets
                                        // IP.HJJ_IP in front for the image viewer, the same way
                                        // PicAdapter builds the URLs it loads.
                                        imgs.add(IP.HJJ_IP + img);
                                    }

                                    imgAr = imgs.toArray(new String[imgs.size()]);
                                }
                            } else {
                                tv_Name.setTextColor(getResources().getColor(R.color.main_orange));
                                rv_faXianaDetail_pic.setVisibility(View.GONE);

                                // Posts of other types render desc as HTML after
                                // CommonUtil.showWebView processes it, and relative links resolve
                                // against IP.HJJ_IP.
                                wv_Content.loadDataWithBaseURL(IP.HJJ_IP, CommonUtil.showWebView(detailM.getData().getInfo().getDesc()), "text/html", "utf-8", null);
                            }
                        } else {
                            CommonUtil.showToast(FaXianDetailActivity.this, detailM.getData().getMsg());
                        }
                    } else {
                        CommonUtil.showToast(FaXianDetailActivity.this, detailM.getMsg());
                    }
                }

                // page advances only after a successful parse, so a failed load asks for the same
                // page again next time.
                if (i == 1) {
                    Gson gson = new Gson();
                    commentsM = gson.fromJson(result, FaXianCommentsM.class);
                    if (commentsM.getRet() == 200) {
                        if (commentsM.getData().getCode() == 1) {
                            page++;
                            showCommentsData();
                        } else {
                            CommonUtil.showToast(FaXianDetailActivity.this, commentsM.getData().getMsg());
                        }
                    } else {
                        CommonUtil.showToast(FaXianDetailActivity.this, commentsM.getMsg());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                srl_Refresh.setRefreshing(false);
                isLoadingMore = false;
            } finally {
                srl_Refresh.setRefreshing(false);
                isLoadingMore = false;
            }
        }
    }

    /**
     * Appends the new page to list. The adapter is created once around that same list and is only
     * notified afterwards, so earlier pages stay above the new one.
     */
    private void showCommentsData() {
        list.addAll(commentsM.getData().getInfo());

        if (adapter == null) {
            adapter = new MyAdapter(FaXianDetailActivity.this, R.layout.item_faxian_comment_lv, list);
            rv_FaXianaDetail.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Dims the pressed view's background to alpha 100 out of 255 on press and restores it on
     * release or cancel; the action itself runs only on ACTION_UP. Returning true consumes the
     * whole gesture, so the release reaches this handler after the press.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.getBackground().setAlpha(100);
                break;
            case MotionEvent.ACTION_UP:
                v.getBackground().setAlpha(255);
                switch (v.getId()) {
                    case R.id.tv_faXianaDetail_fabu://发布
                        pingLun();
                        break;
                    case R.id.iv_title_share://分享
                        showShareDialog();
                        break;
                    case R.id.iv_title_search://收藏
                        collect();
                        break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                v.getBackground().setAlpha(255);
                break;
        }
        return true;
    }

    /**
     * Sends the trimmed comment for this post if it is not empty; a user who is not logged in is
     * sent to LoginActivity instead.
     */
    private void pingLun() {
        try {
            if (AppConfig.getInstance().getInt("login", -1) != 1) {
                startActivity(new Intent(FaXianDetailActivity.this, LoginActivity.class));
            } else {
                content = et_FaXianaDetail.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    CommonUtil.showToast(FaXianDetailActivity.this, "请输入评论内容");
                } else {
                    timestamp = EncryptUtil.time + "";
                    EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                    enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

                    // The shared request object is cleared first so that parameters from an
                    // earlier call do not carry over.
                    request.removeAll();
                    request.add("service", "Index.CommentPublish");
                    request.add("aid", id);
                    request.add("uid", enUid);
                    request.add("timestamp", timestamp);
                    request.add("content", content);

                    // On success the input is cleared and the comments are reloaded from page 1,
                    // so the new comment shows up in a fresh list rather than being appended to
                    // the old one.
                    CallServer.getRequestInstance().add(FaXianDetailActivity.this, 1, request, new CustomHttpListener(FaXianDetailActivity.this, false, EmptyDataM.class) {
                        @Override
                        public void doWork(int what, Object data, boolean isSuccess) {
                            if (isSuccess) {
                                CommonUtil.showToast(FaXianDetailActivity.this, (String) data);

                                et_FaXianaDetail.setText("");
                                page = 1;
                                list.clear();
                                getData();
                            } else {
                                CommonUtil.showToast(FaXianDetailActivity.this, (String) data);
                            }
                        }
                    }, true, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to collect this post, sending type 4 and the post id as sid; like pingLun,
     * it requires a logged-in user.
     */
    private void collect() {
        try {
            if (AppConfig.getInstance().getInt("login", -1) != 1) {
                startActivity(new Intent(FaXianDetailActivity.this, LoginActivity.class));
            } else {
                timestamp = EncryptUtil.time + "";
                EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

                request.removeAll();
                request.add("service", "Index.Collect");
                request.add("sid", id);
                request.add("uid", enUid);
                request.add("timestamp", timestamp);
                request.add("type", 4);

                CallServer.getRequestInstance().add(FaXianDetailActivity.this, 1, request, new CustomHttpListener(FaXianDetailActivity.this, true, EmptyDataM.class) {
                    @Override
                    public void doWork(int what, Object data, boolean isSuccess) {
                        // On success the collected icon is set. On the failure path the server's
                        // message is shown, and a message that contains 成功 still switches the icon
                        // to the uncollected image.
                        if (isSuccess) {
                            iv_title_collection.setImageResource(R.mipmap.focus_02);
                            CommonUtil.showToast(FaXianDetailActivity.this, "收藏成功");
                        } else {
                            CommonUtil.showToast(FaXianDetailActivity.this, (String) data);
                            if (((String) data).contains("成功")) {
                                iv_title_collection.setImageResource(R.mipmap.focus_01);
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
     * Builds a new bottom dialog on each call. onCreateView inflates the layout and fills the
     * button fields, and setUiBeforShow then wires those fields, so the wiring depends on the
     * dialog calling onCreateView first. The dialog is kept in shareDialog so that the cancel
     * button, the backdrop and the share result can dismiss it.
     */
    private void showShareDialog() {
        shareDialog = new BaseDialog(FaXianDetailActivity.this) {
            @Override
            public View onCreateView() {
                //设置从底部滑入的动画效果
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
                    public void onClick(View v) {
                        shareContent(SHARE_MEDIA.QQ);
                    }
                });
                btn_Qzone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareContent(SHARE_MEDIA.QZONE);
                    }
                });
                btn_SINA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareContent(SHARE_MEDIA.SINA);
                    }
                });
                btn_WX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareContent(SHARE_MEDIA.WEIXIN);
                    }
                });
                btn_CIRCLE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareContent(SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                });
                btn_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                    }
                });
                view_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
     * The title is cut to 25 characters and the text to 30, falling back to app_name and
     * share_title when empty; a 40-character title sends only its first 25. The link is
     * IP.SHARE_URL followed by the post id.
     */
    private void shareContent(SHARE_MEDIA share_media) {
        String title = detailM.getData().getInfo().getTitle();
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.app_name);
        } else {
            if (title.length() > 25) {
                title = title.substring(0, 25);
            }
        }

        String content = detailM.getData().getInfo().getDesc();       //分享内容
        if (TextUtils.isEmpty(content)) {
            content = getResources().getString(R.string.share_title);
        } else {
            if (content.length() > 30) {
                content = content.substring(0, 30);
            }
        }

        new ShareAction(FaXianDetailActivity.this)
                .setPlatform(share_media)
                .withTitle(title)
                .withText(content)
                .withMedia(umImage)
                .withTargetUrl(IP.SHARE_URL + id)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Only a successful share closes the dialog; errors and cancels leave it open so another
     * platform can be tried.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            CommonUtil.showToast(FaXianDetailActivity.this, platform + " 分享成功啦");
            shareDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtil.showToast(FaXianDetailActivity.this, platform + " 分享失败啦" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtil.showToast(FaXianDetailActivity.this, platform + " 分享取消了");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results coming back from the platform apps are forwarded to the share SDK so it can call
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        wv_Content.onResume();
        // pauseTimers and resumeTimers act on every WebView in the process, so they are paired
        // with this activity's pause and resume.
        wv_Content.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wv_Content.onPause();
        wv_Content.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy, and the field is set to
        // null so that nothing uses it afterwards.
        wv_Content.stopLoading();
        wv_Content.destroy();
        wv_Content.destroyDrawingCache();
        wv_Content = null;
        super.onDestroy();
    }

    /**
     * Binds one comment row: a circle-cropped avatar loaded from IP.HJJ_IP plus the stored path,
     * then the nickname, time and text.
     */
    public class MyAdapter extends CommonAdapter<FaXianCommentsM.DataBean.InfoBean> {
        private Context context;

        public MyAdapter(Context context, int layoutId, List<FaXianCommentsM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, FaXianCommentsM.DataBean.InfoBean infoM) {
            Glide.with(context)
                    .load(IP.HJJ_IP + infoM.getImg())
                    .bitmapTransform(new CropCircleTransformation(context))
                    .placeholder(R.mipmap.personal_head)
                    .into((ImageView) holder.getView(R.id.iv_faxian_comment_photo));
            holder.setText(R.id.tv_faxian_comment_name, infoM.getNickname());
            holder.setText(R.id.tv_faxian_comment_time, infoM.getComment_time());
            holder.setText(R.id.tv_faxian_comment_content, infoM.getContent());
        }
    }

    public class PicAdapter extends CommonAdapter<String> {
        private Context context;

        public PicAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        /**
         * Each picture fills the screen width at a 4:3 ratio, so a 1080 px wide screen gives an
         * 810 px high image; the title view from the shared item layout is hidden.
         */
        @Override
        public void convert(final ViewHolder holder, String infoM) {
            holder.setVisible(R.id.tv_jcsp_title, false);
            ImageView pic = holder.getView(R.id.iv_jcsp);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CommonUtil.getScreenWidth(context), CommonUtil.getScreenWidth(context) * 3 / 4);
            pic.setLayoutParams(params);

            Glide.with(context)
                    .load(IP.HJJ_IP + infoM)
                    .placeholder(R.mipmap.photo_200x200)
                    .into(pic);

            // A tap opens the full-screen viewer over imgAr at this row's position, with type_url
            // 2 passed through. The same intent field is reused, and its extras are overwritten on
            // each tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看大图
                    intent.setClass(context, ImagePagerActivity.class);
                    intent.putExtra("type_url", 2);
                    intent.putExtra("image_urls", imgAr);
                    intent.putExtra("image_index", holder.getLayoutPosition());
                    startActivity(intent);
                }
            });
        }
    }

}
