/*
 * BaseDate subtype built empty, from epoch milliseconds, or from a java.util.Date's millisecond
 * value.
 */
package com.galvafen.library.util.date;

public class DateLong extends BaseDate {

    public DateLong() {
    }

    public DateLong(long eTime) {
        super(eTime);
    }

    public DateLong(java.util.Date date) {
        super(date.getTime());
    }

}
