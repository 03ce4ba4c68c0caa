/*
 * Holds an order result as data.info with an orderid and an int total_price.
 */
package com.selnolin.haojiajiao.model;

public class InstituteBuyBean {
    public DataBean data;

    public static class DataBean {
        public InfoBean info;

        public static class InfoBean {
            public String orderid;
            /**
             * An int here, while CommDataM keeps total_price as a double.
             */
            public int total_price;
        }
    }
}
