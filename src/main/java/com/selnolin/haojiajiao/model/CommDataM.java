/*
 * Holds a shared reply shape used for several different results, so any given reply may fill only
 * a few of the info fields and leave the rest null or 0.0. Status sits in ret and data.code, with
 * a message in data.msg. Money values come in two forms: total_money and valid_money are strings,
 * while total_price, privilege_price and price are doubles.
 */
package com.selnolin.haojiajiao.model;

public class CommDataM {
    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, unrelated to the String code field inside InfoBean despite the shared name.
         */
        private int code;
        private String msg;
        private InfoBean info;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            /**
             * A String field that is separate from DataBean.code; getData().getCode() and
             * getData().getInfo().getCode() read different values.
             */
            private String code;
            private String mobile;
            /**
             * Strings, so callers must parse them before any arithmetic; a non-numeric value fails
             * at the caller's parse, not here.
             */
            private String total_money;
            private String valid_money;
            private String nickname;
            private String img;
            private String url;
            /**
             * Doubles default to 0.0 when unset, so a missing price reads the same as a free one.
             */
            private double total_price;
            private String orderid;
            private double privilege_price;
            private double price;
            private String id;
            /**
             * An area name and a detail address string, matching the areaname and xq_address
             * fields of MyAddressM.InfoBean.
             */
            private String areaname;
            private String xq_address;

            public String getCode() {
                return code;
            }

            public String getMobile() {
                return mobile;
            }

            public String getTotal_money() {
                return total_money;
            }

            public String getValid_money() {
                return valid_money;
            }

            public String getNickname() {
                return nickname;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public double getTotal_price() {
                return total_price;
            }

            public String getOrderid() {
                return orderid;
            }

            public double getPrivilege_price() {
                return privilege_price;
            }

            public double getPrice() {
                return price;
            }

            public String getId() {
                return id;
            }

            public String getAreaname() {
                return areaname;
            }

            public String getXq_address() {
                return xq_address;
            }
        }
    }
}
