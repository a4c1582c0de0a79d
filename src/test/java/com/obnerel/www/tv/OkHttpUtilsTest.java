/*
 * Sends requests with OkHttpUtils.postAsynJson and an UpdateRespone callback, then waits until the
 * callback stores either the parsed answer or the exception. Each callback asserts that it runs on
 * the main looper. One test reads the parsed fields; the other expects an unknown API, an answer
 * that is not JSON and a stopped server to reach onError.
 */
package com.obnerel.www.tv;

import android.os.Looper;

import com.obnerel.www.tv.bean.BaseRespone;
import com.obnerel.www.tv.bean.RequestHead;
import com.obnerel.www.tv.bean.UpdateRespone;
import com.obnerel.www.tv.utils.OkHttpUtils;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every screen's requests: the answer parsed as the callback's type, or the error, on the main
 * thread.
 */
public class OkHttpUtilsTest extends AppTestCase {

    /**
     * Shared by the callbacks and post. Null means no answer yet, so it is cleared before each
     * request, or a result left from the previous call would end the wait at once.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    private Object post(String api) {
        result.set(null);
        OkHttpUtils.postAsynJson(new RequestHead<>(api, ""), new OkHttpUtils.ResultCallback<UpdateRespone>() {
            @Override
            public void onError(Request request, Exception e) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                result.set(e);
            }

            @Override
            public void onResponse(UpdateRespone response) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                result.set(response);
            }
        });
        waitFor(api, () -> result.get() != null);
        return result.get();
    }

    @Test
    public void answerIsParsedAsTheCallbacksType() {
        UpdateRespone update = (UpdateRespone) post("index/update");
        assertEquals("1.3.0", update.getData().getVersion_number());
        assertTrue(update.getData().getUpdateurl().startsWith("http://127.0.0.1:"));
    }

    @Test
    public void failuresReachOnError() throws Exception {
        // HTTP error
        assertTrue(post("index/unknown") instanceof Exception);
        // an answer that isn't JSON
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.url().replace("api.php", "update/x"));
        assertTrue(post("index/update") instanceof Exception);
        // no connection
        server.stop();
        // After stop the URL still names the closed port, so the connection itself fails.
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.url());
        assertTrue(post("index/update") instanceof Exception);
    }
}
