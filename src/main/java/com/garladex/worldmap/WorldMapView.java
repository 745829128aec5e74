/*
 * Draws the scrollable world map: a scaled background, ten area buttons, their name labels and a
 * marker for the current area. One index identifies each area: it is the row index into the
 * position, image and label tables, the button's view id and the id that TouchHandler reads back,
 * so areaIds must hold the value i at position i. TouchHandler calls setAreaState and
 * resetAreaState while a button is touched, and calls showAreaPopup on release. WorldMapPanel
 * calls selectArea.
 */
package com.garladex.worldmap;

import app.map.io2.MapAreaManager;
import app.map.model2.MapArea;
import app.ui.text.HitTestImageButton;
import app.util.Logger;
import app.util.ScreenInfo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.garladex.base.PanelContainer;
import com.garladex.ui.UiHelper;

import java.util.ArrayList;

/**
 * 世界地图视图，显示 10 个区域入口
 */
public final class WorldMapView extends HorizontalScrollView
{
/**
 * Sets how many buttons createAreas builds. areaIds, areaPositions, areaImages and labelPositions
 * must each have at least this many rows, because the same loop counter indexes all of them.
 */
private final int slotCount = 10;


private final byte slot0 = 0;
private final byte slot1 = 1;
private final byte slot2 = 2;
private final byte slot3 = 3;
private final byte slot4 = 4;
private final byte slot5 = 5;
private final byte slot6 = 6;
private final byte slot7 = 7;
private final byte slot8 = 8;
private final byte slot9 = 9;

// 区域编号, 同时作为区域按钮的 ID
private int[] areaIds = new int[] { 
	slot0, 
	slot1, 
	slot2, 
	slot3, 
	slot4, 
	slot5, 
	slot6, 
	slot7, 
	slot8, 
	slot9, 
};

// 区域按钮坐标
private final int area0X = 385;
private final int area0Y = 479;
private final int area1X = 171;
private final int area1Y = 278;
private final int area2X = 125;
private final int area2Y = 370;
private final int area3X = 261;
private final int area3Y = 320;
private final int area4X = 159;
private final int area4Y = 419;
private final int area5X = 121;
private final int area5Y = 499;
private final int area6X = 746;
private final int area6Y = 297;
private final int area7X = 845;
private final int area7Y = 335;
private final int area8X = 674;
private final int area8Y = 380;
private final int area9X = 590;
private final int area9Y = 426;

private final int[][] areaPositions = new int[][] {
	{ area0X, area0Y }, 
	{ area1X, area1Y }, 
	{ area2X, area2Y }, 
	{ area3X, area3Y }, 
	{ area4X, area4Y }, 
	{ area5X, area5Y }, 
	{ area6X, area6Y }, 
	{ area7X, area7Y }, 
	{ area8X, area8Y }, 
	{ area9X, area9Y }, 
};
// 区域名称标签坐标
private final int label0X = 409;
private final int label0Y = 560;
private final int label1X = 168;
private final int label1Y = 337;
private final int label2X = 146;
private final int label2Y = 404;
private final int label3X = 261;
private final int label3Y = 407;
private final int label4X = 177;
private final int label4Y = 461;
private final int label5X = 179;
private final int label5Y = 530;
private final int label6X = 771;
private final int label6Y = 369;
private final int label7X = 874;
private final int label7Y = 401;
private final int label8X = 794;
private final int label8Y = 480;
private final int label9X = 672;
private final int label9Y = 552;

private final int[][] labelPositions = new int[][] {
	{ label0X, label0Y },
	{ label1X, label1Y }, 
	{ label2X, label2Y }, 
	{ label3X, label3Y }, 
	{ label4X, label4Y }, 
	{ label5X, label5Y }, 
	{ label6X, label6Y }, 
	{ label7X, label7Y },
	{ label8X, label8Y }, 
	{ label9X, label9Y },
};

/**
 * resetAreaState skips this area, so the selected area keeps its highlighted image after a touch
 * ends.
 */
int selectedArea = -1; // 当前选中的区域编号(0-9),未选定为-1
final int[] areaImages = new int[] {
	2130838422,
	2130838421,
	2130838423,
	2130838424,
	2130838425,
	2130838426,
	2130838427,
	2130838428,
	2130838429,
	2130838430,
};

// 选中标记的坐标, 位于标签上方 50
private final int[][] highlightPositions = new int[][] {
	{ label0X, label0Y - 50 },
	{ label1X, label1Y - 50 }, 
	{ label2X, label2Y - 50 }, 
	{ label3X, label3Y - 50 }, 
	{ label4X, label4Y - 50 }, 
	{ label5X, label5Y - 50 }, 
	{ label6X, label6Y - 50 }, 
	{ label7X, label7Y - 50 },
	{ label8X, label8Y - 50 }, 
	{ label9X, label9Y - 50 },
};

private AbsoluteLayout container;  // 地图所在的容器
PanelContainer host;
// 10 个区域按钮
 HitTestImageButton[] areaViews;
 
