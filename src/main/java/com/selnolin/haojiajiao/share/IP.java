package com.selnolin.haojiajiao.share;

/**
 * The server's addresses. They all start at the setting "hjj.server" (host:port), which points at
 * this machine unless it is set otherwise.
 */
public class IP {
    public static String HJJ_IP = "http://" + System.getProperty("hjj.server", "127.0.0.1:8080");
    public static String API_IP = HJJ_IP + "/Api/Public/hjj/";
    public static String SHARE_URL = HJJ_IP + "/share/article?id=";
    public static String SHAREFRIEND_URL = HJJ_IP + "/share/friend?uid=";
    public static String SHARE_ARTICLE_URL = HJJ_IP + "/share/toutiao?id=";
    public static String BAIDU_MAP = HJJ_IP + "/geocoder";
}
