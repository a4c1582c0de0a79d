package com.obnerel.www.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obnerel.www.tv.bean.RequestHead;
import com.obnerel.www.tv.bean.VideoDetailRequest;
import com.obnerel.www.tv.utils.OkHttpUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against a fresh stand-in server per test, on a 1080p television.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public abstract class AppTestCase {

    protected StubServer server;

    @Before
    public void tv() {
        // a TV has no touch screen
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // the next test's application starts as in a new process, with no crash handler yet
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /**
     * Restarts the stand-in server on a copy of its catalogue with one text replaced.
     */
    protected void changeCatalogue(String text, String replacement) throws Exception {
        Path catalogue = Files.createTempFile("catalogue", ".json");
        String original = new String(StubServer.class.getResourceAsStream("/catalogue.json").readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(text, original.contains(text));
        Files.writeString(catalogue, original.replace(text, replacement));
        server.stop();
        System.setProperty("stub.catalogue", catalogue.toString());
        try {
            startServer();
        } finally {
            System.clearProperty("stub.catalogue");
        }
    }

    /**
     * Calls the stand-in server the way the app does, e.g. to open or collect a video beforehand.
     */
    protected static void post(String api, int videoId) throws Exception {
        VideoDetailRequest request = new VideoDetailRequest();
        request.setVideo_id(videoId);
        request.setVideo_list_id(100 + videoId);
        OkHttpUtils.postJson(new RequestHead<>(api, request)).close();
    }

    /**
     * Waits for the n-th search/search to be answered; returns its request.
     */
    protected JsonObject searched(int n) {
        waitFor("search " + n, () -> server.requests("search/search").size() == n);
        answered();
        return server.requests("search/search").get(n - 1).getAsJsonObject();
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Runs the main looper until no request is on its way and every answer has been handled.
     */
    public static void answered() {
        Dispatcher dispatcher = client().dispatcher();
        waitFor("the answers", () -> {
            // an answer is posted to the main looper before its call leaves the dispatcher
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    private static OkHttpClient client() {
        try {
            Field client = OkHttpUtils.class.getDeclaredField("client");
            client.setAccessible(true);
            return (OkHttpClient) client.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper for a while of real time, for answers already on their way.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets looper time pass, for delayed messages.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    /**
     * Launches the activity that the given activity last started, with the intent it passed.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return launch(expected, intent);
    }

    public static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }
}
