/*
 * Shows the outcome of a payment, success or failure, as given by the launching intent, and sends
 * the user onward. onCreate reads title, total_price and inputType and sets up the page through
 * setListener. Only on success does it ask the server, through Order.CheckPacketStatus, whether to
 * offer the hongbao dialog; a successful reply stores the share URL and opens that dialog. The
 * dialog's button opens a share sheet whose platform rows call shareContent, which posts through
 * the Umeng share SDK. Clicks from the page and from both dialogs all arrive in the one onClick,
 * matched by view id.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.institution.MyCourseActivity;
import com.selnolin.haojiajiao.model.CommDataM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 功能：支付成功页面
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_paySuccess_payWay1)
    TextView tv_PayWay1;
    @BindView(R.id.tv_paySuccess_payWay)
    TextView tv_PayWay;
    @BindView(R.id.btn_paySuccess_toOrder)
    Button btn_ToOrder;
    @BindView(R.id.ll_paySuccess_payMoney)
    LinearLayout ll_PayMoney;
    @BindView(R.id.tv_paySuccess_payMoney)
    TextView tv_PayMoney;
    @BindView(R.id.btn_paySuccess_toShouYe)
    Button btn_ToShouYe;
    @BindView(R.id.title_back)
    Button btn_back;

    /**
     * One Intent serves both navigation targets; setClass replaces its component each time.
     */
    private Intent intent = new Intent();
    /**
     * dialog is the hongbao prompt and shareDialog is the platform picker; each is built anew
     * every time it is shown.
     */
    private BaseDialog dialog, shareDialog;
    private ImageView iv_delete;
    private Button btnDialog;
    private LinearLayout btn_QQ, btn_Qzone, btn_SINA, btn_WX, btn_CIRCLE;
    private Button btn_cancle;
    private View view_share;
    /**
     * Holds the last CheckPacketStatus reply and is replaced only when the request succeeds.
     */
    private CommDataM hongBaoM = new CommDataM();
    /**
     * "成功" selects the success layout and the server check; any other value is shown as a failure.
     */
    private String title = "";
    /**
     * Filled from the server reply; shareContent sends it as the target link.
     */
    private String shareUrl = "";
    private String total_price = "";//课程支付金额
    /**
     * "institute" sends the order button to MyCourseActivity; any other value, including null,
     * leads to MyOrderActivity.
     */
    private String inputType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_pay_success);
        // Binding must come after setContentView, because the views are found in the inflated
        // layout. It must also come before setListener, which uses the bound fields.
        ButterKnife.bind(PaySuccessActivity.this);

        // These are read before setListener and checkPacketStatus, because both branch on title.
        title = getIntent().getStringExtra("title");
        total_price = getIntent().getStringExtra("total_price");
        inputType = getIntent().getStringExtra("inputType");
        changeTitle("支付" + title);

        setListener();
        if (title.equals("成功")) {
            //请求接口判断是否可以弹框:orderid(平台订单id)
            checkPacketStatus();
        }
    }

    private void setListener() {
        // With the back button hidden and onBackPressed empty, the two bottom buttons are the only
        // ways to leave the page.
        btn_back.setVisibility(View.GONE);
        // The image is built once here and reused by every share.
        umImage = new UMImage(PaySuccessActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.share_hongbao));
        if (title.equals("成功")) {
            // For example, total_price "99.00" is shown as "99.00元".
            tv_PayMoney.setText(total_price + "元");
        } else {//失败
            ll_PayMoney.setVisibility(View.GONE);
            tv_PayWay.setVisibility(View.GONE);
            tv_PayWay1.setText("支付失败,请到我的订单继续支付");
        }

        btn_ToOrder.setOnClickListener(this);
        btn_ToShouYe.setOnClickListener(this);

        // Clears the shared booking selections in Params so that a later booking starts empty.
        // This runs on both success and failure.
        Params.dateResultList.clear();
        Params.yuYueIdList.clear();
        Params.yuYueTimeList.clear();
        Params.timeJsonStr = "";
    }

    private void checkPacketStatus() {
        // request comes from BaseActivity and is shared, so removeAll drops the parameters of
        // earlier calls before this service's are added.
        request.removeAll();
        request.add("service", "Order.CheckPacketStatus");
        request.add("orderid", getIntent().getStringExtra("orderid"));

        // what=1 tags this request, and the listener parses the reply into CommDataM.
        CallServer.getRequestInstance().add(PaySuccessActivity.this, 1, request,
                new CustomHttpListener<CommDataM>(this, true, CommDataM.class) {
                    @Override
                    public void doWork(int what, Object data, boolean isSuccess) {
                        // When the request fails, no dialog is shown and shareUrl stays "".
                        if (isSuccess) {
                            hongBaoM = (CommDataM) data;

                            // The URL from the reply's info object is kept for later shares and is
                            // also handed to the dialog.
                            shareUrl = hongBaoM.getData().getInfo().getUrl();
                            showCustomDialog(shareUrl);
                        }
                    }
                }, true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //去订单页面
            case R.id.btn_paySuccess_toOrder:
                // isEmpty is checked first, so a missing inputType falls to the normal order
                // branch instead of calling equals on null.
                if (!TextUtils.isEmpty(inputType) && inputType.equals("institute")) {//机构订单  返回机构课程页面
                    intent.setClass(this, MyCourseActivity.class);
                    startActivity(intent);
                    finish();
                } else {//普通订单
                    Params.CurrentItem = 4;
                    intent.setClass(this, MyOrderActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            //返回首页
            case R.id.btn_paySuccess_toShouYe:
                // This only finishes; no activity is started, so the user sees whatever activity
                // lies beneath this one.
                finish();
                break;
            // Ids from the dialog layouts reach this onClick because each dialog registers the
            // activity as its listener in setUiBeforShow.
            case R.id.iv_dialog_hongbao_delete:
                dialog.dismiss();
                break;
            case R.id.btn_hongbao:
                showShareDialog();
                break;
            // Each share row maps to one SHARE_MEDIA platform.
            case R.id.ll_share_qq:
                shareContent(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_share_qzone:
                shareContent(SHARE_MEDIA.QZONE);
                break;
            case R.id.ll_share_circle:
                shareContent(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_share_weixin:
                shareContent(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_share_sina:
                shareContent(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    private void showCustomDialog(final String shareUrl) {
        dialog = new BaseDialog(PaySuccessActivity.this) {
            @Override
            public View onCreateView() {
                // The dialog takes 0.7 of the screen width.
                widthScale(0.7f);
                showAnim(new BounceTopEnter());
                View inflate = View.inflate(PaySuccessActivity.this, R.layout.layout_dialog_hongbao, null);
                // The views are kept in fields because setUiBeforShow attaches the listeners to
                // them.
                iv_delete = (ImageView) inflate.findViewById(R.id.iv_dialog_hongbao_delete);
                btnDialog = (Button) inflate.findViewById(R.id.btn_hongbao);
                return inflate;
            }

            @Override
            public void setUiBeforShow() {
                iv_delete.setOnClickListener(PaySuccessActivity.this);
                btnDialog.setOnClickListener(PaySuccessActivity.this);
            }
        };
        // This repeats the enter animation already set in onCreateView.
        dialog.showAnim(new BounceTopEnter()).show();
    }

    //屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * 分享弹出弹出框
     */
    private void showShareDialog() {
        shareDialog = new BaseDialog(PaySuccessActivity.this) {
            @Override
            public View onCreateView() {
                showAnim(new SlideBottomEnter());
                // Passing null gives the sheet no exit animation.
                dismissAnim(null);
                View inflate = View.inflate(mContext, R.layout.share_popuwindow, null);
                btn_QQ = (LinearLayout) inflate.findViewById(R.id.ll_share_qq);
                btn_Qzone = (LinearLayout) inflate.findViewById(R.id.ll_share_qzone);
                btn_SINA = (LinearLayout) inflate.findViewById(R.id.ll_share_sina);
                btn_WX = (LinearLayout) inflate.findViewById(R.id.ll_share_weixin);
                btn_CIRCLE = (LinearLayout) inflate.findViewById(R.id.ll_share_circle);
                btn_cancle = (Button) inflate.findViewById(R.id.btn_share_cancle);
                view_share = inflate.findViewById(R.id.view_share);
                // The cancel button is hidden; tapping view_share or touching outside closes the
                // sheet instead.
                btn_cancle.setVisibility(View.GONE);
                return inflate;
            }

            @Override
            public void setUiBeforShow() {
                btn_QQ.setOnClickListener(PaySuccessActivity.this);
                btn_Qzone.setOnClickListener(PaySuccessActivity.this);
                btn_SINA.setOnClickListener(PaySuccessActivity.this);
                btn_WX.setOnClickListener(PaySuccessActivity.this);
                btn_CIRCLE.setOnClickListener(PaySuccessActivity.this);
                view_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareDialog.dismiss();
                    }
                });
            }
        };

        // The back key and outside touches close the share sheet, unlike the page itself, where
        // back is ignored.
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * 分享内容
     */

    private UMImage umImage;

    /**
     * The share uses the app name as title, the hongbao image, the share_title text and shareUrl
     * as the link. Results go to umShareListener.
     */
    private void shareContent(SHARE_MEDIA platform) {
        new ShareAction(PaySuccessActivity.this).setPlatform(platform)
                .withTitle(getResources().getString(R.string.app_name))
                .withMedia(umImage)
                .withText(getResources().getString(R.string.share_title))
                .withTargetUrl(shareUrl)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Each result is reported by a toast that names the platform. Only success closes the share
     * sheet; errors and cancels leave it open so another platform can be chosen.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            CommonUtil.showToast(PaySuccessActivity.this, platform + " 分享成功啦");
            shareDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtil.showToast(PaySuccessActivity.this, platform + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtil.showToast(PaySuccessActivity.this, platform + " 分享取消了");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Umeng SDK pass results from the platform apps on to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
