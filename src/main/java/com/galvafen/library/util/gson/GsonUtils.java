/*
 * Single Gson shared by every JSON read and write, with custom adapters for the three date types.
 */
package com.galvafen.library.util.gson;

import com.galvafen.library.util.date.Date;
import com.galvafen.library.util.date.DateTime;
import com.galvafen.library.util.date.DateTimeZone;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * 共用的 Gson，三种日期类型按各自的文本格式读写
 */
public class GsonUtils {

    /**
     * registerTypeAdapter matches the exact class, so each date type needs its own entry.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateFormatter())
            .registerTypeAdapter(DateTime.class, new DateTimeFormatter())
            .registerTypeAdapter(DateTimeZone.class, new DateTimeZoneFormatter())
            .create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        // Takes a Type so parameterized targets, like those resolved from callback type arguments,
        // keep their generics.
        return GSON.fromJson(json, typeOfT);
    }
}
