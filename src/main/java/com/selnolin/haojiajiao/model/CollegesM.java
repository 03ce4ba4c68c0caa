/*
 * Holds a reply whose only payload is a list of pro_name strings under data.info. Each level is
 * null when missing.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class CollegesM {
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
            private String pro_name;

            public String getPro_name() {
                return pro_name;
            }
        }
    }
}
