/*
 * Null-tolerant emptiness checks for strings; a string of spaces counts as not empty.
 */
package com.galvafen.library.util;

public class StringUtils {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}
