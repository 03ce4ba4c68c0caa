/*
 * Represents a followed-items list response: data.info holds InfoBean entries that mix person
 * fields (nickname, img, sex, level, address) with post fields (title, picture, desc,
 * create_time), plus an int type. There are getters only, so any field not filled in stays null or
 * 0.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class MyFocusM {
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
            /**
             * type is a bare int with no constants defined here. Every entry carries both the
             * person and the post fields, and this class does not fix which of them hold data.
             */
            private int type;
            private String nickname;
            private String img;
            private int sex;
            private int label;
            /**
             * is_free_edu, like sex and label, is an int code. An unfilled one reads 0, so a
             * missing value cannot be told apart from an explicit 0.
             */
            private int is_free_edu;
            private int level;
            private String type_name;
            private String address;
            private String title;
            private String picture;
            private String desc;
            private String create_time;

            public String getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getNickname() {
                return nickname;
            }

            public String getImg() {
                return img;
            }

            public int getSex() {
                return sex;
            }

            public int getLabel() {
                return label;
            }

            public int getIs_free_edu() {
                return is_free_edu;
            }

            public int getLevel() {
                return level;
            }

            public String getType_name() {
                return type_name;
            }

            public String getAddress() {
                return address;
            }

            public String getTitle() {
                return title;
            }

            public String getPicture() {
                return picture;
            }

            public String getDesc() {
                return desc;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
