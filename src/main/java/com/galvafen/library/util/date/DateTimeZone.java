/*
 * Timestamp with a UTC offset, converted to and from text with SimpleDateFormat.
 */
package com.galvafen.library.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 带时区的时间，文本格式 yyyy-MM-dd'T'HH:mm:ssXXX（如 2017-05-02T08:30:00+08:00）
 */
public class DateTimeZone extends BaseDate {

    public static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX";

    public DateTimeZone(long eTime) {
        super(eTime);
    }

    /**
     * 不能解析时返回 null
     */
    public static DateTimeZone parseFor(String string) {
        try {
            // Only the instant is kept and the parsed offset is dropped, so the same moment
            // written with +00:00 or +08:00 gives equal values.
            return new DateTimeZone(new SimpleDateFormat(PATTERN).parse(string).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatFor(DateTimeZone date) {
        // Writes the device's default time zone offset, not the offset of any text it was parsed
        // from.
        return new SimpleDateFormat(PATTERN).format(date);
    }
}
