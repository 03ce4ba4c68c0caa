package com.selnolin.haojiajiao.nohttp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's requests off the main thread and hands each answer to its listener on the main thread.
 */
public class CallServer {
    private static CallServer instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized CallServer getRequestInstance() {
        if (instance == null) {
            instance = new CallServer();
        }
        return instance;
    }

    /**
     * The request's fields are taken now, so the caller may reuse the request at once.
     * isLoading shows a wait dialog until the answer arrives; canCancel lets the user dismiss it.
     */
    public <T> void add(Context context, final int what, final Request<T> request, final HttpListener<T> listener,
                        boolean canCancel, boolean isLoading) {
        final String body = request.body();
        final WaitDialog dialog = isLoading && context instanceof Activity ? new WaitDialog(context) : null;
        if (dialog != null) {
            dialog.setCancelable(canCancel);
            dialog.show();
        }
        final long start = System.currentTimeMillis();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Response<String> response = request.execute(body);
                handler.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (response.isSucceed()) {
                            listener.onSucceed(what, (Response<T>) (Response<?>) response);
                        } else {
                            listener.onFailed(what, request.url(), null, response.getException(),
                                    response.getHeaders().getResponseCode(), System.currentTimeMillis() - start);
                        }
                    }
                });
            }
        });
    }
}
