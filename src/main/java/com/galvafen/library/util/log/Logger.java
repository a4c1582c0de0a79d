/*
 * Wraps the GLog calls behind one method pair per log level. Each tag is built from
 * LogConfig.TAG_PREFIX, the tag given at construction and, when it can be found, a method name
 * read from the current stack trace. Every level method funnels into println, which picks the GLog
 * call and computes the tag afresh for each message.
 */
package com.galvafen.library.util.log;

import android.util.Log;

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
        String tag = LogConfig.TAG_PREFIX + "/" + mTag;
        try {
            // 获取当前方法名称
            Throwable ta = new Throwable();
            StackTraceElement [] sta = ta.getStackTrace();
            // Frame 0 is tag() itself, frame 1 is println and frame 2 is the level method, so
            // index 4 sits two calls above the code that called that level method. If the stack is
            // shorter, the index throws, the catch swallows it, and the prefix/mTag tag from the
            // first line is returned.
            String method = sta[4].getMethodName() + "()";
            // 构建 tag
            tag = LogConfig.TAG_PREFIX + "/" + mTag + "#" + method;
        } catch (Exception e) {}

        return tag;
    }

    public int v(Object msg) {
        return println(Log.VERBOSE, msg, null);
    }

    public int v(Object msg, Throwable tr) {
        return println(Log.VERBOSE, msg, tr);
    }

    public int d(Object msg) {
        return println(Log.DEBUG, msg, null);
    }

    public int d(Object msg, Throwable tr) {
        return println(Log.DEBUG, msg, tr);
    }

    public int i(Object msg) {
        return println(Log.INFO, msg, null);
    }

    public int i(Object msg, Throwable tr) {
        return println(Log.INFO, msg, tr);
    }

    public int w(Object msg) {
        return println(Log.WARN, msg, null);
    }

    public int w(Object msg, Throwable tr) {
        return println(Log.WARN, msg, tr);
    }

    public int e(Object msg) {
        return println(Log.ERROR, msg, null);
    }

    public int e(Object msg, Throwable tr) {
        return println(Log.ERROR, msg, tr);
    }

    /**
     * Priorities outside Log.VERBOSE to Log.ERROR log nothing. The result is always 0, whatever
     * was written.
     */
    protected int println(int priority, Object msg, Throwable tr) {
        switch (priority) {
            case Log.VERBOSE:
                GLog.v(tag(), msg, tr);
                break;
            case Log.DEBUG:
                GLog.d(tag(), msg, tr);
                break;
            case Log.INFO:
                GLog.i(tag(), msg, tr);
                break;
            case Log.WARN:
                GLog.w(tag(), msg, tr);
                break;
            case Log.ERROR:
                GLog.e(tag(), msg, tr);
                break;
        }
        return 0;
    }
}
