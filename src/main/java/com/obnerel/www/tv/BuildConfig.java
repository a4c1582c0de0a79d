package com.obnerel.www.tv;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.obnerel.www.tv";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "Yingyongbao";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.2.0";
    public static final String BASE_URL = "http://api.example/api.php";
    public static final int LOG_LEVEL = 4;
    public static final boolean isStage = false;
    public static final String DATA_PATH = "housebook";
}
