/*
 * Null-tolerant emptiness checks for collections, so callers need no separate null test.
 */
package com.galvafen.library.util;

import java.util.Collection;

public class CollectionUtils {

    /**
     * null 或没有元素
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
