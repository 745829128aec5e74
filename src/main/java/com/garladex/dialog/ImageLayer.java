/*
 * Game view that shows one image resource either as a child ImageView (imageMode) or as the view's
 * own background, plus a separate background ImageView that can be switched to grayscale. Child
 * ImageViews are created at imageWidth by imageHeight, so the size setters must run before an
 * image is created; ensureBackground creates the background view lazily on first use. Views passed
 * to addOverlayView are stacked on top and tracked in the content list.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.config.Canvas2;
import app.core.GameView;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import java.util.ArrayList;
import java.util.List;

public class ImageLayer extends GameView
{
	public ImageLayer(Context context)
	{
		this(context, false);
	}

	public ImageLayer(Context context, boolean reduceN)
	{
		super(context);
		imageMode = reduceN;
	}
	
	protected ImageView background = null;
	protected List content = null;
	protected boolean imageMode = false;
	protected ImageView overlay = null;
	
	@Override
	public void render( Canvas2 canvas )
	{
	}

	public void loadSprite( Canvas2 canvas )
	{
	}
	
	public final void setImageResources(int resOverlay, int resId)
	{
		setOverlayResource(resOverlay);
		setBackgroundImage(resId);
	}
	
	public final void setOverlayResource(int pResId)
	{
		// In imageMode the first call creates the overlay view and later calls only swap its
		// resource; otherwise the resource becomes the layout's own background.
		if (imageMode)
		{
			if (overlay == null)
				overlay = createImage(pResId);
			else
				overlay.setImageResource(pResId);
		}
		else
		{
			try
			{
				setBackgroundResource(pResId);
			}
			catch (Exception e)
			{
			}
		}
	}
	
	@Override
	public final void reset()
	{
	}
	
	public final void addOverlayView( View view )
	{
		AbsoluteLayout.LayoutParams params = ScreenLayout.FILL_PARAMS_ALT;
		// The shared fill params are checked as well, so a missing params object skips the view
		// without adding it.
		if ( view == null || params == null )
			return;
		
		if ( content == null )
			content = new ArrayList();
			
		content.add( view );
		addView( view, params );
		view.bringToFront();
	}
	
	/**
	 * Default 64 by 64 size for every ImageView this layer creates.
	 */
	private int imageWidth = 64;
	private int imageHeight = 64;
	
	public final void setImageWidth(int pValue)
	{
		imageWidth = pValue;
	}

	public final void setImageHeight(int pValue)
	{
		imageHeight = pValue;
	}
	
	protected final ImageView createImageView()
	{
		ImageView img = ViewFactory.addImageView(this, imageWidth, imageHeight, 0, 0);
		img.setScaleType( ImageView.ScaleType.FIT_XY );
		return img;
	}
	
	public final ImageView createImage(int resId)
	{
        ImageView img = createImageView();
        img.setImageResource(resId);
		
        return img;
	}
	
	protected final void ensureBackground()
	{
		if ( background == null )
			background = createImageView();
	}

	@Override
	public void release()
	{
	}
	
	public final void setBackgroundImage(int resId)
	{
		// Resource ids of zero or below are ignored, leaving any current background image in
		// place.
		if(resId > 0)
			setBackgroundImageResource(resId);
	}
	
	public final void refreshFilter()
	{
		if (imageMode == false || overlay == null)
			return;

		// Has effect only in imageMode once an overlay exists, and it always applies grayscale
		// rather than clearing a filter.
		overlay.setColorFilter(ViewFactory.createGrayscaleFilter());
	}
	
	public final void setDimmed( boolean value )
	{
		if ( value )
		{
			ColorMatrixColorFilter f = ViewFactory.createGrayscaleFilter();
			
			// Both branches create the background view if needed, so dimming works even before any
			// background image was set.
			ensureBackground();
			background.setColorFilter( f );
		}
		else
		{
			ensureBackground();
			background.clearColorFilter();
		}
	}

	public final void setBackgroundImageResource(int resId)
	{
		ensureBackground();
		try
		{
			background.setImageResource(resId);
		}
		catch (Exception e)
		{
		}
	}
}
