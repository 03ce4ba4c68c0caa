/*
 * Describes a released-items list response with an outer ret code and an inner data.code beside
 * the info list. Each InfoBean is a posting with id, poster nickname and avatar, title,
 * requirements, price, area, address, distance and publish time, all as strings.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class MyReleaseListM {
    /**
     * ret and DataBean.code are separate status ints at two levels. Both read 0 when absent, so a
     * 0 alone does not show whether the source sent one.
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
        private List<InfoBean> info;

        public int getCode() {
            return code;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String id;
            private String nickname;
            private String img;
            private String title;
            private String requirements;
            /**
             * price and distance are text, so sorting or summing them needs parsing first, and
             * non-numeric text would fail a numeric parse.
             */
            private String price;
            private String area;
            private String address;
            private String distance;
            private String publish_time;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getRequirements() {
                return requirements;
            }

            public String getPrice() {
                return price;
            }

            public String getArea() {
                return area;
            }

            public String getAddress() {
                return address;
            }

            public String getDistance() {
                return distance;
            }

            public String getPublish_time() {
                return publish_time;
            }
        }
    }
}
