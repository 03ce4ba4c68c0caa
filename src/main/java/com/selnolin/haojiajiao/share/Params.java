package com.selnolin.haojiajiao.share;

/**
 * Constants and values shared between screens.
 */
public class Params {
    public static final String AppKey = "hjjAppKey";
    public static final String AppSecret = "hjjAppSecret";

    public static final String photoRegx = "^1[3-9]\\d{9}$";
    public static final String TimeOut = "网络请求超时，请稍后重试";
    public static final int Request_TimeOut = 10000;

    public static final int CALL_REQUEST = 19;
}
