package com.selnolin.haojiajiao.nohttp;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner shown while a request runs.
 */
public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context) {
        super(context);
        setMessage("请稍候...");
        setCanceledOnTouchOutside(false);
    }
}
