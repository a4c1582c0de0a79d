/*
 * Stores a login bean under Login_info through one disk cache, then gets a second cache for the
 * same application. It checks that the second cache already contains the key and loads the bean
 * back with both fields intact. Removing the key through the second cache must also hide it from
 * the first.
 */
package com.obnerel.www.tv;

import com.galvafen.library.core.cache.Cache;
import com.galvafen.library.core.cache.CacheManager;
import com.galvafen.library.core.cache.CacheTarget;
import com.galvafen.library.util.gson.GsonUtils;
import com.obnerel.www.tv.bean.LgoinResPone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The disk cache the QR login is kept in: a new instance (a restarted app) still finds it.
 */
public class DiskCacheTest extends AppTestCase {

    @Test
    public void valuesOutliveTheInstanceUntilRemoved() {
        Cache cache = CacheManager.disk(RuntimeEnvironment.getApplication());
        // The contains check on the second cache comes straight after this asynchronous put, with
        // no wait in between.
        cache.putAsync("Login_info", GsonUtils.fromJson("{\"nickname\":\"果岭小白\",\"user_id\":\"10001\"}", LgoinResPone.DataBean.class));

        Cache restarted = CacheManager.disk(RuntimeEnvironment.getApplication());
        assertTrue(restarted.contains("Login_info"));
        AtomicReference<LgoinResPone.DataBean> loaded = new AtomicReference<>();
        // The value arrives through the callback, so the test polls with waitFor until it is set.
        // AtomicReference carries the value from the callback to the polling lambda.
        restarted.getAsync("Login_info", new CacheTarget<LgoinResPone.DataBean>() {
            @Override
            public void onLoaded(LgoinResPone.DataBean value) {
                loaded.set(value);
            }
        });
        waitFor("the value", () -> loaded.get() != null);
        assertEquals("果岭小白", loaded.get().getNickname());
        assertEquals("10001", loaded.get().getUser_id());

        restarted.remove("Login_info");
        assertFalse(restarted.contains("Login_info"));
        // The first instance must see the removal too, so both instances have to read the same
        // disk storage.
        assertFalse(cache.contains("Login_info"));
    }
}
