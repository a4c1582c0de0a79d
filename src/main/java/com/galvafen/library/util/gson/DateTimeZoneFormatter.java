/*
 * Gson deserializer and serializer for DateTimeZone values held as JSON strings, built the same
 * way as the Date and DateTime adapters: reading goes through DateTimeZone.parseFor, writing
 * through DateTimeZone.formatFor wrapped in a JsonPrimitive.
 */
package com.galvafen.library.util.gson;

import com.galvafen.library.util.StringUtils;
import com.galvafen.library.util.date.DateTimeZone;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DateTimeZoneFormatter implements JsonDeserializer<DateTimeZone>,
        JsonSerializer<DateTimeZone> {

    private static final String TAG = DateTimeZoneFormatter.class.getName();

    @Override
    public DateTimeZone deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {
        String value = json.getAsString();
        DateTimeZone dateTimeZone = null;
        // Only strings of two or more characters that StringUtils.isEmpty accepts are parsed; for
        // anything else the method returns the initial null, so the target gets null.
        if (!StringUtils.isEmpty(value) && value.length() != 1) {
            dateTimeZone = DateTimeZone.parseFor(value);
        }

        return dateTimeZone;
    }

    @Override
    public JsonElement serialize(DateTimeZone date, Type type,
            JsonSerializationContext context) {
        JsonPrimitive serialized = new JsonPrimitive(
                DateTimeZone.formatFor(date));

        return serialized;
    }
}
