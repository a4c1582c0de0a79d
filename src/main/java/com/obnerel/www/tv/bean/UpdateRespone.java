/*
 * Update-check response; when data is present it carries the version text, release notes and
 * download address.
 */
package com.obnerel.www.tv.bean;

/**
 * 版本更新 index/update，没有新版本时 data 为空
 */
public class UpdateRespone extends BaseRespone<UpdateRespone.DataBean> {

    public static class DataBean {
        /**
         * Held as a String, so "1.10" sorts before "1.9" in plain string order.
         */
        private String version_number;
        private String details;
        private String updateurl;

        public String getVersion_number() {
            return version_number;
        }

        public String getDetails() {
            return details;
        }

        public String getUpdateurl() {
            return updateurl;
        }
    }
}
