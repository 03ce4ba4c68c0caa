/*
 * Holds one article's detail reply as data, then info, then the title, content, modified text and
 * an int collect value. The fields are private with no setters, so only reflection can fill them.
 */
package com.selnolin.haojiajiao.model;

public class ArticleDetailM {
    private DataBean data;

    /**
     * Returns null when data was never set, so each level of getData().getInfo() needs a check.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            /**
             * Primitive int, so an absent value reads as 0.
             */
            private int collect;
            private String title;
            private String modified;
            private String content;

            public int getCollect() {
                return collect;
            }

            public String getTitle() {
                return title;
            }

            public String getModified() {
                return modified;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
