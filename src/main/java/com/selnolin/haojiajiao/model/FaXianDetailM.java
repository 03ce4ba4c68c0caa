/*
 * Holds one post's detail reply: status and messages at two levels, then an info block. The block
 * has an int collect, the poster's nickname and img, create_time, title, desc and a picture list.
 * All fields are private getters-only, so only reflection fills them.
 */
package com.selnolin.haojiajiao.model;

import java.util.ArrayList;
import java.util.List;

public class FaXianDetailM {
    private int ret;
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
        private InfoBean info;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            /**
             * Primitive int, so it reads as 0 when absent.
             */
            private int collect;
            private String nickname;
            private String img;
            private String create_time;
            private String title;
            private String desc;
            /**
             * Declared as the concrete ArrayList, so a caller can pass it to APIs that take
             * ArrayList without copying.
             */
            private ArrayList<String> picture;

            public int getCollect() {
                return collect;
            }

            public String getNickname() {
                return nickname;
            }

            public String getImg() {
                return img;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            /**
             * Returns the stored list itself, so changes made by a caller show up in this object.
             */
            public ArrayList<String> getPicture() {
                return picture;
            }
        }
    }
}
