/*
 * Creates the first two screens so the app installs its crash handler, then throws from a fresh
 * thread. It checks that the test server received one index/bug request whose content starts with
 * the exception and whose version fields match the build and the device.
 */
package com.obnerel.www.tv;

import android.os.Build;

import com.google.gson.JsonObject;
import com.obnerel.www.tv.activity.FlashActivity;
import com.obnerel.www.tv.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 13: an uncaught exception is posted to index/bug.
 */
public class CrashReportTest extends AppTestCase {

    @Test
    public void uncaughtExceptionIsReported() throws Exception {
        // the screens set their own handlers as the app starts
        Robolectric.buildActivity(FlashActivity.class).create();
        Robolectric.buildActivity(MainActivity.class).create();
        // Using a separate thread means the exception reaches the default handler instead of
        // failing the test thread. join returns only after that handler has returned.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        thread.join();
        waitFor("index/bug", () -> server.requests("index/bug").size() == 1);
        JsonObject bug = server.requests("index/bug").get(0).getAsJsonObject();
        assertTrue(bug.get("content").getAsString().startsWith("java.lang.IllegalStateException: boom"));
        assertEquals(BuildConfig.VERSION_NAME, bug.get("app_v").getAsString());
        assertEquals(Build.VERSION.RELEASE, bug.get("system_v").getAsString());
        assertEquals(Build.MODEL, bug.get("phone_model").getAsString());
    }
}
