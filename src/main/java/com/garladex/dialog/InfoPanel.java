/*
 * Abstract list-row button laid out on absolute coordinates: an optional 64-pixel icon column on
 * the left, a title row on top and, when showInfo is set, a value row below, each split into left
 * and right labels. Each label is created by its first setter at a position derived from
 * panelWidth, panelHeight, hasIconSpace, showInfo and the compact fields, and later setters only
 * replace text, so layout-changing calls such as setCompact must come before the first text is
 * set. Content images go into the icon column through attachContent, and a badge can sit in the
 * bottom-right corner.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.GameThread;
import app.sprite.Sprite;
import app.ui.text.StateImageButton;
import app.util.Anchor;
import app.util.Logger;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.StringUtil;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;

public abstract class InfoPanel extends StateImageButton
{
	protected int panelWidth;
	protected int panelHeight;
	
    protected TextView titleLabel;
	protected TextView rightTitleLabel;
	protected TextView leftValueLabel;
	protected TextView rightValueLabel;
	
	protected ImageView infoIcon;
	protected ImageLayer contentView;
	protected ImageView badge;
	
	protected boolean hasIconSpace = true;
	protected boolean showInfo = true;

	/**
	 * Multiplies iconSize for the content slot: 0.92 gives 58 pixels and 0.8 gives 51, since the
	 * product is truncated.
	 */
	protected float scale = 1f;

	/**
	 * Compact mode swaps the derived row sizes for fixed ones: the title row is 33 high and the
	 * value row starts at 33 and is 45 high.
	 */
	protected boolean compact = false;
	protected int compactY = -1;
	protected int compactBottomY = -1;
	protected int iconSize = 64;
	
	public final void allowMultiLine()
	{
		if (leftValueLabel != null)
		{
			leftValueLabel.setSingleLine(false);
		}
		if(rightValueLabel != null)
		{
			rightValueLabel.setSingleLine(false);
		}
	}
	
	public final void setRightTitleSmall()
	{
		if(rightTitleLabel != null)
		{
			ViewFactory.setScaledTextSize(rightTitleLabel, 16f);
		}
	}
	
	/**
	 * Only labels created afterwards use these values; existing labels keep their layout params.
	 */
	public final void setCompact()
	{
		this.compact = true;
		compactY = 33;
		compactBottomY = 45;
	}
	
	/**
	 * The content image and badge are removed as views, but labels are only blanked, so later
	 * setters reuse the same label views and positions.
	 */
	public final void clearContent()
	{
		if (contentView != null)
		{
			removeView(contentView);
			contentView = null;
		}
		
		if (titleLabel != null)				titleLabel.setText("");
		if (rightTitleLabel != null)
		{
			rightTitleLabel.setText("");
		}
		if (leftValueLabel != null)		leftValueLabel.setText("");
		if (rightValueLabel != null)	rightValueLabel.setText("");
		
		if(badge != null)
		{
			removeView(badge);
			badge = null;
		}
	}
	
	public final void setRightTitleNumber(int value, int width)
	{
		setRightTitleAt(String.valueOf(value), width);
	}
	
	/**
	 * Builds every text label: dark brown, single-line, scaled size, HTML text applied only when
	 * non-null, added at absolute coordinates.
	 */
	private TextView createText(String text, int size, int gravity, int width, int height, int x, int y)
	{
		TextView topText = new TextView(GameThread.context);
		ViewFactory.setScaledTextSize(topText, size);
		topText.setTextColor(Colors.darkBrown);
		topText.setGravity(gravity);
		topText.setSingleLine();
		if(text != null)
		ViewFactory.setHtmlText(topText, text);
    	AbsoluteLayout.LayoutParams params = ScreenLayout.createLayoutParams(width, height, x, y);
    	addView(topText, params);
    	return topText;
	}
	
	protected final void setSpriteContent(Sprite sprite)
	{
		SpriteView npc = new SpriteView(GameThread.context, 0.92F, R.drawable.icon_npc_background);
		npc.setSprite(sprite, (byte)1, true);
		// Scale must be set before attachContent, which reads it to size the slot.
		this.scale = 0.92F;
		attachContent(npc);
	}

	
    public final void setScaledContent(ImageLayer content)
    {
    	this.scale = 0.92F;
    	attachContent(content);
    }
    
    public abstract void bindData(Object obj);
    
    public final void setTitle(String text)
    {
    	setTitleAt(text, getTextWidth());
    }
	
	/**
	 * The width counts only on the first call; once the label exists later calls just replace the
	 * text, turning null into an empty string.
	 */
	public final void setTitleAt(String text, int width)
	{
		if (titleLabel == null)
		{
			// Text starts 8 pixels right of the icon column, or 8 pixels from the left edge
			// without one.
			int x = (hasIconSpace ? 64 : 0) + 8;
			int y = getTitleTop();
			int height = getTitleHeight();
			titleLabel = createText(text, getFontSize(), Gravity.NO_GRAVITY | Gravity.LEFT | Gravity.CENTER_VERTICAL, width, height, x, y);
		}
		else 
		{			
			if(text == null)
				text = "";	
			titleLabel.setText(ViewFactory.fromHtml(text));
		}
	}
	
	public final void setBadgeVisible(boolean isVisible)
	{
		if (badge != null)
		{
			badge.bringToFront();
			if (isVisible)
				badge.setVisibility(View.VISIBLE);
			else
				badge.setVisibility(View.GONE);
		}
	}
	
    /**
     * Layout params for placing a whole panel of this size at x 2 and the given y in a parent.
     */
    public final AbsoluteLayout.LayoutParams getParamsAt(int y)
    {
    	return ScreenLayout.createLayoutParams(panelWidth, panelHeight, 2, y);
    }
	
    public InfoPanel(Context context)
    {
    	this(context, R.drawable.template_panel_set, R.drawable.template_panel_set_s, 400, 70, true, true);
    }
    
    public InfoPanel(Context context, int panelId, int focusId, int pWidth, int pHeight, boolean pShowInfo, boolean pAddInfoIcon) 
	{
		super(context, panelId, focusId);
		this.panelWidth = pWidth;
		this.panelHeight = pHeight;
		// This constructor reserves the icon column regardless of the caller's arguments.
		this.hasIconSpace = true;
		this.showInfo = pShowInfo;
		
		if (showInfo && pAddInfoIcon)
		{
			addInfoIcon();
		}
	}
	
	public InfoPanel(Context context, int panelId, int focusId, PanelSize pPanelSize, boolean pHasIconSpace, boolean pShowInfo, boolean pAddInfoIcon)
	{
		super(context, panelId, focusId);
		this.panelWidth = getWidthFor(pPanelSize);
		// Panels built from a PanelSize are 70 high; only the width varies.
		this.panelHeight = 70;
		this.hasIconSpace = pHasIconSpace;
		this.showInfo = pShowInfo;
		
		if (showInfo && pAddInfoIcon)
		{
			addInfoIcon();
		}
	}
	
	public InfoPanel(Context context, PanelSize panelSize)
	{
		// showInfo is false here, so no info line or value row is created and the title spans the
		// full 70 pixels at font size 22.
		this(context, R.drawable.template_panel_set, R.drawable.template_panel_set_s, panelSize, true, false, true);
	}
	
	public InfoPanel(Context context, PanelSize pPanelSize, boolean pHasIconSpace, boolean pShowInfo)
	{
		this(context, R.drawable.template_panel_set, R.drawable.template_panel_set_s, pPanelSize, pHasIconSpace, pShowInfo, true);
	}
	
	public static int getWidthFor(PanelSize pPanelSize)
	{
		switch (pPanelSize)
		{
			case POPUP_FULL:
				return 383;
			case FULLSCREEN_HALF:
				return 218;
			case FULLSCREEN_FULL:
				return 452;
			case POPUP_HALF:
			default:
				// POPUP_HALF shares the default width of 186.
				return 186;
		}
	}

	@Override
	public void onShow() {}
	
	public final void setContentImageSquare(final int resId)
	{
		setContentImageSized(resId, 64, 64);
	}
	
	public final void setTitleHalf(String text)
	{
		setTitleAt(text, getTextWidth() / 2);
	}

	public final void setRightTitle(String text)
	{
		setRightTitleAt(text, getTextWidth() / 2);
	}

	public final void setLeftValue(String val)
	{
		setLeftValueAt(val, getTextWidth() / 2);
	}

	public final void setLeftValueFull(String val)
	{
		setLeftValueAt(val, getTextWidth());
	}

	public final void setRightValue(String val)
	{
		setRightValueAt(val, getTextWidth() / 2);
	}

	public final void setRightValueFull(String val)
	{
		setRightValueAt(val, getTextWidth());
	}
	
	public final void setValueWhite()
	{
		if (leftValueLabel != null)
			leftValueLabel.setTextColor(Color.WHITE);
		
		if (rightValueLabel != null)
			rightValueLabel.setTextColor(Color.WHITE);
	}

	/**
	 * The image goes in the icon slot without becoming contentView, so clearContent does not
	 * remove it.
	 */
	public final void addImage(int resId)
	{
		AbsoluteLayout.LayoutParams params = createIconParams();
		ImageView img = new ImageView(getContext());
		img.setImageResource(resId);
		addView(img, params);
	}

	/**
	 * Replaces any current content with a new ImageLayer whose background view is width by height
	 * inside the icon slot.
	 */
	public final void setContentImageSized(int imgId, int width, int height)
	{
		if (contentView != null)
		{
			removeView(contentView);
			contentView = null;
		}
		
		ImageLayer content = new ImageLayer(getContext());
		content.setImageWidth(width);
		content.setImageHeight(height);
		content.setBackgroundImage(imgId);
		
		attachContent(content);
	}
	
	private AbsoluteLayout.LayoutParams createIconParams()
	{
		// Square slot of iconSize times scale, 4 pixels from the left and vertically centred; at
		// scale 1 in a 70-high panel that is 64 by 64 at y 3.
		int dstWidth = (int) (iconSize * scale);
		int dstHeight = (int) (iconSize * scale);
		
		return ScreenLayout.createLayoutParams(dstWidth, dstHeight, 4, (panelHeight - dstHeight) / 2);
	}

	public final void attachContent(ImageLayer content)
	{
		if(contentView != null)
		{
			removeView(contentView);
		}
		
		// contentView is updated before the checks, so a null argument clears it and, without icon
		// space, it refers to a layer that is not added.
		contentView = content;
		
		// without icon space the panel cannot show content
		if (!hasIconSpace)
		{
			Logger.logError();
			return;
		}
		
		if (contentView == null)
		{
			return;
		}

		addView(content, createIconParams());
	}
	
	// height of the title row, which is also where the value row starts
	private int getTitleHeight()
	{
		// Example: a 70-high panel with showInfo gives 35 and without it 70; compact mode gives
		// 33.
		return (compact) ? compactY : (showInfo) ? panelHeight / 2 : panelHeight;
	}
	
	private int getValueHeight()
	{
		// A 70-high panel gives the value row its lower 35 pixels.
		return (compact) ? compactBottomY : panelHeight / 2;
	}
	
	private int getFontSize()
	{
		return (showInfo) ? 18 : 22;
	}
	
	protected final void setSmallScale()
	{
		scale = 0.8f;
	}

	private int getTitleTop()
	{
		return (showInfo) ? 4 : 0;
	}
	
	public final void setTitleLarge()
	{
		if (titleLabel != null)
			ViewFactory.setScaledTextSize(titleLabel, 22f);
		
		if(rightTitleLabel != null)
		{
			ViewFactory.setScaledTextSize(rightTitleLabel, 22f);
		}
	}
	
	public final void setTitleColor(int color)
	{
		if (titleLabel != null)
			titleLabel.setTextColor(color);
		
		if(rightTitleLabel != null)
		{
			rightTitleLabel.setTextColor(color);
		}
	}
	
	public final void setValueTextSize(int size)
	{
		if (leftValueLabel != null)
		{
			ViewFactory.setScaledTextSize(leftValueLabel, size);
		}
		
		if (rightValueLabel != null)
		{
			ViewFactory.setScaledTextSize(rightValueLabel, size);
		}
	}

	public final int getPanelWidth()
	{
		return panelWidth;
	}

	public final int getPanelHeight()
	{
		return panelHeight;
	}

	public final int getTextWidth()
	{
		// Example: a 400-wide panel with the icon column leaves 400 - 64 - 8 - 6 = 322 pixels, and
		// the half-width setters use 161.
		int offset = hasIconSpace ? 64 : 0;
		int margin = 8;
		int padding = 6;
		return panelWidth - offset - margin - padding;
	}
	
	protected final void hideInfoIcon()
	{
		if(infoIcon != null)
		{
			infoIcon.setVisibility(View.GONE);
		}
	}
	
	private void addInfoIcon()
	{
		if (!showInfo)
			return;
		
		// The 2-pixel line spans the text area with 5-pixel side margins and is placed at
		// (panelHeight - 2) / 2 with Anchor.CENTER; a 400 by 70 panel with icon space gives x 69,
		// width 326, y 34.
		int x = 5;
		int width = panelWidth - 10;
		
		if (hasIconSpace)
		{
			x = 69;
			width -= 64;
		}
		
		infoIcon = ViewFactory.addAnchoredImage(this, R.drawable.dialog_info, width, 2, x, (panelHeight - 2) / 2, Anchor.CENTER, ScaleMode.X);
	}

	public final void setRightTitleAt(String text, int width)
	{
		if (rightTitleLabel == null)
		{
			// Right-aligned 6 pixels inside the panel edge; a width of 161 in a 400-wide panel
			// gives x 233.
			int x = panelWidth - width - 6;
			int y = getTitleTop();
			int height = getTitleHeight();
			rightTitleLabel = createText(text, getFontSize(), Gravity.NO_GRAVITY | Gravity.RIGHT | Gravity.CENTER_VERTICAL, width, height, x, y);
		}
		else
		{
			if(text == null)
				text = "";
			rightTitleLabel.setText(ViewFactory.fromHtml(text));
		}
	}

	public final void setRightValueAt(String val, int width)
	{
		if (rightValueLabel == null)
		{
			// Value labels live in the lower row, so without showInfo an error is logged and
			// nothing is created, and each later call repeats this.
			if (!showInfo)
			{
				Logger.logError();
				return;
			}
			
			int x = panelWidth - width - 6;
			// The value row begins where the title row ends.
			int y = getTitleHeight() + 0;
			int fontSize = 16;
			rightValueLabel = createText(val, fontSize, Gravity.NO_GRAVITY | Gravity.RIGHT | Gravity.CENTER_VERTICAL, width, getValueHeight(), x, y);
		}
		else 
		{
			if(val == null)
				val = "";
			rightValueLabel.setText(ViewFactory.fromHtml(val));
		}
	}
	
	public final void setLeftValueAt(String val, int width)
	{
		if (leftValueLabel == null)
		{
			if (!showInfo)
			{
				Logger.logError();
				return;
			}
			
			int x = (hasIconSpace ? 64 : 0) + 8;
			int y = getTitleHeight() + 0;
			leftValueLabel = createText(val, 16, Gravity.NO_GRAVITY | Gravity.LEFT | Gravity.CENTER_VERTICAL, width, getValueHeight(), x, y);
		}
		else 
		{
			if(val == null)
				val = "";
			ViewFactory.setHtmlText(leftValueLabel, val);
		}
	}
	
	public final void addBadge()
	{
		if(badge != null)
		{
			removeView(badge);
		}
		
		final ImageView bg;
		
		final int iconId = R.drawable.icon_newcontent;		
		// The bitmap is decoded only to read its size; the view shows the same resource as its
		// background.
		final Bitmap bmp = UiHelper.loadBitmap(iconId);
		if (bmp == null)
		{
			Logger.logDebug();
			bg = null;
		}
		else
		{
			int iconWidth = bmp.getWidth();
			int iconHeight = bmp.getHeight();
			
			bg = new ImageView(GameThread.context);
	    	bg.setBackgroundResource(iconId);
	    	
	    	// Pinned to the bottom-right corner using the bitmap's pixel size.
	    	AbsoluteLayout.LayoutParams params = ScreenLayout.createLayoutParams(iconWidth, iconHeight, panelWidth - iconWidth, panelHeight - iconHeight);
	    	addView(bg, params);
		}
		
		// If decoding failed badge becomes null and setBadgeVisible does nothing; a new badge
		// always starts hidden.
		badge = bg;
		setBadgeVisible(false);
	}

	public final void drawContent(Canvas2 c)
	{
		// Forwards to the content layer's loadSprite, which ImageLayer itself leaves empty.
		if ( contentView != null )
			contentView.loadSprite( c );
	}
	
	@Override
	public final void release()
	{
		// Only the content layer is released; labels and badge stay attached.
		if ( contentView != null )
			contentView.release();
	}
}
