/*
 * Copies an object by serialising it to JSON with GsonUtils and parsing that back as its runtime
 * class; null gives null.
 */
package com.galvafen.library.util;

import com.galvafen.library.util.gson.GsonUtils;

public class CloneUtil {

    public static <T> T clone(T t) {
        String json = (t == null) ? null : GsonUtils.toJson(t);
        Class<?> tClass = t == null ? null : t.getClass();
        return (t == null) ? null : GsonUtils.<T>fromJson(json, tClass);
    }

}
