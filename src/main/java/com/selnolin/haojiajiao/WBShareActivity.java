/*
 * Subclasses the Umeng Weibo share callback activity and adds no behavior of its own.
 */
package com.selnolin.haojiajiao;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
