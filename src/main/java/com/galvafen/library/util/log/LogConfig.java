package com.galvafen.library.util.log;

/**
 * 日志配置
 */
public class LogConfig {

    /**
     * 每个 tag 的前缀
     */
    public static final String TAG_PREFIX = "galvafen";

    /**
     * LoggerFactory 创建的 Logger 类，需有 (String) 构造方法
     */
    public static final Class<? extends Logger> LOGGER_CLASS = Logger.class;
}
