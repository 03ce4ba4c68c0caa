/*
 * A course booking selection with mutable public fields, Serializable so it can be written through
 * Java serialization.
 */
package com.selnolin.haojiajiao.model;

import java.io.Serializable;
import java.util.List;

public class CourseSubscribeBean implements Serializable {
    public String id;
    public String name;
    public String institutionName;
    public String address;
    public List<TimeSelectBean> timeSelectBeens;

    /**
     * Must implement Serializable too, or serializing the outer object fails on the list's
     * elements; isSelect starts false.
     */
    public static class TimeSelectBean implements Serializable {
        public String time;
        public boolean isSelect;
    }
}
