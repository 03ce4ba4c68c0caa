/*
 * Shows a screen of topic categories under a list header that holds a looping banner and an
 * institution entry. When the view is created, setListener builds the header and the list. getData
 * then queues two POST requests on a single-thread executor, banner first and topic types second,
 * and posts the collected JSON back to the main thread. There getData(List) parses each result by
 * its index. The banner contents are replaced on each load while topics are appended to list, so a
 * swipe refresh clears list before reloading. Taps on rows, on banner images and on the
 * institution entry all reuse the one intent field to start other activities.
 */
package com.selnolin.haojiajiao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.FaXianListActivity;
import com.selnolin.haojiajiao.activity.FindTeacherActivity;
import com.selnolin.haojiajiao.activity.TouTiaoDetailActivity;
import com.selnolin.haojiajiao.activity.VideoDetailActivity;
import com.selnolin.haojiajiao.activity.institution.InstitutionListActivity;
import com.selnolin.haojiajiao.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.selnolin.haojiajiao.model.BannerM;
import com.selnolin.haojiajiao.model.TopicTypeM;
import com.selnolin.haojiajiao.nohttp.WaitDialog;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONObject;

/**
 * 发现
 */
public class Fragment3 extends Fragment implements View.OnClickListener {

    @BindView(R.id.title_back)
    Button title_back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.rv_fragment3)
    RecyclerView rvFragment3;
    @BindView(R.id.srl_fragment3_refresh)
    SwipeRefreshLayout srlFragment3Refresh;
    /**
     * Looked up by hand in setListener, because it sits in the list header rather than in the
     * layout that ButterKnife binds.
     */
    LinearLayout llFragment1Jiaoyujg;
    private RollPagerView vp;
    private LoopAdapter mLoopAdapter;

    private int page = 1;
    private TopicTypeM topicTypeM = new TopicTypeM();
    /**
     * Backs MyAdapter directly, so rows change only after notifyDataSetChanged. Topics are
     * appended to it, so it must be cleared before a reload.
     */
    private ArrayList<TopicTypeM.DataBean.InfoBean> list = new ArrayList<>();
    private MyAdapter adapter;
    private WaitDialog dialog;
    private Intent intent = new Intent();
    private LinearLayoutManager linearLayoutManager;
    private Request<String> request;
    private ExecutorService executor;
    private BannerM bannerM = new BannerM();
    /**
     * Handed to LoopAdapter by reference in setImgs, so the banner pager and this field share one
     * list.
     */
    private ArrayList<BannerM.DataBean.InfoBean> bannerList = new ArrayList<>();

    public static Fragment3 instantiation() {
        return new Fragment3();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment3, null);
        // Fills the four @BindView fields through Fragment3$$ViewBinder, and must run before
        // setListener touches them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The executor and request must exist before getData runs, since both queued tasks use
        // them. One executor serves every view of this fragment.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // Created anew for each view. Both queued tasks reuse this one request object and each
        // clears its parameters first, which works because the executor runs them one at a time.
        request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
        request.setConnectTimeout(Params.Request_TimeOut);

        setListener();
        getData();
    }

    /**
     * Builds the title bar, the header and the list in that order, since headView must be inflated
     * before headAdapter takes it. The refresh spinner is switched on here and switched off in
     * getData(List).
     */
    private void setListener() {
        title_name.setText("发现");
        title_back.setVisibility(View.GONE);

        View headView = View.inflate(getActivity(), R.layout.layout_faxian_header, null);
        llFragment1Jiaoyujg = (LinearLayout) headView.findViewById(R.id.ll_fragment1_jiaoyujg);
        vp = (RollPagerView) headView.findViewById(R.id.rp_fragment3_top);
        llFragment1Jiaoyujg.setOnClickListener(this);

        int width = CommonUtil.getScreenWidth(getActivity());
        // The banner is half the screen width tall, so a 1080-pixel-wide screen gives a 540-pixel
        // banner, a 2:1 shape.
        int height = (int) (width / 2.0f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        vp.setLayoutParams(lp);

        mLoopAdapter = new LoopAdapter(vp);
        vp.setHintView(new IconHintView(getActivity(), R.drawable.rec_ova_white, R.drawable.ova_white,
                Util.dip2px(getActivity(), 50), Util.dip2px(getActivity(), 16)));
        vp.setAdapter(mLoopAdapter);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvFragment3.setLayoutManager(linearLayoutManager);
        rvFragment3.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyAdapter(getActivity(), R.layout.item_fragment3_faxian_lv, list);
        // Wrapping MyAdapter makes headView the first scrolling row above the topic rows.
        HeaderAndFooterRecyclerViewAdapter headAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        headAdapter.addHeaderView(headView);
        rvFragment3.setAdapter(headAdapter);

        srlFragment3Refresh.setRefreshing(true);
        srlFragment3Refresh.setColorSchemeResources(R.color.colorAccent);
        srlFragment3Refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Topics are appended on each load, so clearing first keeps a refresh from
                // doubling the rows. The banner needs no clearing because getData(List) replaces
                // it.
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
    }

    /**
     * Queues the banner request and then the topic request. Results come back through
     * getData(List) on the main thread, not as a return value.
     */
    private void getData() {
        // A new list for each load, so a load queued behind another adds only to its own.
        final List<String> jsonList = new ArrayList<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.removeAll();
                request.add("service", "Index.Carousel");       //接口
                request.add("site", "3");
                // getJson returns an empty string instead of nothing on failure, so this task
                // always adds one entry and the banner result keeps index 0.
                jsonList.add(getJson(request));
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.removeAll();
                // No site parameter is sent here, because removeAll drops the one the banner task
                // set.
                request.add("service", "Index.TopicType");      //接口

                jsonList.add(getJson(request));

                // Posted from the second task, which runs only after the first has added its
                // result, so jsonList holds both entries here. Skipped once the fragment is no
                // longer attached.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getData(jsonList);
                        }
                    }
                });
            }
        });
    }

    //请求网络，获取Json数据
    private String getJson(Request<String> mRequest) {
        // Stays empty unless the response succeeds. A failed response or an exception leaves it
        // empty, and getData(List) shows the timeout toast for that case.
        String json = "";
        try {
            // Blocks until NoHttp answers, so this is only called from the executor's thread.
            Response<String> response = NoHttp.startRequestSync(mRequest);
            if (response.isSucceed()) {
                json = response.get();
            } else {
                CommonUtil.showToast(getActivity(), response.get());
            }
            Log.i("jsonStr", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    //    获取网络数据
    private void getData(List<String> mlist) {
        // The index chooses the model: 0 is parsed as BannerM and 1 as TopicTypeM. An entry is
        // skipped if it is empty, if its ret is not "200", or if its data.code is not "1".
        for (int i = 0; i < mlist.size(); i++) {
            String result = mlist.get(i);
            try {
                if (TextUtils.isEmpty(result)) {
                    CommonUtil.showToast(getActivity(), Params.TimeOut);
                    continue;
                }

                // org.json's getString turns a numeric ret or code into text, so both 200 and
                // "200" pass the checks below.
                JSONObject jsonObject = new JSONObject(result);
                if (!jsonObject.getString("ret").equals("200"))
                    continue;
                if (!jsonObject.getJSONObject("data").getString("code").equals("1"))
                    continue;

                //轮播图
                if (i == 0 && page == 1) {
                    Gson gson = new Gson();
                    bannerM = gson.fromJson(result, BannerM.class);
                    // The typed model is checked again. bannerList is cleared and then refilled,
                    // so a reload replaces the banner set instead of adding to it.
                    if (bannerM.getRet() == 200 && bannerM.getData().getCode() == 1) {
                        bannerList.clear();
                        bannerList.addAll(bannerM.getData().getInfo());
                        mLoopAdapter.setImgs(bannerList);
                    }
                }
                //话题分类
                if (i == 1) {
                    Gson gson = new Gson();
                    topicTypeM = gson.fromJson(result, TopicTypeM.class);
                    if (topicTypeM.getRet() == 200 && topicTypeM.getData().getCode() == 1)
                        list.addAll(topicTypeM.getData().getInfo());
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                srlFragment3Refresh.setRefreshing(false);
            } finally {
                // Runs for every entry, so the spinner stops after the first entry is handled,
                // whether it succeeded or not.
                srlFragment3Refresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
//            教育机构
            case R.id.ll_fragment1_jiaoyujg:
                intent.setClass(getActivity(), InstitutionListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (this.getView() != null) {
            this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public class MyAdapter extends CommonAdapter<TopicTypeM.DataBean.InfoBean> {

        private Context context;

        public MyAdapter(Context context, int layoutId, List<TopicTypeM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        //        item赋值
        @Override
        public void convert(ViewHolder holder, final TopicTypeM.DataBean.InfoBean infoBean) {
            ImageView photo = holder.getView(R.id.iv_item_faxian_photo);

            LinearLayout.LayoutParams photoParams = new LinearLayout
                    .LayoutParams(CommonUtil.dip2px(context, 45.0), CommonUtil.dip2px(context, 45.0));
            photoParams.setMargins(0, 0, CommonUtil.dip2px(context, 10.0), 0);
            photo.setLayoutParams(photoParams);

            Glide.with(context)
                    .load(IP.HJJ_IP + infoBean.getPicture())
                    .placeholder(R.mipmap.photo_200x200)
                    .error(R.mipmap.photo_200x200)
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(photo);

            holder.setText(R.id.tv_item_faxian_name, infoBean.getName());
            holder.setText(R.id.tv_item_faxian_content, infoBean.getDesc());

            // Each bind sets a fresh listener that captures this row's infoBean, so a recycled row
            // opens the topic it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent.setClass(getActivity(), FaXianListActivity.class);
                    intent.putExtra("id", infoBean.getId());
                    intent.putExtra("title", infoBean.getName());
                    startActivity(intent);
                }
            });
        }
    }

    private class LoopAdapter extends LoopPagerAdapter {
        /**
         * Starts empty so getRealCount is 0 before setImgs is called. After setImgs it is the same
         * list object as bannerList.
         */
        private List<BannerM.DataBean.InfoBean> mBannerList = new ArrayList<>();

        LoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        void setImgs(List<BannerM.DataBean.InfoBean> imgs) {
            mBannerList = imgs;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            View view = View.inflate(getActivity(), R.layout.item_one_img, null);
            ImageView mImageView = (ImageView) view.findViewById(R.id.iv_one_img);

            Glide.with(getActivity())
                    .load(IP.HJJ_IP + mBannerList.get(position).getImg_path())
                    .placeholder(R.mipmap.photo_640x480)
                    .error(R.mipmap.photo_640x480)
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .into(mImageView);

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
//找导师
                    if (mBannerList.get(position).getType() == 1) {
                        intent.setClass(getActivity(), FindTeacherActivity.class);
                        intent.putExtra("free", 1);     //0其他  1 免费
                        intent.putExtra("type", 1);     //0视频课 1 一对一
                        getActivity().startActivity(intent);
                    }
//视频课堂
                    if (mBannerList.get(position).getType() == 2) {
                        intent.setClass(getActivity(), VideoDetailActivity.class);
                        intent.putExtra("id", mBannerList.get(position).getS_id());
                        getActivity().startActivity(intent);
                    }
                    if (mBannerList.get(position).getType() == 3) {
                        intent.setClass(getActivity(), FindTeacherActivity.class);
                        intent.putExtra("free", 0);     //0其他  1 免费
                        intent.putExtra("type", 1);     //0视频课 1 一对一
                        getActivity().startActivity(intent);
                    }
//头条
                    if (mBannerList.get(position).getType() == 4) {
                        intent.setClass(getActivity(), TouTiaoDetailActivity.class);
                        intent.putExtra("id", mBannerList.get(position).getS_id());
                        getActivity().startActivity(intent);
                    }

                }
            });
            return view;
        }

        @Override
        public int getRealCount() {
            return mBannerList.size();
        }
    }
}
