/*
 * Shows a teacher's own published courses as a paged list with pull-to-refresh and load-on-scroll,
 * where each row opens a detail screen or can be deleted. getData fills the shared request with a
 * timestamp and an encoded uid, and its listener passes each accepted page to showData, which
 * appends to list and binds TeacherAdapter once. page is both the next page number and the
 * request's what code, so a reply whose code no longer equals page is dropped. Pull refresh, a
 * result from the publish screen and a successful delete each reset page to 1, clear list and call
 * getData.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.dialog.TwoBtnDialog;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.model.TeacherPublishListM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONObject;

/*
* 老师 - 我的发布
* */
public class TeacherReleaseActivity extends BaseActivity {
    @BindView(R.id.tv_title_shaixuan)
    TextView tvTitleShaixuan;
    @BindView(R.id.rv_myRelease)
    CustomRecyclerView rvMyRelease;
    @BindView(R.id.ll_myRelease_hint)
    LinearLayout llMyReleaseHint;
    @BindView(R.id.ll_myRelease_tips)
    LinearLayout ll_tips;
    @BindView(R.id.srl_myRelease_refresh)
    SwipeRefreshLayout srlMyReleaseRefresh;
    /**
     * Reused for both the publish screen and the detail screen; each use calls setClass again
     * before starting.
     */
    private Intent intent = new Intent();
    private TeacherPublishListM teacherListM = new TeacherPublishListM();
    /**
     * Backing list handed to the adapter by reference, so pages are appended here and shown by
     * notifying the adapter rather than by replacing it.
     */
    private ArrayList<TeacherPublishListM.DataBean.InfoBean> list = new ArrayList<>();
    private TeacherAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set by the scroll listener before loading more and cleared in onFinally, so further
     * scrolling does not start another load until the current request finishes.
     */
    private boolean isLoadingMore;
    /**
     * Next page to request, starting at 1 and incremented only after a reply arrives whose what
     * code matches it.
     */
    private int page = 1;
    private String timestamp = "";
    private String enUid = "";
    private EmptyDataM resultM = new EmptyDataM();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_my_release);
        ButterKnife.bind(this);

        changeTitle("我的发布");
        init();
        getData();
    }

    /**
     * Sets up the title-bar button, the empty-state view, the refresh spinner and the listeners;
     * it must run after ButterKnife.bind because every view it touches is a bound field.
     */
    private void init() {
        tvTitleShaixuan.setText("发布");
        tvTitleShaixuan.setVisibility(View.VISIBLE);
        tvTitleShaixuan.setTextColor(getResources().getColor(R.color.main_textColor));

        ll_tips.setVisibility(View.VISIBLE);
        rvMyRelease.setEmptyView(llMyReleaseHint);

        linearLayoutManager = new LinearLayoutManager(this);
        rvMyRelease.setLayoutManager(linearLayoutManager);
        rvMyRelease.setItemAnimator(new DefaultItemAnimator());

        // Places the spinner's end position 24dp below the top, converted to pixels for this
        // screen's density (48 px at density 2); setRefreshing(true) then shows it during the
        // first load started from onCreate.
        srlMyReleaseRefresh.setProgressViewOffset(true, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        srlMyReleaseRefresh.setRefreshing(true);
        srlMyReleaseRefresh.setColorSchemeResources(R.color.main_color);
        srlMyReleaseRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh starts over from the first page, discarding what was loaded.
                list.clear();
                page = 1;
                getData();
            }
        });

        rvMyRelease.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int total = linearLayoutManager.getItemCount();//RecyclerView的条目数
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Loads more only on a downward scroll with the last item visible: with 10 items,
                // total - 1 is 9, so a last visible position of 9 starts getData.
                if (lastVisibleItem >= total - 1 && dy > 0) {
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        getData();
                    }
                }
            }
        });

        rvMyRelease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches, so the list cannot be scrolled or tapped while
                // a refresh is running.
                return srlMyReleaseRefresh.isRefreshing();
            }
        });

        tvTitleShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(TeacherReleaseActivity.this, FaBuFindStudentActivity.class);
                // Request code 1 is what onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Requests page number page of the teacher's publish list; the listener decides whether the
     * reply is still wanted.
     */
    private void getData() {
        try {
            // One timestamp feeds the IV, the key used to encode the stored uid and the timestamp
            // parameter, so all three come from the same value; DESIV is assigned before encode
            // runs.
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));
            // request is shared with delete, so it is emptied before the list parameters are
            // added.
            request.removeAll();
            request.add("service", "User.TeacherPublishList");    //  发布列表接口
            request.add("tid", enUid);
            request.add("timestamp", timestamp);
            request.add("location", "");   //  经纬度
            request.add("type", 0);
            request.add("free", 0);    //  筛选免费/收费  1免费  2收费
            request.add("keyword", "");     //  检索关键字
            request.add("typeid", "");    //  年级id
            request.add("sid", "");
            request.add("rate", "");
            request.add("show", 0);   //  是否显示已报名/拆分人数  1是  0否
            request.add("page", page);
            request.add("date", "");  //  年月

            // page is passed as the what code, which comes back in doWork for comparison.
            CallServer.getRequestInstance().add(this, page, request, new CustomHttpListener<TeacherPublishListM>
                    (this, true, TeacherPublishListM.class) {
                @Override
                public void doWork(int what, Object object, boolean isSuccess) {
                    // Drops stale replies: if a refresh resets page to 1 while the reply for page
                    // 2 is in flight, that reply arrives with what 2, fails the check and only
                    // refreshes the adapter.
                    if (isSuccess && what == page) {
                        page++;
                        teacherListM = (TeacherPublishListM) object;
                        showData();
                    } else {
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFinally(JSONObject obj) {
                    super.onFinally(obj);
                    // Clearing the load-more guard and the spinner here lets the next scroll or
                    // pull start a new load once this request ends.
                    isLoadingMore = false;
                    srlMyReleaseRefresh.setRefreshing(false);
                }
            }, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showData() {
        // Appends the new page's entries; on the first page the adapter does not exist yet and is
        // created over list.
        list.addAll(teacherListM.getData().getInfo());

        if (adapter == null) {
            adapter = new TeacherAdapter(this, R.layout.item_teacher_release_lv, list);
            rvMyRelease.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();

        // The click listener is set again on each page; it reads list by position, so it also
        // covers entries added later.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                intent.setClass(TeacherReleaseActivity.this, KeChengDetailActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("comeFrom", "发布");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /**
     * Confirm step before deleting: only onSure leads to delete, while onExit does nothing.
     */
    private void showDeleteDialog(final String id) {
        new TwoBtnDialog(this, new TwoBtnDialog.onBtnClickListener() {
            @Override
            public void onSure() {
                delete(id);
            }

            @Override
            public void onExit() {

            }
        }).show();
    }

    /**
     * Sends the delete for one course id, encoding the uid with a fresh timestamp the same way
     * getData does.
     */
    private void delete(String id) {
        try {
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));
            request.removeAll();
            request.add("service", "User.DelTeacherPublish");    //  删除发布的课程
            request.add("courseid", id);
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            // Uses what code 1 with no page check, since any reply to this request is handled.
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener<EmptyDataM>
                    (this, true, EmptyDataM.class) {
                @Override
                public void doWork(int what, Object object, boolean isSuccess) {
                    if (isSuccess) {
                        resultM = (EmptyDataM) object;
                        CommonUtil.showToast(TeacherReleaseActivity.this, resultM.getData().getMsg());
                        // On success the list is reloaded from page 1; clearing list and notifying
                        // first empties the screen until the new first page arrives.
                        page = 1;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        getData();
                    } else {
                        // On failure object is cast to String and shown as the error toast.
                        CommonUtil.showToast(TeacherReleaseActivity.this, (String) object);
                    }
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the publish screen, started with request code 1, returns
        // result code 1.
        if (requestCode == 1 && resultCode == 1) {
            page = 1;
            list.clear();
            getData();
        }
    }

    /**
     * Fills each row from one InfoBean: photo, name, price, gender and tag icons, rating stars,
     * the sign-up bar and a delete button.
     */
    public class TeacherAdapter extends CommonAdapter<TeacherPublishListM.DataBean.InfoBean> {
        private Context context;

        public TeacherAdapter(Context context, int layoutId, List<TeacherPublishListM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, final TeacherPublishListM.DataBean.InfoBean infoBean) {
            // Rows are reused, so all five stars are reset to xx_01 before the level switch fills
            // some of them.
            holder.setImageResource(R.id.iv_item_teacherrelease_star1, R.mipmap.xx_01);
            holder.setImageResource(R.id.iv_item_teacherrelease_star2, R.mipmap.xx_01);
            holder.setImageResource(R.id.iv_item_teacherrelease_star3, R.mipmap.xx_01);
            holder.setImageResource(R.id.iv_item_teacherrelease_star4, R.mipmap.xx_01);
            holder.setImageResource(R.id.iv_item_teacherrelease_star5, R.mipmap.xx_01);
            // Loads the entry's image from IP.HJJ_IP plus its img path with 8dp rounded corners,
            // showing photo_200x200 while loading and on error.
            Glide.with(context)
                    .load(IP.HJJ_IP + infoBean.getImg())
                    .placeholder(R.mipmap.photo_200x200)
                    .error(R.mipmap.photo_200x200)
                    .bitmapTransform(new RoundedCornersTransformation(context, CommonUtil.dip2px(context, 8), 0))
                    .into((ImageView) holder.getView(R.id.iv_item_teacherrelease_photo));
            holder.setText(R.id.tv_item_teacherrelease_name, infoBean.getNickname());
            holder.setText(R.id.tv_item_teacherrelease_price, "￥" + infoBean.getPrice());
            holder.setText(R.id.tv_item_teacherrelease_num, infoBean.getVolume());

            // Sex 1 shows teacher_03; any other value shows teacher_02.
            if (infoBean.getSex() == 1) {
                holder.setImageResource(R.id.iv_item_teacherrelease_gender, R.mipmap.teacher_03);
            } else {
                holder.setImageResource(R.id.iv_item_teacherrelease_gender, R.mipmap.teacher_02);
            }

            // Labels 2, 3 and 4 pick a tag icon; any other label clears it with resource 0 so a
            // reused row keeps no old tag.
            if (infoBean.getLabel() == 2) {
                holder.setImageResource(R.id.iv_item_teacherrelease_tag, R.mipmap.teacher_05);
            } else if (infoBean.getLabel() == 3) {
                holder.setImageResource(R.id.iv_item_teacherrelease_tag, R.mipmap.label_04);
            } else if (infoBean.getLabel() == 4) {
                holder.setImageResource(R.id.iv_item_teacherrelease_tag, R.mipmap.label_03);
            } else {
                //  清除标签图标
                holder.setImageResource(R.id.iv_item_teacherrelease_tag, 0);
            }
            holder.setText(R.id.tv_item_teacherrelease_grade, "科目年级 : " + infoBean.getType_name());
            holder.setText(R.id.tv_item_teacherrelease_time, "发布时间 : " + infoBean.getPublish_time());

            // Type 1 hides the sign-up bar, and label 1 sets teacher_04 as the tag only here,
            // replacing the icon cleared above.
            if (infoBean.getType() == 1) {
                if (infoBean.getLabel() == 1) {
                    holder.setImageResource(R.id.iv_item_teacherrelease_tag, R.mipmap.teacher_04);
                }
                holder.setVisible(R.id.ll_teacherrelease_baoming, false);
            }

            // Type 2 shows sign-up progress: volume 3 and num 10 give the text 已报名3/10 and a bar
            // at 3 of 10; both strings are parsed as integers.
            if (infoBean.getType() == 2) {
                holder.setVisible(R.id.ll_teacherrelease_baoming, true);
                holder.setText(R.id.tv_teacherrelease_baoming, "已报名"
                        + infoBean.getVolume() + "/" + infoBean.getNum());
                holder.setProgress(R.id.pb_teacherrelease_baoming, Integer.parseInt(infoBean.getVolume()), Integer.parseInt(infoBean.getNum()));
            }

            // Level n from 1 to 5 fills the first n stars with teacher_06; for level 3, stars 1 to
            // 3 fill while 4 and 5 stay reset, and other levels leave all five reset.
            switch (infoBean.getLevel()) {
                case 1:
                    holder.setImageResource(R.id.iv_item_teacherrelease_star1, R.mipmap.teacher_06);
                    break;
                case 2:
                    holder.setImageResource(R.id.iv_item_teacherrelease_star1, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_teacherrelease_star2, R.mipmap.teacher_06);
                    break;
                case 3:
                    holder.setImageResource(R.id.iv_item_teacherrelease_star1, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_teacherrelease_star2, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_teacherrelease_star3, R.mipmap.teacher_06);
                    break;
                case 4:
                    holder.setImageResource(R.id.iv_item_teacherrelease_star1, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_teacherrelease_star2, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_teacherrelease_star3, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_teacherrelease_star4, R.mipmap.teacher_06);
                    break;
                case 5:
                    holder.setImageResource(R.id.iv_item_teacherrelease_star1, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_teacherrelease_star2, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_teacherrelease_star3, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_teacherrelease_star4, R.mipmap.teacher_06);
                    holder.setImageResource(R.id.iv_item_teacherrelease_star5, R.mipmap.teacher_06);
                    break;
            }

            // The captured infoBean supplies the id, so the dialog and delete act on this row's
            // course.
            holder.setOnClickListener(R.id.tv_item_teacherrelease_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(infoBean.getId());
                }
            });
        }
    }
}
