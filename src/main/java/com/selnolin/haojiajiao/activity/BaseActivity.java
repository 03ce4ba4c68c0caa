/*
 * Gives each screen a POST request to IP.API_IP, created in onCreate and refilled by subclasses
 * for every call, and sets up the two title bars. onCreate also stamps EncryptUtil.time, which
 * later calls turn into the timestamp, key and IV of encoded parameters. Because that field is
 * static, each new screen overwrites it. The title helpers act only on views the current layout
 * actually has.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

/**
 * Base of the app's screens: a form request to the server to reuse, and the title bar.
 */
public class BaseActivity extends AppCompatActivity {
    protected Request<String> request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seconds since the epoch (the / 1000), kept in the static field until another screen
        // overwrites it, so every request sent meanwhile reuses it.
        EncryptUtil.time = System.currentTimeMillis() / 1000;
        request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
    }

    /**
     * The title bar (title_back, title_name): shows the title; back closes the screen.
     */
    public void changeTitle(String title) {
        setTitleBar(R.id.title_back, R.id.title_name, title);
    }

    /**
     * The transparent title bar (title_transp_back, title_transp_name).
     */
    public void changeTranspTitle(String title) {
        setTitleBar(R.id.title_transp_back, R.id.title_transp_name, title);
    }

    /**
     * Looks up both views by id and skips any the layout lacks, so a screen without this bar does
     * not crash.
     */
    private void setTitleBar(int backId, int nameId, String title) {
        View back = findViewById(backId);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        TextView name = (TextView) findViewById(nameId);
        if (name != null) {
            name.setText(title);
        }
    }

    public void Toast(Context context, String msg) {
        CommonUtil.showToast(context, msg);
    }
}
