/*
 * Models a teacher postings list response with ret and data.code status ints and an info list.
 * Each InfoBean combines the poster's profile (nickname, img, sex, label, level) with the
 * posting's type, type name, price, area, distance, begin and publish times, volume and num. There
 * are only getters, and absent fields read null or 0.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class TeacherPublishListM {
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
            /**
             * id is a string, so two entries must be compared with equals, not ==.
             */
            private String id;
            private int type;
            private String nickname;
            private String img;
            private int sex;
            private int label;
            private int level;
            private String type_name;
            /**
             * price, distance, volume and num are strings, so ordering them as text differs from
             * numeric order: "10" sorts before "9".
             */
            private String price;
            private String area;
            private String distance;
            /**
             * begin_time and publish_time are separate raw strings; neither is parsed or compared
             * here.
             */
            private String begin_time;
            private String publish_time;
            private String volume;
            private String num;

            public String getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getNickname() {
                return nickname;
            }

            public String getImg() {
                return img;
            }

            public int getSex() {
                return sex;
            }

            public int getLabel() {
                return label;
            }

            public int getLevel() {
                return level;
            }

            public String getType_name() {
                return type_name;
            }

            public String getPrice() {
                return price;
            }

            public String getArea() {
                return area;
            }

            public String getDistance() {
                return distance;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public String getPublish_time() {
                return publish_time;
            }

            public String getVolume() {
                return volume;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
