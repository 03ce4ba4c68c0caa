/*
 * Holds one course's detail reply, with status in ret and data.code and messages at two levels,
 * msg and data.msg. InfoBean gathers the course's fields: text values, int flags and counts, lists
 * of time strings and certificate images, one nested ClassNameBean and a list of Subject entries.
 * Prices are strings here, unlike the doubles in CommDataM. All fields are private with getters
 * only, so only reflection can fill them. Nested objects and lists are null when absent.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class CourseDetailM {
    private int ret;
    /**
     * Separate from DataBean.msg; a reply may fill either one or both.
     */
    private String msg;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;
        private InfoBean info;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public InfoBean getInfo() {
            return info;
        }

        /**
         * Every int field defaults to 0 when unset, so a missing flag, count or status cannot be
         * told apart from a real 0.
         */
        public static class InfoBean {
            private String tid;
            private int type;
            private String type_name;
            /**
             * A single id and name pair, while subject holds a list of the same shape; the two are
             * distinct classes and cannot be swapped.
             */
            private ClassNameBean class_name;
            private List<Subject> subject;
            /**
             * Kept as strings, so any price arithmetic needs parsing first.
             */
            private String price;
            private String privilege_price;
            /**
             * is_youhui and is_free_edu are raw ints; no meaning is attached to their values here.
             */
            private int is_youhui;
            private int is_free_edu;
            /**
             * times is a count, and time is a separate list of strings; nothing here keeps times
             * equal to time.size().
             */
            private int times;
            private List<String> time;
            private String area;
            private String address;
            private int level;
            private int label;
            private int sex;
            private int collect;
            private int status;
            /**
             * expiration, volume and num are strings even where they may hold numbers.
             */
            private String expiration;
            private String volume;
            private String num;
            private String nickname;
            private String img;
            private String publish_time;
            private String school;
            private String intro;
            /**
             * Image entries as strings; null when absent, so check before getting a size.
             */
            private List<String> certificate_img;

            public String getTid() {
                return tid;
            }

            public int getType() {
                return type;
            }

            public String getType_name() {
                return type_name;
            }

            public ClassNameBean getClass_name() {
                return class_name;
            }

            public List<Subject> getSubject() {
                return subject;
            }

            public String getPrice() {
                return price;
            }

            public String getPrivilege_price() {
                return privilege_price;
            }

            public int getIs_youhui() {
                return is_youhui;
            }

            public int getIs_free_edu() {
                return is_free_edu;
            }

            public int getTimes() {
                return times;
            }

            public List<String> getTime() {
                return time;
            }

            public String getArea() {
                return area;
            }

            public String getAddress() {
                return address;
            }

            public int getLevel() {
                return level;
            }

            public int getLabel() {
                return label;
            }

            public int getSex() {
                return sex;
            }

            public int getCollect() {
                return collect;
            }

            public int getStatus() {
                return status;
            }

            public String getExpiration() {
                return expiration;
            }

            public String getVolume() {
                return volume;
            }

            public String getNum() {
                return num;
            }

            public String getNickname() {
                return nickname;
            }

            public String getImg() {
                return img;
            }

            public String getPublish_time() {
                return publish_time;
            }

            public String getSchool() {
                return school;
            }

            public String getIntro() {
                return intro;
            }

            public List<String> getCertificate_img() {
                return certificate_img;
            }

            /**
             * Has the same fields as Subject, but a separate type.
             */
            public static class ClassNameBean {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }

            public static class Subject {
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
}
