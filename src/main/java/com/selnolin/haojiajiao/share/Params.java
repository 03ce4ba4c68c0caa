/*
 * Holds fixed strings, patterns and codes, plus mutable static fields. Screens write these fields
 * and later read them to pass location, course, booking and payment choices to each other. The
 * mutable fields last only as long as the process, and nothing guards them across threads.
 */
package com.selnolin.haojiajiao.share;

import com.selnolin.haojiajiao.model.CourseDetailM;
import com.selnolin.haojiajiao.model.TimeListM;
import com.selnolin.haojiajiao.model.YuYueTimeM;
import com.selnolin.haojiajiao.model.YuYueTimeResultListM;

import java.util.ArrayList;

/**
 * Constants and values shared between screens.
 */
public class Params {
    public static final String AppKey = "hjjAppKey";
    public static final String AppSecret = "hjjAppSecret";

    /**
     * Eleven digits, starting with 1 and then 3-9: e.g. 13812345678 matches and 12812345678 does
     * not.
     */
    public static final String phoneRegx = "^1[3-9]\\d{9}$";
    /**
     * Six to twenty characters in all: a letter, then 5 to 19 letters, digits, '-' or '_'.
     */
    public static final String WXRegx = "^[a-zA-Z][-_a-zA-Z0-9]{5,19}$";
    /**
     * CustomHttpListener toasts this on every transport failure and passes it to doWork as the
     * message.
     */
    public static final String TimeOut = "网络请求超时，请稍后重试";
    public static final int Request_TimeOut = 10000;

    /**
     * These three values differ, so one result handler can tell the three requests apart.
     */
    public static final int CALL_REQUEST = 19;
    public static final int CAMERA_REQUEST = 18;
    public static final int LOCATION_REQUEST = 17;

    // 定位
    public static String lat = "";
    public static String lng = "";
    public static String curLocation = "";

    public static boolean isFirst = true;
    public static boolean isRead = false;
    public static int CurrentItem = 0;

    // 课程与预约
    public static String CourseAddr = "";
    public static CourseDetailM.DataBean.InfoBean.ClassNameBean CourseClass;
    public static ArrayList<CourseDetailM.DataBean.InfoBean.Subject> CourseSubject = new ArrayList<>();
    public static ArrayList<YuYueTimeResultListM.DataBean> dateResultList = new ArrayList<>();
    public static ArrayList<YuYueTimeM.InfoBean> yuYueTimeList = new ArrayList<>();
    public static ArrayList<String> yuYueIdList = new ArrayList<>();
    public static String timeJsonStr = "";
    /**
     * Seven parallel selection lists, numbered 0 to 6, which the screens fill and clear.
     */
    public static ArrayList<TimeListM.DataBean.InfoBean> chooseIdList0 = new ArrayList<>();
    public static ArrayList<TimeListM.DataBean.InfoBean> chooseIdList1 = new ArrayList<>();
    public static ArrayList<TimeListM.DataBean.InfoBean> chooseIdList2 = new ArrayList<>();
    public static ArrayList<TimeListM.DataBean.InfoBean> chooseIdList3 = new ArrayList<>();
    public static ArrayList<TimeListM.DataBean.InfoBean> chooseIdList4 = new ArrayList<>();
    public static ArrayList<TimeListM.DataBean.InfoBean> chooseIdList5 = new ArrayList<>();
    public static ArrayList<TimeListM.DataBean.InfoBean> chooseIdList6 = new ArrayList<>();

    // 微信支付
    public static String WXZF = "";
    public static String WXOrderNo = "";
    public static String WXOrderPrice = "";
    public static String WXInputType = "";
}
