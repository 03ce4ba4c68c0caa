/*
 * Holds a course comment list reply: ret and code status ints, then a list of comments. Each
 * comment carries the commenter's img and nickname, a type_name, the content text, a create_time
 * string and an int level.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class CourseCommentListM {
    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        /**
         * Null when absent, so check it before iterating.
         */
        private List<InfoBean> info;

        public int getCode() {
            return code;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String img;
            private String nickname;
            private String type_name;
            private String content;
            private String create_time;
            /**
             * Primitive int, so a comment without a level reads as 0.
             */
            private int level;

            public String getImg() {
                return img;
            }

            public String getNickname() {
                return nickname;
            }

            public String getType_name() {
                return type_name;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getLevel() {
                return level;
            }
        }
    }
}
