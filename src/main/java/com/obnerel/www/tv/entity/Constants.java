/*
 * Gathers app-wide constants: string keys for login, video details, ids, tabs, clarity levels,
 * url, title and the video log, plus key codes copied from KeyEvent. The key strings are only
 * names; nothing here stores or reads values under them.
 */
package com.obnerel.www.tv.entity;

import android.view.KeyEvent;

/**
 * 该类存在应用程序中的所有常量
 */
public class Constants {
    /**
     * 登录用户对象
     */
    public static final String LOGIN_INFO = "Login_info";
    /**
     * 视频详情
     */
    public static final String VIDEO_INFO = "video_info";
    /**
     * Several key values equal bean field names, such as classify_id in LinkParams and
     * SearchRequest, though no code here ties the two together.
     */
    public static final String CLASSIFY_ID = "classify_id";
    public static final String PARENT_ID = "parent_id";
    /**
     * 视频广告
     */
    public static final String VIDEO_AD = "video_ad";
    /**
     * 点播和直播 id 键
     */
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_LIST_ID = "video_list_id";
    public static final String VIDEO_LABEL_ID = "video_label_id";
    public static final String VIDEO_ATTRIBUTE_ID = "video_attribute_id";

    /**
     * tab
     */
    public static final String TAB = "tab";
    /**
     * 收藏tab
     */
    public static final String TAB_COLLECTION = "tab_collection";
    /**
     * 历史tab
     */
    public static final String TAB_HISTORY = "tab_history";

    /**
     * 清晰度的键值
     */
    public static final String SUPER_CLARTITY = "SuperClartity";
    /**
     * The three clarity keys are independent of VideoClartitys.resolution_name; no mapping between
     * them is defined here.
     */
    public static final String HIGH_CLARTITY = "HighClartity";
    public static final String NORM_CLARTITY = "NormClartity";

    /**
     * url
     */
    public static final String VIDEO_URL = "video_url";

    public static final String VIDEO_TITLE = "video_title";
    /**
     * 空格键点击
     */
    public static final int KEYCODE_SPACE = KeyEvent.KEYCODE_SPACE;
    /**
     * 确认键
     */
    public static final int KEYCODE_ENTER = KeyEvent.KEYCODE_ENTER;

    /**
     * Each is a compile-time copy of a KeyEvent D-pad code, so comparing an event's key code with
     * these works the same as comparing it with KeyEvent directly.
     */
    public static final int KEYCODE_RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
    public static final int KEYCODE_DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
    public static final int KEYCODE_LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
    public static final int KEYCODE_UP = KeyEvent.KEYCODE_DPAD_UP;

    /**
     * FASTRIFHT keeps its spelling as it stands. The comma and period keys, as the player uses
     * them for rewind and forward.
     */
    public static final int KEYCODE_FASTLEFT = KeyEvent.KEYCODE_COMMA;
    public static final int KEYCODE_FASTRIFHT = KeyEvent.KEYCODE_PERIOD;

    /**
     * 用户视频播放的对象
     */
    public static final String VIDEO_LOG = "video_log";

}
