/*
 * Shows a user-centre page: each onStart fills the name, phone and round avatar from AppConfig,
 * then getData posts a User.GetBaseUserInfo request carrying a DES-encoded uid and a timestamp. A
 * successful reply is cached back into AppConfig and sets the teacher-status labels from
 * is_teacher and jy_status. Those two fields also decide where the ll_1 row leads: a toast, the
 * failure dialog, the application screen under request code 10, or the teacher screen. Other rows
 * open fixed activities, the personal row navigates from a touch listener, and the share row opens
 * a bottom dialog whose buttons share a link built from the encoded uid. onActivityResult forwards
 * results to the share API and marks an application as pending on code 10 with result 1.
 */
package com.selnolin.haojiajiao.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.base.BaseDialog;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.ApplyForTeacherActivity;
import com.selnolin.haojiajiao.activity.BindAccountActivity;
import com.selnolin.haojiajiao.activity.CouponListActivity;
import com.selnolin.haojiajiao.activity.MyAddressActivity;
import com.selnolin.haojiajiao.activity.MyClassScheduleActivity;
import com.selnolin.haojiajiao.activity.MyFocusActivity;
import com.selnolin.haojiajiao.activity.MyOrderActivity;
import com.selnolin.haojiajiao.activity.MyReleaseActivity;
import com.selnolin.haojiajiao.activity.PersonalInfoActivity;
import com.selnolin.haojiajiao.activity.SettingActivity;
import com.selnolin.haojiajiao.activity.TeacherActivity;
import com.selnolin.haojiajiao.activity.WalletActivity;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.UserInfoM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Implements both listener interfaces so init can register this instance on every row. Only
 * ll_Personal gets the touch listener; all other rows go through onClick.
 */
public class Fragment4 extends Fragment implements View.OnClickListener,View.OnTouchListener{

    @BindView(R.id.title_transp_back)
    Button titleTranspBack;
    @BindView(R.id.title_transp_name)
    TextView titleTranspName;
    @BindView(R.id.tv_fragment4_jyStatusTitle)
    TextView tv_jyStatusTitle;
    @BindView(R.id.tv_fragment4_jyStatus)
    TextView tv_jyStatus;
    @BindView(R.id.iv_fragment4_photo)
    ImageView iv_Photo;
    @BindView(R.id.tv_fragment4_name)
    TextView tv_4Name;
    @BindView(R.id.tv_fragment4_phone)
    TextView tv_Phone;


    @BindView(R.id.ll_fragment4_personal)
    LinearLayout ll_Personal;
    @BindView(R.id.ll_fragment4_order)
    LinearLayout ll_Order;
    @BindView(R.id.ll_fragment4_wallet)
    LinearLayout ll_Wallet;
    @BindView(R.id.ll_fragment4_coupon)
    LinearLayout ll_Coupon;
    /**
     * ll_1 to ll_8 are told apart in onClick only by their view ids.
     */
    @BindView(R.id.ll_fragment4_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_fragment4_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_fragment4_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_fragment4_4)
    LinearLayout ll_4;
    @BindView(R.id.ll_fragment4_5)
    LinearLayout ll_5;
    @BindView(R.id.ll_fragment4_6)
    LinearLayout ll_6;
    @BindView(R.id.ll_fragment4_7)
    LinearLayout ll_7;
    @BindView(R.id.ll_fragment4_8)
    LinearLayout ll_8;

    /**
     * Set when the share dialog builds its view; tapping it dismisses the dialog.
     */
    private View view_share;
    /**
     * One Intent object is shared by every navigation in this class; each branch calls setClass
     * before starting it.
     */
    private Intent intent = new Intent();
    /**
     * Built once in onViewCreated and reused by every getData call.
     */
    private Request<String> request;
    /**
     * Stays 0 until the first successful reply. Since the labels and onClick test only for 1 and
     * 2, a tap on ll_1 before that reply does nothing.
     */
    private int is_teacher;
    /**
     * Only read when is_teacher is 1. Values 1 and 3 get their own label and action; any other
     * value leaves the status text as it was.
     */
    private int jy_status;
    /**
     * timestamp and enUid are shared by getData and shareContent, and each of them recomputes both
     * before use. If encoding throws, enUid keeps the value from the previous successful run.
     */
    private String timestamp = "";
    private String enUid = "";
    /**
     * Holds the reason from the last successful reply; showFailDialog shows it as the dialog body.
     */
    private String failreason="";
    /**
     * Each showShareDialog call replaces this, so the share callback dismisses only the most
     * recent dialog.
     */
    private BaseDialog shareDialog;

