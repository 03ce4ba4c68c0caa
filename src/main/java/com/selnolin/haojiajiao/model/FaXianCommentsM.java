/*
 * Holds a comment list reply: ret and msg at the top, then code, msg and a list under data. Each
 * comment has img, nickname, comment_time and content, all strings.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class FaXianCommentsM {
    private int ret;
    /**
     * Distinct from DataBean.msg, which a reply may fill instead.
     */
    private String msg;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;
        /**
         * Null rather than empty when absent, so guard before iterating.
         */
        private List<InfoBean> info;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * No numeric fields here, so every missing value reads as null rather than 0.
         */
        public static class InfoBean {
            private String img;
            private String nickname;
            private String comment_time;
            private String content;

            public String getImg() {
                return img;
            }

            public String getNickname() {
                return nickname;
            }

            public String getComment_time() {
                return comment_time;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
