/*
 * A flat course record with a type string added to the free and fixed course fields.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class InstituteCourseItemInfo {
    public String type;
    public String name;
    public int hours;
    public int currentPrice;
    public int originalPrice;
    public List<String> courseTime;
}
