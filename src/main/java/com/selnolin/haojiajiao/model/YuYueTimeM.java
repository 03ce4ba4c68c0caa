/*
 * Wraps a count paired with a time string in an inner, non-static InfoBean with setters, created
 * as new YuYueTimeM().new InfoBean().
 */
package com.selnolin.haojiajiao.model;

public class YuYueTimeM {
    public class InfoBean {
        private int count;
        private String time;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
