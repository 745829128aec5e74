/*
 * Names the four ways a StatBars instance can size its bars.
 */
package com.garladex.skill.ui;

/** 属性条布局方式 */
public enum BarLayout {
    MyPlayer,
    ModelBig,
    ModelSmall,
    WorldUI
}
