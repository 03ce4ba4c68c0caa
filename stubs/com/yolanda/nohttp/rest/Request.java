// Stand-in for the NoHttp library: a reusable form request (url, method, fields, timeout).
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final List<String[]> params = new ArrayList<>();
    private int timeout = 10000;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, Object value) {
        params.add(new String[]{key, String.valueOf(value)});
    }

    public void removeAll() {
        params.clear();
    }

    public void setConnectTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * The mode is ignored, so every request goes to the network whatever mode is set.
     */
    public void setCacheMode(CacheMode mode) {
    }

    /**
     * The fields as a url-encoded form, taken at the moment of the call.
     */
    public String body() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public String url() {
        return url;
    }

    public Response<String> execute(String body) {
        return method == RequestMethod.GET && !body.isEmpty()
                ? NoHttp.send(url + (url.contains("?") ? "&" : "?") + body, method, timeout, "")
                : NoHttp.send(url, method, timeout, body);
    }
}
