/*
 * Gson adapter pair for DateTime. Reading takes the element's string form and parses it with
 * DateTime.parseFor. Writing wraps the DateTime.formatFor result in a JSON string primitive, so
 * what one side writes is what the other reads.
 */
package com.galvafen.library.util.gson;

import com.galvafen.library.util.StringUtils;
import com.galvafen.library.util.date.DateTime;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DateTimeFormatter implements
        JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

    private static final String TAG = DateTimeFormatter.class.getName();

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {
        final String value = json.getAsString();
        DateTime date = null;
        // A one-character value such as "-" never reaches DateTime.parseFor and comes back as
        // null, as do values StringUtils.isEmpty rejects.
        if (!StringUtils.isEmpty(value) && value.length() != 1) {
            date = DateTime.parseFor(value);
        }

        return date;
    }

    @Override
    public JsonElement serialize(DateTime date, Type type,
            JsonSerializationContext context) {
        JsonPrimitive serialized = new JsonPrimitive(
                DateTime.formatFor(date));

        return serialized;
    }
}
