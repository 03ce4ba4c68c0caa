/*
 * Holds a course list under data.info: courseId, name, address, headPhoto and an int currentPrice.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class InstituteKechengListBean {
    public DataBean data;

    public static class DataBean {
        public List<InfoBean> info;

        public static class InfoBean {
            public String courseId;
            public String name;
            public String address;
            public String headPhoto;
            /**
             * Defaults to 0 when absent.
             */
            public int currentPrice;
        }
    }
}
