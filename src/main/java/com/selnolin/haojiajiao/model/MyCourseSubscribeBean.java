/*
 * Mirrors a course subscription response as nested public fields, data.info.list, with one
 * ListBean per course. Callers read the fields directly and must null-check each level before
 * going deeper.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class MyCourseSubscribeBean {
    public DataBean data;

    public static class DataBean {
        public InfoBean info;

        public static class InfoBean {
            public List<ListBean> list;

            public static class ListBean {
                public String courseId;
                public String name;
                public String profile;
                public String headPhoto;
                public String payTime;
                public String state;
                public int payPrice;
            }
        }
    }
}
