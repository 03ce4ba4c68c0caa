package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.selnolin.haojiajiao.R;

public class StartActivity extends BaseActivity {

    private ImageView iv_ad;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);
        iv_ad = (ImageView) findViewById(R.id.iv_start);

        iv_ad.setImageResource(R.mipmap.start);

        iv_ad.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                finish();
            }
        }, 2000);
    }

}
