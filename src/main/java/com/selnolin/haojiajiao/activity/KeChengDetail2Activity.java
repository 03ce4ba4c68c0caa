/*
 * Shows a tutor's course details and leads to booking it. onCreate binds the views, reads the tid
 * and id extras, and sets up the stars and a disabled booking button. getData then runs two
 * synchronous requests in order on one worker thread: the tutor detail and a discount activity.
 * The two JSON strings collect in jsonList and go back to the UI thread, where getData(List) turns
 * index 0 into detailM and the screen, and index 1 into discountPrice and minPrice. onClick prices
 * the order from these values and opens SubmitOrderActivity, or sends a logged-out user to
 * LoginActivity.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.CommDataM;
import com.selnolin.haojiajiao.model.TeacherDetailM;
import com.selnolin.haojiajiao.model.YuYueTimeM;
import com.selnolin.haojiajiao.nohttp.WaitDialog;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.view.MyRecyclerView;
import com.yolanda.nohttp.NoHttp;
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

public class KeChengDetail2Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_keChengDetail2_photo)
    ImageView iv_Photo;
    @BindView(R.id.tv_keChengDetail2_name)
    TextView tv_Name;
    @BindView(R.id.iv_keChengDetail2_gender)
    ImageView iv_Gender;
    @BindView(R.id.iv_keChengDetail2_tag)
    ImageView iv_Tag;
    @BindView(R.id.iv_keChengDetail2_star1)
    ImageView iv_Star1;
    @BindView(R.id.iv_keChengDetail2_star2)
    ImageView iv_Star2;
    @BindView(R.id.iv_keChengDetail2_star3)
    ImageView iv_Star3;
    @BindView(R.id.iv_keChengDetail2_star4)
    ImageView iv_Star4;
    @BindView(R.id.iv_keChengDetail2_star5)
    ImageView iv_Star5;
    @BindView(R.id.tv_keChengDetail2_xuexiao)
    TextView tv_Xuexiao;
    @BindView(R.id.rv_keChengDetail2_honor)
    MyRecyclerView rv_Honor;
    @BindView(R.id.btn_keChengDetail2_yuyue)
    Button btn_Yuyue;

    /**
     * A new executor is created on each getData call and shut down once its two tasks are queued.
     */
    private ExecutorService executor;
    private WaitDialog dialog;
    /**
     * tid and id come from the launching intent and go out with the detail request; timestamp and
     * enUid are rebuilt on the worker thread for each detail request.
     */
    private String id = "", tid = "",timestamp = "",enUid = "";
    /**
     * Starts empty and is replaced by the parsed detail response; onClick reads it, and it is only
     * filled once the booking button has been enabled by a successful load.
     */
    private TeacherDetailM detailM = new TeacherDetailM();
    private ArrayList<String> imageList = new ArrayList<>();
    private GridViewAdapter imgAdapter;
    /**
     * Holds the five star views in order, so index i - 1 is the i-th star when showData fills in
     * the rating.
     */
    private ArrayList<ImageView> ivList = new ArrayList<>();
    /**
     * One Intent is reused for every navigation; each use calls setClass first, and extras from
     * earlier uses stay on it.
     */
    private Intent intent = new Intent();
    private int is_free_edu;
    protected double price;
    private int times;
    private CommDataM commDataM = new CommDataM();
    /**
     * Order threshold and discount from the activity response. Both stay 0.0 unless that response
     * succeeds, and with a threshold of 0 any total qualifies and loses nothing.
     */
    private double minPrice;
    private double discountPrice;
    /**
     * Raw responses in request order: index 0 is the tutor detail, index 1 the activity.
     */
    private List<String> jsonList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_cheng_detail2);
        // Views must be bound before init, which uses them.
        ButterKnife.bind(this);

        // Both extras are read before getData, whose detail request sends them; a missing extra
        // leaves the field null.
        tid = getIntent().getStringExtra("tid");
        id = getIntent().getStringExtra("id");
        init();
        getData();
    }

    /**
     * Booking stays disabled and gray until the detail response succeeds; the certificate grid
     * gets three columns.
     */
    private void init() {
        changeTitle("课程详情");


        ivList.add(iv_Star1);
        ivList.add(iv_Star2);
        ivList.add(iv_Star3);
        ivList.add(iv_Star4);
        ivList.add(iv_Star5);

        rv_Honor.setLayoutManager(new GridLayoutManager(this, 3));

        btn_Yuyue.setEnabled(false);
        btn_Yuyue.setBackgroundResource(R.drawable.rec_ova_gray);

        btn_Yuyue.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_keChengDetail2_yuyue:
                // Any login flag other than 1, including the -1 default when none is stored, sends
                // the user to log in instead of booking.
                if (AppConfig.getInstance().getInt("login", -1) != 1) {
                    intent.setClass(KeChengDetail2Activity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    String subject = "";
                    double totalMoney;

                    //实际支付
                    double totalPrice = price * times;
                    // The discount applies only when the full price reaches the threshold. Price
                    // 100 for 10 lessons gives 1000: with threshold 500 and discount 50 the order
                    // costs 950, while with threshold 2000 it costs 1000 and discountPrice is
                    // reset to 0.
                    if (totalPrice >= minPrice) {
                        totalMoney = totalPrice - discountPrice;
                    } else {
                        totalMoney = totalPrice;
                        discountPrice = 0.00;
                    }
                    // The class name is joined straight onto the first subject, and each later
                    // subject gets a leading space: class G3 with Math and Physics gives "G3Math
                    // Physics".
                    if (detailM.getData().getInfo().getSubject() != null) {
                        for (int i = 0; i < detailM.getData().getInfo().getSubject().size(); i++) {
                            subject += (i == 0 ? detailM.getData().getInfo().getClass_name().getName() : " ") + detailM.getData().getInfo().getSubject().get(i).getName();
                        }
                    }

                    // The shared static list is cleared first so times from an earlier booking do
                    // not stay in it, and each time gets a 1-based count in list order.
                    Params.yuYueTimeList.clear();
                    for (int i = 0; i < detailM.getData().getInfo().getTime().size(); i++) {
                        YuYueTimeM yuYueTimeM = new YuYueTimeM();
                        YuYueTimeM.InfoBean bean = yuYueTimeM.new InfoBean();
                        bean.setCount(i + 1);
                        bean.setTime(detailM.getData().getInfo().getTime().get(i));
                        Params.yuYueTimeList.add(bean);
                    }

                    intent.setClass(KeChengDetail2Activity.this, SubmitOrderActivity.class);
                    intent.putExtra("class_name", subject);
                    intent.putExtra("hours", detailM.getData().getInfo().getTimes());
                    intent.putExtra("totalMoney", totalMoney);
                    intent.putExtra("totalPrice", totalPrice);
                    intent.putExtra("discountPrice", discountPrice);
                    intent.putExtra("price", price + "");
                    intent.putExtra("tid", tid);
                    intent.putExtra("f_id", id);
                    intent.putExtra("address", detailM.getData().getInfo().getAddress());
                    startActivity(intent);
                }

                break;
        }
    }

    // UI线程回调Json
    private void getData() {
        // Both tasks go to a fresh single-thread executor, so they run one after the other in the
        // order submitted.
        try {
            executor = Executors.newSingleThreadExecutor();
            dialog = new WaitDialog(this);
            dialog.show();

            jsonList.clear();

            //讲师详情
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The uid is DES-encoded with a key and a shared IV, both derived from the
                        // same timestamp, which is also sent as a parameter.
                        timestamp = EncryptUtil.time+"";
                        EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                        enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

                        // Both tasks reuse the same request object, so each clears the earlier
                        // parameters before adding its own.
                        request.removeAll();
                        request.add("service", "User.TeacherDetails");
                        request.add("uid", enUid);
                        request.add("timestamp", timestamp);
                        request.add("tid", tid);
                        request.add("id", id);
                        // getJson blocks this worker thread until the reply arrives, and adds an
                        // empty string on failure, which getData(List) treats as a timeout.
                        jsonList.add(getJson(request));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //活动
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    request.removeAll();
                    request.add("service", "System.Activity");

                    jsonList.add(getJson(request));
                    // This is posted only after the second request returns; because the tasks run
                    // in sequence, the detail task has already finished by then.
                    KeChengDetail2Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getData(jsonList);//方法在下面
                        }
                    });
                }
            });
            // Runs the two tasks, then lets the executor's thread end.
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the request synchronously and returns the body, or an empty string when the request
     * fails or throws.
     */
    private String getJson(Request<String> mRequest) {
        String jsonStr = "";
        try {
            Response<String> response = NoHttp.startRequestSync(mRequest);//同步方式应该放到子线程中执行
            if (response.isSucceed()) {
                jsonStr = response.get();//连接成功并且是程序想要的结果时
            } else {
                CommonUtil.showToast(this, response.get());
            }
            Log.i("jsonStr", jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }
    /**
     * Handles each response by its position in the list, so index 0 is always treated as the
     * detail and index 1 as the activity.
     */
    private void getData(List<String> jsonList) {
        for (int i = 0; i < jsonList.size(); i++) {
            String jsonStr = jsonList.get(i);
            try {
                // An empty body at either index shows the timeout message and disables booking,
                // even when only the activity request failed.
                if (TextUtils.isEmpty(jsonStr)) {
                    CommonUtil.showToast(this, Params.TimeOut);
                    btn_Yuyue.setEnabled(false);
                    btn_Yuyue.setBackgroundResource(R.drawable.rec_ova_gray);
                    continue;
                }
                JSONObject obj = new JSONObject(jsonStr);
                // A ret other than 200 is shown for both responses, but only the detail response
                // disables booking.
                if (!obj.getString("ret").equals("200")) {
                    CommonUtil.showToast(this, obj.getString("msg"));

                    if (i == 0) {
                        btn_Yuyue.setEnabled(false);
                        btn_Yuyue.setBackgroundResource(R.drawable.rec_ova_gray);
                    }

                    continue;
                }
                JSONObject objData = obj.getJSONObject("data");
                // A data code other than 1 is reported and disables booking only for the detail
                // response; for the activity response it is skipped silently, leaving the discount
                // fields unchanged.
                if (!objData.getString("code").equals("1")) {
                    if (i == 0) {
                        CommonUtil.showToast(this, obj.getJSONObject("data").getString("msg"));
                        btn_Yuyue.setEnabled(false);
                        btn_Yuyue.setBackgroundResource(R.drawable.rec_ova_gray);
                    }

                    continue;
                }

                // The detail JSON is parsed into detailM, and booking is enabled and the screen
                // filled only when both its ret and code succeed.
                if (i == 0) {
                    Gson gson = new Gson();
                    detailM = gson.fromJson(jsonStr, TeacherDetailM.class);

                    if (detailM.getRet() == 200) {
                        if (detailM.getData().getCode() == 1) {
                            btn_Yuyue.setEnabled(true);
                            btn_Yuyue.setBackgroundResource(R.drawable.rec_ova_green);
                            showData();
                        } else {
                            CommonUtil.showToast(this, detailM.getData().getMsg());
                            finish();
                        }
                    } else {
                        CommonUtil.showToast(this, detailM.getMsg());
                        finish();
                    }
                }

                // From the activity, privilege_price becomes the discount and price the threshold
                // that onClick compares the order total against.
                if (i == 1) {
                    Gson gson = new Gson();
                    commDataM = gson.fromJson(jsonStr, CommDataM.class);
                    if (commDataM.getRet() == 200) {
                        if (commDataM.getData().getCode() == 1) {
                            discountPrice = commDataM.getData().getInfo().getPrivilege_price();
                            minPrice = commDataM.getData().getInfo().getPrice();
                        } else {
                            discountPrice = 0.00;
                            minPrice = 0.00;
                        }
                    } else {
                        discountPrice = 0.00;
                        minPrice = 0.00;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (dialog.isShowing())
                    dialog.dismiss();
            } finally {
                // The dialog is dismissed after whichever response is handled first; later passes
                // find it already hidden.
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        }

    }

    private void showData() {
        price = detailM.getData().getInfo().getPrice();
        times = detailM.getData().getInfo().getTimes();
        is_free_edu = detailM.getData().getInfo().getIs_free_edu();
        detailM.getData().getInfo().getIs_signing();
        int level = detailM.getData().getInfo().getLevel();

        // The photo is a square 6/29 of the screen width using integer division: a 1080-pixel
        // screen gives 6480 / 29 = 223 pixels.
        int cardWidth = CommonUtil.getScreenWidth(this) * 6 / 29;
        LinearLayout.LayoutParams cardParam = new LinearLayout.LayoutParams(cardWidth, cardWidth);
        iv_Photo.setLayoutParams(cardParam);
        Glide.with(this).load(IP.HJJ_IP + detailM.getData().getInfo().getImg()).placeholder(R.mipmap.photo_200x200).
                error(R.mipmap.photo_200x200).bitmapTransform(new RoundedCornersTransformation(this,
                CommonUtil.dip2px(this, 8), 0)).into(iv_Photo);

        tv_Name.setText(detailM.getData().getInfo().getNickname());
        tv_Xuexiao.setText("就读院校 : " + detailM.getData().getInfo().getSchool());

        // Sex 1 picks one gender icon, and every other value, including 0, picks the other.
        if (detailM.getData().getInfo().getSex() == 1) {
            iv_Gender.setImageResource(R.mipmap.teacher_03);
        } else {
            iv_Gender.setImageResource(R.mipmap.teacher_02);
        }

        // Stars 1 to level get the filled image: level 3 changes iv_Star1 to iv_Star3 and leaves
        // the rest as the layout draws them, and level 0 changes none.
        if (level != 0) {
            for (int i = 1; i <= level; i++) {
                ivList.get(i - 1).setImageResource(R.mipmap.teacher_06);
            }
        }

        // Without certificate images no adapter is set and the grid stays empty; otherwise each
        // path is prefixed with IP.HJJ_IP.
        if (detailM.getData().getInfo().getCertificate_img() != null) {
            for (int i = 0; i < detailM.getData().getInfo().getCertificate_img().size(); i++) {
                imageList.add(IP.HJJ_IP + detailM.getData().getInfo().getCertificate_img().get(i));
            }
            imgAdapter = new GridViewAdapter(this, R.layout.item_fragment1_jcsp_gv, imageList);
            rv_Honor.setAdapter(imgAdapter);

            // The URL array is built once and captured by the listener, so a tap opens the image
            // pager over every certificate image, starting at the tapped position.
            final String[] urlArray = imageList.toArray(new String[imageList.size()]);
            imgAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                    intent.setClass(KeChengDetail2Activity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", urlArray);
                    intent.putExtra("type_url", 2);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                    return false;
                }
            });
        }


    }

    /**
     * Shows each certificate URL as an image tile and hides the title text that the shared item
     * layout also contains.
     */
    private class GridViewAdapter extends CommonAdapter<String> {

        private Context context;

        public GridViewAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, final String url) {

            // Each tile is a third of the screen width after 40 dp of margins, with a 5:3 ratio: a
            // 1080-pixel screen at 3x density gives (1080 - 120) / 3 = 320 wide by 192 high.
            int width = (CommonUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 40)) / 3;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * 3 / 5);
            ImageView iv = holder.getView(R.id.iv_jcsp);
            iv.setLayoutParams(params);
            holder.setVisible(R.id.tv_jcsp_title, false);

            Glide.with(context).load(url).placeholder(R.mipmap.photo_640x480).error(R.mipmap.photo_640x480).into(iv);

        }
    }
}
