/*
 * Models a topic article list response: data.info holds entries with an id, two int codes (type
 * and topic_type), a title, a description, a picture, a creation time and a comment count.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class TopicArticleM {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String id;
            private int type;
            /**
             * type and topic_type are separate ints. No values are defined here, and an absent one
             * reads 0.
             */
            private int topic_type;
            private String title;
            private String desc;
            private String picture;
            private String create_time;
            /**
             * comment_count is a string, not an int, so it must be parsed before any arithmetic,
             * such as adding one to it.
             */
            private String comment_count;

            public String getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getTopic_type() {
                return topic_type;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getPicture() {
                return picture;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getComment_count() {
                return comment_count;
            }
        }
    }
}
