/*
 * Loads the "content" extra into a WebView as UTF-8 HTML.
 */
package com.selnolin.haojiajiao.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.selnolin.haojiajiao.R;

/**
 * Shows the title and HTML content it is given.
 */
public class WebActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_web);
        changeTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.wv_web);
        // With a null base URL, relative links and images in the content have no server address to
        // resolve against.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "utf-8", null);
    }
}
