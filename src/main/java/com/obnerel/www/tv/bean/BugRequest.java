/*
 * Holds the four text values of one feedback report (content, app_v, system_v and phone_model) as
 * a mutable bean with a getter and setter per field. Nothing is checked or derived, and each field
 * reads null until its setter runs.
 */
package com.obnerel.www.tv.bean;

public class BugRequest {
    private String content;
    private String app_v;
    private String system_v;
    private String phone_model;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getApp_v() {
        return app_v;
    }

    public void setApp_v(String app_v) {
        this.app_v = app_v;
    }

    public String getSystem_v() {
        return system_v;
    }

    public void setSystem_v(String system_v) {
        this.system_v = system_v;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

}
