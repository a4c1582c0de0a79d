/*
 * Holds the two int ids video_id and video_list_id, both 0 until set. PlayTimeInfo extends this
 * class, so a change here also changes that class and its serialized form.
 */
package com.obnerel.www.tv.bean;

import java.io.Serializable;

/**
 * 获取课程详情 发送对象   播放传递的对象
 *
 */

public class VideoDetailRequest implements Serializable{
    private int video_id;
    private int video_list_id;

    /**
     * Prints both ids: video_id 5 and video_list_id 2 give VideoDetailRequest{video_id=5,
     * video_list_id=2}.
     */
    @Override
    public String toString() {
        return "VideoDetailRequest{" +
                "video_id=" + video_id +
                ", video_list_id=" + video_list_id +
                '}';
    }


    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public int getVideo_list_id() {
        return video_list_id;
    }

    public void setVideo_list_id(int video_list_id) {
        this.video_list_id = video_list_id;
    }
}
