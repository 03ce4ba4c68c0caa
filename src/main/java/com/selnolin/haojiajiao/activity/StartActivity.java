/*
 * Splash screen that shows a fixed start image and opens MainActivity after 2000 ms. The toMain
 * runnable is posted on the image view, removed in onStop and posted again in onRestart, so
 * leaving the screen halts the jump and coming back restarts the full delay.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.selnolin.haojiajiao.R;

public class StartActivity extends BaseActivity {

    private ImageView iv_ad;
    private Runnable toMain;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);
        iv_ad = (ImageView) findViewById(R.id.iv_start);

        iv_ad.setImageResource(R.mipmap.start);

        toMain = new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        };
        iv_ad.postDelayed(toMain, 2000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        iv_ad.postDelayed(toMain, 2000);
    }

    @Override
    protected void onStop() {
        iv_ad.removeCallbacks(toMain);
        super.onStop();
    }

}
