/*
 * Panel container that draws a background image at a fixed width and height, given either directly
 * or through a FrameKind via widthFor and heightFor. Subclasses bind data by overriding
 * onDataBound, which onShow calls with the view's tag, so the data shown is whatever was stored
 * with setTag. setLabel and removeLabel add and drop one centred text overlay, kept in labelFrame.
 */
package com.garladex.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import app.config.Canvas2;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.base.PanelContainer;

public class FrameView extends PanelContainer
{
	private FrameView labelFrame;
	
	public FrameView(Context context)
	{
		super(context);
	}
	
	public FrameView(Context context, int pWidth, int pHeight)
	{
		this(context, R.drawable.shaderopaque_black, pWidth, pHeight);
	}
			
	public FrameView(Context context, int panelResId, int pWidth, int pHeight)
	{
        super(context);
        width = pWidth;
        height = pHeight;
        ViewFactory.addImage(this, panelResId, width, height, 0, 0);
    }
	
	public FrameView(Context context, FrameKind frameKind)
	{
		// The size helpers are static because they run before the chained constructor; for example
		// POPUP_BIG gives 384 by 412.
		this(context, 0, widthFor(frameKind), heightFor(frameKind));
	}
	
	public FrameView(Context context, FrameKind frameKind, byte x)
	{
		this(context, R.drawable.shaderopaque_black, widthFor(frameKind), heightFor(frameKind));
	}
	
	private static int widthFor(FrameKind frameKind)
	{
		switch(frameKind)
		{
			case FULL_BIG:
			case FULL_MID:
			case FULL_SMALL:
				return 456;
			default:
				return 384;
		}
	}
	
	private static int heightFor(FrameKind frameKind)
	{
		switch(frameKind)
		{
			case FULL_BIG:
				return 640;
			case FULL_MID:
				return 332;
			case FULL_SMALL:
				return 250;
			
			case POPUP_BIG:
				return 412;
			
			default:
				return 236;
		}
	}
	
	/**
	 * Set by the constructors that take a size; the plain Context constructor leaves both at 0.
	 */
	public int height;	
	public int width;
	protected final void setLabel(String text)
	{
		// Only the first call builds the label, so later calls leave the existing text unchanged
		// until removeLabel clears it.
		if(labelFrame == null)
		{
			labelFrame = new FrameView(getContext(), width, height);
			ViewFactory.addImage(labelFrame, R.drawable.shaderopaque_black, width, height, 0, 0);
			TextView cdText = ViewFactory.addTextWithBounds(labelFrame, -1, 22, text, width, height, 0, 0);
			cdText.setGravity(Gravity.CENTER);
			addView(labelFrame);
		}
	}
	
	public void onDataBound(Object data) {}

	@Override
	public void render(Canvas2 g1) {}
	
	@Override
	public void onShow()
	{
		onDataBound(this.getTag());
	}

	@Override
	public void reset() {}
	
	@Override
	public void release() {}
	
	public int getFrameHeight() { return height;}
	public int getFrameWidth() { return width;}
	
	protected final void removeLabel()
	{
		if (labelFrame != null)
		{
			removeView(labelFrame);
			labelFrame = null;
		}
	}	
}
