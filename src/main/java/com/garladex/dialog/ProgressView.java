package com.garladex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.config.Canvas2;
import app.core.GameView;
import app.ui.text.ShadowTextLayout;
import app.util.ViewFactory;
import com.garladex.ui.ResourceIcons;

/**
 * GUI 상에서 비율을 표시하기 위해 만들어 놓은 View.
 */
public final class ProgressView extends GameView {
	public static final int[] STATES				= { 0, 1, 2 };
	
	/**
	 * The fill image starts 0 wide until setValue resizes it.
	 */
	protected ImageView leftImage					= null;

	/**
	 * This is the base image; setValue scales the fill against its layout width.
	 */
	protected ImageView rightImage					= null;

	private int index								;					// 이미지 종류 index
	private int maxValue							;					// Progress의 최대 길이를 표시하는 값.
	private int currentValue						;					// Progress의 현재 길이를 표시하는 값.
	private int innerWidth							;					// Progress bar의 Width.
	
	private ShadowTextLayout label					= null;
	public int width								;
	public int height								;
	
	/**
	 * 기본생성자.
	 * 
	 * @param context			Application Context
	 * @param width				Layout의 크기.(width)
	 * @param height			Layout의 크기.(height)
	 * @param index				Progress bar index. 
	 * @param thickness			썸네일의 두께.
	 * @param hasLabel			라벨을 붙일 것인지에 대한 여부.
	 */
	public ProgressView(Context context, int width, int height, int index, int thickness, boolean hasLabel) {
		// The label font size defaults to 16.
		this(context, width, height, index, thickness, hasLabel, 16);
	}

	/**
	 * 라벨의 font size를 조절하기 위해, 생성자를 만들어 놓음.
	 * @param context			Application Context.
	 * @param width				Layout의 가로 크기.
	 * @param height			Layout의 세로 크기.
	 * @param index				Progress Type index.
	 * @param thickness			Progress bar Thumbnail 세로 길이.
	 * @param hasLabel			Label 표시 여부.
	 * @param labelFontSize		Label FontSize.
	 */
	public ProgressView(Context context, int width, int height, int index, int thickness, boolean hasLabel, int labelFontSize) {
		super(context);

		// An index outside the icon tables falls back to entry 0 for both images, but getIndex
		// still returns the value given.
		this.index				= index;
		this.width				= width;
		this.height				= height;
		
		// The fill is 1 narrower than the base, matching its x offset of 1.
		innerWidth				= this.width	- 1;
		// Both images sit on the bottom edge and are thickness tall.
		int y					= this.height	- thickness;
		
		//----------------------------------------------------------------------------------------------------------------
		// [ Attention 0x00 ]
		// Note		: 기본 베이스 
		//----------------------------------------------------------------------------------------------------------------
		rightImage				=
			ViewFactory.addImage(
				this, 
				this.index >= 0 && this.index < ResourceIcons.attrIconAltIds.length ? 
				ResourceIcons.attrIconAltIds[this.index] : ResourceIcons.attrIconAltIds[0], 
				this.width, thickness, 0, y);
		
		//----------------------------------------------------------------------------------------------------------------
		// [ Attention 0x01 ]
		// Note		: Thumbnail이 되는 이미지 
		//----------------------------------------------------------------------------------------------------------------
		leftImage				=
			ViewFactory.addImage(
				this, 
				this.index >= 0 && this.index < ResourceIcons.attrIconIds.length ? 
				ResourceIcons.attrIconIds[this.index] : ResourceIcons.attrIconIds[0], 
				0, thickness, 1, y);
		
		//----------------------------------------------------------------------------------------------------------------
		// [ Attention 0x02 ]
		// Note		: 상태값 관련 라벨.
		//----------------------------------------------------------------------------------------------------------------
		if (hasLabel)
			label					= ViewFactory.addPanelWithSize(this, 2, Color.BLACK, Color.WHITE, labelFontSize, "??/??", Gravity.CENTER, width, height, 0, -2);
	}
	
	/**
	 * This does nothing when the view was built without a label.
	 */
	public final void setLabelStyle(int gravity) {
		if (label != null)
			label.setGravity(gravity);
	}
	
	/**
	 * thumbnail의 크기를 저장하고, 현재 Progress Bar의 상태를 조절.
	 * 
	 * @param current				현재 값.
	 * @param max					최대 값.
	 */
	public final void setValue(int current, int max) {
		final AbsoluteLayout.LayoutParams rightParams;
		
		currentValue			= current;
		maxValue				= max;
		
		int m					= maxValue;
		
		// m is the divisor. A max of 0 becomes 1 to avoid dividing by zero, and a current above
		// max raises m, so the fill never exceeds the base.
		if (m == 0)				m = 1;
		if (currentValue > m)	m = currentValue;

		rightParams				= (AbsoluteLayout.LayoutParams) rightImage.getLayoutParams();
		layoutParams			= (AbsoluteLayout.LayoutParams) leftImage.getLayoutParams();
		
		//----------------------------------------------------------------------------------------------------------------
		// [ Attention 0x00 ]
		// Note		: Thumbnail 이미지의 길이를 조절.
		//----------------------------------------------------------------------------------------------------------------
		layoutParams.width		= (int) ((long) rightParams.width * innerWidth * currentValue / (m * width));
		leftImage.setLayoutParams(layoutParams);
		
		//----------------------------------------------------------------------------------------------------------------
		// [ Attention 0x01 ]
		// Note		: Label 관련 설정.
		//----------------------------------------------------------------------------------------------------------------
		if (label != null) {
			// The label shows current and max as given, not the clamped divisor, so "70 / 60" can
			// appear.
			label.setText(String.format("%d / %d", currentValue, maxValue));
		}
	}
	
	public final int getIndex() {
		return index;
	}
	
	@Override
	public final void render(Canvas2 canvas)	{	}
	@Override
	public final void reset()			 	{   }
	@Override
	public final void release()			{   }



}
