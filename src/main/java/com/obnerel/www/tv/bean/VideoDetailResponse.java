/*
 * Holds the data part of a video-detail response: one video's details, a log id, a collection flag
 * value, an ad and a list of videos, each read and written through plain getter and setter pairs
 * with no checks.
 */
package com.obnerel.www.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Passing the nested DataBean as the type argument makes the base response's data typed as this
 * bean.
 */
public class VideoDetailResponse extends BaseRespone<VideoDetailResponse.DataBean> implements Serializable {

    /**
     * Java serialization of this bean also requires VideoDetailsBean and ADRespone.Data.AD to be
     * Serializable, since instances of both are held in its fields.
     */
    public static class DataBean implements Serializable{

        private VideoDetailsBean video_details;
        private int video_log_id;
        private int is_collection;
        private ADRespone.Data.AD ad;
        /**
         * Holds a list of the same bean type as video_details, so its items can go straight into
         * ItemSmallAdapter.setVideoList.
         */
        private List<VideoDetailsBean> video_list;

        public VideoDetailsBean getVideo_details() {
            return video_details;
        }

        public void setVideo_details(VideoDetailsBean video_details) {
            this.video_details = video_details;
        }

        public int getVideo_log_id() {
            return video_log_id;
        }

        public void setVideo_log_id(int video_log_id) {
            this.video_log_id = video_log_id;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public ADRespone.Data.AD getAd() {
            return ad;
        }

        public void setAd(ADRespone.Data.AD ad) {
            this.ad = ad;
        }

        public List<VideoDetailsBean> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<VideoDetailsBean> video_list) {
            this.video_list = video_list;
        }

    }
}
