/*
 * Models an order list response: data.info holds one InfoBean per order. Each order has order and
 * course ids, an int status, the counterpart's name and avatar, a type name, a count, three price
 * strings, and reason and desc text. Values are read through getters, and nothing here assigns
 * them, so absent fields are null or 0.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class OrderListM {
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
            private String orderid;
            private String courseid;
            private int status;
            private String nickname;
            private String img;
            private String type_name;
            /**
             * Unlike OrderDetailM, count here is an int. The same name therefore carries different
             * types in the two order models, and a value cannot move between them without
             * conversion.
             */
            private int count;
            private String unit_price;
            private String privilege_price;
            private String total_price;
            /**
             * reason and desc are plain strings and stay null when the source omits them.
             */
            private String reason;
            private String desc;

            public String getOrderid() {
                return orderid;
            }

            public String getCourseid() {
                return courseid;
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

            public int getCount() {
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

            public String getReason() {
                return reason;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
