/*
 * Holds a comment list reply as data.info.list, with public mutable fields and no getters.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class InstituteCommentBean {
    public DataBean data;

    public static class DataBean {
        public InfoBean info;

        public static class InfoBean {
            public List<ListBean> list;

            /**
             * The reply fields are strings and are null when a comment has no reply.
             */
            public static class ListBean {
                public String nickName;
                public String headPhoto;
                public String comment;
                public String time;
                public String replyUser;
                public String replyContent;
            }
        }
    }
}
