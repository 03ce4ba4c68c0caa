/*
 * Lets the user create or edit one delivery address by picking a province, city and district from
 * a popup of three wheels, typing the detailed address and submitting it. A click on the region
 * row starts a chain of area-list requests: province, then city, then district. Each reply picks
 * its first entry and fetches the next level, and the district reply opens the popup when no
 * district wheel is held. The selection lives in the sheng, shi, qu and quID fields, which the
 * wheel listeners and the confirm button share. The one inherited request object is cleared before
 * every call, and an id of "0" marks a new address.
 */
package com.selnolin.haojiajiao.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.CityM;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_editAddr_addr)
    TextView tvEditAddrAddr;
    @BindView(R.id.ll_editAddr_addr)
    LinearLayout llEditAddrAddr;
    @BindView(R.id.et_editAddr_addrDetail)
    EditText etEditAddrAddrDetail;
    @BindView(R.id.iv_editAddr_name)
    ImageView ivEditAddrName;
    @BindView(R.id.btn_editAddr_sure)
    TextView btnEditAddrSure;

    /**
     * The value "0" means a new address; any other value is sent as aid so that record is updated.
     */
    private String id = "";    //收货地址id
    private String xq_address = ""; //小区地址
    /**
     * Sent on save; replaced by the chosen district's ID when the popup is confirmed.
     */
    private String areaid = ""; //地区ID
    private String areaname = "";   //地址

    /**
     * Rebuilt on each save. The same string is sent to the server and passed to EncryptUtil.getkey
     * and getiv, whose results encrypt the user id.
     */
    private String timestamp = "";
    private String enUid = "";  //加密后的用户id
    private PopupWindow popupWindow;
    /**
     * wv_area also serves as a flag. It is non-null only while a popup is open, so district
     * replies then refresh the wheel instead of opening a second popup.
     */
    private WheelView wv_province, wv_city, wv_area;

    private String sheng = "";  //省
    private String shi = "";    //市
    private String qu = "";     //区
    private String area = "";      //省市区拼接的显示文本
    /**
     * District ID paired with qu; copied into areaid only when the popup is confirmed.
     */
    private String quID="";   //区ID

    private EmptyDataM emptyDataM = new EmptyDataM();
    /**
     * Holds the latest area-list reply of any level; each callback overwrites it.
     */
    private CityM cityM = new CityM();
    /**
     * Backing lists for the three wheels. A wheel's current item indexes straight into its list,
     * so each list must match the order of its wheel's adapter.
     */
    private ArrayList<CityM.DataBean.InfoBean> list_province = new ArrayList<>();
    private ArrayList<CityM.DataBean.InfoBean> list_city = new ArrayList<>();
    private ArrayList<CityM.DataBean.InfoBean> list_area = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        changeTitle(getIntent().getStringExtra("title"));

        // init reads this to choose between edit and new, so it must be set first.
        id = getIntent().getStringExtra("id");

        init();
    }


    /**
     * @method 页面的初始化
     */

    private void init() {
        // Editing prefills the region text and detail field from the caller's extras. A new
        // address only empties the detail field and leaves the region text as laid out.
        if (!id.equals("0")) {
            xq_address = getIntent().getStringExtra("xq_address");
            areaid = getIntent().getStringExtra("areaid");
            areaname = getIntent().getStringExtra("areaname");

            tvEditAddrAddr.setText(areaname);   //地区
            etEditAddrAddrDetail.setText(xq_address);    //小区地址
        } else {
            etEditAddrAddrDetail.setText("");    //小区地址
        }

        llEditAddrAddr.setOnClickListener(this);
        ivEditAddrName.setOnClickListener(this);
        btnEditAddrSure.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // First step of the chain: fetch provinces at level 1 with no parent id.
            case R.id.ll_editAddr_addr:     //地区
                request.removeAll();
                request.add("service", "Classify.AreaList");
                request.add("level_type", 1);   //1省级 2 市 3区
                request.add("id", "");

                // On success, the first province becomes the default and its cities are fetched.
                // That reply in turn fetches the districts, and the district reply opens the
                // popup.
                CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener<CityM>(this, true, CityM.class) {
                    @Override
                    public void doWork(int what, Object data, boolean isSuccess) {
                        if (isSuccess) {
                            cityM = (CityM) data;
                            list_province.clear();
                            list_province.addAll(cityM.getData().getData());

                            // The default matches row 0, where the province wheel starts.
                            sheng = list_province.get(0).getName();
                            getCityData(2, list_province.get(0).getId());
                        } else {
                            CommonUtil.showToast(EditAddressActivity.this, (String) data);
                        }
                    }
                }, true, false);
                break;
            case R.id.iv_editAddr_name:     //清空小区地址
                etEditAddrAddrDetail.setText("");
                break;
            case R.id.btn_editAddr_sure:    //确定
                save();
                break;
        }
    }


    //获取城市列表
    private void getCityData(final int level_type, String fid) {
        // Fetches the cities under province fid with level_type 2, which is also used as the
        // request code. Only the level-2 branch acts on a reply.
        try {
            request.removeAll();
            request.add("service", "Classify.AreaList");
            request.add("level_type", level_type);   //二级 市 三级区，id 传父级id
            request.add("id", fid);

            CallServer.getRequestInstance().add(this, level_type, request, new CustomHttpListener<CityM>(this, true, CityM.class) {
                @Override
                public void doWork(int what, Object data, boolean isSuccess) {
                    // Cleared before the outcome is known, so after a failure the list is empty,
                    // which the city wheel listener checks for.
                    list_city.clear();
                    if (isSuccess) {
                        cityM = (CityM) data;
                        if (level_type == 2) {
                            list_city.addAll(cityM.getData().getData());
                            if (list_city.size() > 0) {
                                // Row 0 is the default until the wheel is scrolled; with no
                                // cities, the previous shi is kept.
                                shi = list_city.get(0).getName();
                            }
                            // Null until the first popup is built. Until then the list is only
                            // stored, and showPickPop builds the wheel from it.
                            if (wv_city != null) {
                                ArrayList<String> str_city = new ArrayList<>();
                                for (CityM.DataBean.InfoBean info : list_city) {
                                    str_city.add(info.getName());
                                }
                                wv_city.setViewAdapter(new ArrayWheelAdapter<>(EditAddressActivity.this, str_city.toArray(new String[str_city.size()])));
                            }

                            // With no cities, no district request is sent, so this chain does not
                            // open the popup.
                            if (list_city.size() > 0) {
                                getAreaData(3,list_city.get(0).getId());
                            }
                        }
                    } else {
                        // On failure, the city and district wheels each show one blank row and
                        // both names are reset, so a confirm then displays just the province name.
                        if (wv_city != null) {
                            wv_city.setViewAdapter(new ArrayWheelAdapter<>(EditAddressActivity.this, new String[]{""}));
                        }
                        shi = "";
                        list_area.clear();
                        if (wv_area != null) {
                            wv_area.setViewAdapter(new ArrayWheelAdapter<>(EditAddressActivity.this, new String[]{""}));
                        }
                        qu = "";
                    }
                }
            }, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取区域列表
    private void getAreaData(final int level_type, String fid) {
        // Fetches the districts under city fid at level 3. When no popup is open it opens one;
        // this is the only place that calls showPickPop.
        try {
            request.removeAll();
            request.add("service", "Classify.AreaList");
            request.add("level_type", level_type);   //二级 市 三级区，id 传父级id
            request.add("id", fid);

            CallServer.getRequestInstance().add(this, level_type, request, new CustomHttpListener<CityM>(this, true, CityM.class) {
                @Override
                public void doWork(int what, Object data, boolean isSuccess) {
                    // Cleared first, so after a failure the district wheel listener sees an empty
                    // list.
                    list_area.clear();
                    if (isSuccess) {
                        cityM = (CityM) data;
                        if (level_type == 3) {
                            list_area.addAll(cityM.getData().getData());

                            // Row 0 is the default pick. An empty reply clears qu and quID, so the
                            // previous district's ID is not confirmed.
                            if (list_area.size() > 0) {
                                qu = list_area.get(0).getName();
                                quID = list_area.get(0).getId();
                            } else {
                                qu = "";
                                quID="";
                            }

                            if (wv_area != null) {
                                ArrayList<String> str_qu = new ArrayList<>();
                                for (CityM.DataBean.InfoBean info : list_area) {
                                    str_qu.add(info.getName());
                                }
                                wv_area.setViewAdapter(new ArrayWheelAdapter<>(EditAddressActivity.this, str_qu.toArray(new String[str_qu.size()])));
                            }else {
                                // At this point all three lists are filled, so the popup can build
                                // its wheels from them.
                                showPickPop(R.layout.layout_pop_city);
                            }
                        }
                    } else {
                        if (wv_area != null) {
                            wv_area.setViewAdapter(new ArrayWheelAdapter<>(EditAddressActivity.this, new String[]{""}));
                        }
                        qu = "";
                        quID = "";
                    }
                }
            }, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a full-screen popup whose three wheels are filled from the current lists and start at
     * row 0, matching the defaults already set. Scrolling a wheel updates its name fields and
     * refetches the levels below it, and the sure button copies the choice into the form. Cancel,
     * sure and dismiss each set wv_area back to null, so the next region click opens a new popup.
     */
    @SuppressWarnings("deprecation")
    private void showPickPop(int resId) {
        View view = LayoutInflater.from(this).inflate(resId, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // Setting a background drawable, even an empty one, is what lets an outside touch or the
        // back key dismiss a PopupWindow on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wv_area = null;     // closed by the back key or a touch outside as well
            }
        });

        // From here wv_area is non-null, so later district replies refresh this wheel in place.
        wv_province = (WheelView) view.findViewById(R.id.wv_popCity_sheng);
        wv_city = (WheelView) view.findViewById(R.id.wv_popCity_shi);
        wv_area = (WheelView) view.findViewById(R.id.wv_popCity_qu);

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_popCity_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_popCity_sure);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wv_area=null;
                popupWindow.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                wv_area=null;
                // The parts are joined without a separator: sheng "Hebei", shi "Shijiazhuang" and
                // qu "Changan" give "HebeiShijiazhuangChangan". areaid takes the district ID that
                // save sends.
                area = sheng + shi + qu;
                areaid = quID;
                tvEditAddrAddr.setText(area);
                // The detail field is emptied, so save asks for it again before submitting.
                etEditAddrAddrDetail.setText("");
            }
        });

        ArrayList<String> str_sheng = new ArrayList<>();
        ArrayList<String> str_shi = new ArrayList<>();
        ArrayList<String> str_qu = new ArrayList<>();

        for (CityM.DataBean.InfoBean info : list_province) {
            str_sheng.add(info.getName());
        }
        for (CityM.DataBean.InfoBean info : list_city) {
            str_shi.add(info.getName());
        }
        for (CityM.DataBean.InfoBean info : list_area) {
            str_qu.add(info.getName());
        }

        wv_province.setViewAdapter(new ArrayWheelAdapter<String>(this, str_sheng.toArray(new String[str_sheng.size()])));
        wv_city.setViewAdapter(new ArrayWheelAdapter<String>(this, str_shi.toArray(new String[str_shi.size()])));
        wv_area.setViewAdapter(new ArrayWheelAdapter<String>(this, str_qu.toArray(new String[str_qu.size()])));

        wv_province.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheelView) {
            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                // getCurrentItem indexes list_province directly, which relies on the adapter
                // having been built from this list in the same order.
                sheng = list_province.get(wheelView.getCurrentItem()).getName();
                // Refetching cities also refetches districts. With the popup open, both replies
                // refresh their wheels instead of opening a new popup.
                getCityData(2, list_province.get(wheelView.getCurrentItem()).getId());
            }
        });
        wv_city.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheelView) {
            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                if (list_city.isEmpty()) {
                    return;     // the city fetch failed: the wheel shows one blank row
                }
                shi = list_city.get(wheelView.getCurrentItem()).getName();
                getAreaData(3,list_city.get(wheelView.getCurrentItem()).getId());
            }
        });

        wv_area.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheelView) {

            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                if (list_area.isEmpty()) {
                    return;     // the district fetch failed: the wheel shows one blank row
                }
                // Only this scroll changes the district; without it, the row-0 defaults set in
                // getAreaData stand.
                qu = list_area.get(wheelView.getCurrentItem()).getName();
                quID = list_area.get(wheelView.getCurrentItem()).getId();
            }
        });
    }


    /**
     * @method 地址保存
     */

    private void save() {
        try {
            xq_address = etEditAddrAddrDetail.getText().toString().trim();

            // Checks the displayed region text, not areaid, so a region prefilled from the caller
            // also passes.
            if (TextUtils.isEmpty(tvEditAddrAddr.getText().toString().trim())) {
                CommonUtil.showToast(this, "请选择区域");
                return;
            }

            if (TextUtils.isEmpty(xq_address)) {
                CommonUtil.showToast(this, "请填写详细地址");
                return;
            }

            // A single timestamp feeds the IV stored in EncryptUtil.DESIV and the key that
            // encrypts the user id, and it is also sent with the request, so all three must come
            // from the same value.
            timestamp = "" + EncryptUtil.time;
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            request.removeAll();
            // "0" selects an insert; any other id selects an edit and is sent as aid.
            if (id.equals("0")) {
                request.add("service", "User.InsertAddress");
            } else {
                request.add("service", "User.EditAddress");
                request.add("aid", id);
            }

            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("areaid", areaid);
            request.add("xq_address", xq_address);

            // On success, the server's message is shown and RESULT_OK is returned to the caller
            // before the screen closes. On failure, data carries the error text.
            CallServer.getRequestInstance().add(EditAddressActivity.this, 1, request, new CustomHttpListener<EmptyDataM>(EditAddressActivity.this, true, EmptyDataM.class) {
                @Override
                public void doWork(int what, Object data, boolean isSuccess) {
                    if (isSuccess) {
                        emptyDataM = (EmptyDataM) data;
                        CommonUtil.showToast(EditAddressActivity.this, emptyDataM.getData().getMsg());
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        CommonUtil.showToast(EditAddressActivity.this, (String) data);
                    }
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
