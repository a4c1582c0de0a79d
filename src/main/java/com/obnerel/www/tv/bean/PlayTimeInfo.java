/*
 * Extends VideoDetailRequest, so one instance carries video_id and video_list_id plus its own
 * video_log_id and the pay_time string, and it stays Serializable through both classes.
 */
package com.obnerel.www.tv.bean;

import java.io.Serializable;

/**
 *
 * 课程播放计时对象
 * 视频播放存储时间对象
 */

public class PlayTimeInfo extends VideoDetailRequest implements Serializable {
    /**
     * 日志id
     */
    private int video_log_id;

    /**
     * Prints only video_log_id and pay_time; the inherited video_id and video_list_id are left out
     * of the text.
     */
    @Override
    public String toString() {
        return "PlayTimeInfo{" +
                "video_log_id=" + video_log_id +
                ", pay_time=" + pay_time +
                '}';
    }

    /**
     * 上传播放时间
     */
    private String pay_time;

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }


    public int getVideo_log_id() {
        return video_log_id;
    }

    public void setVideo_log_id(int video_log_id) {
        this.video_log_id = video_log_id;
    }

}
