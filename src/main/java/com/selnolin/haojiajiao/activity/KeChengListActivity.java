/*
 * Lists courses in one of three modes, picked by a top radio group: two teacher-publish lists
 * (type 1 and 2) and an institution course list (type 3), filtered by subject (sid, picked in a
 * grade popup) and by rate. Every filter change resets page to 1, clears the shown list and calls
 * getData, which refills the one shared request and posts it. The response handler advances page
 * and hands the parsed items to showData or showDataInstitute, which append them to the list
 * behind a reused adapter. Scrolling to the bottom fetches the next page, pull to refresh restarts
 * at page 1, and onFinally clears isLoadingMore and the spinner after every request.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.institution.InstitutionCourseDetailActivity;
import com.selnolin.haojiajiao.adapter.InstituteKechengListAdapter;
import com.selnolin.haojiajiao.adapter.ShouYeTeacherAdapter;
import com.selnolin.haojiajiao.model.InstituteKechengListBean;
import com.selnolin.haojiajiao.model.TeacherPublishListM;
import com.selnolin.haojiajiao.model.TypeListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KeChengListActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.btn_keChengList_back)        Button btn_Back;
    @BindView(R.id.rg_keChengList)              RadioGroup rgKeChengList;
    @BindView(R.id.rb_keChengList_left)         RadioButton rb_Left;
    @BindView(R.id.rb_keChengList_right)        RadioButton rb_Right;
    @BindView(R.id.rb_jgkc)        RadioButton rb_jgkc;
    @BindView(R.id.rb_keChengList_bottom)       RadioGroup rb_Bottom;
    @BindView(R.id.rb_keChengList_bottom_left)  RadioButton rb_BottomLeft;
    @BindView(R.id.rb_keChengList_bottom_center)    RadioButton rb_BottomCenter;
    @BindView(R.id.rb_keChengList_bottom_right) RadioButton rb_BottomRight;
    @BindView(R.id.recyclerView)                CustomRecyclerView recyclerView;
    @BindView(R.id.ll_keChengList_hint)    LinearLayout llKeChengListHint;
    @BindView(R.id.srl_keChengList_refresh)     SwipeRefreshLayout srl;

    /**
     * The same Intent serves every row click, so extras put by earlier clicks stay on it, and
     * setClass retargets it each time.
     */
    private Intent intent = new Intent();
    /**
     * Shared by getData and getGradeData, and each clears the parameters with removeAll before
     * adding its own, so only one set of parameters exists at a time.
     */
    private Request<String> request;
    /**
     * True until rb_Left is first checked, so the check made during setup records type 1 without
     * sending a request.
     */
    private boolean isFirst = true;
    private TeacherPublishListM teacherListM = new TeacherPublishListM();
    private ShouYeTeacherAdapter adapter;
    private ArrayList<TeacherPublishListM.DataBean.InfoBean> list = new ArrayList<>();
    private InstituteKechengListAdapter instituteAdapter;
    private ArrayList<InstituteKechengListBean.DataBean.InfoBean> instituteList = new ArrayList<>();
    /**
     * Next page to request: it starts at 1, goes back to 1 on every filter change and advances
     * only when a response succeeds.
     */
    private int page = 1;
    /**
     * Sent as the type parameter: 1 for rb_Left, 2 for rb_Right and 3 for rb_jgkc, which also
     * switches parsing to the institution course model.
     */
    private int type = 1;

    /**
     * Sent as rate: 0 by default and after the bottom-left button, 1 after the bottom-right
     * button.
     */
    private int rate;
    private String typeid = "";
    /**
     * Subject filter sent as sid. It comes from the launching intent when given, is replaced by a
     * picked grade's id and is cleared by the bottom-left button.
     */
    private String sid = "";

    private LinearLayoutManager linearLayoutManager;
    /**
     * Lets a bottom reach start only one load at a time. It is cleared in onFinally whether the
     * request succeeds or fails.
     */
    private boolean isLoadingMore;
    private String typeName = "";
    /**
     * Name of the picked grade, compared in GradeAdapter with each item's name to mark the current
     * choice.
     */
    private String sName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_ke_cheng_list);
        ButterKnife.bind(this);

        // setListener calls equals on typeName, so the launching intent must carry the typeName
        // extra.
        typeid = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        sid = getIntent().hasExtra("sid") ? getIntent().getStringExtra("sid") : "";

        // Every call POSTs to the same address, and the service parameter added later selects the
        // operation.
        request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
        request.setConnectTimeout(Params.Request_TimeOut);
        setListener();
    }

    private void setListener() {
        if(typeName.equals("练车")){
            rb_Bottom.setVisibility(View.GONE);
        }else {
            rb_Bottom.setVisibility(View.VISIBLE);
        }
        btn_Back.setOnClickListener(this);
        rb_Left.setOnCheckedChangeListener(this);
        rb_Right.setOnCheckedChangeListener(this);
        rb_jgkc.setOnCheckedChangeListener(this);
        rb_BottomLeft.setOnClickListener(this);
        rb_BottomCenter.setOnClickListener(this);
        rb_BottomRight.setOnClickListener(this);
        // The order matters. rb_Left sets type 1 and uses up isFirst without fetching.
        // rb_BottomLeft is then checked without its click (which would reset a subject passed in
        // as sid), and getData sends the only initial request.
        rb_Left.performClick();
        rb_BottomLeft.setChecked(true);
        getData();

        // Shows llKeChengListHint in place of the list when the list has no rows.
        recyclerView.setEmptyView(llKeChengListHint);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Puts the spinner's resting position 24 dp from the top, converted to pixels for the
        // screen density. At density 2.0 that is 48 px.
        srl.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, getResources().getDisplayMetrics()));
        srl.setRefreshing(true);
        srl.setColorSchemeResources(R.color.main_color);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears only the teacher list. In institution mode the old rows are dropped when
                // page 1 succeeds.
                list.clear();
                page = 1;
                getData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page once the last row is visible while the user scrolls down.
                // With 20 rows, a last visible position of 19 gives 19 >= 19, and dy <= 0
                // (scrolling up or a layout pass) never triggers a load.
                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem >= total - 1 && dy > 0) {
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        getData();
                    }
                }
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the list's own touch handling while the spinner shows,
                // which keeps it from being dragged during a page 1 load.
                return srl.isRefreshing();
            }
        });
    }

    /*
    * 获取数据
    *
    * */
    private void getData() {
        // The spinner is shown only for a first page. Later pages load without it and rely on
        // isLoadingMore.
        if (page == 1) srl.setRefreshing(true);

        // Drops the grade lookup's parameters or the previous page's values before this query is
        // filled in.
        request.removeAll();
        request.add("service", "User.TeacherPublishList");
        request.add("tid", "");
        request.add("timestamp", "");
        // Sent as "lat,lng" from the values held in Params.
        request.add("location", Params.lat + "," + Params.lng);
        request.add("type", type);
        request.add("keyword", "");
        request.add("typeid", typeid);
        request.add("sid", sid);
        request.add("rate", rate);
        request.add("show", 0);
        request.add("free", 0);
        request.add("page", page);
        request.add("date", "");

        // Institution mode parses into InstituteKechengListBean and feeds showDataInstitute. The
        // other modes parse into TeacherPublishListM and feed showData.
        if(type == 3){
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, InstituteKechengListBean.class) {
                @Override
                public void doWork(int what, Object o, boolean isSuccess) {
                    if (isSuccess) {
                        // The page advances only on success, so a failed page is requested again
                        // next time. Page 1 replaces the institution courses shown so far.
                        if (page == 1) instituteList.clear();
                        page++;
                        showDataInstitute(((InstituteKechengListBean) o).data.info);
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                @Override
                public void onFinally(JSONObject responseString) {
                    super.onFinally(responseString);
                    // Runs after success and after failure, so a failed load never leaves
                    // load-more blocked or the spinner showing.
                    isLoadingMore = false;
                    srl.setRefreshing(false);
                }
            }, true, false);
        }else {
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, TeacherPublishListM.class) {
                @Override
                public void doWork(int what, Object o, boolean isSuccess) {
                    if (isSuccess) {
                        // The teacher list is not cleared here. Each caller that restarts at page
                        // 1 clears it first, so page 1 appends to an empty list.
                        page++;
                        teacherListM = (TeacherPublishListM) o;
                        showData();
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                @Override
                public void onFinally(JSONObject responseString) {
                    super.onFinally(responseString);
                    isLoadingMore = false;
                    srl.setRefreshing(false);
                }
            }, true, false);
        }
    }

    /**
     * One adapter over the institution courses of every page loaded so far, so loading more keeps
     * the earlier pages and the scroll position. Row clicks read from the same list.
     */
    private void showDataInstitute(final List<InstituteKechengListBean.DataBean.InfoBean> info) {
        // Created only once. After a mode switch that put the teacher adapter on recyclerView, it
        // is set back here.
        if (instituteAdapter == null) instituteAdapter = new InstituteKechengListAdapter(KeChengListActivity.this, R.layout.item_kecheng_list, instituteList);
        if (recyclerView.getAdapter() != instituteAdapter) recyclerView.setAdapter(instituteAdapter);
        instituteList.addAll(info);
        instituteAdapter.notifyDataSetChanged();

        instituteAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                intent.setClass(KeChengListActivity.this, InstitutionCourseDetailActivity.class);
                // position indexes instituteList, which backs the adapter, so the tapped row and
                // the entry read agree.
                intent.putExtra("id",instituteList.get(position).courseId);
                intent.putExtra("name",instituteList.get(position).name);
                intent.putExtra("price",instituteList.get(position).currentPrice);
                intent.putExtra("institutionName","");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /*
    * 展示数据 - 解析后
    *
    * */
    private void showData() {
        // One adapter over the shared list serves every page, so loading more keeps the scroll
        // position. That list keeps growing across pages until a reset clears it.
        if (adapter == null) adapter = new ShouYeTeacherAdapter(this, R.layout.item_fragment1_tjls_lv, list);
        // Sets the teacher adapter back when the institution adapter was the one shown.
        if (recyclerView.getAdapter() != adapter) recyclerView.setAdapter(adapter);
        list.addAll(teacherListM.getData().getInfo());
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                intent.setClass(KeChengListActivity.this, KeChengDetailActivity.class);
                // Only the publish id is passed, with comeFrom marking this list as the source.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("comeFrom", "课程");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_keChengList_back:
                finish();
                break;

            case R.id.rb_keChengList_bottom_left:
                // Clears every filter (subject, grade mark and rate), then reloads from page 1.
                sid = "";
                rate = 0;
                page = 1;
                sName = "";
                list.clear();
                getData();
                break;

            // Only opens the grade picker. The page and list are reset, and the list reloaded,
            // when a grade is picked, so dismissing the picker keeps the list shown.
            case R.id.rb_keChengList_bottom_center:
                getGradeData(typeid);
                break;

            case R.id.rb_keChengList_bottom_right:
                // Keeps the chosen subject and switches rate to 1.
                page = 1;
                rate = 1;
                list.clear();
                getData();
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The button being unchecked also calls this with isChecked false. Only the newly checked
        // one acts.
        if(isChecked){
            switch (compoundButton.getId()) {
                // Mode changes keep sid and rate, so a subject picked earlier still filters the
                // new mode.
                case R.id.rb_keChengList_left:
                    rb_Bottom.setVisibility(View.VISIBLE);
                    type = 1;
                    if(!isFirst){
                        page = 1;
                        list.clear();
                        getData();
                    }
                    isFirst = false;
                    break;

                case R.id.rb_keChengList_right:
                    rb_Bottom.setVisibility(View.VISIBLE);
                    type = 2;
                    page = 1;
                    list.clear();
                    getData();
                    break;

                case R.id.rb_jgkc:
                    // Institution mode hides the subject and rate filters.
                    rb_Bottom.setVisibility(View.GONE);
                    type = 3;
                    page = 1;
                    // This clears the teacher list. instituteList is replaced once the first page
                    // succeeds.
                    list.clear();
                    getData();
                    break;
            }
        }
    }



    // -------------------------------------- 年级选择 --------------------------------------
    private TypeListM gradeM = new TypeListM();
    /**
     * Rebuilt on every showPop call, and the item click dismisses the most recent one.
     */
    private PopupWindow mPopWin;
    private ArrayList<TypeListM.DataBean.InfoBean> gradeList = new ArrayList<>();

    /**
     * Fetches the grades only once. When gradeList already has entries, the popup is built from
     * them and id is not sent again; when the fetch fails, no popup opens and the next tap
     * retries.
     */
    private void getGradeData(String id) {
        if(gradeList != null && gradeList.size() > 0){
            showPop();
        } else {
            // Reuses the list request, so its query parameters are dropped here, and every getData
            // call refills them all before sending.
            request.removeAll();
            request.add("service", "Index.Type");
            request.add("site", 1);
            request.add("parentid", id);

            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, TypeListM.class) {
                @Override
                public void doWork(int what, Object o, boolean isSuccess) {
                    if (isSuccess) {
                        gradeM = (TypeListM) o;
                        gradeList.clear();
                        gradeList.addAll(gradeM.getData().getInfo());
                        showPop();
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }, true, false);
        }
    }

    private void showPop() {
        LinearLayout llPopGrade = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_pop_grade, null);

        // Passing true makes the popup focusable, so the back key can dismiss it.
        mPopWin = new PopupWindow(llPopGrade, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // An empty drawable still gives the popup a background, which dismissal by outside touch
        // relies on.
        mPopWin.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopWin.setTouchable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.update();
        // Anchored below the bottom-left button.
        mPopWin.showAsDropDown(rb_BottomLeft);

        CustomRecyclerView rvPopGrade = (CustomRecyclerView) llPopGrade.findViewById(R.id.rv_pop_grade);
        // A tap on a grade applies it at once, so the confirm button is hidden.
        llPopGrade.findViewById(R.id.btn_pop_grade_sure).setVisibility(View.GONE);
        // Four grades per row: nine grades fill rows of 4, 4 and 1.
        rvPopGrade.setLayoutManager(new GridLayoutManager(this, 4));
        GradeAdapter gradeAdapter = new GradeAdapter(this, R.layout.item_tv_decoration, gradeList);
        rvPopGrade.setAdapter(gradeAdapter);
        llPopGrade.findViewById(R.id.view_pop_grade).setVisibility(View.GONE);

        gradeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Sets the subject filter and the marked name, then reloads from page 1 with rate
                // kept.
                sid = gradeList.get(position).getId();
                sName = gradeList.get(position).getName();
                page = 1;
                list.clear();
                mPopWin.dismiss();
                getData();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /**
     * Shows the grade names in the popup grid. The item whose name matches sName gets the green
     * rounded background.
     */
    public class GradeAdapter extends CommonAdapter<TypeListM.DataBean.InfoBean> {
        public GradeAdapter(Context context, int layoutId, List<TypeListM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, TypeListM.DataBean.InfoBean infoBean) {
            TextView tv = holder.getView(R.id.tv_decoration);
            tv.setText(infoBean.getName());
            // sName is "" after the bottom-left button, so no grade matches and none is marked.
            if(sName.equals(infoBean.getName())){
                tv.setBackgroundResource(R.drawable.rec_big_ova_green);
            }
        }
    }

}
