/*
 * Initializes AppConfig when the app process starts, before any screen's onCreate runs.
 */
package com.selnolin.haojiajiao;

import android.app.Application;

import com.selnolin.haojiajiao.config.AppConfig;

public class HJJApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.init(this);
    }
}
