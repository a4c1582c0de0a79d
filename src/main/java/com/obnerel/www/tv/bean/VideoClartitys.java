/*
 * Pairs a resolution_name with a video_url as one version of a video; VideoDetailsBean keeps a
 * list of these in its video field.
 */
package com.obnerel.www.tv.bean;

import java.io.Serializable;

public class VideoClartitys implements Serializable {

    /**
     * resolution_name : 720p
     * video_url : 208965b00b1c3c29425ffe89d2e6b56e.mp4
     */

    private String resolution_name;
    private String video_url;

    public String getResolution_name() {
        return resolution_name;
    }

    public void setResolution_name(String resolution_name) {
        this.resolution_name = resolution_name;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
