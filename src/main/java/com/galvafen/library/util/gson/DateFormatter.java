/*
 * Gson adapter pair that turns JSON strings into the library's Date through Date.parseFor and
 * writes a Date back out as the string from Date.formatFor, so one registered instance gives both
 * directions the same format.
 */
package com.galvafen.library.util.gson;

import com.galvafen.library.util.StringUtils;
import com.galvafen.library.util.date.Date;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DateFormatter implements
        JsonDeserializer<Date>, JsonSerializer<Date> {
    private static final String TAG = DateFormatter.class.getName();

    @Override
    public Date deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {
        final String value = json.getAsString();
        Date date = null;

        // Values that StringUtils.isEmpty reports empty, and any one-character string such as "0",
        // skip parsing and yield null instead of a Date.
        if (!StringUtils.isEmpty(value) && value.length() != 1) {
            date = Date.parseFor(value);
        }

        return date;
    }

    @Override
    public JsonElement serialize(Date date, Type type,
            JsonSerializationContext context) {
        JsonPrimitive serialized = new JsonPrimitive(
                Date.formatFor(date)
        );

        return serialized;
    }
}
