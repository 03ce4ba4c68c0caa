/*
 * Holds a list under data.info.list of entries with orgId, text fields, and int distance and
 * deposit.
 */
package com.selnolin.haojiajiao.model;

import java.util.List;

public class InstitutionListBean {
    public DataBean data;

    public static class DataBean {
        public InfoBean info;

        public static class InfoBean {
            public List<ListBean> list;

            public static class ListBean {
                public String orgId;
                public String name;
                public String profile;
                public String area;
                public String headPhoto;
                /**
                 * Ints default to 0, so an absent distance reads as 0.
                 */
                public int distance;
                public int deposit;
            }
        }
    }
}