 // 区域按钮上的触碰事件
 private OnTouchListener touchListener;
public WorldMapView(PanelContainer host, Context context)
{
	super(context);
	
	setHorizontalScrollBarEnabled(false);
    setSmoothScrollingEnabled(false);
    setFadingEdgeLength(0);
	this.host = host;
	
	container = new AbsoluteLayout(getContext());

	ImageView view = new ImageView(context);
	view.setBackgroundResource(2130838420); // 地图背景, 放在最底下
	// The 988 by 646 base is multiplied by the screen scale and truncated; for example, scaleX 1.5
	// gives a width of 1482.
	final int w = (int) (988*ScreenInfo.scaleX);
	final int h = (int) (646*ScreenInfo.scaleY);
	container.addView(view , new AbsoluteLayout.LayoutParams(w, h , 0, 0) );
	// The buttons are added after the background and before the labels. createAreas also fills
	// areaViews, which setAreaState, resetAreaState and selectArea index into.
	createAreas(container);
    addLabels(container);

	addView(container); 
}

private void addLabels(AbsoluteLayout container){
	// 区域名称
	String[] monster = new String[areaIds.length];
	for(int i=0; i<areaIds.length; i++) {	
		// Each name is looked up by area id, then drawn at the label position with the same index.
		monster[i] = MapAreaManager.getAreaName(areaIds[i]);
		}
	for (int i = 0; i < monster.length; ++i) {
		UiHelper.addTextLabel(container, 4, Color.BLACK, Color.rgb(255, 235, 0), 18,
				monster[i], 3,
				labelPositions[i][0],
				labelPositions[i][1]);
	}
}


void setAreaState(int areaId)
{
    if (areaId < 0 || areaId > areaViews.length)
		return;
    if (areaViews[areaId] == null)
    {
		Logger.logDebug();
		return;
	}
	// Used on touch-down and by selectArea; both state images are set to the area image.
	areaViews[areaId].setStateImages(areaImages[areaId], areaImages[areaId]);
}

// 未选中的区域恢复原来的图片
void resetAreaState(int areaId)
{
    // The selected area is left alone, so its highlighted image survives move, cancel and release.
    if (areaId != selectedArea && areaId >= 0 && areaId <= areaViews.length)
    {
		if (areaViews[areaId] == null)
		{
			Logger.logDebug();
		}
		else
		{
			areaViews[areaId].setStateImages(2130837718, areaImages[areaId]);
		}
	}
}

// 弹出对话框, 列出该区域的地图
void showAreaPopup(ArrayList<?> matchedAreas)
{
	// The popup title is the area name of the first listed map, or empty when the area has no
	// enabled maps.
	String areaName = matchedAreas.size() > 0 ? ((MapArea) matchedAreas.get(0)).getAreaName() : "";
	final AreaPopup areaPopup = new AreaPopup(host, getContext(), areaName, matchedAreas);
	// The popup is built even without a host, but then it is only logged and never shown.
	if (host == null) {
		Logger.logDebug();
	} else {
		host.addPanel(areaPopup);
	}
}

public final void selectArea(int areaId)
{
	Logger.logDebug();
    // Accepts 0 to 9. The -1 that WorldMapPanel passes for no area returns here without marking
    // anything.
    if (areaId < 0 || areaId >= highlightPositions.length)
    {
		return;
	}
    selectedArea = areaId;
	int x = highlightPositions[areaId][0];
	int y = highlightPositions[areaId][1];
    // The marker is a 60 by 60 image placed 50 above the area's label; for example, area 0 gets
    // (409, 510) for its label at (409, 560).
    UiHelper.addImageSized(container, 2130837508, 60, 60, x, y);
	setAreaState(areaId);
}

private void createAreas(AbsoluteLayout container)
{

    areaViews = new HitTestImageButton[slotCount];
    // One TouchHandler is shared by all the buttons, and it tells them apart by view id.
    touchListener = new TouchHandler(this);
	for (int i = 0; i < areaViews.length; ++i){
		areaViews[i] = new HitTestImageButton(getContext(), areaImages[i]);
		areaViews[i].setId(areaIds[i]); // ID 用于响应区域
		// 动作在 touch 中处理
		areaViews[i].setOnTouchListener(touchListener);
		areaViews[i].setVisibility(View.VISIBLE);
		areaViews[i].attachTo(container, areaPositions[i][0], areaPositions[i][1]);
	}
}


} // end class
