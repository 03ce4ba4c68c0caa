/*
 * Encrypts UTF-8 text to BASE64 and decrypts it back, both through one Cipher builder. encode uses
 * the fixed IV, while decode takes the IV from the caller.
 */
package com.selnolin.haojiajiao.utils.EncryptUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES/CBC with the 8-character key and the IV in EncryptUtil.DESIV, text in BASE64.
 */
public class DESUtil {

    public static String encode(String key, String data) {
        try {
            // Any failure, such as a key shorter than eight bytes, returns an empty string instead
            // of throwing.
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key, EncryptUtil.DESIV).doFinal(data.getBytes("UTF-8"));
            return new BASE64Encoder().encode(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decode(String key, String iv, String data) throws Exception {
        byte[] bytes = new BASE64Decoder().decodeBuffer(data);
        return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(bytes), "UTF-8");
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec uses only the first eight key bytes, and CBC needs an eight-byte IV.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))),
                new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher;
    }
}
