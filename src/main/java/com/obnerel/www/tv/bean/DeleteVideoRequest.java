/*
 * Gson writes it as {"id": n}; the id is fixed at construction.
 */
package com.obnerel.www.tv.bean;

/**
 * 删除历史或收藏的请求，id 为 -1 时清空全部
 */
public class DeleteVideoRequest {

    private int id;

    public DeleteVideoRequest(int id) {
        this.id = id;
    }
}
