/*
 * Holds a coupon list reply as data.info, a list of entries with id, price, min_price and
 * expire_time. All four are strings, so amounts and times need parsing before any comparison.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class CouponListM {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null rather than empty when absent.
         */
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String id;
            /**
             * The price and min_price strings compare as text, so "9" sorts after "10" unless they
             * are parsed first.
             */
            private String price;
            private String min_price;
            private String expire_time;

            public String getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public String getMin_price() {
                return min_price;
            }

            public String getExpire_time() {
                return expire_time;
            }
        }
    }
}
