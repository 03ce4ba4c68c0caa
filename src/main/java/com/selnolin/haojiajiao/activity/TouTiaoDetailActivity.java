/*
 * Shows one article's detail page. onCreate reads the article id and display hints from the
 * launching Intent, init sets up the title-bar buttons and WebView, and getData fetches the
 * article and renders its title, modified time and body as HTML in the WebView. The collect button
 * calls collect, and the share icon opens a bottom dialog whose platform buttons call shareContent
 * through the Umeng share SDK. getData and collect both reuse the inherited request object and the
 * timestamp/enUid fields. isChange, set when a collect reply switches the icon back to
 * uncollected, makes finish return RESULT_OK.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.ArticleDetailM;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class TouTiaoDetailActivity extends BaseActivity {

    @BindView(R.id.iv_title_search) ImageView iv_right;
    @BindView(R.id.ll_title_search) LinearLayout ll_right;
    @BindView(R.id.tv_xxttDetail_name) TextView tv_Name;
    @BindView(R.id.tv_xxttDetail_time) TextView tv_Time;
    @BindView(R.id.wv_xxttDetail_content) WebView wv_Content;
    @BindView(R.id.iv_title_share) ImageView iv_title_share;

    /**
     * Replaced by the parsed server reply in getData, and shareContent reads the share title from
     * it.
     */
    private ArticleDetailM detailM = new ArticleDetailM();
    /*分享*/
    private BaseDialog shareDialog;
    private LinearLayout btn_QQ, btn_Qzone, btn_SINA, btn_WX, btn_CIRCLE;
    private Button btn_cancle;
    private View view_share;
    private UMImage umImage;

    /**
     * All start empty, so for a logged-out user getData sends uid and timestamp as empty strings.
     */
    private String timestamp = "", enUid = "", id = "", TAG = "", comeFrom = "", content = "";
    /**
     * Set only in collect's reply handling, and read by finish.
     */
    private boolean isChange = false;
    private Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_tou_tiao_detail);
        // Binding must come before init and getData, because both use the bound view fields.
        ButterKnife.bind(this);

        changeTitle("详情");
        // Extras may be absent and leave these null. init and shareContent test comeFrom and
        // content with TextUtils, which treats null as empty.
        id = getIntent().getStringExtra("id");
        TAG = getIntent().getStringExtra("TAG");
        comeFrom = getIntent().getStringExtra("comeFrom");
        content = getIntent().getStringExtra("content");

        init();
        getData();
    }

    private void init(){
        // The logo bitmap is decoded once here and reused as the image of every share.
        umImage = new UMImage(TouTiaoDetailActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.logos80));
        ll_right.setVisibility(View.VISIBLE);
        // The share icon is made visible only when comeFrom is exactly "美文"; otherwise it keeps
        // the visibility from the layout.
        if (!TextUtils.isEmpty(comeFrom) && TextUtils.equals(comeFrom, "美文")){
            iv_title_share.setVisibility(View.VISIBLE);
        }

        // JavaScript is enabled for the article body, and LOAD_NO_CACHE makes each load fetch
        // resources instead of using the WebView cache.
        wv_Content.getSettings().setJavaScriptEnabled(true);
        wv_Content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });

        iv_title_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    private void getData(){
        try {
            // Only a login flag of 1 produces an encrypted uid; any other value, including the
            // default -1, leaves uid and timestamp at their earlier values.
            if (AppConfig.getInstance().getInt("login", -1) == 1) {
                // The same timestamp string derives the IV stored on EncryptUtil and the key
                // passed to DESUtil.encode, and it is also sent to the server beside the encrypted
                // uid.
                timestamp = EncryptUtil.time + "";
                EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));
            }

            // request is shared with collect, so its parameters are reset before the
            // Article.Detail fields are added.
            request.removeAll();
            request.add("service", "Article.Detail");
            request.add("id", id);
            request.add("uid", enUid);
            request.add("timestamp", timestamp);

            CallServer.getRequestInstance().add(TouTiaoDetailActivity.this, 1, request, new CustomHttpListener<ArticleDetailM>(TouTiaoDetailActivity.this, true, ArticleDetailM.class) {
                @Override
                public void doWork(int what, Object s, boolean isSuccess) {
                    if (isSuccess) {
                        detailM = (ArticleDetailM) s;
                        // A collect flag of 1 shows the collected icon focus_02, and any other
                        // value shows focus_01.
                        if (detailM.getData().getInfo().getCollect() == 1) {
                            iv_right.setImageResource(R.mipmap.focus_02);
                        } else {
                            iv_right.setImageResource(R.mipmap.focus_01);
                        }

                        // Title and modified time are HTML-escaped, and String.valueOf turns a
                        // null into the text "null". The content is inserted as markup, and the
                        // CSS caps its images at the page width.
                        String webStr = "<!doctype html><html>\n" +
                                "<meta charset=\"utf-8\"><style type=\"text/css\">" +
                                "body{padding:0; margin:0;}\n" +
                                ".view_h1{ width:90%;display:block; overflow:hidden; margin:0 auto; font-size:1em; color:#333; padding:0.8em 0; line-height:1em; text-align:left;}\n" +
                                ".view_time{ width:90%; display:block; text-align:left;overflow:hidden; margin:0 auto; font-size:0.8em; color:#999;}\n" +
                                ".con{width:90%; margin:0 auto; color:#fff; color:#333; padding:0.8em 0; overflow:hidden; display:block; font-size:0.92em; line-height:1.8em;}\n" +
                                ".con h1,h2,h3,h4,h5,h6{ font-size:1em;}\n" +
                                " .con img{width: auto; max-width: 100%;height: auto;margin:0 auto; display:block; border:0;}\n" +
                                "</style>" +
                                "\n<body style=\"padding:10px 5px; margin:0; \">" +
                                "<div class=\"view_h1\">" + TextUtils.htmlEncode(String.valueOf(detailM.getData().getInfo().getTitle())) + "</div>" +
                                "<div class=\"view_time\">" + TextUtils.htmlEncode(String.valueOf(detailM.getData().getInfo().getModified())) + "</div>" +
                                "<div class=\"con\">" + detailM.getData().getInfo().getContent() + "</div>" +
                                "</body></html>";
                        // Using IP.HJJ_IP as the base URL lets relative links and image paths in
                        // the article resolve against that host.
                        wv_Content.loadDataWithBaseURL(IP.HJJ_IP, webStr, "text/html", "utf-8", null);

                    } else {
                        // On failure s carries the message text, so the page shows it and closes,
                        // having no article to display.
                        CommonUtil.showToast(TouTiaoDetailActivity.this, (String) s);
                        finish();
                    }
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void collect(){
        try {
            // Logged-out users are sent to LoginActivity, and no collect request is made.
            if (AppConfig.getInstance().getInt("login", -1) != 1) {
                startActivity(new Intent(TouTiaoDetailActivity.this, LoginActivity.class));
            } else {
                timestamp = EncryptUtil.time + "";
                EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

                // This is the same reset as in getData; sid carries the article id, and type 3 is
                // sent with it to Index.Collect.
                request.removeAll();
                request.add("service", "Index.Collect");
                request.add("sid", id);
                request.add("uid", enUid);
                request.add("timestamp", timestamp);
                request.add("type", 3);

                CallServer.getRequestInstance().add(TouTiaoDetailActivity.this, 1, request, new CustomHttpListener<EmptyDataM>(TouTiaoDetailActivity.this, true, EmptyDataM.class) {
                    @Override
                    public void doWork(int what, Object s, boolean isSuccess) {
                        if (isSuccess) {
                            // A successful reply switches the icon to the collected image
                            // focus_02.
                            iv_right.setImageResource(R.mipmap.focus_02);
                            CommonUtil.showToast(TouTiaoDetailActivity.this, "收藏成功");
                        } else {
                            CommonUtil.showToast(TouTiaoDetailActivity.this, (String) s);
                            // A failure reply whose message contains "成功" is treated as a switch
                            // back to uncollected. The icon returns to focus_01 and isChange is
                            // set so the caller receives RESULT_OK.
                            if (((String) s).contains("成功")){
                                isChange = true;
                                iv_right.setImageResource(R.mipmap.focus_01);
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
     * Only onResult dismisses the share dialog; errors and cancellations show a toast and leave
     * the dialog open so another platform can be tried.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            CommonUtil.showToast(TouTiaoDetailActivity.this, platform + " 分享成功啦");
            shareDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtil.showToast(TouTiaoDetailActivity.this, platform + " 分享失败啦" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtil.showToast(TouTiaoDetailActivity.this, platform + " 分享取消了");
        }
    };

    private void showShareDialog(){     //显示分享弹出框
        // Each call builds a new dialog. onCreateView assigns the button fields that
        // setUiBeforShow then wires, so the listeners attach to this dialog's views.
        shareDialog = new BaseDialog(TouTiaoDetailActivity.this) {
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
                // Tapping view_share closes the dialog the same way the cancel button does.
                view_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                    }
                });
            }
        };
        // The Back key and touches outside the dialog also dismiss it.
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);  //外部点击取消
        shareDialog.show();
    }

    private void shareContent(SHARE_MEDIA platform){
        // An empty or null title falls back to the app name. A 40-character title is cut to its
        // first 25 characters.
        String title = detailM.getData().getInfo().getTitle();  //标题
        if (TextUtils.isEmpty(title)){
            title = getResources().getString(R.string.app_name);
        } else if (title.length() > 25){
            title = title.substring(0, 25);
        }

        // The content field itself is overwritten, so later shares reuse the result. A
        // 50-character text keeps its first 30 characters, and an empty one becomes the
        // share_title string.
        if (TextUtils.isEmpty(content)){
            content = getResources().getString(R.string.share_title);
        } else if (content.length() > 30){
            content = content.substring(0, 30) ;
        }

        // The link shared is IP.SHARE_ARTICLE_URL with the article id appended, and the outcome is
        // reported to umShareListener.
        new ShareAction(TouTiaoDetailActivity.this).setPlatform(platform)
                .withTitle(title)
                .withText(content)
                .withMedia(umImage)
                .withTargetUrl(IP.SHARE_ARTICLE_URL + id)
                .setCallback(umShareListener)
                .share();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI lets the share SDK receive what the platform's app
        // returns, which it needs to call umShareListener.
        UMShareAPI.get(TouTiaoDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers affect every WebView in the process, not only this one, so
        // they are paired in onResume and onPause.
        wv_Content.onResume();
        wv_Content.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wv_Content.onPause();
        wv_Content.pauseTimers();
    }

    @Override
    public void finish() {
        // RESULT_OK is set only after a collect reply set isChange, including when getData's
        // failure path calls finish; otherwise the result is left as it was.
        if (isChange){
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Any load in progress is stopped before the WebView is destroyed, and the reference is
        // released before the superclass teardown.
        wv_Content.stopLoading();
        wv_Content.destroy();
        wv_Content.destroyDrawingCache();
        wv_Content = null;
        super.onDestroy();
    }

}
