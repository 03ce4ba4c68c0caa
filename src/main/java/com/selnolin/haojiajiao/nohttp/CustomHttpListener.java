/*
 * Turns each string answer from CallServer into exactly one doWork call. The body is read as JSON.
 * A ret other than 200, or a data.code other than 1, passes a message with isSuccess false;
 * otherwise the parsed result passes with isSuccess true. A transport failure toasts
 * Params.TimeOut and passes that text to doWork. onFinally runs after doWork in every case and
 * gets the parsed envelope or null.
 */
package com.selnolin.haojiajiao.nohttp;

import android.content.Context;

import com.google.gson.Gson;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * Reads the server's envelope {"ret":200,"data":{"code":1,"msg":..,"info":..}}. On success doWork gets
 * the answer read into dataClass (or, with isGson false, data.msg); otherwise it gets the message to
 * show. onFinally runs after every answer and failure.
 */
public abstract class CustomHttpListener<T> implements HttpListener<String> {
    private final Context context;
    private final boolean isGson;
    private final Class<T> dataClass;

    public CustomHttpListener(Context context, boolean isGson, Class<T> dataClass) {
        this.context = context;
        this.isGson = isGson;
        this.dataClass = dataClass;
    }

    public abstract void doWork(int what, Object data, boolean isSuccess);

    public void onFinally(JSONObject obj) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        JSONObject obj = null;
        Object data;
        boolean isSuccess = false;
        try {
            // If this throws, obj stays null, so onFinally gets null just as it does after a
            // network failure.
            obj = new JSONObject(response.get());
            if (obj.getInt("ret") != 200) {
                data = obj.optString("msg");
            } else if (obj.getJSONObject("data").getInt("code") != 1) {
                data = obj.getJSONObject("data").optString("msg");
            } else {
                // With isGson true, the whole response text, envelope included, is read into
                // dataClass, not only data.info.
                data = isGson ? new Gson().fromJson(response.get(), dataClass) : obj.getJSONObject("data").optString("msg");
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse error or missing key ends here with isSuccess false, e.g. a body of "ok"
            // or one without "ret".
            data = "数据解析失败";
        }
        doWork(what, data, isSuccess);
        onFinally(obj);
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        CommonUtil.showToast(context, Params.TimeOut);
        doWork(what, Params.TimeOut, false);
        onFinally(null);
    }
}
