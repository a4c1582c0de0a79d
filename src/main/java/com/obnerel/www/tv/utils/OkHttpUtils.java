/*
 * Sends every API call as a JSON POST of a RequestHead to one base URL through a single shared
 * OkHttpClient. postJson blocks and hands back the raw Response. postAsynJson enqueues the call,
 * parses the body into the callback's type argument, and delivers either the result or the error
 * on the main thread via Tasks.
 */
package com.obnerel.www.tv.utils;

import com.galvafen.library.util.Tasks;
import com.galvafen.library.util.gson.GsonUtils;
import com.obnerel.www.tv.BuildConfig;
import com.obnerel.www.tv.bean.RequestHead;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 所有接口都以 JSON 的 RequestHead 发往同一个地址
 */
public class OkHttpUtils {

    /**
     * 系统属性 tv.base_url 可把接口地址指向别处（如本机的替身服务器），默认 BuildConfig.BASE_URL
     */
    public static final String BASE_URL_PROPERTY = "tv.base_url";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for all calls, so connections and threads are pooled and reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 同步发送，调用方关闭返回的 Response；不能在主线程调用
     */
    public static Response postJson(RequestHead requestHead) throws IOException {
        return client.newCall(request(requestHead)).execute();
    }

    /**
     * 异步发送；结果按回调的类型参数解析，和错误一样在主线程交给回调
     */
    public static <T> void postAsynJson(RequestHead requestHead, final ResultCallback<T> callback) {
        final Request request = request(requestHead);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final T result;
                try {
                    // A non-2xx status becomes an IOException, so a 500 reaches onError as "HTTP
                    // 500" instead of being parsed.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Gson returns null for a body of "null", so onResponse may receive null.
                    result = GsonUtils.fromJson(response.body().string(), callback.type);
                } catch (Exception e) {
                    sendError(request, e, callback);
                    return;
                } finally {
                    // Runs on both paths, so the response is closed before the result is posted to
                    // the main thread.
                    response.close();
                }
                Tasks.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result);
                    }
                });
            }
        });
    }

    private static Request request(RequestHead requestHead) {
        // The base URL is read on each request, so setting the system property affects later calls
        // without a restart.
        return new Request.Builder()
                .url(System.getProperty(BASE_URL_PROPERTY, BuildConfig.BASE_URL))
                .post(RequestBody.create(JSON, GsonUtils.toJson(requestHead)))
                .build();
    }

    private static void sendError(final Request request, final Exception e, final ResultCallback<?> callback) {
        Tasks.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /**
     * Subclass anonymously with a concrete T: type is read in a field initializer at construction,
     * so a raw or indirect subclass makes the ParameterizedType cast throw there.
     */
    public static abstract class ResultCallback<T> {

        /**
         * 子类声明的 T，如 new ResultCallback&lt;MainResponse&gt;() 中的 MainResponse
         */
        final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
