/*
 * Lets the user pick how many lessons to buy, from 1 to 60, and a time for each one. The lesson
 * rows live in timeList and are shown by MyAdapter, while a parallel list of date entries lives in
 * the shared static Params.dateResultList, seeded from FaBuFindTeacherActivity.mDateResultList.
 * The plus and minus icons add or remove the last entry of both lists together, which keeps their
 * indexes aligned. Tapping a row opens SelectTime2Activity with the row position as the request
 * code, and onActivityResult writes the returned time and date into that index. Confirming checks
 * that every date is set, copies both lists back to the shared statics and returns the count and
 * the first time.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.CommDataM;
import com.selnolin.haojiajiao.model.YuYueTimeM;
import com.selnolin.haojiajiao.model.YuYueTimeResultListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeList2Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_timeList2)
    CustomRecyclerView rv;

    @BindView(R.id.tv_title_shaixuan)
    TextView tvTitleRight;
    @BindView(R.id.iv_timeList2_jian)
    ImageView iv_Jian;
    @BindView(R.id.tv_timeList2_num)
    TextView tv_Num;
    @BindView(R.id.iv_timeList2_jia)
    ImageView iv_Jia;
    @BindView(R.id.tv_timeList2_gonggao)
    TextView tv_Gonggao;
    @BindView(R.id.tv_timeList2_gonggao_null)
    View tv_Gonggao_Null;

    private LinearLayoutManager linearLayoutManager;
    private MyAdapter timeAdapter;
    private CommDataM commDataM = new CommDataM();
    /**
     * Current lesson count. Each click re-reads it from tv_Num, so the displayed text is what
     * counts.
     */
    private int lessonNum = 1;
    private double discountPrice;//优惠金额
    private double minPrice;//优惠起始金额
    private ArrayList<YuYueTimeM.InfoBean> timeList = new ArrayList<>();
    private YuYueTimeResultListM.DataBean dateM;
    /**
     * One instance serves both to launch the picker and as the result, so extras set for the
     * picker, such as "class", travel with the result too.
     */
    private Intent intent = new Intent();
    private YuYueTimeM.InfoBean timeM;
    private YuYueTimeResultListM.DataBean.TimeListBean timeBean;
    private ArrayList<YuYueTimeResultListM.DataBean.TimeListBean> timeResultList;
    /**
     * Position of the row whose picker was opened last. It serves as the request code and as the
     * index into timeList and Params.dateResultList.
     */
    private int mrequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_list2);
        ButterKnife.bind(this);
        // Falls back to 1 when the caller passed no int "hours" extra.
        lessonNum = getIntent().getIntExtra("hours", 1);

        changeTitle("上课时间");

        init();
        getYouHui();
    }

    private void init() {
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("确定");
        tv_Num.setText(lessonNum + "");

        // Works on a copy of the caller's list, so rows added or removed here reach
        // mDateResultList only when the user confirms.
        Params.dateResultList.clear();
        Params.dateResultList.addAll(FaBuFindTeacherActivity.mDateResultList);

        // With no saved rows, starts with one blank row numbered 1 and one blank date entry at the
        // same index.
        if (Params.yuYueTimeList.size() < 1) {
            dateM = new YuYueTimeResultListM().new DataBean();
            Params.dateResultList.add(dateM);

            timeM = new YuYueTimeM().new InfoBean();
            timeM.setCount(1);
            timeList.add(timeM);
        } else {
            // Restores the rows that a previous confirm stored in Params.yuYueTimeList.
            timeList.clear();
            timeList.addAll(Params.yuYueTimeList);
        }

        linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());

        timeAdapter = new MyAdapter(this, R.layout.item_time_lv, timeList);
        rv.setAdapter(timeAdapter);

        iv_Jia.setOnClickListener(this);
        iv_Jian.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
    }

    private void getYouHui() {
        try {
            // Clears parameters left on the shared request before adding the service name.
            request.removeAll();
            request.add("service", "System.Activity");
            // The 1 is the what code handed back to doWork.
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, CommDataM.class) {
                @Override
                public void doWork(int what, Object data, boolean isSuccess) {
                    if (isSuccess) {
                        commDataM = (CommDataM) data;
                        discountPrice = commDataM.getData().getInfo().getPrivilege_price();
                        minPrice = commDataM.getData().getInfo().getPrice();
                    } else {
                        discountPrice = 0;
                        minPrice = 0;
                    }
                    // Zero in both fields, whether from a failed call or from server values, shows
                    // the placeholder instead. For example, minPrice 100 and discountPrice 10 give
                    // the text "满100.0元减10.0元", because doubles print with ".0".
                    if (discountPrice == 0 && minPrice == 0) {
                        tv_Gonggao.setVisibility(View.GONE);
                        tv_Gonggao_Null.setVisibility(View.VISIBLE);
                    } else {
                        tv_Gonggao.setVisibility(View.VISIBLE);
                        tv_Gonggao_Null.setVisibility(View.GONE);
                        tv_Gonggao.setText("好家教推出优惠活动,单次购买满" + minPrice + "元减" + discountPrice + "元");
                    }
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_timeList2_jian:
                lessonNum = Integer.parseInt(tv_Num.getText().toString().trim());

                // One lesson is the floor. At 1 only the toast shows and nothing is removed.
                if (lessonNum < 2) {
                    CommonUtil.showToast(this, "购买课次不能少于1");
                } else {
                    lessonNum--;
                    tv_Num.setText(lessonNum + "");

                    // Removes the last date entry and the last row together, so going from 3 to 2
                    // drops index 2 from each list.
                    Params.dateResultList.remove(Params.dateResultList.size() - 1);
                    timeList.remove(timeList.size() - 1);
                    timeAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_timeList2_jia:
                lessonNum = Integer.parseInt(tv_Num.getText().toString().trim());

                // Caps the count at 60. At the cap only the toast shows.
                if (lessonNum >= 60) {
                    CommonUtil.showToast(this, "一次最多可购买60课次");
                } else {
                    lessonNum++;
                    tv_Num.setText(lessonNum + "");

                    dateM = new YuYueTimeResultListM().new DataBean();
                    Params.dateResultList.add(dateM);

                    timeM = new YuYueTimeM().new InfoBean();
                    // Numbers the new row by the new count, so going from 2 to 3 adds a row
                    // labelled "第3次". Because removal is always from the end, the labels stay
                    // consecutive.
                    timeM.setCount(lessonNum);
                    timeList.add(timeM);
                    timeAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_title_shaixuan:
                boolean TAG = true;
                // Checks every date entry, last to first. The first blank date stops the confirm
                // with a toast. TAG never changes, so reaching the block below means all dates are
                // set.
                for (int m = Params.dateResultList.size() - 1; m >= 0; m--) {
                    if (TextUtils.isEmpty(Params.dateResultList.get(m).getDate()) || Params.dateResultList.get(m).getDate() == null) {
                        CommonUtil.showToast(this, "请选择上课时间");
                        return;
                    }
                }
                if (TAG) {
                    FaBuFindTeacherActivity.mDateResultList.clear();
                    FaBuFindTeacherActivity.mDateResultList.addAll(Params.dateResultList);
                    Params.yuYueTimeList.clear();
                    Params.yuYueTimeList.addAll(timeList);

                    intent.putExtra("hours", tv_Num.getText().toString().trim());
                    // The first row's time is returned as the summary string.
                    intent.putExtra("timeStr", timeList.get(0).getTime());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Each row shows its number and either the chosen time or a gray prompt. Tapping a row opens
     * the time picker for that position.
     */
    public class MyAdapter extends CommonAdapter<YuYueTimeM.InfoBean> {
        public MyAdapter(Context context, int layoutId, List<YuYueTimeM.InfoBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(final ViewHolder holder, YuYueTimeM.InfoBean infoBean) {

            holder.setText(R.id.tv_item_time_ci, "第" + infoBean.getCount() + "次");
            if (TextUtils.isEmpty(infoBean.getTime())) {
                holder.setText(R.id.tv_item_time_time, "请选择第" + infoBean.getCount() + "次上课时间");
                holder.setTextColorRes(R.id.tv_item_time_time, R.color.main_textGray2);
            } else {
                holder.setText(R.id.tv_item_time_time, infoBean.getTime());
                holder.setTextColorRes(R.id.tv_item_time_time, R.color.main_textColor);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empties the shared id list before each picker launch.
                    Params.yuYueIdList.clear();
                    // Stored in the field because onActivityResult needs the position as an index.
                    // Only the most recently tapped row can accept a result.
                    mrequestCode = holder.getLayoutPosition();
                    intent.setClass(mContext, SelectTime2Activity.class);
                    intent.putExtra("class", mrequestCode);
                    startActivityForResult(intent, mrequestCode);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a result for the last opened row, and only with result code 1 rather than
        // RESULT_OK.
        if (requestCode == mrequestCode && resultCode == 1) {
            String timeIdStr = data.getStringExtra("timeIdStr");
            timeList.get(mrequestCode).setTime(data.getStringExtra("timeStr"));
            timeAdapter.notifyDataSetChanged();

            // Builds a one-item time list holding the returned id string. It replaces whatever
            // time list that date entry had before.
            timeBean = new YuYueTimeResultListM().new DataBean().new TimeListBean();
            timeResultList = new ArrayList<>();

            Params.dateResultList.get(mrequestCode).setDate(data.getStringExtra("date"));

            timeBean.setS_id(timeIdStr);
            timeResultList.add(timeBean);

            Params.dateResultList.get(mrequestCode).setTimeList(timeResultList);
        }
    }

    @Override
    protected void onDestroy() {
        // When nothing has been confirmed into the caller's list, drops the working entries from
        // the shared list. Otherwise the confirmed copy stays in place.
        if (FaBuFindTeacherActivity.mDateResultList.size() < 1) {
            Params.dateResultList.clear();
        }
        super.onDestroy();
    }
}
