/*
 * Models one teacher's detail response with a status and message at two levels: top-level ret and
 * msg, and data.code and data.msg beside a single InfoBean. InfoBean holds profile fields, a
 * class_name object, a subject list, a double price, int counts and flags, an address, a time list
 * and certificate image paths. ClassNameBean and Subject each wrap only a name string. Callers
 * read the class name through getClass_name().getName() and the subject names by iterating
 * getSubject().
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class TeacherDetailM {
    /**
     * The outer msg and data.msg are distinct fields. Reading one does not give the other, and
     * either one can be null.
     */
    private int ret;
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

        public static class InfoBean {
            private String nickname;
            private String img;
            private int sex;
            private int level;
            private String school;
            private ClassNameBean class_name;
            private List<Subject> subject;
            /**
             * price is a double, unlike the string prices in the list models, so it can be used in
             * arithmetic directly. Floating-point rounding applies, though: 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double price;
            private int times;
            private int is_free_edu;
            private int is_signing;
            private String address;
            private List<String> time;
            private List<String> certificate_img;

            public String getNickname() {
                return nickname;
            }

            public String getImg() {
                return img;
            }

            public int getSex() {
                return sex;
            }

            public int getLevel() {
                return level;
            }

            public String getSchool() {
                return school;
            }

            public ClassNameBean getClass_name() {
                return class_name;
            }

            public List<Subject> getSubject() {
                return subject;
            }

            public double getPrice() {
                return price;
            }

            public int getTimes() {
                return times;
            }

            public int getIs_free_edu() {
                return is_free_edu;
            }

            public int getIs_signing() {
                return is_signing;
            }

            public String getAddress() {
                return address;
            }

            public List<String> getTime() {
                return time;
            }

            public List<String> getCertificate_img() {
                return certificate_img;
            }

            public static class ClassNameBean {
                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class Subject {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
