/*
 * Holds a course detail reply: contact and description text, image and ensures lists, three course
 * variants and a comment list. The free and fixed variants carry hours plus current and original
 * prices, while the trial variant has only name, hours and times. All fields are public and
 * mutable, and an absent variant is null.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class InstituteCourseDetailBean {
    public DataBean data;

    public static class DataBean {
        public InfoBean info;

        public static class InfoBean {
            public String phone;
            public String address;
            public List<String> images;
            public String description;
            public List<String> ensures;
            public FreeCourseBean freeCourse;
            public FixedCourseBean fixedCourse;
            public TrialCourseBean trialCourse;
            public List<CommentsBean> comments;

            /**
             * Same fields as FixedCourseBean, but a separate type, so one cannot be assigned to
             * the other.
             */
            public static class FreeCourseBean {
                public String name;
                public int hours;
                /**
                 * Ints default to 0, so an unset price reads as free.
                 */
                public int currentPrice;
                public int originalPrice;
                public List<String> courseTime;
            }

            public static class FixedCourseBean {
                public String name;
                public int hours;
                public int currentPrice;
                public int originalPrice;
                public List<String> courseTime;
            }

            /**
             * Has no price fields, unlike the other two variants.
             */
            public static class TrialCourseBean {
                public String name;
                public int hours;
                public List<String> courseTime;
            }

            /**
             * Same shape as InstituteCommentBean.DataBean.InfoBean.ListBean, but a separate type.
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
