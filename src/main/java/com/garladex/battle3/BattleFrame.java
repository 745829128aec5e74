/*
 * Builds a fixed-width battle panel: the constructor centres a 460-wide content area on a 480-wide
 * screen, adds a background image around it, then creates the inner content layout. updateIcon
 * places a marker icon from the background bounds, and addToLayout puts child views into the
 * content layout. The tab overrides return null or zero, so the frame has no tab strip.
 */
package com.garladex.battle3;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.dialog.TabbedGameView;
import empire.common.util.StringUtil;

public class BattleFrame extends TabbedGameView{
	public static final int[] margins = {20, 28, 4};
	
	protected int top;
	protected int bottom;
	private int[] bgBounds;
	private ImageView icon;
	protected int width = 460;
	protected int left;
	
	public BattleFrame(Context context, int borderHeight, int bgHeight) {
		super(context);
		//初始化内容显示位置
		top=borderHeight;
		// With width 460 this gives (480 - 460) / 2 = 10.
		this.left = (480 - width) / 2;
		bottom=bgHeight;
		// 图片背景
		if (bgBounds == null) {
			bgBounds = new int[4];
		}

		// With top 30 and bottom 200 the array becomes {476, 46, 2, 192}.
		bgBounds[0] = width + 16;
		bgBounds[1] = top + 16;
		bgBounds[2] = left - 8;
		bgBounds[3] = bottom - 8;

		String s = "debug: bgLP=" + StringUtil.join(bgBounds, ", ");
		Logger.logDebug();
		ImageView bg = new ImageView(getContext());
		bg.setBackgroundResource(2130837675);
		
		addView(bg, ScreenLayout.createLayoutParamsFromArray(bgBounds));
		
		layout = ViewFactory.addLayoutAt(this, width, top, left, bottom);  //这里定义内容层相对偏移量

	}
	
	//箭头大概出现的位置
	private int[] iconBounds;
	/**
	 * Relies on bgBounds, which the constructor always fills; with the example bounds above and x
	 * = 100 this yields {20, 28, 86, 234}.
	 */
	private void setIconBounds(int x){
		if (bgBounds != null) {
			if (iconBounds == null) {
				iconBounds = new int[4];
			}

			//图标位置
			iconBounds[0] = margins[0];
			iconBounds[1] = margins[1];
			iconBounds[2] = x - margins[1] / 2;
			iconBounds[3] = bgBounds[1] + bgBounds[3] - margins[2];
		
		}
	}
	
	public final void updateIcon(int x) {
		// overlap on background border
		setIconBounds(x);
		AbsoluteLayout.LayoutParams ilp =ScreenLayout.createLayoutParamsFromArray(iconBounds);
		
		// The first call creates the icon and adds it to the frame; later calls only move it.
		if (icon != null) {
			icon.setLayoutParams(ilp);
		} else {
			setIconBounds(x);
			AbsoluteLayout.LayoutParams lp=ScreenLayout.createLayoutParamsFromArray(iconBounds);
			// create icon instance
			if (icon == null) {
				icon = new ImageView(getContext());
				// set icon res
				icon.setBackgroundResource(2130837676);
				addView(icon, lp);
			} else {
				icon.setLayoutParams(lp);
			}
		}
	}
	
	@Override
	public void reloadContent() {
		
	}

	@Override
	protected AbsoluteLayout.LayoutParams getTabLayoutParams() {
		return null;
	}
	
	@Override
	protected AbsoluteLayout.LayoutParams getContentLayoutParams() {
		return null;
	}
	
	@Override
	protected final int getTabHeight() {
		return 0;
	}
	
	private AbsoluteLayout layout;
	protected final void addToLayout(View component, AbsoluteLayout.LayoutParams lp) {
		// layout is assigned at the end of the constructor; while it is null the view is dropped
		// and an error is logged.
		if(layout==null){
			Logger.logError();
		}else{
			layout.addView(component, lp);
		}
	}
	
	public final AbsoluteLayout getLayout(){
		return layout;
	}
}
