/*
 * A flat record with public mutable fields and an int price.
 */
package com.selnolin.haojiajiao.model;

public class LibraryListBean {
    public String name;
    public String project;
    public String type;
    public String des;
    public String pic;
    public int price;
}
