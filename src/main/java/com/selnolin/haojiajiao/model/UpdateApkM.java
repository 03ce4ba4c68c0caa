/*
 * Models an app update check response: top-level ret and msg, data.code and data.msg, and one
 * InfoBean with version_code, apk_url, upgrade_point and an int is_upload.
 */
package com.selnolin.haojiajiao.model;

public class UpdateApkM {
    private int ret;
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
             * version_code is a string, so comparing it with another version needs parsing first.
             * As text, "10" orders before "9".
             */
            private String version_code;
            private String apk_url;
            private String upgrade_point;
            private int is_upload;

            public String getVersion_code() {
                return version_code;
            }

            public String getApk_url() {
                return apk_url;
            }

            public String getUpgrade_point() {
                return upgrade_point;
            }

            public int getIs_upload() {
                return is_upload;
            }
        }
    }
}
