/*
 * Creates loggers of the class set in LogConfig.LOGGER_CLASS through its String constructor and
 * falls back to a plain Logger when reflection fails; the Class overload uses the simple class
 * name as the tag.
 */
package com.galvafen.library.util.log;

import java.lang.reflect.Constructor;

/**
 * 日志工厂类
 */
public class LoggerFactory {

    public static Logger getLogger(final String TAG) {
        Logger logger;

        try {
            Constructor<? extends Logger> ctor =
                    LogConfig.LOGGER_CLASS.getDeclaredConstructor(String.class);

            // 构造实例
            logger = ctor.newInstance(TAG);
        } catch (Exception e) {
            e.printStackTrace();
            logger = new Logger(TAG);
        }

        return logger;
    }

    public static Logger getLogger(Class clazz) {
        return getLogger(clazz.getSimpleName());
    }
}
