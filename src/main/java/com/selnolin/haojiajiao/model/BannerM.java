/*
 * Holds a banner reply: ret and code status ints plus a list of entries with img_path, an int type
 * and an s_id string. The getter names keep the underscores so they mirror the field names
 * exactly.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class BannerM {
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
            private String img_path;
            /**
             * No mapping for type exists here; it is handed on as the raw int, defaulting to 0
             * when unset.
             */
            private int type;
            private String s_id;

            public String getImg_path() {
                return img_path;
            }

            public int getType() {
                return type;
            }

            public String getS_id() {
                return s_id;
            }
        }
    }
}
