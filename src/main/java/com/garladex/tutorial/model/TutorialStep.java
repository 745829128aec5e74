/*
 * Plain data for one tutorial step: the highlighted rectangle, the pointer direction and offsets,
 * the alignment, the rotation flag and the central description text.
 */
package com.garladex.tutorial.model;

import android.graphics.Rect;

/**
 * 教程步骤类
 * 包含教程步骤高亮区域、箭头方向、高亮区域的旋转动画、屏幕中央的描述文本
 */
public final class TutorialStep {

	/************************************
	 *************** 变量 ***************
	 ************************************/

	// 是否开启本步骤
	public boolean isEnabled = false;
	// 引导时 高亮显示区域的位置及大小
	public Rect actionRect = null;
	// 箭头方向
	public byte pointerDir = -1;
	// 所要指向的动作 是否 需要旋转
	public boolean hasActionRotateAni = false;
	// 中央的描述字符串
	public String  bigDescText = null;
	// 箭头与 actionRect 之间的对齐方式
	public int alignment;
	/**
	 * Stays 0 unless a caller sets it.
	 */
	public int delay;
	// 箭头的偏移
	public int offsetX;
	public int offsetY;
	public int stepIndex;

	/**
	 * Repeats the field defaults and also sets alignment to 2 and both offsets to -2; delay and
	 * stepIndex stay 0.
	 */
	public TutorialStep() 
	{
		actionRect = null;
		bigDescText = null;

		alignment = 2;

		offsetX = -2;
		offsetY = -2;
		hasActionRotateAni = false;
		isEnabled = false;
		pointerDir = -1;
	}

	/**
	 * Only actionRect, pointerDir, bigDescText and hasActionRotateAni are printed, so two steps
	 * that differ in offsets, alignment, delay, stepIndex or isEnabled print the same.
	 */
	@Override
	public final String toString() 
	{
		final StringBuilder info = new StringBuilder();
		info.append("*[TutorialStep]\n");
		info.append("actionRect=");
		if (actionRect != null)
		{
			info.append(actionRect.toString());
		}
		else
		{
			info.append("null");
		}
		info.append("  pointerDir=").append(pointerDir).append("\n");
		info.append("bigDescText=").append(bigDescText);
		info.append("  hasActionRotateAni=").append(hasActionRotateAni);

		return info.toString();
	}
}
