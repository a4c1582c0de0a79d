/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers the handler
 * it replaced. On a crash it builds a BugRequest from the stack trace, app version, OS release and
 * device model. It posts that request to the bug API on a separate thread and waits up to three
 * seconds. It then passes the exception to the remembered handler, so the usual crash handling
 * still runs.
 */
package com.obnerel.www.tv.widget;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.obnerel.www.tv.BuildConfig;
import com.obnerel.www.tv.bean.BugRequest;
import com.obnerel.www.tv.bean.RequestHead;
import com.obnerel.www.tv.entity.APIConstants;
import com.obnerel.www.tv.utils.OkHttpUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃收集：未捕获的异常作为 BugRequest 发到 index/bug，再交给原来的处理器
 */
public class BugCollect implements Thread.UncaughtExceptionHandler {

    private static final String TAG = BugCollect.class.getSimpleName();
    /**
     * The single instance, created eagerly. Crashes are only reported once init has been called on
     * it.
     */
    private static final BugCollect instance = new BugCollect();

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static BugCollect getInstance() {
        return instance;
    }

    /**
     * 再次调用时不再包一层，原来的处理器仍是第一次时的那个
     */
    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The check against this keeps defaultHandler from pointing back at this handler, which
        // would make uncaughtException call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter content = new StringWriter();
        throwable.printStackTrace(new PrintWriter(content));
        final BugRequest bugRequest = new BugRequest();
        bugRequest.setContent(content.toString());
        bugRequest.setApp_v(BuildConfig.VERSION_NAME);
        bugRequest.setSystem_v(Build.VERSION.RELEASE);
        bugRequest.setPhone_model(Build.MODEL);

        // 崩溃的可能是主线程，网络请求放在另一个线程，最多等 3 秒
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The response is closed right away and its body is never read.
                    OkHttpUtils.postJson(new RequestHead<>(APIConstants.INDEX_BUG, bugRequest)).close();
                } catch (Exception e) {
                    Log.w(TAG, "bug report not sent", e);
                }
            }
        });
        sender.start();
        try {
            // The timed join means crash handling goes on after 3000 ms even if the post hangs.
            sender.join(3000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the handler that runs next.
            Thread.currentThread().interrupt();
        }
        // defaultHandler is null when no handler was set before init, and then nothing further
        // runs.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
