/*
 * Screen that only inflates the activity_flea_market layout on top of BaseActivity's setup, with
 * no state and no input handling of its own.
 */
package com.selnolin.haojiajiao.activity.fleaMarket;

import android.os.Bundle;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.activity.BaseActivity;

public class FleaMarketActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flea_market);
    }
}
