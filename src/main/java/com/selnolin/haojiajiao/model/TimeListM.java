/*
 * Models a time-slot list response: data.info holds entries with an id, start and end time
 * strings, and an int status.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class TimeListM {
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
            private String id;
            private String start_time;
            private String end_time;
            private int status;

            public String getId() {
                return id;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getStatus() {
                return status;
            }

            /**
             * setStatus is the only setter in this model. It changes an entry in place, so every
             * holder of the same list object sees the new status.
             */
            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
