package com.selnolin.haojiajiao.utils.EncryptUtils;

import com.selnolin.haojiajiao.share.Params;

public class EncryptUtil {

    public static long time;//当前时间戳
    public static String key;
    public static String iv;
    public static String DESIV;

    public static String getkey(String time) {//生成key
        StringBuffer sb = new StringBuffer(MD5Util.md5Password(time, 1));
        String key = sb.toString().substring(0, 8);
        key = key.toUpperCase() + Params.AppKey;
        StringBuffer KEY = new StringBuffer(MD5Util.md5Password(key, 1));
        return KEY.toString().substring(12, 20).toLowerCase();
    }

    public static String getiv(String time) {//生成iv
        StringBuffer sb1 = new StringBuffer(MD5Util.md5Password(time, 1));
        String dd = sb1.substring(12, 20);
        String iv = dd.toLowerCase() + Params.AppSecret;
        StringBuffer IV = new StringBuffer(MD5Util.md5Password(iv, 1));
        return IV.substring(24, 32).toUpperCase();
    }
}
