/*
 * Holds a reply for help, contact and about content: status ints and messages at two levels, then
 * an info block of five strings. These are hotline, qq1, qq2, help and aboutus. Any of them is
 * null when absent, so check before display.
 */
package com.selnolin.haojiajiao.model;

public class HelpContactAboutM {
    private int ret;
    /**
     * Separate from DataBean.msg at the next level down.
     */
    private String msg;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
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
             * Every contact field is a String, so leading zeros or symbols survive as given.
             */
            private String hotline;
            private String qq1;
            private String qq2;
            private String help;
            private String aboutus;

            public String getHotline() {
                return hotline;
            }

            public String getQq1() {
                return qq1;
            }

            public String getQq2() {
                return qq2;
            }

            public String getHelp() {
                return help;
            }

            public String getAboutus() {
                return aboutus;
            }
        }
    }
}
