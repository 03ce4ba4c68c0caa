/*
 * Shows the details of one posting, fetched from the server by id, and lets a logged-in user apply
 * for it or share an invite link. onCreate reads the id, origin, photo and nickname extras, wires
 * the views in setListener and calls getData, which runs again on each onRestart. The response
 * lands in detailM, and showData copies it into the text views and the two time lists. apply and
 * shareContent each derive a key from a fresh timestamp to encode the stored uid before sending
 * it.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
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
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.base.BaseDialog;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.dialog.OnBtnDialog;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.model.FindStuDetailM;
import com.selnolin.haojiajiao.model.YuYueTimeM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The activity is its own click listener; onClick routes by view id for the more row, the apply
 * button and the share icon.
 */
public class FindStudentDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ivTitleRight and llTitleRight point at the title bar's search ids; setListener keeps the row
     * visible but hides the search icon and shows only the share icon.
     */
    @BindView(R.id.iv_title_search)
    ImageView ivTitleRight;
    @BindView(R.id.iv_title_share)
    ImageView ivTitleShare;
    @BindView(R.id.ll_title_search)
    LinearLayout llTitleRight;
    @BindView(R.id.iv_fsd_photo)
    ImageView iv_photo;
    @BindView(R.id.tv_fsd_username)
    TextView tv_name;
    @BindView(R.id.tv_fsd_title)
    TextView tv_Title;
    @BindView(R.id.tv_fsd_price)
    TextView tv_Price;
    @BindView(R.id.tv_fsd_fabuTime)
    TextView tv_FabuTime;
    /**
     * Displays the shortened list stimeList through MyAdapter, so it never holds more than five
     * rows.
     */
    @BindView(R.id.rv_fsd_time)
    CustomRecyclerView rv_time;
    @BindView(R.id.tv_fsd_kemu)
    TextView tv_Kemu;
    @BindView(R.id.tv_fsd_grade)
    TextView tv_Grade;
    @BindView(R.id.tv_fsd_time)
    TextView tv_Time;
    @BindView(R.id.tv_fsd_num)
    TextView tv_num;
    @BindView(R.id.tv_fsd_salary)
    TextView tv_Salary;
    @BindView(R.id.tv_fsd_student)
    TextView tv_Student;
    @BindView(R.id.tv_fsd_teacher)
    TextView tv_Teacher;
    @BindView(R.id.btn_fsd_apply)
    Button btn_Apply;
    @BindView(R.id.ll_fsd_more)
    LinearLayout ll_more;

    /**
     * One Intent is reused for every navigation here; only its target class is changed before each
     * startActivity.
     */
    private Intent intent = new Intent();
    private MyAdapter adapter;
    /**
     * id is the posting id, sent as id to the detail request and as f_id to the apply request.
     */
    private String id = "";
    private String comeFrom = "";
    private String timestamp = "";
    private String enUid = "";
    private String nickname = "";
    private String img = "";
    /**
     * Replaced by each successful detail response; showData reads only from it.
     */
    private FindStuDetailM detailM = new FindStuDetailM();
    /**
     * timeList holds every time from the last response, while stimeList, which the adapter
     * displays directly, holds at most its first five.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    private ArrayList<String> stimeList = new ArrayList<>();
    /**
     * Course flag from the response; a value of 0 stops apply from sending a request.
     */
    private int teacherStatus;
    private YuYueTimeM.InfoBean timeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);

        setContentView(R.layout.activity_find_student_detail);
        ButterKnife.bind(this);

        // img and nickname come from the caller, not from the response, so the photo and name stay
        // as passed in even after a refresh.
        id = getIntent().getStringExtra("id");
        comeFrom = getIntent().getStringExtra("comeFrom");
        img = getIntent().getStringExtra("img");
        nickname = getIntent().getStringExtra("nickname");

        // setListener must run before getData, because showData calls adapter.notifyDataSetChanged
        // and the adapter is created in setListener.
        setListener();

        getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back to the front; showData clears both lists first,
        // so rows are not doubled.
        getData();
    }

    private void setListener() {
        // The share image is decoded once here and reused by every shareContent call.
        umImage = new UMImage(FindStudentDetailActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.logos80));

        // When comeFrom equals "发布", the screen hides the apply button and uses a different title;
        // any other value shows the button.
        if (comeFrom.equals("发布")) {
            btn_Apply.setVisibility(View.GONE);

            changeTitle("发布详情");
        } else {
            btn_Apply.setVisibility(View.VISIBLE);

            changeTitle("找学员");
        }
        llTitleRight.setVisibility(View.VISIBLE);
        ivTitleShare.setVisibility(View.VISIBLE);
        ivTitleRight.setVisibility(View.GONE);
        ivTitleShare.setOnClickListener(this);

        // The photo side is 7/50 of the screen width, multiplied before dividing so integer
        // division loses less: on a 1080-pixel screen, 1080 * 7 = 7560 and 7560 / 50 = 151 pixels,
        // used for both width and height.
        int width = CommonUtil.getScreenWidth(this) * 7 / 50;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        iv_photo.setLayoutParams(params);

        btn_Apply.setOnClickListener(this);
        ll_more.setOnClickListener(this);

        rv_time.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the stimeList object itself, so showData refills that same list and
        // notifies the adapter instead of creating a new one.
        adapter = new MyAdapter(this, R.layout.item_time_one, stimeList);
        rv_time.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fsd_more:
                // The static list is cleared and rebuilt from the full timeList on each tap,
                // numbering entries from 1, so eight times end up with counts 1 to 8. It is filled
                // just before TimeListActivity starts and cleared again in onDestroy.
                Params.yuYueTimeList.clear();
                for (int i = 0; i < timeList.size(); i++) {
                    timeBean = new YuYueTimeM().new InfoBean();
                    timeBean.setCount(i + 1);
                    timeBean.setTime(timeList.get(i));

                    Params.yuYueTimeList.add(timeBean);
                }

                intent.setClass(this, TimeListActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_fsd_apply:
                apply();
                break;
            case R.id.iv_title_share:
                // Sharing requires the stored login flag to be exactly 1; any other value,
                // including the default -1, sends the user to LoginActivity instead.
                if (AppConfig.getInstance().getInt("login", -1) != 1) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    showShareDialog();
                }
                break;
        }
    }

    private void getData() {
        // request is shared with apply, so it is emptied first to keep parameters from an earlier
        // call out of this one.
        request.removeAll();
        request.add("service", "User.UserPublishDetails");
        request.add("id", id);
        // tid here is the stored uid sent as it is, unlike apply, which sends it encoded.
        request.add("tid", AppConfig.getInstance().getString("uid", ""));
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, FindStuDetailM.class) {
            @Override
            public void doWork(int what, Object data, boolean isSuccess) {
                // On success, data is the parsed FindStuDetailM; otherwise it is treated as a
                // message string and shown as a toast, leaving the old detailM and the screen
                // untouched.
                if (isSuccess) {
                    detailM = (FindStuDetailM) data;

                    showData();
                } else {
                    CommonUtil.showToast(FindStudentDetailActivity.this, (String) data);
                }
            }
        }, true, true);
    }

    private void showData() {
        // Both lists are cleared first because getData can run many times: once from onCreate and
        // again on each onRestart.
        timeList.clear();
        stimeList.clear();

        teacherStatus = detailM.getData().getInfo().getCourse();

        timeList.addAll(detailM.getData().getInfo().getTime());

        tv_Title.setText(detailM.getData().getInfo().getTitle());
        tv_Price.setText(detailM.getData().getInfo().getPrice());
        tv_FabuTime.setText("发布时间 : " + detailM.getData().getInfo().getPublish_time());
        tv_Kemu.setText("科目年级 : " + detailM.getData().getInfo().getType_name());
        // tv_Salary shows the same price value as tv_Price.
        tv_Salary.setText(detailM.getData().getInfo().getPrice());
        tv_Student.setText(detailM.getData().getInfo().getIntro());
        tv_Teacher.setText(detailM.getData().getInfo().getRequirements());
        tv_num.setText("辅导次数 : " + detailM.getData().getInfo().getTimes() + "次");


        // The photo URL is IP.HJJ_IP followed by the img extra; one drawable covers both loading
        // and failure, and the corners are rounded by 8 dp converted to pixels.
        Glide.with(this)
                .load(IP.HJJ_IP + img)
                .placeholder(R.mipmap.photo_200x200)
                .error(R.mipmap.photo_200x200)
                .bitmapTransform(new RoundedCornersTransformation(this, CommonUtil.dip2px(this, 8), 0))
                .into(iv_photo);

        tv_name.setText(nickname);

        // Only the first five times are shown inline; the rest are reachable via "more"
        if (timeList.size() > 5) {
            ll_more.setVisibility(View.VISIBLE);

            // For example, with seven times, indexes 0 to 4 go inline and the more row appears;
            // with exactly five, the row stays hidden and all five are copied.
            stimeList.add(timeList.get(0));
            stimeList.add(timeList.get(1));
            stimeList.add(timeList.get(2));
            stimeList.add(timeList.get(3));
            stimeList.add(timeList.get(4));
        } else {
            ll_more.setVisibility(View.GONE);
            stimeList.addAll(timeList);
        }

        adapter.notifyDataSetChanged();
    }

    private void apply() {
        try {
            // Checks run in this order: the login flag must be 1, then teacherStatus must be
            // non-zero, and only then is anything sent. Any exception, including one from
            // encoding, is caught below and only printed, so no request goes out and no message is
            // shown.
            if (AppConfig.getInstance().getInt("login", -1) == 1) {
                if (teacherStatus == 0) {
                    CommonUtil.showToast(this, "请您先申请教员");
                } else {
                    // The IV and the key are both derived from the same timestamp string that is
                    // also sent as the timestamp parameter, so all three stay paired; the IV is
                    // set on the shared EncryptUtil field before encode is called.
                    timestamp = EncryptUtil.time + "";
                    EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                    enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

                    request.removeAll();
                    request.add("service", "Course.Apply");
                    request.add("tid", enUid);
                    request.add("f_id", id);
                    request.add("timestamp", timestamp);
                    // Success carries no data (EmptyDataM) and only opens the confirmation dialog;
                    // failure shows the returned message.
                    CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, EmptyDataM.class) {
                        @Override
                        public void doWork(int what, Object data, boolean isSuccess) {
                            if (isSuccess) {
                                showAlertDialog();
                            } else {
                                CommonUtil.showToast(FindStudentDetailActivity.this, (String) data);
                            }
                        }
                    }, true, true);
                }
            } else {
                CommonUtil.showToast(this, "您还未登录");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-button prompt: the left button only dismisses, while the right one opens
     * FaBuFindStudentActivity and then dismisses.
     */
    private void showDialog() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.title("温馨提示")
                .titleTextColor(getResources().getColor(R.color.main_color))
                .titleTextSize(16)
                .content("您还未发布课程 ")
                .contentTextSize(14)
                .style(1)
                .btnText("取消", "去发布")
                .btnNum(2)
                .btnTextColor(getResources().getColor(R.color.main_textColor), getResources().getColor(R.color.main_color))
                .btnTextSize(14, 14)
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideBottomExit())
                .cornerRadius(7)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                startActivity(new Intent(FindStudentDetailActivity.this, FaBuFindStudentActivity.class));
                dialog.dismiss();
            }
        });
    }

    private void showAlertDialog() {
        new OnBtnDialog(this, new OnBtnDialog.onBtnClickListener() {
            @Override
            public void onSure() {
                // Result code 1 is set before finishing, so the screen that started this one can
                // tell that the application went through.
                setResult(1);
                finish();
            }
        }, R.mipmap.pop_successful_02, "我知道了").show();
    }

    /**
     * Binds each time string straight into the single text view of item_time_one.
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
     * The share dialog and its views are fields because the listeners set in setUiBeforShow, and
     * umShareListener, reach them after showShareDialog returns.
     */
    private BaseDialog shareDialog;
    private LinearLayout btn_QQ;
    private LinearLayout btn_Qzone;
    private LinearLayout btn_SINA;
    private LinearLayout btn_WX;
    private LinearLayout btn_CIRCLE;
    private Button btn_cancle;
    private View view_share;

    private void showShareDialog() {
        // A new dialog is built on every share tap; onCreateView inflates the layout and fills the
        // button fields, which setUiBeforShow then wires, so the code depends on that call order.
        shareDialog = new BaseDialog(this) {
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
                // Tapping view_share also dismisses the dialog, as does a touch outside it through
                // setCanceledOnTouchOutside below.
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

    private UMImage umImage;

    private void shareContent(SHARE_MEDIA plat) {
        try {
            // Uses the same timestamp-derived key as apply; the encoded uid is appended to
            // IP.SHAREFRIEND_URL to form the shared link, while the title, text and image are
            // fixed.
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));
            new ShareAction(FindStudentDetailActivity.this).setPlatform(plat).withTitle(getResources().getString(R.string.app_name))
                    .withText("我在好家教APP上请家教,第一次免费体验哦!")
                    .withMedia(umImage)
                    .withTargetUrl(IP.SHAREFRIEND_URL + enUid)
                    .setCallback(umShareListener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a successful share dismisses the share dialog; on error or cancel it stays open, and a
     * toast names the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            CommonUtil.showToast(FindStudentDetailActivity.this, platform + " 分享成功啦");
            shareDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtil.showToast(FindStudentDetailActivity.this, platform + " 分享失败啦" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtil.showToast(FindStudentDetailActivity.this, platform + " 分享取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI so the share SDK can complete callbacks for
        // platforms that return through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clears the static time list so it does not outlive this screen.
        Params.yuYueTimeList.clear();
        super.onDestroy();
    }
}
