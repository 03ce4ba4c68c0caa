/*
 * Lets the user pick an area by going down three levels of a list fetched from the server, then
 * geocodes the chosen names and returns them to the caller. level_type holds the level that the
 * next fetch or tap applies to, and shown_type holds the level whose list is on screen. Taps in
 * CityAdapter move forward, while the title back button and the back key move back. getData's
 * callback puts the two back in line when a fetch fails. Separately, checkPermission leads to
 * startLocation, which can fill the located-area label.
 */
package com.selnolin.haojiajiao.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.model.CityM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.nohttp.HttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectCityActivity extends BaseActivity {
    @BindView(R.id.title_back)
    Button titleBack;
    @BindView(R.id.tv_selCity_dingwei)
    TextView tv_Dingwei;
    @BindView(R.id.lv_selCity)
    CustomRecyclerView rv;
    /**
     * The adapter holds list itself, so showData edits that list in place and then notifies.
     */
    private CityAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    private LocationClient locationClient;
    /**
     * The geocoding request is built once in init, and getCoordinates refills its parameters on
     * each use.
     */
    private Request<String> mrequst;
    /**
     * Holds the label text, and after a level-3 tap it holds the value returned as "area".
     */
    private String curLocation = "";
    /**
     * id is the parent id sent with the next list fetch and is empty at level 1. shengId keeps the
     * level-1 choice so that going back from level 3 can refetch level 2. sheng, shi and area
     * collect the names picked at each level.
     */
    private String id = "", sheng = "", shi = "", area = "", shengId = "";
    private int level_type = 1;// 级别
    /**
     * Changed only by a successful fetch.
     */
    private int shown_type = 1;// 列表显示的级别
    private CityM cityDataM = new CityM();
    private ArrayList<CityM.DataBean.InfoBean> list = new ArrayList<>();
    /**
     * A single intent reused for every result that carries the "area" extra.
     */
    private Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        // An empty shared value makes init show the failure text instead.
        curLocation = Params.curLocation;

        changeTitle("切换城市");
        init();
        getData();
    }

    private void init() {
        mrequst = NoHttp.createStringRequest(IP.BAIDU_MAP, RequestMethod.POST);
        mrequst.setConnectTimeout(Params.Request_TimeOut);

        if (TextUtils.isEmpty(curLocation)) {
            tv_Dingwei.setText("定位失败");
        } else {
            tv_Dingwei.setText(curLocation);
        }

        linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        adapter = new CityAdapter(this, R.layout.item_textview, list);
        rv.setAdapter(adapter);

        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back steps up one level instead of closing. Leaving level 2 clears id so level 1
                // is fetched without a parent. Level 3 returns to level 2 with the province's id.
                // onKeyDown repeats this logic, so keep the two in step.
                if (level_type == 1) {
                    // Sets result code -1 with no data. Only a completed geocode sends code 1 with
                    // "area".
                    setResult(-1);
                    finish();
                } else if (level_type == 2) {
                    level_type = 1;
                    id = "";
                    getData();
                } else if (level_type == 3) {
                    level_type = 2;
                    id = shengId;
                    getData();
                }
            }
        });

    }

    private void checkPermission() {
        // Runtime permission requests exist only from API 23. Below that level, location starts
        // directly. The storage permissions are asked for in the same request.
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Log.i("PERMISSION_DENIED", "请求权限");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        Params.LOCATION_REQUEST);
            } else {

                startLocation();
            }
        } else {
            startLocation();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Params.LOCATION_REQUEST:
                // Only grantResults[0], coarse location, decides the outcome. An empty array, as
                // when the request is cancelled, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                } else {
                    CommonUtil.showToast(SelectCityActivity.this, "请求权限失败，请手动设置开启");
                }
                break;
        }
    }

    private void startLocation() {
        locationClient = new LocationClient(this);
        // GPS is enabled, coordinates come as bd09ll, and address data is requested so that
        // getDistrict can be filled.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开GPS
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {

                // A fix without a district counts as a failure. On success, lat and lng go into
                // the shared Params as strings.
                if (location != null && !TextUtils.isEmpty(location.getDistrict())) {
                    Params.lat = location.getLatitude() + "";
                    Params.lng = location.getLongitude() + "";
                    curLocation = location.getDistrict();
                    tv_Dingwei.setText(curLocation);
                } else {
                    CommonUtil.showToast(SelectCityActivity.this, "定位失败");
                }
            }
        });
        locationClient.start();
    }

    private void getData() {
        // request is reused, so removeAll drops the previous level's parameters before the three
        // new ones are added.
        request.removeAll();
        request.add("service", "Classify.AreaList");
        request.add("level_type", level_type);
        request.add("id", id);
        // Tagged with what 1. CustomHttpListener turns the response into a CityM before doWork
        // runs.
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, CityM.class) {
            @Override
            public void doWork(int what, Object result, boolean isSuccess) {
                // On failure after a tap the click handler has already advanced level_type. This
                // moves it back one step so the list on screen matches the level again. Level 1
                // stays at 1. After back it had stepped up: the list on screen keeps its level.
                if (isSuccess) {
                    cityDataM = (CityM) result;
                    // shown_type moves only here, so it always names the level of the list
                    // actually on screen.
                    shown_type = level_type;
                    showData();
                } else {
                    CommonUtil.showToast(SelectCityActivity.this, (String) result);

                    // Example: after back from level 3, level_type is 2 and shown_type is 3, so a
                    // failure restores 3. After a tap from level 1, level_type is 2 and shown_type
                    // is 1; 2 is not below 1, so the second branch sets it to 1.
                    if (level_type < shown_type) {
                        level_type = shown_type;
                    } else if (level_type == 1 || level_type == 2) {
                        level_type = 1;
                    } else if (level_type == 3) {
                        level_type = 2;
                    }
                }
            }
        }, true, true);
    }

    private void showData() {
        // Clear and addAll keep the same list object. Assigning a new list would leave the adapter
        // showing the old one.
        list.clear();
        list.addAll(cityDataM.getData().getData());
        adapter.notifyDataSetChanged();
    }

    private void getCoordinates() {
        mrequst.removeAll();
        mrequst.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // The three names are joined with no separator, for example "A" + "B" + "C" gives "ABC".
        mrequst.add("address", sheng + shi + area);
        mrequst.add("output", "json");
        mrequst.add("ak", "YOUR_BAIDU_MAP_AK");

        CallServer.getRequestInstance().add(this, 0, mrequst, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Result code 1 is sent only for HTTP 200 with JSON status 0. A parse error or any
                // other HTTP code sends -1. The activity finishes on every path.
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if (jsonObject.getInt("status") == 0) {
                            Params.lat = jsonObject.getJSONObject("result").getJSONObject("location").getString("lat");
                            Params.lng = jsonObject.getJSONObject("result").getJSONObject("location").getString("lng");
                            intent.putExtra("area", curLocation);
                            setResult(1, intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setResult(-1, intent);
                    }
                } else {
                    setResult(-1, intent);
                }
                finish();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                setResult(-1, intent);
                finish();
            }

        }, true, true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats the title back logic step for step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (level_type == 1) {
                setResult(-1);
                finish();
            } else if (level_type == 2) {
                level_type = 1;
                id = "";
                getData();
            } else if (level_type == 3) {
                level_type = 2;
                id = shengId;
                getData();
            }
        }
        return false;
    }

    /**
     * An inner class, so its clicks read and change the activity's level_type, id and names
     * directly.
     */
    public class CityAdapter extends CommonAdapter<CityM.DataBean.InfoBean> {
        private Context context;

        public CityAdapter(Context context, int layoutId, List<CityM.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, final CityM.DataBean.InfoBean infoBean) {
            holder.setText(R.id.tv_oneText, infoBean.getName());
            // Shows the divider view on every row.
            holder.setVisible(R.id.tv_oneText_line, true);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A level-1 tap moves to level 2 and fetches with the chosen id, and a level-2
                    // tap does the same for level 3. A level-3 tap fetches nothing: it geocodes,
                    // and that callback finishes the activity.
                    if (level_type == 1) {
                        level_type = 2;
                        id = infoBean.getId();
                        // Saved only at level 1, because level 2 is the only list that back
                        // refetches with a parent id.
                        shengId = id;
                        sheng = infoBean.getName();
                        getData();
                    } else if (level_type == 2) {
                        level_type = 3;
                        id = infoBean.getId();
                        shi = infoBean.getName();
                        getData();
                    } else if (level_type == 3) {
                        area = infoBean.getName();
                        curLocation = area;

                        getCoordinates();
                    }
                }
            });
        }
    }

    @Override
    protected void onStop() {
        // locationClient stays null unless startLocation has run.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onStop();
    }
}
