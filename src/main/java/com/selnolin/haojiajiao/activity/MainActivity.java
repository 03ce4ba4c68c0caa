/*
 * Builds the three tab fragments once, adds them all to fl_main, and switches tabs by hiding and
 * showing them, so each keeps its view and state between switches. current holds the index of the
 * visible tab, which the next switch hides. The first location callback stops the client and
 * always calls home.startLocation(). Params is filled only when a district came back.
 */
package com.selnolin.haojiajiao.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.fragment.Fragment1;
import com.selnolin.haojiajiao.fragment.Fragment3;
import com.selnolin.haojiajiao.fragment.Fragment4;
import com.selnolin.haojiajiao.model.TabEntity;
import com.selnolin.haojiajiao.share.Params;

import java.util.ArrayList;

/**
 * The home screen: the tabs 首页, 发现 and 我的 in a bottom bar. It takes the first location fix
 * (Params.lat, lng, curLocation) and then lets the home tab locate and load its feed.
 */
public class MainActivity extends BaseActivity {
    private Fragment[] fragments;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppManager.getAppManager().addActivity(this);

        // Kept final so the location listener can call it later.
        final Fragment1 home = Fragment1.instantiation();
        fragments = new Fragment[]{home, Fragment3.instantiation(), Fragment4.instantiation()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.fl_main, fragments[i]);
            // Only the first tab, 首页, starts out visible, matching current = 0.
            if (i != 0) {
                transaction.hide(fragments[i]);
            }
        }
        // commitNow adds the fragments at once, so they exist before any tab switch hides or shows
        // them.
        transaction.commitNow();

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity("首页"));
        tabs.add(new TabEntity("发现"));
        tabs.add(new TabEntity("我的"));
        CommonTabLayout tabLayout = (CommonTabLayout) findViewById(R.id.tab_main);
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                getSupportFragmentManager().beginTransaction()
                        .hide(fragments[current]).show(fragments[position]).commit();
                current = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        final LocationClient locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll asks for Baidu's latitude/longitude coordinates; setIsNeedAddress makes the
        // district available.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopped on the first callback, so only one fix is taken each time this screen is
                // created.
                locationClient.stop();
                // Without a district, the previous Params values stay as they were.
                if (location != null && location.getDistrict() != null) {
                    Params.lat = location.getLatitude() + "";
                    Params.lng = location.getLongitude() + "";
                    Params.curLocation = location.getDistrict();
                }
                // Called even when no fix came, so the home tab is notified either way.
                home.startLocation();
            }
        });
        locationClient.start();
    }
}
