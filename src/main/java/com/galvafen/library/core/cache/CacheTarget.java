/*
 * Callback that receives a cached value; its type argument also drives JSON parsing.
 */
package com.galvafen.library.core.cache;

/**
 * 缓存读取结果的回调，在主线程调用；T 决定值的类型
 */
public interface CacheTarget<T> {

    void onLoaded(T value);
}
