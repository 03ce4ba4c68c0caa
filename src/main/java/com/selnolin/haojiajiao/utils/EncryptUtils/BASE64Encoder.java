/*
 * Encodes three bytes at a time into four characters of CHARS and pads a short last group with
 * '='.
 */
package com.selnolin.haojiajiao.utils.EncryptUtils;

/**
 * BASE64 text of bytes, in one line.
 */
public class BASE64Encoder {
    static final char[] CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public String encode(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i += 3) {
            int n = Math.min(3, data.length - i);
            int v = (data[i] & 0xff) << 16 | (n > 1 ? (data[i + 1] & 0xff) << 8 : 0) | (n > 2 ? data[i + 2] & 0xff : 0);
            for (int j = 0; j < 4; j++) {
                // A group of n bytes yields n+1 characters, e.g. the single byte 77 gives "TQ==".
                sb.append(j <= n ? CHARS[(v >> (18 - 6 * j)) & 0x3f] : '=');
            }
        }
        return sb.toString();
    }
}
