/*
 * Holds a city list reply as id and name string pairs. Both the wrapper and DataBean have a field
 * named data, so the list is reached with getData().getData().
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class CityM {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when absent, not an empty list.
         */
        private List<InfoBean> data;

        public List<InfoBean> getData() {
            return data;
        }

        public static class InfoBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
