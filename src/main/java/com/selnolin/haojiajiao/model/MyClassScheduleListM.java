/*
 * Holds a decoded schedule list response: MyClassScheduleListM wraps a DataBean, whose info list
 * carries one InfoBean per entry with a person's nickname, avatar, sex, label, level, type name,
 * address, phone and begin time. Callers go from getData() to getInfo() and then read each item's
 * getters. Nothing here assigns the fields, so any level left unfilled reads as null and every int
 * reads as 0.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class MyClassScheduleListM {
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
            private String nickname;
            private String img;
            private int sex;
            private int label;
            private int level;
            private String type_name;
            private String address;
            private String tel;
            /**
             * begin_time stays a raw string, so any date parsing or ordering of the entries is
             * left to the caller.
             */
            private String begin_time;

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

            public String getAddress() {
                return address;
            }

            public String getTel() {
                return tel;
            }

            public String getBegin_time() {
                return begin_time;
            }
        }
    }
}
