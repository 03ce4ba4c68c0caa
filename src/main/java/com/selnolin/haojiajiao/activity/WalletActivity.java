/*
 * Shows a user's or teacher's wallet: the total and withdrawable amounts at the top, and a paged,
 * pull-to-refresh list of withdrawal records below. Each load builds an encrypted id from a fresh
 * timestamp. It then runs two requests in order on one background thread, the wallet summary first
 * and a page of records second, and collects both reply strings in a list. When the second request
 * finishes, the list is handed to the UI thread and parsed only if no newer load has replaced it.
 * Parsing updates the amounts, appends records and advances page. Pulling down, scrolling to the
 * end and coming back from a successful withdrawal each start a new load.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.CommDataM;
import com.selnolin.haojiajiao.model.TiXianRecordM;
import com.selnolin.haojiajiao.model.UserInfoM;
import com.selnolin.haojiajiao.nohttp.WaitDialog;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Implements OnTouchListener itself so the submit button can dim while pressed and act on release;
 * that listener is attached only after a valid wallet summary arrives.
 */
public class WalletActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.tv_wallet_money)
    TextView tv_Money;
    @BindView(R.id.btn_wallet_submit)
    TextView btn_Submit;
    @BindView(R.id.btn_wallet_money1)
    TextView tv_Money1;
    @BindView(R.id.rv_wallet)
    CustomRecyclerView rv_Wallet;
    @BindView(R.id.ll_wallet_hint)
    LinearLayout ll_Hint;
    @BindView(R.id.srl_wallet_refresh)
    SwipeRefreshLayout srl_Refresh;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when the scroll listener starts a load and cleared once replies are parsed, so repeated
     * scroll callbacks at the list's end start only one load.
     */
    private boolean isLoadingMore;

    private Intent intent = new Intent();
    private ExecutorService executor;
    private String uid = "";
    private String enUid = "";
    private String timestamp = "";
    /**
     * Record page asked for by the next load; reset to 1 on refresh and raised only after a page's
     * reply passes the ret and code checks.
     */
    private int page = 1;
    /**
     * Reply list of the newest load; each getData call replaces it, and the UI-thread identity
     * check against it drops replies of superseded loads.
     */
    private List<String> jsonList = new ArrayList<>();

    private UserInfoM userInfoM = new UserInfoM();
    private TiXianRecordM tiXianRecordM = new TiXianRecordM();
    private boolean isTeacher;

    private ArrayList<TiXianRecordM.DataBean.InfoBean> recordList = new ArrayList<>();
    private WaitDialog dialog;
    private WalletAdapter adapter;
    /**
     * Last parsed wallet summary; the submit button reads the withdrawable amount from it.
     */
    private CommDataM walletM = new CommDataM();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        // One thread runs a load's two requests one after the other, so they never overlap on the
        // shared request object and their replies enter the list in submission order.
        executor = Executors.newSingleThreadExecutor();
        changeTitle("钱包");
        uid = AppConfig.getInstance().getString("uid", "");
        // Picks teacher or user service names, and sends the id as tid or uid to match.
        isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        init();
        getData();
    }

    private void init() {
        rv_Wallet.setEmptyView(ll_Hint);

        linearLayoutManager = new LinearLayoutManager(this);
        rv_Wallet.setLayoutManager(linearLayoutManager);
        rv_Wallet.setItemAnimator(new DefaultItemAnimator());

        // The spinner scales in and ends 24 dp from the top; applyDimension turns that into
        // pixels, e.g. 48 px on a screen of density 2.0.
        srl_Refresh.setProgressViewOffset(true, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Shown from the start because onCreate begins the first load right after init.
        srl_Refresh.setRefreshing(true);
        srl_Refresh.setColorSchemeResources(R.color.main_color);
        srl_Refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and empties the list, so the new first page
                // replaces the old records instead of following them.
                page = 1;
                recordList.clear();
                getData();
            }
        });
        rv_Wallet.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Loads more only when scrolling down with the last item visible: with 20 items,
                // position 19 visible and dy 5 starts a load, while dy 0 or -5 does not.
                if (lastVisibleItem >= total - 1 && dy > 0) {
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        getData();
                    }
                }
            }
        });
        rv_Wallet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true while refreshing consumes touches, so the list can't be scrolled,
                // and load-more can't fire, during a refresh.
                return srl_Refresh.isRefreshing();
            }
        });
    }

    /**
     * Runs the request synchronously on the calling thread. Returns the body on success and an
     * empty string on failure or exception, which the parser reports with the Params.TimeOut
     * toast.
     */
    private String getJson(Request<String> request) {
        String jsonStr = "";
        try {
            Response<String> response = NoHttp.startRequestSync(request);
            if (response.isSucceed()) {
                jsonStr = response.get();
            } else {
                CommonUtil.showToast(WalletActivity.this, response.get());
            }
            Log.i("jsonStr", jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    private void getData() {
        try {
            // Both replies and jsonList point at the new list; an older load still holding its own
            // list fails the identity check below.
            final List<String> replies = jsonList = new ArrayList<>();     // this load's own; a newer load replaces it
            // One timestamp string feeds both the DES key and the IV used to encrypt uid, and the
            // same string is sent with both requests of this load.
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), uid);

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // request is shared by the two tasks, so it is emptied before each one adds
                    // its parameters.
                    request.removeAll();
                    if (isTeacher) {
                        request.add("service", "User.TeacherWallet");
                        request.add("tid", enUid);
                    } else {
                        request.add("service", "User.UserWallet");
                        request.add("uid", enUid);
                    }
                    request.add("timestamp", timestamp);
                    // The wallet reply goes in at index 0; an empty string is still added, so the
                    // records reply always lands at index 1.
                    replies.add(getJson(request));
                }
            });

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    request.removeAll();
                    if (isTeacher) {
                        request.add("service", "User.TeacherTiXianRecord");
                        request.add("tid", enUid);
                    } else {
                        request.add("service", "User.TiXianRecord");
                        request.add("uid", enUid);
                    }
                    request.add("timestamp", timestamp);
                    request.add("page", page);
                    replies.add(getJson(request));

                    // Parsing touches views, so it is posted to the UI thread after both replies
                    // are in.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This is a reference check, not equals: replies of a load that a
                            // later getData or refresh superseded are discarded.
                            if (replies == jsonList) {
                                getData(replies);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats index 0 as the wallet summary and index 1 as a record page. A reply is skipped after
     * a toast when it is empty or its ret is not 200, and skipped silently when data.code is not
     * 1.
     */
    private void getData(List<String> jsonList) {
        for (int i = 0; i < jsonList.size(); i++) {
            String jsonStr = jsonList.get(i);
            try {
                if (TextUtils.isEmpty(jsonStr)) {
                    CommonUtil.showToast(WalletActivity.this, Params.TimeOut);
                    continue;
                }
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (!jsonObject.getString("ret").equals("200")) {
                    CommonUtil.showToast(WalletActivity.this, jsonObject.getString("msg"));
                    continue;
                }
                JSONObject object = jsonObject.getJSONObject("data");
                if (!object.getString("code").equals("1")) continue;

                // The summary is applied only on a first-page load; load-more also fetches it but
                // leaves the amounts untouched.
                if (i == 0 && page == 1) {
                    Gson gson = new Gson();
                    walletM = gson.fromJson(jsonStr, CommDataM.class);
                    if (walletM.getRet() == 200) {
                        if (walletM.getData().getCode() == 1) {
                            tv_Money.setText(walletM.getData().getInfo().getTotal_money());
                            tv_Money1.setText("可提现金额 : " + walletM.getData().getInfo().getValid_money() + "元");
                            // Submit becomes active only once a summary with code 1 has been
                            // shown.
                            btn_Submit.setOnTouchListener(this);
                        } else {
                            CommonUtil.showToast(WalletActivity.this, userInfoM.getData().getMsg());
                        }
                    } else {
                        CommonUtil.showToast(WalletActivity.this, userInfoM.getMsg());
                    }
                }

                if (i == 1) {
                    // page advances as soon as a record reply passes the checks; after page 1
                    // arrives, the next scroll asks for page 2.
                    page++;
                    Gson gson = new Gson();
                    tiXianRecordM = gson.fromJson(jsonStr, TiXianRecordM.class);
                    if (tiXianRecordM.getRet() == 200) {
                        if (tiXianRecordM.getData().getCode() == 1) {
                            recordList.addAll(tiXianRecordM.getData().getInfo());

                            // The adapter wraps recordList itself, so later pages need only a
                            // notify after addAll.
                            if (adapter == null) {
                                adapter = new WalletAdapter(WalletActivity.this, R.layout.item_tixianrecord_lv, recordList);
                                rv_Wallet.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // finally runs even after continue, so every reply, good or not, stops the spinner
                // and lets scrolling load again.
                srl_Refresh.setRefreshing(false);
                isLoadingMore = false;
            }
        }
    }

    public class WalletAdapter extends CommonAdapter<TiXianRecordM.DataBean.InfoBean> {
        public WalletAdapter(Context context, int layoutId, List<TiXianRecordM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, TiXianRecordM.DataBean.InfoBean infoM) {
            holder.setText(R.id.tv_item_tixianrecord_time, infoM.getCreate_time());
            holder.setText(R.id.tv_item_tixianrecord_content, infoM.getName());
            holder.setText(R.id.tv_item_tixianrecord_money, infoM.getPrice());

            // Status 1 gets the under-review label in red, status 2 the approved label in gray,
            // and any other value an empty label in gray.
            String statusStr = "";
            int textColor = R.color.main_textGray2;
            if (infoM.getStatus() == 1) {
                statusStr = "审核中";
                textColor = R.color.main_red;
            }
            if (infoM.getStatus() == 2) {
                statusStr = "审核通过";
                textColor = R.color.main_textGray2;
            }
            holder.setText(R.id.tv_item_tixianrecord_status, statusStr);
            holder.setTextColorRes(R.id.tv_item_tixianrecord_status, textColor);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Down dims the background to alpha 100 of 255; up and cancel restore it, and only up on
        // the submit button opens the withdrawal screen.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.getBackground().setAlpha(100);
                break;
            case MotionEvent.ACTION_UP:
                view.getBackground().setAlpha(255);
                switch (view.getId()) {
                    case R.id.btn_wallet_submit:
                        if (walletM == null) {
                            CommonUtil.showToast(WalletActivity.this, "不满足提现条件");
                            return true;
                        }
                        intent.setClass(WalletActivity.this, TiXianActivity.class);
                        // Passes the withdrawable amount and the role; onActivityResult checks for
                        // request code 1.
                        intent.putExtra("money", walletM.getData().getInfo().getValid_money());
                        intent.putExtra("isTeacher", isTeacher);
                        startActivityForResult(intent, 1);
                        break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                view.getBackground().setAlpha(255);
                break;
        }
        // Always consumes the event, so the view gets no click callbacks of its own.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the withdrawal screen triggers a full reload from page 1, so the new
        // record and amounts appear.
        if (requestCode == 1 && resultCode == 1) {
            page = 1;
            recordList.clear();
            jsonList.clear();
            getData();
        }
    }
}
