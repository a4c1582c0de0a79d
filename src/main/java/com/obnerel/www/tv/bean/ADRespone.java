/*
 * Advertisement response whose data holds one ad, parsed by Gson into nested Data and AD objects.
 */
package com.obnerel.www.tv.bean;

import java.io.Serializable;

/**
 * 广告（启动页 index/boot、暂停 video/stop）
 */
public class ADRespone extends BaseRespone<ADRespone.Data> {

    public static class Data {

        private AD ad;

        public AD getAd() {
            return ad;
        }

        /**
         * ad_type 1 为视频广告，其它为图片广告
         */
        public static class AD implements Serializable {
            /**
             * AD implements Serializable, so it can travel in an Intent extra; its fields come
             * from the JSON keys of the same names.
             */
            private int ad_type;
            private String ad_images_url;
            private String ad_video_url;

            public int getAd_type() {
                return ad_type;
            }

            public String getAd_images_url() {
                return ad_images_url;
            }

            public String getAd_video_url() {
                return ad_video_url;
            }
        }
    }
}
