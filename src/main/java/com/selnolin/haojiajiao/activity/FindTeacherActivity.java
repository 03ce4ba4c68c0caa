/*
 * Shows a paged list of teacher postings fetched from the server and lets the user narrow it by
 * keyword, grade, subject and rating, or open the publishing screen. Every filter change resets
 * page to 1, empties list and calls getData, whose success callback appends the page and advances
 * page; scrolling to the end calls getData again without the reset. Grades and subjects come from
 * getGradeData, which fills gradeList or sList and opens showPop, where a choice sets typeid, sid
 * and their names before reloading. Both requests rebuild the one shared request object, so its
 * parameters are set just before each send.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.adapter.FindTeacherAdapter;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.TeacherPublishListM;
import com.selnolin.haojiajiao.model.TypeListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 找老师页面
 */
public class FindTeacherActivity extends BaseActivity implements View.OnClickListener {

    //自定义RecyclerView
    @BindView(R.id.recyclerView)
    CustomRecyclerView recyclerView;

    //No Data
    @BindView(R.id.ll_findTeacher_hint)
    LinearLayout ll_Hint;

    //Refresh
    @BindView(R.id.srl_findTeacher_refresh)
    SwipeRefreshLayout srl_Refresh;

    /**
     * Kept as a field because the scroll listener reads its item count and last visible position
     * to decide when to fetch the next page.
     */
    private LinearLayoutManager linearLayoutManager;

    //是否加载更多
    private boolean isLoadingMore;

    private FindTeacherAdapter adapter;

    /**
     * One Intent serves both the login and the publishing screen; setClass switches its target
     * before each start.
     */
    private Intent intent = new Intent();

    @BindView(R.id.et_findTeacher_search)
    EditText et_Search;
    @BindView(R.id.btn_findTeacher_search)
    ImageView btn_Search;
    @BindView(R.id.rb_findTeacher_1)
    RadioButton rb_1;
    @BindView(R.id.rb_findTeacher_2)
    RadioButton rb_2;
    @BindView(R.id.rb_findTeacher_3)
    RadioButton rb_3;
    @BindView(R.id.rb_findTeacher_4)
    RadioButton rb_4;

    /**
     * Holds the last parsed page response; showData copies its entries into list, which the
     * adapter displays.
     */
    private TeacherPublishListM teacherListM = new TeacherPublishListM();
    //老师列表集合
    private ArrayList<TeacherPublishListM.DataBean.InfoBean> list = new ArrayList<>();
    //页数
    private int page = 1;

    /**
     * Read from the launching intent's "free" extra and sent unchanged as the free parameter; a
     * value of 1 also selects the volunteer-service title.
     */
    private int free = 0; //免费	0标准数据1免费

    /**
     * Read from the "type" extra (default 1) and sent as the type parameter; 2 sets the
     * group-class title regardless of free.
     */
    private int type = 1;

    //关键字
    private String keyword = "";
    //年级id
    private String typeid = "";
    /**
     * Name of the chosen grade, kept so GradeAdapter can highlight the matching entry when the
     * popup reopens.
     */
    private String typeName = "";
    //科目id
    private String sid = "";
    private String sName = "";
    //评价 0标准数据1评价
    private int rate;
    @BindView(R.id.tv_title_shaixuan)
    TextView tv_right;

    /**
     * Rebuilt on every showPop call; the item click listener dismisses the most recent one.
     */
    private PopupWindow mPopWin;
    private String title = "";

