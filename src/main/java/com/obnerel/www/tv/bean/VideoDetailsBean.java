/*
 * Describes one video entry as a mutable Serializable bean: ids, names, image strings, counters,
 * time strings, label and attribute data, and a list of VideoClartitys giving one url per
 * resolution. Getters and setters only store and return values; nothing is parsed or validated.
 * The class appears both as DataBean.video_details and as each element of DataBean.video_list in
 * VideoDetailRespone.
 */
package com.obnerel.www.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情的内容
 *
 */

public class VideoDetailsBean implements Serializable {

    /**
     * collection_id and video_list_id are ints, so an absent value reads as 0 rather than null.
     */
    private int collection_id;
    private int video_list_id;

    public int getCollection_id() {
        return collection_id;
    }

    public int getVideo_log_id() {
        return video_log_id;
    }

    public void setVideo_log_id(int video_log_id) {
        this.video_log_id = video_log_id;
    }

    private int video_log_id;

    public void setCollection_id(int collection_id) {
        this.collection_id = collection_id;
    }

    public String getClassify_name() {
        return classify_name;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }

    /**
     * classify_name : 计算机科学
     */

    private String classify_name;

    public int getVideo_list_id() {
        return video_list_id;
    }

    public void setVideo_list_id(int video_list_id) {
        this.video_list_id = video_list_id;
    }

    /**
     * video_id is an int like video_list_id; these two are the first fields toString prints.
     */
    private int video_id;

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_images_x() {
        return video_images_x;
    }

    public void setVideo_images_x(String video_images_x) {
        this.video_images_x = video_images_x;
    }

    /**
     * The name video_imgees_y stays as it stands in the field, getter and setter, alongside the
     * differently spelled video_images_x.
     */
    public String getVideo_imgees_y() {
        return video_imgees_y;
    }

    public void setVideo_imgees_y(String video_imgees_y) {
        this.video_imgees_y = video_imgees_y;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getPlay_time() {
        return play_time;
    }

    public void setPlay_time(int play_time) {
        this.play_time = play_time;
    }

    /**
     * collection is a String while like, times and play_time are ints. toString prints collection
     * without quotes, so there it reads like a number.
     */
    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * create_time and update_time are kept as strings exactly as set; this class never converts
     * them to a number or date.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * This video_details is plain text, unlike DataBean.video_details in VideoDetailRespone, which
     * is a whole VideoDetailsBean.
     */
    public String getVideo_details() {
        return video_details;
    }

    public void setVideo_details(String video_details) {
        this.video_details = video_details;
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


    /**
     * Labels are kept in two shapes: video_label_id is one String and video_label_name is a
     * List<String>. Neither is derived from the other here.
     */
    public List<String> getVideo_label_name() {
        return video_label_name;
    }

    public void setVideo_label_name(List<String> video_label_name) {
        this.video_label_name = video_label_name;
    }

/*标签数组*/
    private List<String> video_label_name;

    /* 课程属性*/
    private String video_attribute_name;

    public String getVideo_attribute_name() {
        return video_attribute_name;
    }

    public void setVideo_attribute_name(String video_attribute_name) {
        this.video_attribute_name = video_attribute_name;
    }

    /**
     * Each VideoClartitys element pairs a resolution_name with a video_url. This list is the only
     * place in the bean that holds a url, so a null or empty list leaves no url to play.
     */
    private List<VideoClartitys> video;

    public List<VideoClartitys> getVideo() {
        return video;
    }

    public void setVideo(List<VideoClartitys> video) {
        this.video = video;
    }

    /**
     * video_list_id : 1
     * video_id : 1
     * video_name : 分布式：关于CAP定理和BASE理论
     * times : 734
     * play_time : 888
     * collection : 0
     * like : 973
     * is_del : 1
     * status : 1
     * create_time : 1491112172
     * update_time : 1494463901
     * video_details : 对CAP的讲解
     * video_label_id : 互联网,软件架构
     * video_attribute_id : 基础
     * video_label_name : 互联网,软件架构
     * video_attribute_name :
     * video : [{"resolution_name":"720p","video_url":"208965b00b1c3c29425ffe89d2e6b56e.mp4"}]
     */


    private String video_label_id;
    private String video_attribute_id;

    private String video_name;
    private String video_images_x;
    private String video_imgees_y;
    private int times;
    private int play_time;
    private String collection;
    private int like;
    /**
     * is_del and status are stored as raw ints; this class assigns them no meaning and performs no
     * checks.
     */
    private int is_del;
    private int status;
    private String create_time;
    private String update_time;
    private String video_details;

    @Override
    public String toString() {
        return "VideoDetailsBean{" +
                "video_list_id=" + video_list_id +
                ", video_id=" + video_id +
                ", video_name='" + video_name + '\'' +
                ", video_images_x='" + video_images_x + '\'' +
                ", video_imgees_y='" + video_imgees_y + '\'' +
                ", times=" + times +
                ", play_time=" + play_time +
                ", collection=" + collection +
                ", like=" + like +
                ", is_del=" + is_del +
                ", status=" + status +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", video_details='" + video_details + '\'' +
                ", video_label_id=" + video_label_id +
                ", video_attribute_id=" + video_attribute_id +
                ", video_label_name=" + video_label_name +
                ", video_attribute_name='" + video_attribute_name + '\'' +
                ", video=" + video +
                '}';
    }


}