    /**
     * Assigned inside the share dialog's onCreateView and wired in its setUiBeforShow.
     */
    private LinearLayout btn_CIRCLE, btn_QQ, btn_WX, btn_SINA, btn_Qzone;
    private Button btn_cancle;
    /**
     * Built once in init from a bundled bitmap and attached to every share.
     */
    private UMImage umImage;
    // ——第三方互联——-分享
    private UMShareListener umShareListener = new UMShareListener() {

        // Only success dismisses the share dialog. On error or cancel it stays open, so the user
        // can pick another platform.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            CommonUtil.showToast(getActivity(), platform + " 分享成功啦");
            shareDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtil.showToast(getActivity(), platform + t.toString() + " 分享失败啦");
            t.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtil.showToast(getActivity(), platform + " 分享取消了");
        }
    };
    /**
     * An empty instance until the first successful reply replaces it.
     */
    private UserInfoM userInfoM = new UserInfoM();

    /**
     * Factory with no arguments; the fragment reads all its state from AppConfig and the server,
     * not from a Bundle.
     */
    public static Fragment4 instantiation() {
        return new Fragment4();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the view itself. ButterKnife.bind
        // fills every @BindView field, so the layout must contain all those ids.
        View view = inflater.inflate(R.layout.fragment4, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request must exist before getData runs just below, and before the getData call in
        // onStart, which follows onViewCreated.
        request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
        request.setConnectTimeout(Params.Request_TimeOut);
        init();
        // onStart runs right after this and calls getData again, so the first display sends the
        // request twice.
        getData();
    }

    private void init() {
        umImage = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.mipmap.logos80));
        titleTranspBack.setVisibility(View.GONE);
        titleTranspName.setText("个人中心");
        // The personal row navigates from onTouch on ACTION_UP, not from a click listener.
        ll_Personal.setOnTouchListener(this);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        ll_5.setOnClickListener(this);
        ll_6.setOnClickListener(this);
        ll_7.setOnClickListener(this);
        ll_8.setOnClickListener(this);
        ll_Order.setOnClickListener(this);
        ll_Wallet.setOnClickListener(this);
        ll_Coupon.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The second arguments are the fallbacks shown when AppConfig has no stored nickname or
        // tel.
        tv_4Name.setText(AppConfig.getInstance().getString("nickname", "昵称"));
        tv_Phone.setText(AppConfig.getInstance().getString("tel", "00000"));

        // The avatar URL is the server base plus the stored image path. The result is cropped to a
        // circle, and the default head image shows while loading and on failure.
        Glide.with(getActivity())
                .load(IP.HJJ_IP + AppConfig.getInstance().getString("img", ""))
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .placeholder(R.mipmap.personal_head)
                .error(R.mipmap.personal_head)
                .into(iv_Photo);


        // Refetching on every onStart brings the status labels up to date after returning from
        // another activity.
        getData();
    }

    /**
     * Sends the profile request. Only a successful reply changes state: it updates the fields, the
     * AppConfig cache and the two status labels.
     */
    private void getData() {

        try {
            // The IV and the key both derive from this one timestamp string, and the same string
            // is sent as the timestamp parameter, so all three must come from a single read.
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // Clears the parameters from the previous call first; without this, repeated calls
            // would stack duplicate service, uid and timestamp entries on the reused request.
            request.removeAll();
            request.add("service", "User.GetBaseUserInfo");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);

            // The listener parses the response into UserInfoM, and doWork receives that object
            // along with the success flag.
            CallServer.getRequestInstance().add(getActivity(), 1, request, new CustomHttpListener<UserInfoM>(getActivity(), true, UserInfoM.class) {
                @Override
                public void doWork(int what, Object obj, boolean isSuccess) {
                    // On failure nothing changes, so the labels and the cached values keep their
                    // earlier state.
                    if (isSuccess) {
                        userInfoM = (UserInfoM) obj;

                        is_teacher = userInfoM.getData().getInfo().getIs_teacher();
                        jy_status = userInfoM.getData().getInfo().getJy_status();
                        failreason = userInfoM.getData().getInfo().getFailreason();

                        // Cached under these keys so they can be read later without another
                        // request.
                        AppConfig.getInstance().putInt("is_poor", userInfoM.getData().getInfo().getIs_poor());
                        AppConfig.getInstance().putInt("is_teacher", is_teacher);
                        AppConfig.getInstance().putInt("pk_status", userInfoM.getData().getInfo().getPk_status());
                        AppConfig.getInstance().putInt("jy_status", jy_status);
                        AppConfig.getInstance().putString("wallet", userInfoM.getData().getInfo().getWallet());
                        AppConfig.getInstance().putString("payli_account", userInfoM.getData().getInfo().getPayali_account());
                        AppConfig.getInstance().putString("weixin_account", userInfoM.getData().getInfo().getWeixin_account());
                        AppConfig.getInstance().putString("reason", userInfoM.getData().getInfo().getReason());
                        AppConfig.getInstance().putString("failreason", failreason);
                        AppConfig.getInstance().putInt("level", userInfoM.getData().getInfo().getLevel());

                        // Example: is_teacher 1 with jy_status 3 gives the apply title and the
                        // failed status. is_teacher 1 with jy_status 2 sets the title and leaves
                        // the status text untouched. is_teacher 2 gives the teacher title and
                        // clears the status.
                        if (is_teacher == 1) {
                            tv_jyStatusTitle.setText("申请成为教员");
                            if (jy_status == 1) {
                                tv_jyStatus.setText("正在审核");
                            }
                            if (jy_status == 3) {
                                tv_jyStatus.setText("审核失败");
                            }
                        }
                        if (is_teacher == 2) {
                            tv_jyStatusTitle.setText("我是教员");
                            tv_jyStatus.setText("");
                        }
                    }
                }
            }, true, false);
        } catch (Exception e) {
            // Any failure while encoding or queuing is only logged; the request is not sent and
            // the state is unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Every case sets the class on the shared intent and starts it, except ll_1, which depends
        // on the status, and ll_7, which opens the share dialog.
        switch (v.getId()) {
            case R.id.ll_fragment4_order:
                intent.setClass(getActivity(), MyOrderActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_fragment4_wallet:
                intent.setClass(getActivity(), WalletActivity.class);
                intent.putExtra("isTeacher",false);
                startActivity(intent);
                break;

            case R.id.ll_fragment4_coupon:
                intent.setClass(getActivity(), CouponListActivity.class);
                intent.putExtra("comeFrom","中心");
                startActivity(intent);
                break;

            // Example: is_teacher 1 with jy_status 1 shows a toast, with 3 opens the failure
            // dialog, and with any other value starts the application. is_teacher 2 opens the
            // teacher screen, and 0 does nothing.
            case R.id.ll_fragment4_1:
                if (is_teacher == 1) {

                    if (jy_status == 1) {
                        CommonUtil.showToast(getActivity(), "正在审核中");
                    }else if (jy_status == 3) {
                        showFailDialog();
                    }else {
                        intent.setClass(getActivity(), ApplyForTeacherActivity.class);
                        // Request code 10 is what onActivityResult checks to mark the application
                        // as pending.
                        startActivityForResult(intent,10);
                    }
                }
                if (is_teacher == 2) {
                    intent.setClass(getActivity(), TeacherActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_fragment4_2:
                intent.setClass(getActivity(), MyClassScheduleActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_fragment4_3:
                intent.setClass(getActivity(), MyReleaseActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_fragment4_4:
                intent.setClass(getActivity(), MyFocusActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_fragment4_5:
                intent.setClass(getActivity(), MyAddressActivity.class);
                intent.putExtra("comeFrom","中心");
                startActivity(intent);
                break;

            case R.id.ll_fragment4_6:
                intent.setClass(getActivity(), BindAccountActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_fragment4_7:
                showShareDialog();
                break;

            case R.id.ll_fragment4_8:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Shows the last failure reason. Its single button reopens the application screen under the
     * same request code 10, so a new submission updates the labels the same way.
     */
    private void showFailDialog() {
        final MaterialDialog dialog = new MaterialDialog(getActivity());
        dialog.title("审核失败")
                .titleTextColor(getResources().getColor(R.color.main_textColor))
                .titleTextSize(16)
                .content(failreason)
                .contentTextSize(14)
                .contentTextColor(getResources().getColor(R.color.main_textGray1))
                .btnText("确定")
                .btnNum(1)
                .btnTextColor(getResources().getColor(R.color.main_color))
                .btnTextSize(16)
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideBottomExit())
                .cornerRadius(7)
                .show();
        // With this set, back dismisses the dialog without starting a new application; only the
        // button reapplies.
        dialog.setCancelable(true);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        intent.setClass(getActivity(), ApplyForTeacherActivity.class);
                        startActivityForResult(intent,10);
                        dialog.dismiss();
                    }
                }
        );
    }
    /**
     * Builds a new bottom dialog on each call. The dialog's own onCreateView inflates the layout
     * and stores its views in this fragment's fields.
     */
    private void showShareDialog() {
        shareDialog = new BaseDialog(getActivity()) {
            @Override
            public View onCreateView() {
                // A slide-in animation is used on show, and the null dismiss animation means the
                // dialog closes without one.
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
                        dismiss();
                    }
                });
                view_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

            }
        };

        // Both back and a touch outside the content close the dialog.
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();

    }

    /**
     * Recomputes enUid from a fresh timestamp before sharing. The share is still sent when
     * encoding throws, and then it uses the earlier enUid.
     */
    private void shareContent(SHARE_MEDIA platform) {
        try {

            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shared link is SHAREFRIEND_URL followed by the encoded uid. Title and text come from
        // string resources, and results go to umShareListener.
        new ShareAction(getActivity()).setPlatform(platform)//传入平台
                .withTitle(getResources().getString(R.string.app_name))
                .withMedia(umImage)
                .withText(getResources().getString(R.string.share_title))
                .withTargetUrl(IP.SHAREFRIEND_URL + enUid)
                .setCallback(umShareListener)//回调监听器
                .share();
    }
    /**
     * Dims the row while it is pressed and restores it on release or cancel. Only ACTION_UP on the
     * personal row opens PersonalInfoActivity.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Requires the view to have a background drawable, since the alpha is set on it
                // directly.
                v.getBackground().setAlpha(200);
                break;
            case MotionEvent.ACTION_UP:
                v.getBackground().setAlpha(255);
                switch (v.getId()) {
                    case R.id.ll_fragment4_personal:
                        intent.setClass(getActivity(), PersonalInfoActivity.class);
                        startActivity(intent);
                        break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                v.getBackground().setAlpha(255);
                break;
        }
        // Returning true consumes every event, so this view never fires a click. That is why
        // navigation happens in the ACTION_UP branch instead.
        return true;
    }
    /**
     * Runs for the share SDK's activities as well as for this fragment's own request code 10.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here lets the share SDK deliver its results to umShareListener.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);

        // Result 1 from the application screen updates the fields and labels locally to the
        // pending state, without waiting for a new reply.
        if (requestCode == 10 && resultCode == 1){
            is_teacher = 1;
            jy_status = 1;
            tv_jyStatus.setText("正在审核");
            tv_jyStatusTitle.setText("申请成为教员");
        }
    }
    /**
     * Hides the root view while the fragment is marked not visible and refetches the profile each
     * time it becomes visible. The null checks skip both steps before the view exists.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (this.getView() != null)
            this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);

        if(this.getView() != null && visible){
            //Refresh your fragment here
            getData();
        }
    }
}
