/*
 * Models a user info response with ret and msg at the top, data.code and data.msg inside, and one
 * InfoBean describing the account. InfoBean mixes int fields (is_teacher, is_poor, pk_status,
 * jy_status, level, is_free_edu) with string fields: wallet, payali_account, weixin_account,
 * reason, failreason, uid, mobile, nickname and img. There are getters only, so absent ints read 0
 * and absent strings read null.
 */
package com.selnolin.haojiajiao.model;

public class UserInfoM {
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
            private int is_teacher;
            private int is_poor;
            /**
             * pk_status and jy_status are separate ints with no values defined here. 0 is also
             * what an absent field reads as.
             */
            private int pk_status;
            private int jy_status;
            private int level;
            /**
             * wallet is a string, so any balance check must parse it, and a non-numeric value
             * would fail that parse.
             */
            private String wallet;
            private String payali_account;
            private String weixin_account;
            /**
             * reason and failreason are two separate strings; reading one never yields the other.
             */
            private String reason;
            private String failreason;
            private String uid;
            private String mobile;
            private String nickname;
            private String img;
            private int is_free_edu;

            public int getIs_teacher() {
                return is_teacher;
            }

            public int getIs_poor() {
                return is_poor;
            }

            public int getPk_status() {
                return pk_status;
            }

            public int getJy_status() {
                return jy_status;
            }

            public int getLevel() {
                return level;
            }

            public String getWallet() {
                return wallet;
            }

            public String getPayali_account() {
                return payali_account;
            }

            public String getWeixin_account() {
                return weixin_account;
            }

            public String getReason() {
                return reason;
            }

            public String getFailreason() {
                return failreason;
            }

            public String getUid() {
                return uid;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNickname() {
                return nickname;
            }

            public String getImg() {
                return img;
            }

            public int getIs_free_edu() {
                return is_free_edu;
            }
        }
    }
}
