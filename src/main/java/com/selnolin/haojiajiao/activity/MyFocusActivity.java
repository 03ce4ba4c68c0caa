/*
 * Lists the user's followed items under three radio tabs, switching one RecyclerView between three
 * adapters and layouts. Checking a tab sets the shared type field, empties that tab's list and
 * calls getData, which posts an encrypted User.Collect request; on success showData appends the
 * returned rows and refreshes the adapter. The same type field also drives how FocusAdapter draws
 * each row and which detail screen a tap opens. That value is passed as the request code, so
 * onActivityResult can reload the matching list when that screen returns RESULT_OK.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.MyFocusM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyFocusActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.rb_myFocus_1)
    RadioButton rbMyFocus1;
    @BindView(R.id.rb_myFocus_2)
    RadioButton rbMyFocus2;
    @BindView(R.id.rb_myFocus_3)
    RadioButton rbMyFocus3;
    @BindView(R.id.rv_myFocus)
    CustomRecyclerView rvMyFocus;
    @BindView(R.id.ll_myFocus_hint)
    LinearLayout llMyFocusHint;
    @BindView(R.id.srl_myFocus_refresh)
    SwipeRefreshLayout srlMyFocusRefresh;

    private MyFocusM myFocusM = new MyFocusM();
    /**
     * There is one backing list per tab, and each FocusAdapter holds a reference to its list. Rows
     * are changed by clearing or appending to these lists and notifying the adapter, not by
     * replacing the lists.
     */
    private ArrayList<MyFocusM.DataBean.InfoBean> courseList = new ArrayList<>();
    private ArrayList<MyFocusM.DataBean.InfoBean> vedioList = new ArrayList<>();
    private ArrayList<MyFocusM.DataBean.InfoBean> articleLst = new ArrayList<>();

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private FocusAdapter courseAdapter;
    private FocusAdapter vedioAdapter;
    private FocusAdapter articleAdapter;

    private String timestamp = "";
    private String enUid = "";

    /**
     * Current tab: 0 until the first tab is checked, then 1, 2 or 3. It picks the request's type
     * parameter, the list showData fills, the branch convert draws, and the request code for the
     * detail screen.
     */
    private int type = 0;
    /**
     * One Intent is reused for every row tap, so extras set on an earlier tap stay on it unless a
     * later tap writes them again.
     */
    private Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_my_focus);
        ButterKnife.bind(this);
        changeTitle("我的关注");

        // init's click on the first tab loads it; a second load here would list every row twice
        init();
    }

    private void init() {
        // Listeners, layout managers and adapters must all exist before performClick below,
        // because checking the first tab at once sets the layout manager and adapter and starts a
        // load.
        rbMyFocus1.setOnCheckedChangeListener(this);
        rbMyFocus2.setOnCheckedChangeListener(this);
        rbMyFocus3.setOnCheckedChangeListener(this);

        linearLayoutManager = new LinearLayoutManager(MyFocusActivity.this);
        // The grid gives two columns for the video tab; the other two tabs share the linear
        // manager.
        gridLayoutManager = new GridLayoutManager(MyFocusActivity.this, 2);

        rvMyFocus.setEmptyView(llMyFocusHint);
        courseAdapter = new FocusAdapter(MyFocusActivity.this, R.layout.item_fragment1_tjls_lv, courseList);
        vedioAdapter = new FocusAdapter(MyFocusActivity.this, R.layout.item_fragment1_jcsp_gv, vedioList);
        articleAdapter = new FocusAdapter(MyFocusActivity.this, R.layout.item_fragment1_jxmw_lv, articleLst);

        // performClick on the unchecked first button checks it, which fires onCheckedChanged with
        // isChecked true.
        rbMyFocus1.performClick();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Calls with isChecked false are ignored, so only the newly checked tab acts. Each case
        // clears its list before getData because showData appends rather than replaces.
        if (isChecked) {
            switch (compoundButton.getId()) {
                case R.id.rb_myFocus_1:
                    type = 1;
                    courseList.clear();
                    rvMyFocus.setLayoutManager(linearLayoutManager);
                    rvMyFocus.setAdapter(courseAdapter);
                    getData();
                    break;
                case R.id.rb_myFocus_2:
                    type = 2;
                    vedioList.clear();
                    rvMyFocus.setLayoutManager(gridLayoutManager);
                    rvMyFocus.setAdapter(vedioAdapter);
                    getData();
                    break;
                case R.id.rb_myFocus_3:
                    type = 3;
                    articleLst.clear();
                    rvMyFocus.setLayoutManager(linearLayoutManager);
                    rvMyFocus.setAdapter(articleAdapter);
                    getData();
                    break;
            }
        }
    }

    private void getData() {
        try {
            // The uid is DES-encoded with a key derived from the timestamp, and the static DESIV
            // is assigned from the same timestamp just before. That same timestamp string is also
            // sent as a request parameter.
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // The request object is reused across loads, so its earlier parameters are removed
            // before the new set is added.
            request.removeAll();
            request.add("service", "User.Collect");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("type", type);

            // The listener is typed to MyFocusM, so on success doWork's data can be cast to it.
            CallServer.getRequestInstance().add(MyFocusActivity.this, 1, request, new CustomHttpListener<MyFocusM>(MyFocusActivity.this, true, MyFocusM.class) {

                @Override
                public void doWork(int what, Object data, boolean isSuccess) {
                    if (isSuccess) {
                        myFocusM = (MyFocusM) data;
                        showData();
                    } else {
                        // On failure the caller has already cleared the list, so notifying the
                        // current adapter shows the now-empty list rather than stale rows, for
                        // example after onActivityResult cleared it.
                        if (type == 1 && courseAdapter != null)
                            courseAdapter.notifyDataSetChanged();

                        if (type == 2 && vedioAdapter != null)
                            vedioAdapter.notifyDataSetChanged();

                        if (type == 3 && articleAdapter != null)
                            articleAdapter.notifyDataSetChanged();
                    }
                }
            }, true, true);
        } catch (Exception e) {
            // An exception while encoding or queuing is only printed, and the cleared list is left
            // as it is.
            e.printStackTrace();
        }
    }

    private void showData() {
        // Appends the reply's info rows to the list of the current type, so callers must clear
        // that list first. For example, two loads without clearing would show each row twice.
        if (type == 1) {
            courseList.addAll(myFocusM.getData().getInfo());
            courseAdapter.notifyDataSetChanged();
        }

        if (type == 2) {
            vedioList.addAll(myFocusM.getData().getInfo());
            vedioAdapter.notifyDataSetChanged();
        }

        if (type == 3) {
            articleLst.addAll(myFocusM.getData().getInfo());
            articleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is the type the detail screen was opened with, so the matching list is
        // cleared and reloaded. getData itself reads the type field, which still names the tab
        // that was showing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    courseList.clear();
                    getData();
                    break;
                case 2:
                    vedioList.clear();
                    getData();
                    break;
                case 3:
                    articleLst.clear();
                    getData();
                    break;
            }
        }
    }

    /**
     * One adapter class serves all three tabs. Each instance has its own list and row layout,
     * while convert branches on the outer type field, which matches whichever adapter is currently
     * attached.
     */
    public class FocusAdapter extends CommonAdapter<MyFocusM.DataBean.InfoBean> {

        private Context context;

        public FocusAdapter(Context context, int layoutId, List<MyFocusM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, final MyFocusM.DataBean.InfoBean infoM) {

            if (type == 1) {
                // Rows are recycled, so all five stars are reset to xx_01 and the distance views
                // hidden before this item's values are applied.
                holder.setVisible(R.id.tv_tjls_distance, false);
                holder.setVisible(R.id.tv_tjls_distance1, false);

                holder.setImageResource(R.id.iv_tjls_star1, R.mipmap.xx_01);
                holder.setImageResource(R.id.iv_tjls_star2, R.mipmap.xx_01);
                holder.setImageResource(R.id.iv_tjls_star3, R.mipmap.xx_01);
                holder.setImageResource(R.id.iv_tjls_star4, R.mipmap.xx_01);
                holder.setImageResource(R.id.iv_tjls_star5, R.mipmap.xx_01);

                ImageView iv_tjls_photo = holder.getView(R.id.iv_tjls_photo);
                // The photo is a square 7/50 of the screen width; for example, 1080 px gives 7560
                // / 50 = 151 px per side after integer division.
                int width = CommonUtil.getScreenWidth(context) * 7 / 50;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                iv_tjls_photo.setLayoutParams(params);

                holder.setText(R.id.tv_tjls_name, infoM.getNickname());
                // The image path is appended to IP.HJJ_IP, the placeholder and error image are the
                // same, and corners are rounded by 8dp converted to pixels.
                Glide.with(context)
                        .load(IP.HJJ_IP + infoM.getImg())
                        .placeholder(R.mipmap.photo_200x200)
                        .error(R.mipmap.photo_200x200)
                        .bitmapTransform(new RoundedCornersTransformation(context, CommonUtil.dip2px(context, 8), 0))
                        .into(iv_tjls_photo);

                if (infoM.getSex() == 2) {
                    holder.setImageResource(R.id.iv_tjls_gender, R.mipmap.teacher_02);
                } else {
                    holder.setImageResource(R.id.iv_tjls_gender, R.mipmap.teacher_03);
                }

                if (infoM.getLabel() == 1) {
                    holder.setImageResource(R.id.iv_tjls_tag, R.mipmap.teacher_04);
                } else if (infoM.getLabel() == 2) {
                    holder.setImageResource(R.id.iv_tjls_tag, R.mipmap.teacher_05);
                } else if (infoM.getLabel() == 3) {
                    holder.setImageResource(R.id.iv_tjls_tag, R.mipmap.teacher_05);
                } else if (infoM.getLabel() == 4) {
                    holder.setImageResource(R.id.iv_tjls_tag, R.mipmap.label_03);
                } else {
                    holder.setImageResource(R.id.iv_tjls_tag, 0);
                }

                if (infoM.getIs_free_edu() == 1) {
                    holder.setImageResource(R.id.iv_tjls_tag, R.mipmap.teacher_04);
                } else {
                    holder.setImageResource(R.id.iv_tjls_tag, R.mipmap.teacher_05);
                }

                // Level N fills stars 1 to N with teacher_06; for example, level 3 gives three
                // filled and two reset stars. Levels outside 1 to 5 leave all five reset.
                switch (infoM.getLevel()) {
                    case 1:
                        holder.setImageResource(R.id.iv_tjls_star1, R.mipmap.teacher_06);
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_tjls_star1, R.mipmap.teacher_06);
                        holder.setImageResource(R.id.iv_tjls_star2, R.mipmap.teacher_06);
                        break;
                    case 3:
                        holder.setImageResource(R.id.iv_tjls_star1, R.mipmap.teacher_06);
                        holder.setImageResource(R.id.iv_tjls_star2, R.mipmap.teacher_06);
                        holder.setImageResource(R.id.iv_tjls_star3, R.mipmap.teacher_06);
                        break;
                    case 4:
                        holder.setImageResource(R.id.iv_tjls_star1, R.mipmap.teacher_06);
                        holder.setImageResource(R.id.iv_tjls_star2, R.mipmap.teacher_06);
                        holder.setImageResource(R.id.iv_tjls_star3, R.mipmap.teacher_06);
                        holder.setImageResource(R.id.iv_tjls_star4, R.mipmap.teacher_06);
                        break;
                    case 5:
                        holder.setImageResource(R.id.iv_tjls_star1, R.mipmap.teacher_06);
                        holder.setImageResource(R.id.iv_tjls_star2, R.mipmap.teacher_06);
                        holder.setImageResource(R.id.iv_tjls_star3, R.mipmap.teacher_06);
                        holder.setImageResource(R.id.iv_tjls_star4, R.mipmap.teacher_06);
                        holder.setImageResource(R.id.iv_tjls_star5, R.mipmap.teacher_06);
                        break;
                }

                holder.setText(R.id.tv_tjls_kecheng, infoM.getType_name());
                holder.setText(R.id.tv_tjls_addr, "上课地址 : " + infoM.getAddress());
            }

            if (type == 2) {
                // Two grid columns share the screen width minus 20dp, and the image height is 3/5
                // of the column width. For example, 1080 px wide with 20dp as 60 px gives (1080 -
                // 60) / 2 = 510 wide by 306 high.
                int width = (CommonUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 20)) / 2;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * 3 / 5);
                ImageView iv = holder.getView(R.id.iv_jcsp);
                iv.setLayoutParams(params);
                Glide.with(context)
                        .load(IP.HJJ_IP + infoM.getPicture())
                        .placeholder(R.mipmap.photo_640x480)
                        .error(R.mipmap.photo_640x480)
                        .centerCrop()
                        .into(iv);
                holder.setText(R.id.tv_jcsp_title, infoM.getTitle());
            }

            if (type == 3) {
                Glide.with(context)
                        .load(IP.HJJ_IP + infoM.getPicture())
                        .placeholder(R.mipmap.photo_640x480)
                        .error(R.mipmap.photo_640x480)
                        .centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_jxmw_photo));
                holder.setText(R.id.tv_jxmw_name, infoM.getTitle());
                holder.setText(R.id.tv_jxmw_content, infoM.getDesc());
                holder.setText(R.id.tv_jxmw_time, infoM.getCreate_time());
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The target activity is chosen from type on the shared intent. comeFrom is
                    // written for every type (课程 for courses, 美文 otherwise), so a value left from
                    // an earlier tap is always replaced.
                    if (type == 1) {
                        intent.setClass(MyFocusActivity.this, KeChengDetailActivity.class);
                        intent.putExtra("comeFrom", "课程");
                    }

                    if (type == 2) {
                        intent.setClass(MyFocusActivity.this, VideoDetailActivity.class);
                    }

                    if (type == 3) {
                        intent.setClass(MyFocusActivity.this, TouTiaoDetailActivity.class);
                    }
                    intent.putExtra("id", infoM.getId());
                    intent.putExtra("TAG", "关注");
                    if (type != 1) intent.putExtra("comeFrom", "美文");
                    intent.putExtra("content", infoM.getDesc());
                    // type doubles as the request code, which onActivityResult maps back to the
                    // list to reload.
                    startActivityForResult(intent, type);
                }
            });
        }
    }
}