    /**
     * Cached grades: once filled, choosing the grade tab reopens the popup from this list without
     * another request.
     */
    private ArrayList<TypeListM.DataBean.InfoBean> gradeList = new ArrayList<>();
    /**
     * Subjects of the chosen grade, refetched on every subject-tab click because they depend on
     * typeid.
     */
    private ArrayList<TypeListM.DataBean.InfoBean> sList = new ArrayList<>();
    private GradeAdapter gradeAdapter;
    private TypeListM gradeM = new TypeListM();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_find_teacher);
        ButterKnife.bind(this);

        // Example: free=1 and type=2 first gives the volunteer title, then the type check replaces
        // it with the group-class title.
        free = getIntent().getIntExtra("free", 0);
        type = getIntent().getIntExtra("type", 1);
        if (free == 1)
            title = "志愿者服务";
        else
            title = "找老师";

        if (type == 2)
            title = "团课班";

        changeTitle(title);

        setListener();
    }

    private void setListener() {
        tv_right.setText("发布");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        btn_Search.setOnClickListener(this);
        rb_1.setOnClickListener(this);
        rb_2.setOnClickListener(this);
        rb_3.setOnClickListener(this);
        rb_4.setOnClickListener(this);

        // Clicking the first tab runs its onClick branch, which clears the grade, subject and
        // rating filters and sends the first page request.
        rb_1.performClick();

        recyclerView.setEmptyView(ll_Hint);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new FindTeacherAdapter(this, R.layout.item_fragment1_tjls_lv, list);
        recyclerView.setAdapter(adapter);

        // Offsets the refresh spinner by 24dp converted to pixels for this screen's density.
        srl_Refresh.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics()));
        // Shows the spinner at once because the request started by the first tab click is already
        // pending.
        srl_Refresh.setRefreshing(true);
        srl_Refresh.setColorSchemeResources(R.color.main_color);
        srl_Refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh restarts at page 1 with an empty list, keeping the current
                // keyword and filters.
                list.clear();
                page = 1;
                getData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Example: with 10 items loaded, the last visible position reaching 9 while
                // scrolling down (dy > 0) requests the next page. isLoadingMore blocks repeats
                // until onFinally clears it, so further scroll events during the request send
                // nothing.
                if ((lastVisibleItem >= total - 1) && dy > 0 && !isLoadingMore) {
                    // 最后一个可见的ITEM是adapter的最后一项
                    isLoadingMore = true;
                    getData();
                }
            }
        });

        // Returning true while refreshing consumes the touch, so the list cannot be scrolled under
        // the spinner.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 当下拉刷新时，屏蔽RecyclerView的滑动事件
                return srl_Refresh.isRefreshing();
            }
        });
    }

    /**
     * page is sent as the page to fetch and only advances on success, so after a failure the next
     * scroll or refresh asks for the same page again.
     */
    private void getData() {
        if (page == 1)
            srl_Refresh.setRefreshing(true);

        // request is shared with getGradeData, so old parameters are removed before this request's
        // set is added.
        request.removeAll();
        request.add("service", "User.TeacherPublishList");
        request.add("tid", "");
        request.add("timestamp", "");
        request.add("location", Params.lat + "," + Params.lng);
        request.add("type", type);
        request.add("keyword", keyword);
        request.add("typeid", typeid);
        request.add("sid", sid);
        request.add("rate", rate);
        request.add("show", 0);
        request.add("free", free);
        request.add("page", page);
        request.add("date", "");

        CallServer.getRequestInstance().add(FindTeacherActivity.this, 1, request, new CustomHttpListener<TeacherPublishListM>
                (FindTeacherActivity.this, true, TeacherPublishListM.class) {

            @Override
            public void doWork(int what, Object result, boolean isSuccess) {
                if (isSuccess) {
                    // Advancing after success makes the next scroll-triggered call fetch the
                    // following page.
                    page++;
                    teacherListM = (TeacherPublishListM) result;
                    showData();
                } else {
                    // On failure nothing is appended, but redrawing shows the list as it now
                    // stands when a filter change has just emptied it.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinally(JSONObject obj) {
                super.onFinally(obj);
                isLoadingMore = false;
                srl_Refresh.setRefreshing(false);
            }

        }, true, false);
    }

    private void showData() {
        // Appends rather than replaces, so pages accumulate until a filter change or refresh
        // clears list.
        list.addAll(teacherListM.getData().getInfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_findTeacher_search:
                // The trimmed keyword stays in effect for later tab changes and refreshes until
                // another search replaces it.
                keyword = et_Search.getText().toString().trim();
                page = 1;
                list.clear();
                getData();
                break;

            case R.id.rb_findTeacher_1: //标准
                // The first tab resets grade, subject and rating to their starting values but
                // keeps the keyword.
                sid = "";
                typeid = "";
                sName = "";
                typeName = "";
                rate = 0;

                page = 1;
                list.clear();
                getData();
                break;
            case R.id.rb_findTeacher_2:
                page = 1;
                list.clear();
                // The list is emptied and redrawn before the popup opens; the reload happens only
                // when a grade is chosen.
                adapter.notifyDataSetChanged();

                if (gradeList != null && gradeList.size() > 0) {
                    showPop(1);
                } else {
                    // Grades are fetched with an empty parentid, while subjects use the chosen
                    // grade id; tag 1 routes the reply into gradeList.
                    getGradeData("", 1);
                }
                break;

            case R.id.rb_findTeacher_3:
                // Subjects are requested with the selected grade id as parentid, so a grade must
                // be picked first; until then the list stays as it is.
                if (TextUtils.isEmpty(typeid)) {
                    CommonUtil.showToast(this, "请先选择年级");
                } else {
                    page = 1;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getGradeData(typeid, 3);
                }
                break;

            case R.id.rb_findTeacher_4: //好评
                page = 1;
                // Rating is set to 1 while grade and subject stay as chosen, so this tab narrows
                // the current selection.
                rate = 1;
                list.clear();
                getData();
                break;

            case R.id.tv_title_shaixuan:
                // Only a stored login value of 1 opens the publishing screen; any other value, or
                // none, sends the user to the login screen.
                if (AppConfig.getInstance().getInt("login", -1) != 1) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, FaBuFindTeacherActivity.class);
                    // Request code 1 is matched in onActivityResult, which reloads the list when
                    // the publishing screen returns result 1.
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    /**
     * id becomes the parentid parameter; tag says which list receives the reply and which entries
     * showPop displays.
     */
    private void getGradeData(final String id, final int tag) {
        request.removeAll();
        request.add("service", "Index.Type");
        request.add("site", 1);
        request.add("parentid", id);

        CallServer.getRequestInstance().add(FindTeacherActivity.this, 1, request, new CustomHttpListener<TypeListM>
                (FindTeacherActivity.this, true, TypeListM.class) {
            @Override
            public void doWork(int what, Object result, boolean isSuccess) {
                if (isSuccess) {
                    gradeM = (TypeListM) result;
                    // Any tag other than 1 or 3 leaves both lists unchanged and still opens the
                    // popup.
                    switch (tag) {
                        case 1:
                            gradeList.clear();
                            gradeList.addAll(gradeM.getData().getInfo());
                            break;
                        case 3:
                            sList.clear();
                            sList.addAll(gradeM.getData().getInfo());
                            break;
                    }
                    showPop(tag);
                } else {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }
        }, true, false);
    }

    private void showPop(final int tag) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_pop_grade, null);
        // The popup fills the screen, takes focus and is anchored below the first tab.
        mPopWin = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWin.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopWin.setTouchable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.update();
        mPopWin.showAsDropDown(rb_1);

        CustomRecyclerView rvPopGrade = (CustomRecyclerView) layout.findViewById(R.id.rv_pop_grade);

        layout.findViewById(R.id.btn_pop_grade_sure).setVisibility(View.GONE);
        rvPopGrade.setLayoutManager(new GridLayoutManager(this, 4));

        // Tag 1 shows grades and tag 3 shows subjects; both use this adapter class, so it
        // highlights whichever name is currently chosen.
        if (tag == 1)
            gradeAdapter = new GradeAdapter(this, R.layout.item_tv_decoration, gradeList);

        if (tag == 3)
            gradeAdapter = new GradeAdapter(this, R.layout.item_tv_decoration, sList);

        rvPopGrade.setAdapter(gradeAdapter);
        layout.findViewById(R.id.view_pop_grade).setVisibility(View.GONE);


        gradeAdapter.setOnItemClickListener(new OnItemClickListener<TypeListM.DataBean.InfoBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, TypeListM.DataBean.InfoBean item, int position) {
                mPopWin.dismiss();
                if (tag == 1) {
                    // The tapped grade supplies typeid. The grade tab already reset page and list
                    // before this popup opened, so getData loads page 1.
                    typeid = gradeList.get(position).getId();
                    typeName = gradeList.get(position).getName();
                    // A new grade drops the subject id and name, so a subject from another grade
                    // is neither sent nor shown as chosen.
                    sid = "";
                    sName = "";
                    getData();
                }

                if (tag == 2) {
                    typeid = gradeList.get(position).getId();
                    getGradeData(typeid, 3);
                }

                if (tag == 3) {
                    // A subject carries its grade as parentid, so typeid is set from it together
                    // with sid before reloading.
                    typeid = sList.get(position).getParentid();
                    sid = sList.get(position).getId();
                    sName = sList.get(position).getName();
                    getData();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, TypeListM.DataBean.InfoBean item, int position) {
                return false;
            }
        });
    }

    public class GradeAdapter extends CommonAdapter<TypeListM.DataBean.InfoBean> {

        public GradeAdapter(Context context, int layoutId, List<TypeListM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, final TypeListM.DataBean.InfoBean item) {
            final TextView tv = holder.getView(R.id.tv_decoration);
            tv.setText(item.getName());

            // Example: after a grade is picked, its entry matches typeName and is drawn with the
            // green background; a subject matches through sName.
            if (typeName.equals(item.getName()) || sName.equals(item.getName())) {
                tv.setBackgroundResource(R.drawable.rec_big_ova_green);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the screen started with request code 1 finishes with
        // result code 1.
        if (requestCode == 1 && resultCode == 1) {
            page = 1;
            list.clear();
            getData();
        }
    }
}
