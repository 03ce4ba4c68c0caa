/*
 * Lets the user pick tutoring time slots for each weekday and hands the picks back through Params.
 * Checking a weekday radio sets week, empties the shown slot list and asks the server for that
 * day's slots. On success showData fills the list and builds a fresh MyAdapter sharing that list
 * and the day's selection list, then installs click logic that picks one slot or a run of slots.
 * The title button fills or empties the current day's selection, and the confirm button writes all
 * seven lists to Params, returns RESULT_OK and closes. Each weekday keeps its own selection list,
 * so picks made on one day survive switching to another.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.TimeListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择日期
 */
public class SelectTimeActivity extends BaseActivity implements View.OnClickListener, RadioButton.OnCheckedChangeListener {

    @BindView(R.id.title_transp_right)
    TextView title_Right;
    @BindView(R.id.tv_selectTime2_week1)
    RadioButton tv_Week1;
    @BindView(R.id.tv_selectTime2_week2)
    RadioButton tv_Week2;
    @BindView(R.id.tv_selectTime2_week3)
    RadioButton tv_Week3;
    @BindView(R.id.tv_selectTime2_week4)
    RadioButton tv_Week4;
    @BindView(R.id.tv_selectTime2_week5)
    RadioButton tv_Week5;
    @BindView(R.id.tv_selectTime2_week6)
    RadioButton tv_Week6;
    @BindView(R.id.tv_selectTime2_week0)
    RadioButton tv_Week0;
    @BindView(R.id.rv_selectTime2)
    CustomRecyclerView rv;
    @BindView(R.id.ll_selectTime2_hint)
    LinearLayout ll_Hint;
    @BindView(R.id.btn_selectTime2_sure)
    Button btn_Sure;

    /**
     * Rebuilt by showData on each successful load and null until the first one, which is why the
     * other handlers check it before notifying.
     */
    private MyAdapter adapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * Holds the latest successful response; each load replaces it rather than merging into it.
     */
    private TimeListM timeListM = new TimeListM();
    /**
     * Weekday being shown, from 0 to 6, set only in onCheckedChanged; every handler uses it to
     * choose which chooseIdList to read or change, with 0 going to tv_Week0 and 1 to tv_Week1.
     */
    private int week;

    /**
     * Slots shown in the grid for the current day. The adapter holds this same list object, so
     * clearing or filling it changes what the grid draws on the next notify.
     */
    private ArrayList<TimeListM.DataBean.InfoBean> list = new ArrayList<>();

    /**
     * Counts slot clicks in the current range gesture: 1 after the first end is picked and 2 after
     * the second. It drops back to 0 on a day change or when the same slot is clicked twice.
     */
    private int CLICKS;
    /**
     * curPos keeps the first end of a range between clicks; lastPos takes that value over when the
     * second end arrives, so the two can be compared.
     */
    private int lastPos = -1;//上一位置
    private int curPos = -1;//当前位置

    /**
     * There is one selection list per weekday, with the suffix matching week. init replaces these
     * with copies of the lists held in Params.
     */
    private ArrayList<TimeListM.DataBean.InfoBean> chooseIdList1 = new ArrayList<>();
    private ArrayList<TimeListM.DataBean.InfoBean> chooseIdList2 = new ArrayList<>();
    private ArrayList<TimeListM.DataBean.InfoBean> chooseIdList3 = new ArrayList<>();
    private ArrayList<TimeListM.DataBean.InfoBean> chooseIdList4 = new ArrayList<>();
    private ArrayList<TimeListM.DataBean.InfoBean> chooseIdList5 = new ArrayList<>();
    private ArrayList<TimeListM.DataBean.InfoBean> chooseIdList6 = new ArrayList<>();
    private ArrayList<TimeListM.DataBean.InfoBean> chooseIdList0 = new ArrayList<>();


    private String timeId = "";//时间id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time2);
        // Binding has to happen before init, because init reads every bound view.
        ButterKnife.bind(this);

        changeTranspTitle("辅导时间");

