/*
 * Models a record list response with ret and data.code status ints. Each InfoBean holds a name, a
 * price string, an int status and a creation time.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class TiXianRecordM {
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
        private List<InfoBean> info;

        public int getCode() {
            return code;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String name;
            /**
             * price stays a string, so summing records means parsing each one first. status is a
             * bare int with no values defined here.
             */
            private String price;
            private int status;
            private String create_time;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public int getStatus() {
                return status;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
