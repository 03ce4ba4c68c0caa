/*
 * Shows a two-pane category browser: a vertical list of first-level categories on the left and a
 * three-column grid of their children on the right. onCreate builds one reusable POST request,
 * reads the parentid extra, sets up both lists and calls getData. Its success path runs showData,
 * which selects the first category and calls getCourse, whose result fills the grid through
 * showCourseData. Clicking a left row moves the selection, clears courseList and calls getCourse
 * with that row's id. Clicking a grid cell opens KeChengListActivity with the cell's ids and the
 * selected category name.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.TypeListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreCourseActivity extends AppCompatActivity implements View.OnTouchListener{

    @BindView(R.id.btn_moreCourse_back) Button btn_Back;
    @BindView(R.id.et_moreCourse_search) TextView et_Search;
    @BindView(R.id.ll_moreCourse_search) LinearLayout ll_Search;
    @BindView(R.id.btn_moreCourse_search) ImageView btn_Search;
    @BindView(R.id.tv_moreCourse_search) TextView tv_Search;

    @BindView(R.id.rv_moreCourse_left) CustomRecyclerView rv_Left;
    @BindView(R.id.ll_moreCourse_hint) LinearLayout ll_hint;
    @BindView(R.id.rv_moreCourse_right) CustomRecyclerView rv_Right;

    /**
     * Holds the latest response of either request; both callbacks overwrite it before reading its
     * list.
     */
    private TypeListM typeM = new TypeListM();
    private ArrayList<TypeListM.DataBean.InfoBean> typeList = new ArrayList<>();
    private ArrayList<TypeListM.DataBean.InfoBean> courseList = new ArrayList<>();
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    /**
     * One Intent is reused for every launch from this screen; setClass changes only its target.
     */
    private Intent intent = new Intent();
    /**
     * Sent as the parentid parameter: first the launching intent's extra, then the id of the
     * selected first-level category.
     */
    private String parentid = "";
    private String typeName = "";
    /**
     * Shared by getData and getCourse, which each clear its parameters before adding their own.
     */
    private Request<String> request;
    /**
     * Index of the selected left row; selectedFlags holds 1 at that index and 0 at the others.
     */
    private int pos = 0;
    private ArrayList<Integer> selectedFlags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_more_course);
        // Must follow setContentView, because the views are looked up in the inflated layout and
        // init uses them at once.
        ButterKnife.bind(this);

        // Built before getData runs, since getData only refills its parameters.
        request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
        request.setConnectTimeout(Params.Request_TimeOut);
        parentid = getIntent().getStringExtra("parentid");

        init();
        getData();
    }

    //初始化控件
    private void init() {
        rv_Left.setLayoutManager(new LinearLayoutManager(this));
        rv_Left.setItemAnimator(new DefaultItemAnimator());
        // Three children per grid row.
        rv_Right.setLayoutManager(new GridLayoutManager(this, 3));
        rv_Right.setItemAnimator(new DefaultItemAnimator());
        rv_Right.setEmptyView(ll_hint);

        // All three views share onTouch, which dims them while pressed and navigates on release.
        ll_Search.setOnTouchListener(this);
        tv_Search.setOnTouchListener(this);
        btn_Back.setOnTouchListener(this);
    }

    //获取一级分类
    private void getData() {
        // Without this, parameters left from an earlier call would be sent again alongside the new
        // ones.
        request.removeAll();
        request.add("service", "Index.Type");
        request.add("site", 1);
        request.add("parentid", parentid);

        // On success the listener returns the parsed TypeListM; on failure the result is cast to
        // String and shown as a toast.
        CallServer.getRequestInstance().add(this, 1, request,new CustomHttpListener(this, true, TypeListM.class) {
            @Override
            public void doWork(int what, Object result, boolean isSuccess) {
                if (isSuccess) {
                    typeM = (TypeListM) result;
                    showData();
                } else {
                    CommonUtil.showToast(MoreCourseActivity.this, (String) result);
                    if (leftAdapter != null) {
                        leftAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, true, true);
    }

    /**
     * Appends the first-level list, selects its first entry and loads that entry's children. An
     * empty list leaves both panes empty.
     */
    private void showData() {
        // Appends rather than replaces, so typeList keeps any rows it already held.
        typeList.addAll(typeM.getData().getInfo());
        if (typeList.isEmpty()) return;
        pos = 0;
        parentid = typeList.get(0).getId();
        typeName = typeList.get(0).getName();
        // The flags must match typeList in size, because convert indexes selectedFlags by row
        // position.
        for (int i = 0; i < typeList.size(); i++) {
            selectedFlags.add(0);
        }

        leftAdapter = new LeftAdapter(this, R.layout.item_morecourse_left_lv, typeList);
        // Marks row 0 before the adapter is attached, so the first bind draws it highlighted.
        selectedFlags.set(pos, 1);
        rv_Left.setAdapter(leftAdapter);

        // Loads the grid for the first category, whose id was stored in parentid above.
        getCourse();
    }

    //获取当前页面数据
    private void getCourse() {
        // Same service as getData, but parentid now holds a first-level id, so the response lists
        // its children.
        request.removeAll();
        request.add("service", "Index.Type");
        request.add("site", 1);
        request.add("parentid", parentid);

        CallServer.getRequestInstance().add(this, 1, request,new CustomHttpListener(this, true, TypeListM.class) {
            @Override
            public void doWork(int what, Object result, boolean isSuccess) {
                if (isSuccess) {
                    typeM = (TypeListM) result;
                    showCourseData();
                } else if(rightAdapter!=null){
                    rightAdapter.notifyDataSetChanged();
                }
            }
        }, true, true);
    }

    private void showCourseData() {
        // Appends; the left-row click clears courseList first, so the grid shows only the current
        // category's children.
        courseList.addAll(typeM.getData().getInfo());

        // A new adapter is made for each response instead of notifying the old one.
        rightAdapter = new RightAdapter(this, R.layout.item_morecourse_right_lv, courseList);
        rv_Right.setAdapter(rightAdapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer-index bits, so multi-touch variants of the actions still
        // match.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Dims the pressed view's background to 100 of 255 alpha; UP and CANCEL restore it
                // to full.
                v.getBackground().setAlpha(100);
                break;
            case MotionEvent.ACTION_CANCEL:
                v.getBackground().setAlpha(255);
                break;
            case MotionEvent.ACTION_UP:
                v.getBackground().setAlpha(255);
                // Navigation happens only on release; a cancelled touch just restores the
                // background.
                switch (v.getId()) {
                    case R.id.btn_moreCourse_back:
                        finish();
                        return true;
                    case R.id.ll_moreCourse_search:
                        intent.setClass(this, SearchActivity.class);
                        startActivity(intent);
                        return true;
                    case R.id.tv_moreCourse_search:
                        intent.setClass(this, SearchActivity.class);
                        startActivity(intent);
                        return true;
                    default:
                        break;
                }
                break;
        }
        // Returning true consumes every event, so these views' own click handling never runs.
        return true;
    }

    public class LeftAdapter extends CommonAdapter<TypeListM.DataBean.InfoBean> {

        public LeftAdapter(Context context, int layoutId, List<TypeListM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(final ViewHolder holder, final TypeListM.DataBean.InfoBean infoBean) {
            holder.setText(R.id.tv_item_more_left_name, infoBean.getName());

            // The layout position indexes selectedFlags, which is why that list must be as long as
            // typeList.
            if (selectedFlags.get(holder.getLayoutPosition()) == 1) {
                holder.setBackgroundRes(R.id.tv_item_more_left_name, R.color.main_white);
            } else {
                holder.setBackgroundRes(R.id.tv_item_more_left_name, R.color.main_bgColor);
            }

           // The listener is set again on each bind, so it captures this row's current item and
           // holder.
           holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   parentid = infoBean.getId();
                   typeName = infoBean.getName();

                   // The old flag is cleared through pos before pos moves. With pos 0 and a click
                   // on row 2, flags go from [1,0,0] to [0,0,1] and pos becomes 2.
                   selectedFlags.set(pos, 0);
                   selectedFlags.set(holder.getLayoutPosition(), 1);
                   pos = holder.getLayoutPosition();
                   // Redraws the whole list, so both the old and the new row change colour.
                   leftAdapter.notifyDataSetChanged();

                   // Cleared before the request, because showCourseData appends to this list.
                   courseList.clear();
                   getCourse();
               }
           });
        }
    }

    public class RightAdapter extends CommonAdapter<TypeListM.DataBean.InfoBean> {
        /**
         * Kept to build the intent target in the click listener.
         */
        private Context context;

        public RightAdapter(Context context, int layoutId, List<TypeListM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, final TypeListM.DataBean.InfoBean infoBean) {
            holder.setText(R.id.tv_item_more_right_name, infoBean.getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent.setClass(context, KeChengListActivity.class);
                    // typeName is the selected left row's: the first one, set in showData,
                    // until another row is clicked.
                    intent.putExtra("typeId", infoBean.getParentid());
                    // typeId is the child's parent, the selected first-level id; sid is the
                    // clicked child's own id.
                    intent.putExtra("sid", infoBean.getId());
                    intent.putExtra("typeName", typeName);
                    startActivity(intent);
                }
            });
        }
    }

}
