/*
 * Bundles a set of ids and a name: parent_id, type, classify_id, video_name, video_label_id,
 * video_attribute_id, video_id and video_list_id, each behind a plain getter and setter. Because
 * it is Serializable, an instance can be written out whole with Java serialization. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing a field changes it.
 */
package com.obnerel.www.tv.bean;

import java.io.Serializable;

/**
 * 跳转的携带的参数
 * 标签跳转适应类
 */

public class LinkParams implements Serializable {
    private int parent_id;
    private int type;
    /**
     * classify_id, video_label_id and video_attribute_id are strings, while parent_id, type,
     * video_id and video_list_id are ints, so unset values read as null and 0 respectively.
     */
    private String classify_id;
    private String video_name;
    private String video_label_id;
    private String video_attribute_id;
    private int video_id;

    public int getVideo_list_id() {
        return video_list_id;
    }

    public void setVideo_list_id(int video_list_id) {
        this.video_list_id = video_list_id;
    }

    private int video_list_id;

    public int getParent_id() {
        return parent_id;
    }


    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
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

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }
}
