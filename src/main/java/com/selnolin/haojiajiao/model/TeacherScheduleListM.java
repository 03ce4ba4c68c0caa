/*
 * Models a teacher schedule list response: data.info holds entries with an int type, the
 * counterpart's nickname, a type name, an address, a phone and a begin time, all read through
 * getters. Compared with MyClassScheduleListM, it has no avatar, sex, label or level, and it adds
 * type.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class TeacherScheduleListM {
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
            private int type;
            private String nickname;
            private String type_name;
            private String address;
            private String tel;
            private String begin_time;

            public int getType() {
                return type;
            }

            public String getNickname() {
                return nickname;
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
