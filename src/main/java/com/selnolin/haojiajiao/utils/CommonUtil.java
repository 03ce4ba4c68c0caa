package com.selnolin.haojiajiao.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lets no spaces be typed into the field.
     */
    public static void noBlankSpaces(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().contains(" ") ? source.toString().replace(" ", "") : null;
            }
        }});
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares two versions part by part as numbers, e.g. "2.1.10" is below "2.2.0": negative when
     * local is lower. A part counts by its leading digits ("3beta" as 3), a missing or digitless
     * part as 0.
     */
    public static int compareVersion(String local, String server) {
        String[] localarr = local.split("\\.");
        String[] currarr = server.split("\\.");
        int diff = 0;
        for (int i = 0; diff == 0 && i < Math.max(localarr.length, currarr.length); i++) {
            diff = Long.compare(versionPart(localarr, i), versionPart(currarr, i));
        }
        return diff;
    }

    private static long versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * Size of the internal and external cache folders: "0k" below 1 KB, whole KB below 1 MB, else MB.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        if (size < 1024 * 1024) {
            return size / 1024 + "k";
        }
        return String.format("%.2fM", size / 1024.0 / 1024.0);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f);
                }
                f.delete();
            }
        }
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** An amount in fen shown in yuan, e.g. 1250 -> "¥12.50". */
    public static String formatMenoy(int fen) {
        return "¥" + formatMenoyPay(fen);
    }

    /** An amount in fen as yuan for payment, e.g. 1250 -> "12.50". */
    public static String formatMenoyPay(int fen) {
        return String.format(Locale.US, "%d.%02d", fen / 100, fen % 100);
    }

    /** The first row of a page (pages count from 1). */
    public static int getStart(int page, int length) {
        return (page - 1) * length;
    }

    /** dp to pixels at the screen's density. */
    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** An HTML fragment from the server as a page whose pictures fit the screen's width. */
    public static String showWebView(String body) {
        return "<!doctype html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>body{margin:0;padding:8px;color:#333;line-height:1.6em;}"
                + "img{max-width:100%;height:auto;display:block;}</style></head><body>"
                + (body == null ? "" : body) + "</body></html>";
    }

    /**
     * Lets at most two digits be typed after the decimal point of a price field.
     */
    public static void setPricePoint(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                int point = text.indexOf('.');
                return point >= 0 && text.length() - point - 1 > 2 ? "" : null;
            }
        }});
    }

    /**
     * The bitmap as base64 of its JPEG bytes (for uploads).
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        return BitmapHelper.bitmap2Base64(bitmap);
    }

    /**
     * An 18-character resident ID number: 17 digits, a real birth date (characters 7-14, not in the future)
     * and the right check character (0-9 or x, case-insensitive).
     */
    public static boolean IDCardValidate(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[0-9xX]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birth = format.parse(idcard.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * weights[i];
        }
        return "10x98765432".charAt(sum % 11) == Character.toLowerCase(idcard.charAt(17));
    }
}
