/*
 * Carries a single order's detail: data.info is one InfoBean, not a list, holding the order id,
 * int type and status codes, the counterpart's nickname and avatar, the type name, address, the
 * amounts and the times. time is a list of strings kept apart from the single create_time and
 * paytime values.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class OrderDetailM {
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
            private String orderid;
            private int type;
            private int status;
            private String nickname;
            private String img;
            private String type_name;
            private String address;
            /**
             * number is an int while count is a string. Both exist side by side, so a caller must
             * pick which one a view reads, and count must be parsed before any arithmetic.
             */
            private int number;
            private String count;
            /**
             * unit_price, privilege_price and total_price are all strings. Nothing here links
             * them, so total_price is whatever the source sent and is never recomputed from the
             * other two.
             */
            private String unit_price;
            private String privilege_price;
            private String total_price;
            private String create_time;
            private String paytime;
            private List<String> time;

            public String getOrderid() {
                return orderid;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public String getNickname() {
                return nickname;
            }

            public String getImg() {
                return img;
            }

            public String getType_name() {
                return type_name;
            }

            public String getAddress() {
                return address;
            }

            public int getNumber() {
                return number;
            }

            public String getCount() {
                return count;
            }

            public String getUnit_price() {
                return unit_price;
            }

            public String getPrivilege_price() {
                return privilege_price;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getPaytime() {
                return paytime;
            }

            public List<String> getTime() {
                return time;
            }
        }
    }
}
