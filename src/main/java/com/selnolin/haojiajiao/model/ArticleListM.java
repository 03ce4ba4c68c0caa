/*
 * Holds an article list reply: a top-level ret code, then data with its own code and a list of
 * entries. Each entry has id, title, desc, picture and modified, all kept as strings.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class ArticleListM {
    /**
     * Unset ret and code both read as 0, which cannot be told apart from a real 0.
     */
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
        /**
         * Null rather than empty when the list is absent, so loops over getInfo() need a null
         * check first.
         */
        private List<InfoBean> info;

        public int getCode() {
            return code;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            /**
             * The id is a String, so comparisons need equals, not ==.
             */
            private String id;
            private String title;
            private String desc;
            private String picture;
            private String modified;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getPicture() {
                return picture;
            }

            public String getModified() {
                return modified;
            }
        }
    }
}
