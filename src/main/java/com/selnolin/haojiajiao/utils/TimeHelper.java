/*
 * A lazily made single instance that formats the current date in the device's time zone.
 */
package com.selnolin.haojiajiao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeHelper {
    private static TimeHelper instance;

    public static synchronized TimeHelper getInstance() {
        if (instance == null) {
            instance = new TimeHelper();
        }
        return instance;
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public String getStringDateShort() {
        // A new format is made on each call, so no formatter is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
