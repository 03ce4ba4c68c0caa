/*
 * Holds a reply with ret and code status ints and three money limits: min_money, max_money and
 * week_max_money, all doubles. Unset limits read as 0.0.
 */
package com.selnolin.haojiajiao.model;

public class MoneyRequireM {
    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private InfoBean info;

        public int getCode() {
            return code;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            /**
             * Nothing here checks that min_money is at most max_money.
             */
            private double min_money;
            private double max_money;
            private double week_max_money;

            public double getMin_money() {
                return min_money;
            }

            public double getMax_money() {
                return max_money;
            }

            /**
             * Has no link to the other two limits beyond sitting in the same object.
             */
            public double getWeek_max_money() {
                return week_max_money;
            }
        }
    }
}
