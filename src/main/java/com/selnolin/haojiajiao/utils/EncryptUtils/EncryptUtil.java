/*
 * Derives eight-character key and IV strings from a timestamp string, hashing twice with MD5Util
 * and mixing in the AppKey or AppSecret. The public static fields are shared holders that these
 * two methods never write.
 */
package com.selnolin.haojiajiao.utils.EncryptUtils;

import com.selnolin.haojiajiao.share.Params;

public class EncryptUtil {

    public static long time;//当前时间戳
    public static String key;
    public static String iv;
    public static String DESIV;

    public static String getkey(String time) {//生成key
        // Both methods slice eight hex characters per hash, so each result is always eight
        // characters long.
        String key = MD5Util.md5Password(time, 1).substring(0, 8);
        key = key.toUpperCase() + Params.AppKey;
        return MD5Util.md5Password(key, 1).substring(12, 20).toLowerCase();
    }

    public static String getiv(String time) {//生成iv
        String iv = MD5Util.md5Password(time, 1).substring(12, 20);
        iv = iv.toLowerCase() + Params.AppSecret;
        return MD5Util.md5Password(iv, 1).substring(24, 32).toUpperCase();
    }
}