        init();
    }

    private void init() {
        // The fields start as copies of the lists held in Params. Clears and adds below change only
        // the copies, and the assignments on confirm hand them back to Params.
        chooseIdList0 = new ArrayList<>(Params.chooseIdList0);
        chooseIdList1 = new ArrayList<>(Params.chooseIdList1);
        chooseIdList2 = new ArrayList<>(Params.chooseIdList2);
        chooseIdList3 = new ArrayList<>(Params.chooseIdList3);
        chooseIdList4 = new ArrayList<>(Params.chooseIdList4);
        chooseIdList5 = new ArrayList<>(Params.chooseIdList5);
        chooseIdList6 = new ArrayList<>(Params.chooseIdList6);

        // The label text doubles as state: onClick checks it to decide between filling and
        // emptying the day, and showData and the item clicks reset it after each change.
        title_Right.setText("当天全选");
        title_Right.setVisibility(View.VISIBLE);

        rv.setEmptyView(ll_Hint);
        // Four slots per row.
        gridLayoutManager = new GridLayoutManager(this, 4);
        rv.setLayoutManager(gridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());

        title_Right.setOnClickListener(this);
        btn_Sure.setOnClickListener(this);
        tv_Week1.setOnCheckedChangeListener(this);
        tv_Week2.setOnCheckedChangeListener(this);
        tv_Week3.setOnCheckedChangeListener(this);
        tv_Week4.setOnCheckedChangeListener(this);
        tv_Week5.setOnCheckedChangeListener(this);
        tv_Week6.setOnCheckedChangeListener(this);
        tv_Week0.setOnCheckedChangeListener(this);

        // The listeners are attached above first, so this click checks the week-1 radio, reaches
        // onCheckedChanged and starts the first load.
        tv_Week1.performClick();
    }

    private void getData() {
        // request comes from BaseActivity and is reused, so earlier parameters are dropped before
        // the service name and the chosen week are added.
        request.removeAll();
        request.add("service", "System.getTutorialTime");
        request.add("week", week);

        // The listener parses the reply as TimeListM. The reply arrives later, so until then the
        // grid shows whatever the cleared list holds.
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, TimeListM.class) {
            @Override
            public void doWork(int what, Object result, boolean isSuccess) {
                if (isSuccess) {
                    timeListM = (TimeListM) result;
                    showData();
                } else {
                    // On failure the existing adapter still holds the list onCheckedChanged just
                    // emptied, so notifying makes the grid drop the previous day's slots instead
                    // of showing them under the newly checked day.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_transp_right:
                // If the label reads select-all, the day is not fully selected, so every slot shown
                // for the day replaces the day's list. Otherwise the day's list is emptied. The label
                // then flips.
                if (title_Right.getText().toString().trim().equals("当天全选")) {

                    // Only the block whose number equals week runs, so the lists of the other days
                    // stay as they were.
                    if (week == 0) {
                        chooseIdList0.clear();
                        // The day's list gets the shown slot objects themselves; convert then
                        // marks every cell, because each id now matches.
                        chooseIdList0.addAll(list);
                    }

                    if (week == 1) {
                        chooseIdList1.clear();
                        chooseIdList1.addAll(list);
                    }

                    if (week == 2) {
                        chooseIdList2.clear();
                        chooseIdList2.addAll(list);
                    }

                    if (week == 3) {
                        chooseIdList3.clear();
                        chooseIdList3.addAll(list);
                    }

                    if (week == 4) {
                        chooseIdList4.clear();
                        chooseIdList4.addAll(list);
                    }

                    if (week == 5) {
                        chooseIdList5.clear();
                        chooseIdList5.addAll(list);
                    }

                    if (week == 6) {
                        chooseIdList6.clear();
                        chooseIdList6.addAll(list);
                    }

                    title_Right.setText("取消全选");

                } else {

                    if (week == 0) {
                        chooseIdList0.clear();
                    }

                    if (week == 1) {
                        chooseIdList1.clear();
                    }

                    if (week == 2) {
                        chooseIdList2.clear();
                    }

                    if (week == 3) {
                        chooseIdList3.clear();
                    }

                    if (week == 4) {
                        chooseIdList4.clear();
                    }

                    if (week == 5) {
                        chooseIdList5.clear();
                    }

                    if (week == 6) {
                        chooseIdList6.clear();
                    }

                    title_Right.setText("当天全选");
                }
                // adapter is null before the first successful load. Its selection list is the same
                // object changed above, so a notify is enough to redraw.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_selectTime2_sure:
                // Leaving by any other path skips these assignments, so Params keeps the lists it
                // held when the screen opened.
                Params.chooseIdList0 = chooseIdList0;
                Params.chooseIdList1 = chooseIdList1;
                Params.chooseIdList2 = chooseIdList2;
                Params.chooseIdList3 = chooseIdList3;
                Params.chooseIdList4 = chooseIdList4;
                Params.chooseIdList5 = chooseIdList5;
                Params.chooseIdList6 = chooseIdList6;

                // RESULT_OK tells the activity that started this one that the exit was confirmed
                // rather than backed out of.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; calls with isChecked false are ignored, so a change
        // of day starts exactly one load.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.tv_selectTime2_week1:
                    // Each case resets CLICKS so a half-made range from the old day does not carry
                    // over, and empties list because showData appends to it.
                    CLICKS = 0;
                    week = 1;
                    list.clear();
                    getData();
                    break;
                case R.id.tv_selectTime2_week2:
                    CLICKS = 0;
                    week = 2;
                    list.clear();
                    getData();
                    break;
                case R.id.tv_selectTime2_week3:
                    CLICKS = 0;
                    week = 3;
                    list.clear();
                    getData();
                    break;
                case R.id.tv_selectTime2_week4:
                    CLICKS = 0;
                    week = 4;
                    list.clear();
                    getData();
                    break;
                case R.id.tv_selectTime2_week5:
                    CLICKS = 0;
                    week = 5;
                    list.clear();
                    getData();
                    break;
                case R.id.tv_selectTime2_week6:
                    CLICKS = 0;
                    week = 6;
                    list.clear();
                    getData();
                    break;
                case R.id.tv_selectTime2_week0:
                    CLICKS = 0;
                    week = 0;
                    list.clear();
                    getData();
                    break;
            }
        }
    }

    private void showData() {
        // Appends rather than replaces, relying on onCheckedChanged having emptied list before the
        // request.
        list.addAll(timeListM.getData().getInfo());

        // week is always 0 to 6 here, so exactly one of these blocks runs and adapter is set
        // before the listener below is attached.
        if (week == 0) {
            // Only counts are compared: with 8 slots shown and 8 saved entries the label offers to
            // cancel; with 8 shown and 3 saved it offers select-all.
            if (list.size() != chooseIdList0.size()) {
                title_Right.setText("当天全选");
            } else {
                title_Right.setText("取消全选");
            }
            // The new adapter shares list and the day's selection list, so later clears and adds
            // show up after a notify without building another adapter.
            adapter = new MyAdapter(this, R.layout.item_time_gv, list, chooseIdList0);
            rv.setAdapter(adapter);
        }

        if (week == 1) {
            if (list.size() != chooseIdList1.size()) {
                title_Right.setText("当天全选");
            } else {
                title_Right.setText("取消全选");
            }
            adapter = new MyAdapter(this, R.layout.item_time_gv, list, chooseIdList1);
            rv.setAdapter(adapter);
        }

        if (week == 2) {
            if (list.size() != chooseIdList2.size()) {
                title_Right.setText("当天全选");
            } else {
                title_Right.setText("取消全选");
            }
            adapter = new MyAdapter(this, R.layout.item_time_gv, list, chooseIdList2);
            rv.setAdapter(adapter);
        }

        if (week == 3) {
            if (list.size() != chooseIdList3.size()) {
                title_Right.setText("当天全选");
            } else {
                title_Right.setText("取消全选");
            }
            adapter = new MyAdapter(this, R.layout.item_time_gv, list, chooseIdList3);
            rv.setAdapter(adapter);
        }

        if (week == 4) {
            if (list.size() != chooseIdList4.size()) {
                title_Right.setText("当天全选");
            } else {
                title_Right.setText("取消全选");
            }
            adapter = new MyAdapter(this, R.layout.item_time_gv, list, chooseIdList4);
            rv.setAdapter(adapter);
        }

        if (week == 5) {
            if (list.size() != chooseIdList5.size()) {
                title_Right.setText("当天全选");
            } else {
                title_Right.setText("取消全选");
            }
            adapter = new MyAdapter(this, R.layout.item_time_gv, list, chooseIdList5);
            rv.setAdapter(adapter);
        }

        if (week == 6) {
            if (list.size() != chooseIdList6.size()) {
                title_Right.setText("当天全选");
            } else {
                title_Right.setText("取消全选");
            }
            adapter = new MyAdapter(this, R.layout.item_time_gv, list, chooseIdList6);
            rv.setAdapter(adapter);
        }

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // CLICKS is raised before the branches, so the first click reads 1, the second 2
                // and the third 3.
                CLICKS++;

                if (week == 0) {
                    //新添加的一个item
                    if (CLICKS == 1) {
                        // First end of a range: the day's selection becomes just this slot,
                        // replacing any earlier picks such as a saved list or a select-all.
                        curPos = position;
                        chooseIdList0.clear();
                        chooseIdList0.add(list.get(position));
                    }
                    //原本只有一个item，又添加了一个且与第一个不同（同则取消此item）
                    if (CLICKS == 2) {
                        lastPos = curPos;
                        curPos = position;
                        // Clicking the same slot twice empties the day and sets CLICKS to 0, so
                        // the next click again counts as a first end.
                        if (lastPos == curPos) {
                            CLICKS = 0;
                            chooseIdList0.clear();
                        } else {
                            // The bounds add every slot between the two ends, inclusive, except
                            // the first end, which is already in the list. Ends 2 then 5 give
                            // startPos 2 and endPos 5, adding 3, 4 and 5; ends 5 then 2 give
                            // startPos 1 and endPos 4, adding 2, 3 and 4. Either way positions 2
                            // through 5 end up selected.
                            int startPos = (lastPos > curPos) ? (curPos - 1) : lastPos;
                            int endPos = (lastPos < curPos) ? curPos : (lastPos - 1);
                            for (int i = startPos + 1; i <= endPos; i++) {
                                chooseIdList0.add(list.get(i));
                            }
                        }
                    }
                    //原本有两个item，又添加新的item
                    if (CLICKS > 2) {
                        // A third click starts a new range: CLICKS goes back to 1 and this slot
                        // becomes the only pick, just as on a first click.
                        CLICKS = 1;
                        curPos = position;
                        chooseIdList0.clear();
                        chooseIdList0.add(list.get(position));
                    }
                    // The label is recomputed from counts after every click, so a range that
                    // happens to cover every slot offers to cancel.
                    if (chooseIdList0.size() == list.size()) {
                        title_Right.setText("取消全选");
                    } else {
                        title_Right.setText("当天全选");
                    }
                }

                // The blocks for week 1 to 6 repeat the week 0 steps, each on its own
                // chooseIdList.
                if (week == 1) {
                    //新添加的一个item
                    if (CLICKS == 1) {
                        curPos = position;
                        chooseIdList1.clear();
                        chooseIdList1.add(list.get(position));
                    }
                    //原本只有一个item，又添加了一个且与第一个不同（同则取消此item）
                    if (CLICKS == 2) {
                        lastPos = curPos;
                        curPos = position;
                        if (lastPos == curPos) {
                            CLICKS = 0;
                            chooseIdList1.clear();
                        } else {
                            int startPos = (lastPos > curPos) ? (curPos - 1) : lastPos;
                            int endPos = (lastPos < curPos) ? curPos : (lastPos - 1);
                            for (int i = startPos + 1; i <= endPos; i++) {
                                chooseIdList1.add(list.get(i));
                            }
                        }
                    }
                    //原本有两个item，又添加新的item
                    if (CLICKS > 2) {
                        CLICKS = 1;
                        curPos = position;
                        chooseIdList1.clear();
                        chooseIdList1.add(list.get(position));
                    }
                    if (chooseIdList1.size() == list.size()) {
                        title_Right.setText("取消全选");
                    } else {
                        title_Right.setText("当天全选");
                    }
                }

                if (week == 2) {
                    //新添加的一个item
                    if (CLICKS == 1) {
                        curPos = position;
                        chooseIdList2.clear();
                        chooseIdList2.add(list.get(position));
                    }
                    //原本只有一个item，又添加了一个且与第一个不同（同则取消此item）
                    if (CLICKS == 2) {
                        lastPos = curPos;
                        curPos = position;
                        if (lastPos == curPos) {
                            CLICKS = 0;
                            chooseIdList2.clear();
                        } else {
                            int startPos = (lastPos > curPos) ? (curPos - 1) : lastPos;
                            int endPos = (lastPos < curPos) ? curPos : (lastPos - 1);
                            for (int i = startPos + 1; i <= endPos; i++) {
                                chooseIdList2.add(list.get(i));
                            }
                        }
                    }
                    //原本有两个item，又添加新的item
                    if (CLICKS > 2) {
                        // Here the list is cleared before curPos is set, unlike in the week 0 and
                        // 1 blocks; neither step reads the other, so the result is the same.
                        CLICKS = 1;
                        chooseIdList2.clear();
                        curPos = position;
                        chooseIdList2.add(list.get(position));
                    }
                    if (chooseIdList2.size() == list.size()) {
                        title_Right.setText("取消全选");
                    } else {
                        title_Right.setText("当天全选");
                    }
                }

                if (week == 3) {
                    //新添加的一个item
                    if (CLICKS == 1) {
                        curPos = position;
                        chooseIdList3.clear();
                        chooseIdList3.add(list.get(position));
                    }
                    //原本只有一个item，又添加了一个且与第一个不同（同则取消此item）
                    if (CLICKS == 2) {
                        lastPos = curPos;
                        curPos = position;
                        if (lastPos == curPos) {
                            CLICKS = 0;
                            chooseIdList3.clear();
                        } else {
                            int startPos = (lastPos > curPos) ? (curPos - 1) : lastPos;
                            int endPos = (lastPos < curPos) ? curPos : (lastPos - 1);
                            for (int i = startPos + 1; i <= endPos; i++) {
                                chooseIdList3.add(list.get(i));
                            }
                        }
                    }
                    //原本有两个item，又添加新的item
                    if (CLICKS > 2) {
                        CLICKS = 1;
                        chooseIdList3.clear();
                        curPos = position;
                        chooseIdList3.add(list.get(position));
                    }
                    if (chooseIdList3.size() == list.size()) {
                        title_Right.setText("取消全选");
                    } else {
                        title_Right.setText("当天全选");
                    }
                }

                if (week == 4) {
                    //新添加的一个item
                    if (CLICKS == 1) {
                        curPos = position;
                        chooseIdList4.clear();
                        chooseIdList4.add(list.get(position));
                    }
                    //原本只有一个item，又添加了一个且与第一个不同（同则取消此item）
                    if (CLICKS == 2) {
                        lastPos = curPos;
                        curPos = position;
                        if (lastPos == curPos) {
                            CLICKS = 0;
                            chooseIdList4.clear();
                        } else {
                            int startPos = (lastPos > curPos) ? (curPos - 1) : lastPos;
                            int endPos = (lastPos < curPos) ? curPos : (lastPos - 1);
                            for (int i = startPos + 1; i <= endPos; i++) {
                                chooseIdList4.add(list.get(i));
                            }
                        }
                    }
                    //原本有两个item，又添加新的item
                    if (CLICKS > 2) {
                        CLICKS = 1;
                        chooseIdList4.clear();
                        curPos = position;
                        chooseIdList4.add(list.get(position));
                    }
                    if (chooseIdList4.size() == list.size()) {
                        title_Right.setText("取消全选");
                    } else {
                        title_Right.setText("当天全选");
                    }
                }

                if (week == 5) {
                    //新添加的一个item
                    if (CLICKS == 1) {
                        curPos = position;
                        chooseIdList5.clear();
                        chooseIdList5.add(list.get(position));
                    }
                    //原本只有一个item，又添加了一个且与第一个不同（同则取消此item）
                    if (CLICKS == 2) {
                        lastPos = curPos;
                        curPos = position;
                        if (lastPos == curPos) {
                            CLICKS = 0;
                            chooseIdList5.clear();
                        } else {
                            int startPos = (lastPos > curPos) ? (curPos - 1) : lastPos;
                            int endPos = (lastPos < curPos) ? curPos : (lastPos - 1);
                            for (int i = startPos + 1; i <= endPos; i++) {
                                chooseIdList5.add(list.get(i));
                            }
                        }
                    }
                    //原本有两个item，又添加新的item
                    if (CLICKS > 2) {
                        CLICKS = 1;
                        chooseIdList5.clear();
                        curPos = position;
                        chooseIdList5.add(list.get(position));
                    }
                    if (chooseIdList5.size() == list.size()) {
                        title_Right.setText("取消全选");
                    } else {
                        title_Right.setText("当天全选");
                    }
                }

                if (week == 6) {
                    //新添加的一个item
                    if (CLICKS == 1) {
                        curPos = position;
                        chooseIdList6.clear();
                        chooseIdList6.add(list.get(position));
                    }
                    //原本只有一个item，又添加了一个且与第一个不同（同则取消此item）
                    if (CLICKS == 2) {
                        lastPos = curPos;
                        curPos = position;
                        if (lastPos == curPos) {
                            CLICKS = 0;
                            chooseIdList6.clear();
                        } else {
                            int startPos = (lastPos > curPos) ? (curPos - 1) : lastPos;
                            int endPos = (lastPos < curPos) ? curPos : (lastPos - 1);
                            for (int i = startPos + 1; i <= endPos; i++) {
                                chooseIdList6.add(list.get(i));
                            }
                        }
                    }
                    //原本有两个item，又添加新的item
                    if (CLICKS > 2) {
                        CLICKS = 1;
                        chooseIdList6.clear();
                        curPos = position;
                        chooseIdList6.add(list.get(position));
                    }
                    if (chooseIdList6.size() == list.size()) {
                        title_Right.setText("取消全选");
                    } else {
                        title_Right.setText("当天全选");
                    }
                }

                // A single notify redraws every cell, so convert checks each slot again against
                // the updated selection.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Draws each slot as its start and end time and styles it as selected when its id appears in
     * selectDatas.
     */
    public class MyAdapter extends CommonAdapter<TimeListM.DataBean.InfoBean> {

        private Context context;
        /**
         * The same list object as the day's chooseIdList field, not a copy, so the activity's
         * clears and adds reach convert.
         */
        private List<TimeListM.DataBean.InfoBean> selectDatas;

        public MyAdapter(Context context, int layoutId, List<TimeListM.DataBean.InfoBean> datas, List<TimeListM.DataBean.InfoBean> selects) {
            super(context, layoutId, datas);
            this.context = context;
            this.selectDatas = selects;
        }

        @Override
        public void convert(final ViewHolder holder, TimeListM.DataBean.InfoBean infoBean) {
            holder.setText(R.id.tv_item_time_start, infoBean.getStart_time());
            holder.setText(R.id.tv_item_time_end, infoBean.getEnd_time());

            boolean ischeck = false;

            // A null or empty selection leaves every cell in the unselected style.
            if (selectDatas != null && selectDatas.size() > 0) {
                for (int i = 0; i < selectDatas.size(); i++) {
                    // Matching is by id rather than by object, so entries that are different
                    // objects, such as ones restored from Params, still mark the slot with the
                    // same id.
                    if (selectDatas.get(i).getId().equals(infoBean.getId())) {
                        ischeck = true;
                    }
                }
            }

            // Both branches set all three texts and the background, because a reused holder may
            // still carry the look of the other state.
            if (ischeck) {
                holder.setTextColorRes(R.id.tv_item_time_start, R.color.main_white);
                holder.setTextColorRes(R.id.tv_item_time_end, R.color.main_white);
                holder.setTextColorRes(R.id.tv_item_time_middle, R.color.main_white);
                holder.setBackgroundRes(R.id.ll_item_time_bg, R.drawable.rec_ova_green);
            } else {
                holder.setTextColorRes(R.id.tv_item_time_start, R.color.main_textColor);
                holder.setTextColorRes(R.id.tv_item_time_middle, R.color.main_textColor);
                holder.setTextColorRes(R.id.tv_item_time_end, R.color.main_textColor);
                holder.setBackgroundRes(R.id.ll_item_time_bg, R.drawable.rec_ova_stroke_black);
            }

        }
    }
}
