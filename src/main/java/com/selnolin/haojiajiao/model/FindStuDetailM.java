/*
 * Holds one detail reply under data.info: title, type_name and price strings, an int times with a
 * separate time list, publish_time, intro, requirements and an int course. Only reflection can set
 * these private fields.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class FindStuDetailM {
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
            private String type_name;
            /**
             * A string, so parse it before any numeric use.
             */
            private String price;
            /**
             * The count in times and the size of time are separate values; nothing here ties them
             * together.
             */
            private int times;
            private List<String> time;
            private String publish_time;
            private String intro;
            private String requirements;
            /**
             * Primitive int, so an absent value reads as 0.
             */
            private int course;

            public String getTitle() {
                return title;
            }

            public String getType_name() {
                return type_name;
            }

            public String getPrice() {
                return price;
            }

            public int getTimes() {
                return times;
            }

            public List<String> getTime() {
                return time;
            }

            public String getPublish_time() {
                return publish_time;
            }

            public String getIntro() {
                return intro;
            }

            public String getRequirements() {
                return requirements;
            }

            public int getCourse() {
                return course;
            }
        }
    }
}
