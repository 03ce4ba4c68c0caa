/*
 * Lazily builds one shared instance over the private "hjj_config" preferences, using the context
 * given to init. The getters and setters each read or write a single key, and writes are applied
 * asynchronously.
 */
package com.selnolin.haojiajiao.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (login state, user, switches), kept in SharedPreferences.
 */
public class AppConfig {
    private static AppConfig instance;
    private static Context context;
    private final SharedPreferences sp;

    private AppConfig(Context context) {
        sp = context.getSharedPreferences("hjj_config", Context.MODE_PRIVATE);
    }

    /**
     * Must run before getInstance, which builds from this context. It also drops any existing
     * instance, so the next getInstance builds a new one.
     */
    public static void init(Context appContext) {
        // The application context is kept rather than the one passed in, so the static field does
        // not hold an activity.
        context = appContext.getApplicationContext();
        instance = null;
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
