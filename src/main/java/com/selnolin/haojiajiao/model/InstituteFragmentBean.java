/*
 * Holds a list reply with ret and code status ints and entries that carry orgId, text fields, and
 * int distance, deposit and prices. Unset ints read as 0.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class InstituteFragmentBean {
    public int ret;
    public DataBean data;

    public static class DataBean {
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {
            public String orgId;
            public String name;
            public String profile;
            public String headPhoto;
            public String courseName;
            /**
             * Integer only, so any fractional part must already be dropped in the reply.
             */
            public int distance;
            public int deposit;
            public int currentPrice;
            public int originalPrice;
        }
    }
}
