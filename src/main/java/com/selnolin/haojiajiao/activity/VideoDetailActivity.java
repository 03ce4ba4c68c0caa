/*
 * Shows one video course. onCreate reads the course id and a TAG from the intent, sets up the tab
 * bar, the expandable catalog list and the click handlers, and then requests the course details
 * from the server. The response fills the title, the click count, the cover image, an HTML
 * description WebView and the catalog, whose group and child lists the inner adapter reads
 * directly. The tabs switch between the catalog and the description, and tapping a catalog entry
 * or the cover opens VideoPlayActivity with a title and a path. The header's right button sends a
 * collect request, and isChange decides whether finish reports RESULT_OK to the caller.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.model.TabEntity;
import com.selnolin.haojiajiao.model.VideoDetailM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.utils.ExpandableListViewUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseActivity {
    @BindView(R.id.tl_vedio_detail)
    CommonTabLayout tl_VedioDetail;
    @BindView(R.id.iv_title_search)
    ImageView iv_Title_right;
    @BindView(R.id.ll_title_search)
    LinearLayout ll_Title_right;
    @BindView(R.id.it_video_detail)
    ImageView iv_Detail;
    @BindView(R.id.fl_video_detail)
    FrameLayout fl_Detail;
    @BindView(R.id.tv_video_detail_title)
    TextView tv_Title;
    @BindView(R.id.tv_video_detail_num)
    TextView tv_num;
    @BindView(R.id.el_vedio_detail_mulu)
    ExpandableListView el_Mulu;
    @BindView(R.id.ll_vedio_detail_hint)
    LinearLayout ll_Hint;
    @BindView(R.id.ll_vedio_detail_mulu)
    LinearLayout ll_Mulu;
    @BindView(R.id.wv_video_detail)
    WebView wv;//课程详情内容
    @BindView(R.id.wv_video_detail_play)
    WebView wv_play;

    /**
     * Tab order matters: index 0 is the catalog and index 1 is the description, matching the
     * positions checked in onTabSelect.
     */
    private String[] mTitles = {"课程目录", "课程详情"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    /**
     * Course id from the "id" extra, sent as "id" when loading details and as "sid" when
     * collecting.
     */
    private String id = "";
    /**
     * timestamp and enUid are set only for a logged-in user; for anyone else they keep their
     * initial empty values.
     */
    private String timestamp = "";
    private String enUid = "";
    private String TAG = "";
    private MyExpandableAdapter adapter;
    /**
     * Starts as an empty model and is replaced by the server response; the cover click listener
     * reads it later.
     */
    private VideoDetailM detailM = new VideoDetailM();
    /**
     * One Intent object is reused for both catalog and cover clicks, and its extras are
     * overwritten before each launch.
     */
    private Intent intent = new Intent();
    /**
     * group and child are parallel lists: child.get(i) holds the entries of group.get(i), and the
     * adapter indexes both by groupPosition.
     */
    private ArrayList<VideoDetailM.DataBean.InfoBean.CatlogBean> group = new ArrayList<>();
    private ArrayList<List<VideoDetailM.DataBean.InfoBean.CatlogBean.CatBean>> child = new ArrayList<>();
    private boolean isChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_vedio_detail);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and setListener uses the bound fields right away.
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");
        TAG = getIntent().getStringExtra("TAG");

        changeTitle("视频详情");

        // setListener runs before getData so that the adapter exists by the time the response
        // handler calls notifyDataSetChanged.
        setListener();
        getData();
    }

    private void setListener() {
        ll_Title_right.setVisibility(View.VISIBLE);

        //取消默认的展开图标
        el_Mulu.setGroupIndicator(null);
        // The adapter starts with empty lists, so ll_Hint shows as the empty view until catalog
        // data arrives.
        adapter = new MyExpandableAdapter(VideoDetailActivity.this, el_Mulu);
        el_Mulu.setAdapter(adapter);
        el_Mulu.setEmptyView(ll_Hint);

        // Builds one tab entry per title, in the order of mTitles.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        // JavaScript is enabled on both the description view and the play view.
        wv.getSettings().setJavaScriptEnabled(true);
        wv_play.getSettings().setJavaScriptEnabled(true);

        tl_VedioDetail.setTabData(mTabEntities);
        tl_VedioDetail.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    ll_Mulu.setVisibility(View.VISIBLE);
                    wv.setVisibility(View.GONE);
                }
                if (position == 1) {
                    ll_Mulu.setVisibility(View.GONE);
                    wv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        ll_Title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });

        // Selects the catalog tab at start.
        tl_VedioDetail.setCurrentTab(0);

        el_Mulu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // The same height helper runs on expand, on collapse and after catalog data loads,
                // so all three paths size the list the same way.
                ExpandableListViewUtil.setListViewHeightBasedOnChildren(el_Mulu);
            }
        });

        el_Mulu.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                ExpandableListViewUtil.setListViewHeightBasedOnChildren(el_Mulu);
            }
        });

        el_Mulu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the click to ExpandableListView, so tapping a group still
                // toggles it open or closed.
                return false;
            }
        });

        //监听二级条目的点击事件
        el_Mulu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                intent.setClass(VideoDetailActivity.this, VideoPlayActivity.class);
                // The positions come from the list, and they index the same parallel child list
                // the adapter draws from, so the name and file path belong to the tapped row.
                intent.putExtra("title", child.get(groupPosition).get(childPosition).getName());
                intent.putExtra("path", child.get(groupPosition).get(childPosition).getFilepath());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return false;
            }
        });

    }

    /**
     * 获取视频详情数据
     */
    private void getData() {
        try {
            // Only a login flag of 1 triggers encryption; otherwise the uid and timestamp fields
            // are sent with the values they already hold.
            if (AppConfig.getInstance().getInt("login", -1) == 1) {
                timestamp = EncryptUtil.time + "";
                // The IV is stored in EncryptUtil's static field before encoding, and the key
                // comes from the same timestamp that is sent with the request.
                EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));
            }

            // The request object is shared with collect, so its old parameters are removed before
            // this call adds its own.
            request.removeAll();
            request.add("service", "Index.videosDetail");
            request.add("id", id);
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener<VideoDetailM>(this, true, VideoDetailM.class) {
                @Override
                public void doWork(int what, Object object, boolean isSuccess) {
                    if (isSuccess) {
                        detailM = (VideoDetailM) object;

                        // A collect value of 1 shows the focus_02 icon; any other value shows
                        // focus_01.
                        if (detailM.getData().getInfo().getCollect() == 1) {
                            iv_Title_right.setImageResource(R.mipmap.focus_02);
                        } else {
                            iv_Title_right.setImageResource(R.mipmap.focus_01);
                        }

                        tv_Title.setText(detailM.getData().getInfo().getTitle());
                        // For example, a count of 25 shows as "点击量 : 25".
                        tv_num.setText("点击量 : " + detailM.getData().getInfo().getCount());

                        Glide.with(VideoDetailActivity.this)
                                .load(IP.HJJ_IP + detailM.getData().getInfo().getPicture())
                                .placeholder(R.mipmap.photo_640x480)
                                .error(R.mipmap.photo_640x480)
                                .centerCrop()
                                .into(iv_Detail);

                        // The server address is the base URL, so relative links in the description
                        // HTML resolve against it.
                        wv.loadDataWithBaseURL(IP.HJJ_IP, CommonUtil.showWebView(detailM.getData().getInfo().getContent()), "text/html", "utf-8", null);


                        //课程目录数据填充
                        group.addAll(detailM.getData().getInfo().getCatlog());

                        if (group.size() > 0) {
                            // Fills child in the same order as group, for example three groups
                            // give three child lists, which keeps the two lists parallel.
                            for (int i = 0; i < group.size(); i++) {
                                child.add(group.get(i).getCat());
                            }
                            adapter.notifyDataSetChanged();
                            ExpandableListViewUtil.setListViewHeightBasedOnChildren(el_Mulu);
                        }


                        // The cover listener is attached only after a successful load, so tapping
                        // the cover earlier does nothing.
                        iv_Detail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(detailM.getData().getInfo().getFilepath())) {
                                    CommonUtil.showToast(VideoDetailActivity.this, "抱歉,沒有找到该视频");
                                } else {
                                    intent.setClass(VideoDetailActivity.this, VideoPlayActivity.class);
                                    intent.putExtra("title", detailM.getData().getInfo().getTitle());
                                    intent.putExtra("path", detailM.getData().getInfo().getFilepath());
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // On failure the listener passes a message string, which is shown before
                        // the screen closes.
                        CommonUtil.showToast(VideoDetailActivity.this, (String) object);
                        finish();
                    }
                }
            }, true, true);
        } catch (Exception e) {
            // Any exception is printed and swallowed, and the screen stays open in whatever state
            // it had reached.
            e.printStackTrace();
        }
    }

    /**
     * 收藏
     */
    private void collect() {
        try {
            // A user who is not logged in is sent to the login screen, and no request is made.
            if (AppConfig.getInstance().getInt("login", -1) != 1) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                timestamp = EncryptUtil.time + "";
                EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

                request.removeAll();
                request.add("service", "Index.Collect");
                request.add("sid", id);
                request.add("uid", enUid);
                request.add("timestamp", timestamp);
                // Type 2 is sent together with the course id as sid.
                request.add("type", 2);
                CallServer.getRequestInstance().add(VideoDetailActivity.this, 1, request, new CustomHttpListener<EmptyDataM>(VideoDetailActivity.this, true, EmptyDataM.class) {
                    @Override
                    public void doWork(int what, Object object, boolean isSuccess) {
                        if (isSuccess) {
                            // On success the icon switches to focus_02.
                            iv_Title_right.setImageResource(R.mipmap.focus_02);

                            CommonUtil.showToast(VideoDetailActivity.this, "收藏成功");
                        } else {

                            CommonUtil.showToast(VideoDetailActivity.this, (String) object);
                            // A failure message that contains "成功" is treated as the course being
                            // uncollected: the icon goes back to focus_01 and isChange is set, so
                            // finish will report RESULT_OK.
                            if (((String) object).contains("成功")) {
                                isChange = true;
                                iv_Title_right.setImageResource(R.mipmap.focus_01);
                            }

                        }
                    }
                }, true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Adapter
    public class MyExpandableAdapter extends BaseExpandableListAdapter {
        private Context context;

        /**
         * Only the context is kept; rows are inflated with it.
         */
        private MyExpandableAdapter(Context context, ExpandableListView listview) {
            this.context = context;
        }

        /**
         * Counts and items come straight from the activity's group and child lists, so the list
         * reflects changes there only after notifyDataSetChanged.
         */
        @Override
        public int getGroupCount() {
            return group.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Needs a child entry at every group index, which the parallel filling in getData
            // provides.
            return child.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return group.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return child.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            LinearLayout ll_Group = (LinearLayout) View.inflate(context, R.layout.item_vedio_expandable_group, null);

            TextView tv_Name = (TextView) ll_Group.findViewById(R.id.tv_item_mulu_vedio_group_title);
            ImageView iv_Right = (ImageView) ll_Group.findViewById(R.id.iv_item_mulu_vedio_group_right);

            tv_Name.setText(group.get(groupPosition).getName());

            // The arrow icon follows the expanded state: title_jt_02 when open and
            // personal_enter_01 when closed.
            if (isExpanded) {
                iv_Right.setImageResource(R.mipmap.title_jt_02);
            } else {
                iv_Right.setImageResource(R.mipmap.personal_enter_01);
            }
            return ll_Group;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            LinearLayout ll_List = (LinearLayout) View.inflate(context, R.layout.item_video_detail_mulu_item, null);
            TextView tv_Name = (TextView) ll_List.findViewById(R.id.tv_item_mulu_vedio_detail_item_title);
            tv_Name.setText(child.get(groupPosition).get(childPosition).getName());

            return ll_List;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the play WebView along with the activity.
        wv_play.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The play WebView is reloaded each time the activity pauses.
        wv_play.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The play view is pointed at a blank page and stopped before it is destroyed, and the
        // field is then set to null.
        wv_play.loadUrl("about:blank");
        wv_play.stopLoading();
        wv_play.destroy();
        wv_play = null;
    }

    @Override
    public void finish() {
        // RESULT_OK is set only when collect has set isChange; otherwise the caller gets the
        // default result.
        if (isChange) setResult(RESULT_OK);
        super.finish();
    }
}
