/*
 * Holds one choice menu as parallel label and type arrays, plus its source event.
 */
package com.garladex.event;

import app.event.Event;

public final class ChoiceMenuData
{
    public String[] labels;  /** 标签文本数组 */
    public int [] types;    /** 类型ID数组 */
	public Event event;  /** 事件对象 */
}
