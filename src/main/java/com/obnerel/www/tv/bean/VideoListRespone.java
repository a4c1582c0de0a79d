/*
 * Response whose data holds a list of VideoDetailsBean entries; the list is null when absent.
 */
package com.obnerel.www.tv.bean;

import java.util.List;

/**
 * 视频列表（搜索结果、历史、收藏）
 */
public class VideoListRespone extends BaseRespone<VideoListRespone.DataBean> {

    public static class DataBean {
        private List<VideoDetailsBean> list;

        public List<VideoDetailsBean> getList() {
            return list;
        }
    }
}
