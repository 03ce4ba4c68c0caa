/*
 * Holds an address list reply under data.info. Each entry has id, areaid, areaname and xq_address
 * strings, plus an int is_default.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class MyAddressM {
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
            private String areaid;
            private String areaname;
            private String xq_address;
            /**
             * The only field with a setter, so it is the one value code can change after the
             * object is built.
             */
            private int is_default;

            public String getId() {
                return id;
            }

            public String getAreaid() {
                return areaid;
            }

            public String getAreaname() {
                return areaname;
            }

            public String getXq_address() {
                return xq_address;
            }

            public int getIs_default() {
                return is_default;
            }

            /**
             * Changes only this entry; other entries keep their own is_default values.
             */
            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }
        }
    }
}
