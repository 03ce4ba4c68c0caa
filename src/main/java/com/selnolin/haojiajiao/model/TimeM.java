/*
 * Pairs a week number with a list of slot id holders. DataBean and TimeListBean are inner,
 * non-static classes, so each instance needs an enclosing one, as in new TimeM().new DataBean()
 * and then dataBean.new TimeListBean().
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class TimeM {
    public class DataBean {
        private int week;
        private List<TimeListBean> timeList;

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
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
