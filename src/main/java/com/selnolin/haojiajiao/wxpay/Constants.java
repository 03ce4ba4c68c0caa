package com.selnolin.haojiajiao.wxpay;

import com.selnolin.haojiajiao.share.IP;

public class Constants {

    // 应用ID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    // 商户收款账号
    public static final String PARTNER_ID = "YOUR_PARTNER_ID";
    // 商户秘钥
    public static final String PARTNER_KEY = "YOUR_PARTNER_KEY";
    // 回调 url
    public static final String DEFAULT_CALLBACK = IP.HJJ_IP + "/Api/Public/pay/wechat/notify.php";
    // 统一下单 (the billing stand-in's address on the stand-in server)
    public static final String UNIFIED_ORDER = IP.HJJ_IP + "/pay/unifiedorder";
    public static final String ALI_DEFAULT_CALLBACK = IP.HJJ_IP + "/Api/Public/pay/aliwap/notify.php";

}
