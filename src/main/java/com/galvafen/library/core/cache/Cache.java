/*
 * Key-value store contract: callers check, read asynchronously, write and remove entries by string
 * key.
 */
package com.galvafen.library.core.cache;

/**
 * 键值缓存
 */
public interface Cache {

    boolean contains(String key);

    /**
     * 在后台读取，结果在主线程交给 target
     */
    <T> void getAsync(String key, CacheTarget<T> target);

    void putAsync(String key, Object value);

    void remove(String key);
}
