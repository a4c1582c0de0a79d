package com.obnerel.www.tv.entity;

/**
 * API接口地址和KEY 集合
 *
 */

public class APIConstants {
    //首页
    public static final String INDEX_INDEX = "index/index";
    //启动页
    public static final String INDEX_BOOT = "index/boot";
    //用户意见反馈功能
    public static final String INDEX_BUG = "index/bug";
    //app版本更更信息
    public static final String INDEX_UPDATE = "index/update";
    //app二维码登录
    public static final String USER_LOGIN_QRCODE = "user/login-qrcode";
    //app二维码登录验证
    public static final String USER_LOGIN_QRCODE_VALIDATION = "user/login-qrcode-validation";
    //我的收藏
    public static final String USER_MYCOLLECTION = "user/mycollection";
    //删除收藏
    public static final String USER_DELCOLLECTION = "user/delcollection";
    //操作历史记录
    public static final String USER_MYVIDEOLOG = "user/myvideolog";
    //删除播放历史记录
    public static final String USER_DELVIDEOLOG =  "user/delvideolog";
    //视频详情
    public static final String VIDEO_INDEX = "video/index";
    //视频收藏
    public static final String VIDEO_COLLECTION = "video/collection";
    //直播和视频播放
    public static final String VIDEO_PAYTIMES = "video/paytimes";
    //直播播放时间
    public static final String VIDEO_LIVEPAYTIME = "video/livepaytime";
    //视频停止播放
    public static final String VIDEO_STOP = "video/stop";
    //视频搜索首页
    public static final String SEARCH_INDEX = "search/index";
    //视频搜索具体查询功能
    public static final String SEARCH_SEARCH = "search/search";
}
