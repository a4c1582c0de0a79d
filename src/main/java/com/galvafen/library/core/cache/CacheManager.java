/*
 * Builds a disk-backed Cache in which each key maps to one JSON file. Writes serialize the value
 * with the shared Gson on the calling thread. Reads run on the thread pool, parse with the type
 * taken from the callback's generic argument, and hand the value back on the main thread through
 * Tasks. contains and remove act directly on the file.
 */
package com.galvafen.library.core.cache;

import android.content.Context;

import com.galvafen.library.util.Tasks;
import com.galvafen.library.util.gson.GsonUtils;
import com.galvafen.library.util.log.GLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 缓存工厂
 */
public class CacheManager {

    /**
     * 磁盘缓存：每个键一个 JSON 文件，放在应用的 files/cache 目录，应用重启后仍在
     */
    public static Cache disk(Context context) {
        File dir = new File(context.getFilesDir(), "cache");
        // mkdirs does nothing when the directory already exists, so repeated calls reuse it; every
        // returned instance shares this directory and sees the same entries.
        dir.mkdirs();
        return new DiskCache(dir);
    }

    private static class DiskCache implements Cache {

        private final File dir;

        DiskCache(File dir) {
            this.dir = dir;
        }

        /**
         * URL-encodes the key into a file name, so a key such as "user/info" becomes "user%2Finfo"
         * and never reaches into a subdirectory; UnsupportedEncodingException is an IOException,
         * hence the catch.
         */
        private File file(String key) {
            try {
                return new File(dir, URLEncoder.encode(key, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(key, e);
            }
        }

        @Override
        public boolean contains(String key) {
            return file(key).exists();
        }

        /**
         * The type is resolved on the caller's thread before scheduling, so target must be an
         * anonymous or named class that directly implements CacheTarget with a concrete argument,
         * or the ParameterizedType cast throws at the call.
         */
        @Override
        public <T> void getAsync(final String key, final CacheTarget<T> target) {
            // 值的类型取自回调的类型参数，如 new CacheTarget<LgoinResPone.DataBean>()
            final Type type = ((ParameterizedType) target.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
            Tasks.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    T value = null;
                    try {
                        value = GsonUtils.fromJson(new String(Files.readAllBytes(file(key).toPath()), StandardCharsets.UTF_8), type);
                    } catch (IOException e) {
                        // 已被删除：交给回调 null
                    }
                    // Copied into a final local so the main-thread Runnable can capture it.
                    final T loaded = value;
                    Tasks.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            target.onLoaded(loaded);
                        }
                    });
                }
            });
        }

        /**
         * 写入在返回前完成，随后的 contains 和新的缓存实例都能看到
         */
        @Override
        public void putAsync(String key, Object value) {
            try {
                Files.write(file(key).toPath(), GsonUtils.toJson(value).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                GLog.e("DiskCache", "put " + key, e);
            }
        }

        @Override
        public void remove(String key) {
            file(key).delete();
        }
    }
}
