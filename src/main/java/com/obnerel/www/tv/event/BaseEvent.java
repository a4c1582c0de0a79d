package com.obnerel.www.tv.event;

/**
 * Otto 事件的基类
 */
public class BaseEvent {
}
