/*
 * Holds a reply whose only read value is data.msg; getData() is null when absent.
 */
package com.selnolin.haojiajiao.model;

public class EmptyDataM {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
