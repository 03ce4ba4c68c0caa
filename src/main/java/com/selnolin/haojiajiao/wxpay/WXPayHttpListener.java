/*
 * Network listener for payment requests that parses a flat XML body into a tag-to-text map and
 * hands it to the subclass's doWork. Any exception while parsing or inside doWork, and any failed
 * request, ends in the same failure toast.
 */
package com.selnolin.haojiajiao.wxpay;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.selnolin.haojiajiao.nohttp.HttpListener;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.yolanda.nohttp.rest.Response;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public abstract class WXPayHttpListener implements HttpListener<String> {

    private Context context;

    public WXPayHttpListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        Log.i("onSucceed", "请求成功：\n" + response.get());
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(response.get()));

            // For example, <xml><return_code>SUCCESS</return_code></xml> yields the map
            // {return_code=SUCCESS}.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String nodeName = parser.getName();

                switch (event) {
                    case XmlPullParser.START_TAG:
                        // The root element is skipped because it holds child elements rather than
                        // text.
                        if (!"xml".equals(nodeName)) {
                            // nextText advances past the element's end tag. If an element contains
                            // child elements, it throws, which lands in the catch below. A
                            // repeated tag name overwrites the earlier value.
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                }

            }

            // Sits inside the try, so a doWork failure also shows the failure toast.
            doWork(xml);

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.showToast(context, "请求数据失败");
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
        Log.i("onFailed", "请求失败：\n" + e.getMessage());
        CommonUtil.showToast(context, "请求数据失败");
    }

    public abstract void doWork(Map<String, String> xml);

}
