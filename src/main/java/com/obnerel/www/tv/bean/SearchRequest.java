/*
 * Holds search criteria as a mutable bean: an int page, the classify, label and attribute ids as
 * strings, a key and an order_by string. Order adds three string constants.
 */
package com.obnerel.www.tv.bean;

/**
 * 搜索的请求条件对象
 */

public class SearchRequest {
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * page is an int and reads 0 until set; every other field here reads null until set.
     */
    private int page;

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getVideo_label_id() {
        return video_label_id;
    }

    public void setVideo_label_id(String video_label_id) {
        this.video_label_id = video_label_id;
    }

    public String getVideo_attribute_id() {
        return video_attribute_id;
    }

    public void setVideo_attribute_id(String video_attribute_id) {
        this.video_attribute_id = video_attribute_id;
    }

    private String classify_id;
    private String video_label_id;
    private String video_attribute_id;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOrder_by() {
        return order_by;
    }

    public void setOrder_by(String order_by) {
        this.order_by = order_by;
    }

    private String key;
    private String order_by;


    /**
     * Order is an inner class, but its members are compile-time constants, so
     * SearchRequest.Order.PLAY_TIME reads without any instance. setOrder_by accepts any string and
     * does not check it against these.
     */
    public class Order {
        public static final String PLAY_TIME = "play_time";
        public static final String CREATE_TIME = "create_time";
        public static final String SCORE = "score";
    }


}
