/*
 * Holds a message list reply under data.info: title, content and create_time strings. Each level
 * is null when absent, so chained getters need checks.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class MessageListM {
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
            private String title;
            private String content;
            /**
             * The time is kept as a string, so sorting by it is textual unless it is parsed first.
             */
            private String create_time;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
