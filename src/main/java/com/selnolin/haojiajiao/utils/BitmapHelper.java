package com.selnolin.haojiajiao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Pictures for upload: read a picture file at a reduced size, shrink it to a size limit, encode it
 * as base64 (JPEG).
 */
public class BitmapHelper {

    /** The longest side a picture is read at. */
    private static final int MAX_SIDE = 1280;

    /** The picture file scaled down to at most MAX_SIDE pixels a side and about maxKb kilobytes. */
    public static Bitmap getImage(String path, int maxKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return compressImage(BitmapFactory.decodeFile(path, options), maxKb);
    }

    /** The bitmap as JPEG, its quality lowered in steps of 10 until it fits in maxKb kilobytes. */
    public static Bitmap compressImage(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        Bitmap small = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return small != null ? small : bitmap;
    }

    /** The bitmap as base64 JPEG text. */
    public static String bitmap2Base64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The picture file, read as getImage(path, 200) does, as base64 JPEG text. */
    public static String bitmapToBase64(String path) {
        return bitmap2Base64(getImage(path, 200));
    }
}
