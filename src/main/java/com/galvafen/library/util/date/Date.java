/*
 * Day-only date that formats and parses with the device's default time zone and locale.
 */
package com.galvafen.library.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期（年月日），文本格式 yyyy-MM-dd
 */
public class Date extends BaseDate {

    public static final String PATTERN = "yyyy-MM-dd";

    public Date(long eTime) {
        super(eTime);
    }

    public String toFormat(String pattern) {
        // Built per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern).format(this);
    }

    /**
     * 不能解析时返回 null
     */
    public static Date parseFor(String string) {
        try {
            // Parsing is lenient: "2017-13-01" rolls over to 2018-01-01, and text after a valid
            // date is ignored.
            return new Date(new SimpleDateFormat(PATTERN).parse(string).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatFor(Date date) {
        return date.toFormat(PATTERN);
    }
}
