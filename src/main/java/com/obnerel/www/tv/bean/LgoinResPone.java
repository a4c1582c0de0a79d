/*
 * Login-confirmation response whose data carries the user's profile fields.
 */
package com.obnerel.www.tv.bean;

/**
 * 二维码登录验证 user/login-qrcode-validation，未确认时 data 为空
 */
public class LgoinResPone extends BaseRespone<LgoinResPone.DataBean> {

    /**
     * Every field, user_id included, is a String; keys missing from the JSON leave them null.
     */
    public static class DataBean {
        private String headimgurl;
        private String nickname;
        private String mobile;
        private String user_id;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
