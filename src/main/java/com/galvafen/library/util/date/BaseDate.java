/*
 * Wraps java.util.Date so the date subclasses share one millisecond-based base.
 */
package com.galvafen.library.util.date;

/**
 * 日期基类：一个毫秒时间点，子类决定它的文本格式
 */
public class BaseDate extends java.util.Date {

    public BaseDate() {
    }

    public BaseDate(long eTime) {
        super(eTime);
    }
}
