package com.galvafen.library.util.log;

/**
 * 日志类
 *
 */
public class Logger {

    private String mTag;

    public Logger(String tag) {
        mTag = tag;
    }

    /**
     * 获取 tag
     */
    public String tag() {
        // Fallback tag without a method name, used when the stack lookup below fails.
        String tag = LogConfig.TAG_PREFIX + "/" + mTag;
        try {
            // 获取当前方法名称
            Throwable ta = new Throwable();
            StackTraceElement [] sta = ta.getStackTrace();
            // Index 4 assumes a fixed call depth: tag(), println(), the level method, then the
            // callers above it. Adding or removing a wrapper layer changes which method gets
            // named. A stack that is too short throws, and the fallback tag is kept.
            String method = sta[4].getMethodName() + "()";
            // 构建 tag
            tag = LogConfig.TAG_PREFIX + "/" + mTag + "#" + method;
        } catch (Exception e) {}

        return tag;
    }

    // Priorities follow android.util.Log: 2 verbose, 3 debug, 4 info, 5 warn, 6 error

    public int v(Object msg) {
        return println(2, msg, null);
    }

    public int v(Object msg, Throwable tr) {
        return println(2, msg, tr);
    }

    public int d(Object msg) {
        return println(3, msg, null);
    }

    public int d(Object msg, Throwable tr) {
        return println(3, msg, tr);
    }

    public int i(Object msg) {
        return println(4, msg, null);
    }

    public int i(Object msg, Throwable tr) {
        return println(4, msg, tr);
    }

    public int w(Object msg) {
        return println(5, msg, null);
    }

    public int w(Object msg, Throwable tr) {
        return println(5, msg, tr);
    }

    public int e(Object msg) {
        return println(6, msg, null);
    }

    public int e(Object msg, Throwable tr) {
        return println(6, msg, tr);
    }

    /**
     * Priorities outside 2 to 6 log nothing. The result is always 0, whatever was written.
     */
    protected int println(int priority, Object msg, Throwable tr) {
        switch (priority) {
            case 2:
                GLog.v(tag(), msg, tr);
                break;
            case 3:
                GLog.d(tag(), msg, tr);
                break;
            case 4:
                GLog.i(tag(), msg, tr);
                break;
            case 5:
                GLog.w(tag(), msg, tr);
                break;
            case 6:
                GLog.e(tag(), msg, tr);
                break;
        }
        return 0;
    }
}
