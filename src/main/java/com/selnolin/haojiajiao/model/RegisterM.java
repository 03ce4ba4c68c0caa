/*
 * Holds a registration reply: data carries a message string and an info object whose only field is
 * uid. Reading getData().getInfo().getUid() needs both levels to be non-null.
 */
package com.selnolin.haojiajiao.model;

public class RegisterM {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String msg;
        private InfoBean info;

        public String getMsg() {
            return msg;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String uid;

            public String getUid() {
                return uid;
            }
        }
    }
}
