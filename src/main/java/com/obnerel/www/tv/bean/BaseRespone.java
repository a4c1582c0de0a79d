/*
 * Generic response envelope; subclasses fix T so Gson knows how to parse data.
 */
package com.obnerel.www.tv.bean;

/**
 * 接口返回的公共结构：msg 为提示信息，data 为具体数据
 */
public class BaseRespone<T> {

    private String msg;
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
