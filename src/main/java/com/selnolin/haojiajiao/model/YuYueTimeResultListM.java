/*
 * Pairs a date string with a list of slot id holders. DataBean and TimeListBean are inner,
 * non-static classes with setters, so instances are built through enclosing ones, as in outer.new
 * DataBean() and then dataBean.new TimeListBean().
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class YuYueTimeResultListM {
    public class DataBean {
        private String date;
        private List<TimeListBean> timeList;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<TimeListBean> getTimeList() {
            return timeList;
        }

        public void setTimeList(List<TimeListBean> timeList) {
            this.timeList = timeList;
        }

        public class TimeListBean {
            private String s_id;

            public String getS_id() {
                return s_id;
            }

            public void setS_id(String s_id) {
                this.s_id = s_id;
            }
        }
    }
}
