/*
 * Gson writes it as {"key": ...}; it has no getters.
 */
package com.obnerel.www.tv.bean;

/**
 * 二维码登录验证的请求
 */
public class CodeRequest {

    private String key;

    public CodeRequest(String key) {
        this.key = key;
    }
}
