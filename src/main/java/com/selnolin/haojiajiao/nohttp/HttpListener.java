/*
 * Callbacks that CallServer runs on the main thread, one per request, told apart by what.
 */
package com.selnolin.haojiajiao.nohttp;

import com.yolanda.nohttp.rest.Response;

public interface HttpListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);
}
