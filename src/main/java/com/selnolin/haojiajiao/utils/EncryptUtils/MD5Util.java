/*
 * Hashes text with MD5 repeatedly; each round hashes the hex text produced by the round before.
 */
package com.selnolin.haojiajiao.utils.EncryptUtils;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * MD5 of the text, applied the given number of times, as 32 lowercase hex digits.
     */
    public static String md5Password(String password, int times) {
        try {
            String result = password;
            // With times 0 or less the loop does not run and the text comes back unchanged. Any
            // error is rethrown unchecked.
            for (int i = 0; i < times; i++) {
                byte[] digest = MessageDigest.getInstance("MD5").digest(result.getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    sb.append(String.format("%02x", b & 0xff));
                }
                result = sb.toString();
            }
            return result;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
