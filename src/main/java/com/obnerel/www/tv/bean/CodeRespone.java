/*
 * Stands apart from BaseRespone: msg here is a JSON object holding the key and image, not a text
 * message.
 */
package com.obnerel.www.tv.bean;

/**
 * 登录二维码 user/login-qrcode：msg 中带二维码图片和验证用的 key
 */
public class CodeRespone {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String key;
        private String images;

        public String getKey() {
            return key;
        }

        public String getImages() {
            return images;
        }
    }
}
