/*
 * Holds a detail reply: contact info, images, description, a course list named sourses and a
 * comment list. Each course entry carries a courseId, text fields and int prices that default to
 * 0. All fields are public and mutable; lists are null when absent.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class InstituteDetailBean {
    public DataBean data;

    public static class DataBean {
        public InfoBean info;

        public static class InfoBean {
            public String phone;
            public String address;
            public List<String> images;
            public String description;
            public List<SoursesBean> sourses;
            public List<CommentsBean> comments;

            /**
             * courseId is a string, so compare it with equals.
             */
            public static class SoursesBean {
                public String courseId;
                public String name;
                public String profile;
                public String headPhoto;
                public int currentPrice;
                public int originalPrice;
            }

            /**
             * Same fields as the other CommentsBean classes, but a separate type.
             */
            public static class CommentsBean {
                public String nickName;
                public String headPhoto;
                public String comment;
                public String time;
                public String replyUser;
                public String replyContent;
            }
        }
    }
}
