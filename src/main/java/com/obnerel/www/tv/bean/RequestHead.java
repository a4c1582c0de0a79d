/*
 * Gson writes it as {"api": ..., "data": {...}}; a null data is left out by default.
 */
package com.obnerel.www.tv.bean;

/**
 * 请求体：api 为接口名（见 APIConstants），data 为该接口的参数
 */
public class RequestHead<T> {

    private String api;
    private T data;

    public RequestHead(String api, T data) {
        this.api = api;
        this.data = data;
    }
}
