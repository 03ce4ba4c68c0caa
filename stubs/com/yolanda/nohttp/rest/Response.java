// Stand-in for the NoHttp library: an answer (status, text, the failure if any).
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

public class Response<T> {
    private final String url;
    private final Headers headers;
    private final String body;
    private final Exception exception;

    public Response(String url, int code, String body, Exception exception) {
        this.url = url;
        this.headers = new Headers(code);
        this.body = body;
        this.exception = exception;
    }

    public boolean isSucceed() {
        return exception == null && headers.getResponseCode() == 200;
    }

    /**
     * Gives the raw text whatever T is; NoHttp's get() returns the parsed T.
     */
    public String get() {
        return body;
    }

    public Headers getHeaders() {
        return headers;
    }

    public Exception getException() {
        return exception;
    }

    public String url() {
        return url;
    }
}
