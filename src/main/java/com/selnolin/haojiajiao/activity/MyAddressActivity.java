/*
 * Shows the user's saved addresses in a list and lets them add, edit, delete or mark one as
 * default, with every change sent to the server. onCreate binds the views, wires the listeners and
 * calls getData, whose reply feeds showData. setDefaultAddress and deleteAddr fill the same shared
 * request object: the first patches the list in place, the second clears and reloads it. When the
 * screen is opened with comeFrom equal to 订单, tapping a row returns that address as the result.
 * Leaving through either back path then reports whether the preselected address aid was deleted or
 * edited meanwhile.
 */
package com.selnolin.haojiajiao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.model.MyAddressM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity {

    @BindView(R.id.rv_myAddr)    CustomRecyclerView rvMyAddr;
    @BindView(R.id.ll_myAddr_hint)  LinearLayout     llMyAddrHint;
    @BindView(R.id.srl_myAddr_refresh)   SwipeRefreshLayout    srlMyAddrRefresh;
    @BindView(R.id.btn_myAddr_new)    Button btnMyAddrNew;
    @BindView(R.id.title_back)                Button title_Back;

    /**
     * Replaced by each successful getData reply; showData reads its rows from here.
     */
    private MyAddressM      myAddressM  = new MyAddressM();
    private EmptyDataM      emptyDataM  = new EmptyDataM();
    private MyAddressAdapter    adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list shared with the adapter. It is appended to rather than replaced, so every
     * reload clears it first, and the adapter sees changes through notifyDataSetChanged.
     */
    private ArrayList<MyAddressM.DataBean.InfoBean> list = new ArrayList<>();

    private String timestamp = "";
    private String enUid = "";

    /**
     * One Intent serves both for starting EditAddressActivity and for setResult, so extras put by
     * an earlier action stay on it.
     */
    private Intent intent = new Intent();

    /**
     * Index in list of the row shown as default; setDefaultAddress clears that row's flag before
     * setting the new one.
     */
    private int pos;

    /**
     * Both come from the launching intent and are null when the extra is missing, which
     * TextUtils.equals and isEmpty accept.
     */
    private String comeFrom = "";
    private String aid = "";
    /**
     * These ids let the back handlers tell whether aid was deleted or edited; exEditId holds the
     * row being edited until its result arrives, then is copied to editId.
     */
    private String deleteId = "";
    private String editId = "";
    private String exEditId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_my_address);
        ButterKnife.bind(this);

        comeFrom = getIntent().getStringExtra("comeFrom");
        aid = getIntent().getStringExtra("aid");

        changeTitle("我的地址");

        setListener();
        getData();
    }

    private void setListener() {
        // Besides the listeners, this makes llMyAddrHint the empty view of rvMyAddr.
        linearLayoutManager = new LinearLayoutManager(this);
        rvMyAddr.setLayoutManager(linearLayoutManager);
        rvMyAddr.setEmptyView(llMyAddrHint);

        btnMyAddrNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(MyAddressActivity.this, EditAddressActivity.class);
                // Id 0 asks EditAddressActivity for a new address, and request code 1 is the code
                // onActivityResult reloads on.
                intent.putExtra("id", "0");
                intent.putExtra("title", "新建地址");
                startActivityForResult(intent, 1);
            }
        });

        title_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result logic as onBackPressed, so the title button and the system back key
                // return the same data.
                if (TextUtils.equals("订单", comeFrom)) {
                    if (!TextUtils.isEmpty(aid)) {
                        if (TextUtils.equals(deleteId, aid)) {
                            intent.putExtra("addressId", "");
                            intent.putExtra("address", "");
                            setResult(1, intent);
                        } else if (TextUtils.equals(editId, aid)) {
                            for (MyAddressM.DataBean.InfoBean addrBean : list) {
                                if (TextUtils.equals(addrBean.getId(), editId)) {
                                    intent.putExtra("addressId", addrBean.getId());
                                    intent.putExtra("address", addrBean.getAreaname() + addrBean.getXq_address());
                                    break;
                                }
                            }
                            setResult(1, intent);
                        }
                    }
                }
                finish();
            }
        });
    }

    private void getData() {
        try {
            timestamp = "" + EncryptUtil.time;
            // The static IV is set from this timestamp before the uid is encoded with a key taken
            // from the same timestamp, and the timestamp itself is sent as a parameter.
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // request is shared by every call here, so old parameters are removed before the new
            // ones are added.
            request.removeAll();
            request.add("service", "User.AddressList");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, MyAddressM.class) {
                @Override
                public void doWork(int what, Object o, boolean isSuccess) {
                    if (isSuccess) {
                        myAddressM = (MyAddressM) o;
                        showData();
                    }else{
                        // On failure the rows already in list are just redrawn.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showData() {
        // Appends, so callers that reload clear list first; otherwise the rows would appear twice.
        list.addAll(myAddressM.getData().getInfo());
        pos = 0;    // the list may hold no default address any more
        // The last row flagged 1 wins: flags [0,1,0] give pos 1, and no flag leaves pos at 0.
        for (int n = 0; n < list.size(); n++) {
            if (list.get(n).getIs_default() == 1) {
                pos = n;
            }
        }
        // The first reply creates the adapter over list; later replies only notify it, since it
        // holds the same list.
        if (adapter == null){
            adapter = new MyAddressAdapter(this, R.layout.item_myaddress_lv, list);
            rvMyAddr.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }

        // Row taps return a result only in 订单 mode; the listener is set again on every reload.
        if (TextUtils.equals("订单", comeFrom)) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                    // The returned text is areaname joined to xq_address with no separator.
                    intent.putExtra("address", list.get(position).getAreaname() + list.get(position).getXq_address());
                    intent.putExtra("addressId", list.get(position).getId());
                    setResult(1, intent);
                    finish();
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                    return false;
                }
            });
        }
    }

    /**
     * Sends aid=id and, on success, moves the flag locally instead of reloading. Example: row 0 is
     * default and the user taps row 2, so list[0] gets flag 0, list[2] gets flag 1 and pos becomes
     * 2.
     */
    private void setDefaultAddress(final int position, final String id) {
        try {
            timestamp = "" + EncryptUtil.time;
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            request.removeAll();
            request.add("service", "User.SetDefaultAddress");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("aid", id);
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, EmptyDataM.class) {
                @Override
                public void doWork(int what, Object o, boolean isSuccess) {
                    if (isSuccess) {
                        emptyDataM = (EmptyDataM) o;
                        CommonUtil.showToast(MyAddressActivity.this, emptyDataM.getData().getMsg());
                        list.get(pos).setIs_default(0);
                        list.get(position).setIs_default(1);
                        pos = position;
                        adapter.notifyDataSetChanged();
                    }else{
                        // On failure the listener passes the message as a String.
                        CommonUtil.showToast(MyAddressActivity.this, (String) o);
                    }
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success this records the deletion, then clears list and reloads it through getData.
     */
    private void deleteAddr(final String id) {
        try {
            timestamp = "" + EncryptUtil.time;
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            request.removeAll();
            request.add("service", "User.DelAddress");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("aid", id);
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, EmptyDataM.class) {
                @Override
                public void doWork(int what, Object o, boolean isSuccess) {
                    if (isSuccess) {
                        // deleteId is overwritten only while it differs from aid, so once aid
                        // itself is deleted that fact survives later deletions for the back
                        // handlers.
                        if (!TextUtils.equals(deleteId, aid)) {
                            deleteId = id;
                        }
                        emptyDataM = (EmptyDataM) o;
                        CommonUtil.showToast(MyAddressActivity.this, emptyDataM.getData().getMsg());
                        list.clear();
                        getData();
                    }else{
                        CommonUtil.showToast(MyAddressActivity.this, (String) o);
                    }
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In 订单 mode with aid set, this returns empty values if aid was deleted, or the reloaded text
     * of aid if it was edited; otherwise it finishes without setting a result. Example: with aid
     * "5", editing address 5 makes editId "5", so the list is searched for id 5.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.equals("订单", comeFrom)) {
            if (!TextUtils.isEmpty(aid)) {
                if (TextUtils.equals(deleteId, aid)) {
                    intent.putExtra("addressId", "");
                    intent.putExtra("address", "");
                    setResult(1, intent);
                } else if (TextUtils.equals(editId, aid)) {
                    // If no row has editId, the loop adds nothing, but setResult still runs with
                    // whatever extras the intent already holds.
                    for (MyAddressM.DataBean.InfoBean addrBean : list) {
                        if (TextUtils.equals(addrBean.getId(), editId)) {
                            intent.putExtra("addressId", addrBean.getId());
                            intent.putExtra("address", addrBean.getAreaname() + addrBean.getXq_address());
                            break;
                        }
                    }
                    setResult(1, intent);
                }
            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New and edit screens share request code 1, but only the edit button sets exEditId; after
        // a new address, editId takes the last edited id, or "" if none was edited.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            editId = exEditId;
            list.clear();
            getData();
        }
    }

    /**
     * Fills each item_myaddress_lv row from an InfoBean and sends its default, edit and delete
     * taps to the activity's methods.
     */
    public class MyAddressAdapter extends CommonAdapter<MyAddressM.DataBean.InfoBean> {

        private Context context;

        public MyAddressAdapter(Context context, int layoutId, List<MyAddressM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(final ViewHolder holder, final MyAddressM.DataBean.InfoBean infoM) {

            LinearLayout cb_default = holder.getView(R.id.cb_item_myAddr_default);
            TextView tv_write = holder.getView(R.id.tv_item_myAddr_write);
            TextView tv_delete = holder.getView(R.id.tv_item_myAddr_delete);
            TextView tv_moren = holder.getView(R.id.tv_item_myAddr_default);
            ImageView iv_moren = holder.getView(R.id.iv_item_myAddr_default);

            holder.setText(R.id.tv_item_myAddr_address, infoM.getAreaname() + infoM.getXq_address());
            // Flag 1 shows the chosen icon and 默认地址; any other value shows the other icon and
            // 设为默认地址.
            if (infoM.getIs_default() == 1) {
                tv_moren.setText("默认地址");
                iv_moren.setImageResource(R.mipmap.pay_choose_03);
            } else {
                tv_moren.setText("设为默认地址");
                iv_moren.setImageResource(R.mipmap.pay_choose_04);
            }

            cb_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the index is the row's current
                    // place, not its place when bound.
                    setDefaultAddress(holder.getLayoutPosition(), infoM.getId());
                }
            });

            tv_write.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lets onActivityResult mark this row as edited once the edit screen returns
                    // RESULT_OK.
                    exEditId = infoM.getId();
                    intent.setClass(context, EditAddressActivity.class);
                    intent.putExtra("title", "编辑地址");
                    intent.putExtra("id", infoM.getId());
                    intent.putExtra("xq_address", infoM.getXq_address());
                    intent.putExtra("areaid", infoM.getAreaid());
                    intent.putExtra("areaname", infoM.getAreaname());
                    startActivityForResult(intent, 1);
                }
            });

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request is sent at once, with no confirmation step.
                    deleteAddr(infoM.getId());
                }
            });
        }
    }

}
