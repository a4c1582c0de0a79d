/*
 * Types a response whose payload is DataBean by passing it as the type argument of BaseRespone.
 * DataBean gathers one VideoDetailsBean, a list of further VideoDetailsBean entries, an int
 * video_log_id, an int is_collection and an ad object of type ADRespone.Data.AD.
 */
package com.obnerel.www.tv.bean;

import java.io.Serializable;
import java.util.List;

public class VideoDetailRespone extends BaseRespone<VideoDetailRespone.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * Here video_details is a whole VideoDetailsBean, whereas inside VideoDetailsBean a field
         * of the same name is a String.
         */
        private VideoDetailsBean video_details;

        public VideoDetailsBean getVideo_details() {
            return video_details;
        }

        public void setVideo_details(VideoDetailsBean video_details) {
            this.video_details = video_details;
        }


        /**
         * video_log_id also exists on VideoDetailsBean and PlayTimeInfo; the three are separate
         * fields, and nothing here copies one to another.
         */
        private int video_log_id;

        public int getVideo_log_id() {
            return video_log_id;
        }

        public void setVideo_log_id(int video_log_id) {
            this.video_log_id = video_log_id;
        }

        /**
         * is_collection : 1
         */

        private int is_collection;
        private ADRespone.Data.AD ad;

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

        private List<VideoDetailsBean> video_list;

    }

}
