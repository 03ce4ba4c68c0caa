/*
 * Models a category list response with ret and data.code status ints. Each InfoBean holds id,
 * parentid, name and icon as strings.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class TypeListM {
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
            private String id;
            /**
             * parentid and id are both strings. Nothing in this class links entries to one
             * another, so any grouping by them is left to callers and must compare with equals.
             */
            private String parentid;
            private String name;
            private String icon;

            public String getId() {
                return id;
            }

            public String getParentid() {
                return parentid;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
