/*
 * Lays out a row of five image tabs with fixed pixel widths, using separate background resources
 * for the first, middle and last tabs. The constructor stores per-tab icon pairs, captions and
 * ids, then builds the buttons. setSelectedIndex resets every button and icon to unselected and
 * then marks one position; TabClickListener calls it with the position whose id matches the tapped
 * button. attachTo centres the bar in a 480-wide space.
 */
package com.garladex.r.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.ui.text.StateImageButton;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.ui.WidgetFactory;

public class TabBar extends AbsoluteLayout {
	
	protected int tabCount;
	protected int[] tabIds;
	protected String[] labels;
	protected StateImageButton[] tabViews;
	protected ImageView[] iconViews;
	private View.OnClickListener clickListener;
	OnTabSelectedListener listener;
	protected int[][] iconResPairs;
	
	
	public int firstTabSelectedRes, firstTabRes;
	public int middleTabSelectedRes, middleTabRes;
	public int lastTabSelectedRes, lastTabRes;
	
	
	/**
	 * If any argument is null the constructor returns before building, leaving the arrays null.
	 * Otherwise each array needs at least five entries, and each icon entry holds {selected,
	 * unselected}.
	 */
	public TabBar(Context context, int[][] iconRes, String[] captions, int[] tabIds) {
		super(context);
		clickListener = new TabClickListener(this);
		
		this.firstTabSelectedRes = 2130837755;
		this.firstTabRes = 2130837756;
		
		this.middleTabSelectedRes = 2130837757;
		this.middleTabRes = 2130837758;
		
		this.lastTabSelectedRes = 2130837759;
		this.lastTabRes = 2130837760;
		
		boolean param_ok = iconRes != null &&
						   captions != null &&
						   tabIds != null;
		if (!param_ok) {
			return;
		}
		
		// Fixed at five regardless of how long the given arrays are.
		this.tabCount = 5;
		this.iconResPairs = iconRes;
		labels = captions;
		this.tabIds = tabIds;
		this.tabViews = new StateImageButton[tabCount];
		this.iconViews = new ImageView[tabCount];
		
		buildTabs();
	}
	
	/**
	 * With five tabs this gives 3*92+202 = 478.
	 */
	private int computeWidth() {
		// first and last tab take 202, each middle tab adds 92
		return (tabCount - 2) * 92 + 202;
	}
	
	private int getIconRes(int index, boolean selected) {
		if (null == iconResPairs) {
			return 0;
		}
		if (index < 0 || index >= iconResPairs.length) {
			return 0;
		}
		
		// icon pairs : [selected, unselected]
		return selected ? iconResPairs[index][0] : iconResPairs[index][1];
	}
	
	private void addTab(StateImageButton tab, 
						String label, 
						int iconRes, 
						int index) {
		if (null == tab) {
			return;
		}
		
		int imageW = 34;
		int imageH = 34;
		
		// The first tab's icon is inset 18 and the others 6, so the label starts at x 50 on the
		// first tab and 38 on the rest.
		int marginLeft = index == 0 ? 18 : 6;
		AbsoluteLayout.LayoutParams pi = ScreenLayout.createLayoutParams(imageW, imageH, marginLeft, 10);
		ImageView image = ViewFactory.addImageResource(tab, iconRes, pi);
		image.setId(index);
		this.iconViews[index] = image;
		
		int labelLeft = marginLeft + imageW - 2;
		ScreenLayout.createLayoutParams(imageW, imageH, labelLeft, 0);
		ViewFactory.addPanelWithSize(tab, 
									 2, 
									 0xff000000, 
									 0xffffffff, 
									 16, 
									 label, 
									 Gravity.CENTER, 
									 50, 54, labelLeft, 0);
	}
	
	private void buildTabs() {
		// id, visual parts, position
		StateImageButton firstTab = WidgetFactory.createIconButton(this, 
				clickListener, 
				this.tabIds[0], 
				firstTabSelectedRes, 
				firstTabRes, 
				101,
				54, 0, 0);
		
		// Tabs start with their unselected icon, and nothing is selected until setSelectedIndex is
		// called.
		this.addTab(firstTab,
					this.labels[0],
					this.iconResPairs[0][1], // use unselected icon
					0);
		this.tabViews[0] = firstTab;
		
		// Each later tab starts one pixel left of the running edge, so neighbours overlap by one
		// pixel. With five tabs the middle tabs sit at x 100, 192 and 284, and the last tab at
		// 375.
		int left = 101;
		for (int i = 0; i < this.tabCount - 2; i++) {
			
			int idIndexOffset = i + 1;
			StateImageButton midTab = WidgetFactory.createIconButton(this, 
					clickListener, 
					this.tabIds[idIndexOffset],
					this.middleTabSelectedRes, 
					this.middleTabRes, 
					93, 
					54, 
					left - 1,
					0);

			addTab(midTab,
					this.labels[idIndexOffset],
					this.iconResPairs[idIndexOffset][1],
					idIndexOffset);
			
			this.tabViews[idIndexOffset] = midTab;
			
			left += 92;
		}
		
		int idIndexOffset = this.tabCount - 1;
		StateImageButton lastTab = WidgetFactory
				.createIconButton(this, 
								  clickListener,
								  this.tabIds[idIndexOffset],
								  this.lastTabSelectedRes, 
								  this.lastTabRes, 
								  102, 
								  54, 
								  left - 1,
								  0);
		addTab(lastTab, 
			   this.labels[idIndexOffset], 
			   this.iconResPairs[idIndexOffset][1],
			   idIndexOffset);
		this.tabViews[idIndexOffset] = lastTab;
	}
	
	public final void setSelectedIndex(int index) {
		for (StateImageButton b : tabViews) {
			b.setSelected(false);
		}
		
		int idIndexOffset = 0;
		for (ImageView icon : iconViews) {
			icon.setImageResource(getIconRes(idIndexOffset, false));
			++idIndexOffset;
		}
		
		// An out-of-range index such as -1 leaves every tab unselected.
		if (index >= 0 && index < tabCount) {
			// select
			StateImageButton button = this.tabViews[index];
			if (null != button) {
				button.setSelected(true);
			}
			
			ImageView icon = this.iconViews[index];
			if (null != icon) {
				icon.setImageResource(getIconRes(index, true));
			}
		}
	}

	public final void attachTo(AbsoluteLayout parent, int top) {
		if(null == parent) {
			return;
		}
		// For five tabs this is (480-478)/2 = 1.
		int left = (480 - computeWidth()) / 2;
		parent.addView(this, ScreenLayout.createLayoutParams(computeWidth(), 54, left, top));
	}

	public final void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

}
