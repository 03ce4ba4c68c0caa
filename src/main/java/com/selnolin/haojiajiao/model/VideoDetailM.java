/*
 * Models a video detail response: data.info is one InfoBean with a title, picture, content, a
 * filepath, two int counts and a catlog list. Each CatlogBean is a named group holding a cat list
 * of CatBean entries, and each CatBean has its own name and filepath. The structure is therefore
 * two levels deep: groups, then items.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class VideoDetailM {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String title;
            private String picture;
            private String content;
            /**
             * This top-level filepath is separate from each CatBean's filepath. Nothing here ties
             * them together, so a caller picks which one to use.
             */
            private String filepath;
            private int count;
            private int collect;
            private List<CatlogBean> catlog;

            public String getTitle() {
                return title;
            }

            public String getPicture() {
                return picture;
            }

            public String getContent() {
                return content;
            }

            public String getFilepath() {
                return filepath;
            }

            public int getCount() {
                return count;
            }

            public int getCollect() {
                return collect;
            }

            public List<CatlogBean> getCatlog() {
                return catlog;
            }

            public static class CatlogBean {
                private String name;
                /**
                 * cat can be null for a group. Iterating getCat() without a null check throws when
                 * the list is absent.
                 */
                private List<CatBean> cat;

                public String getName() {
                    return name;
                }

                public List<CatBean> getCat() {
                    return cat;
                }

                public static class CatBean {
                    private String name;
                    private String filepath;

                    public String getName() {
                        return name;
                    }

                    public String getFilepath() {
                        return filepath;
                    }
                }
            }
        }
    }
}
