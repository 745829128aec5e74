/*
 * A 480x44 bar with three icons, three centred count labels and an action button. setValues
 * redraws the labels only when a count differs from the stored one, showing each count as
 * abbreviated text from Descriptions. The action button has id 1 and is handled by
 * ResourceBarClickListener, which applies the inherited click lock through lockClicks and then
 * calls the ResourceBarListener. render, reset and release do nothing.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.config.Canvas2;
import app.ui.text.StateImageButton;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.base.PanelContainer;
import com.garladex.text.Descriptions;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

public final class ResourceBar extends PanelContainer
{
	/**
	 * The bar's placement: the full width of 480, 44 high, at y 756.
	 */
	public static final AbsoluteLayout.LayoutParams barParams = ScreenLayout.createLayoutParams(480, 44, 0, 756);


	ResourceBarListener listener;
	private TextView secondLabel;
	private TextView thirdLabel;
	private int firstCount;
	private int secondCount;
	private int thirdCount;
	private StateImageButton actionButton;
	private TextView firstLabel;
	private View.OnClickListener clickListener = new ResourceBarClickListener(this);


	private ResourceBar(Context context)
	{
		super(context);

		// The counts start at -1, so the setValues(0, 0, 0) call below counts as a change and
		// fills the labels with zeros.
		firstCount              = -1;
		secondCount             = -1;
		thirdCount              = -1;
		int cellW               = 88;
		int cellH               = 35;

		UiHelper.addPanelBackground(this, 2130837525, 480, 44, 0, 0);

		// The icons sit at x 20, 140 and 260, 120 apart. Each label starts 22 to the right of its
		// icon, at 42, 162 and 282.
		int top   = 9;
		int left = 20;
		ViewFactory.addAnchoredImage(this, 2130838110, 26, 26, left, top, Anchor.CENTER, ScaleMode.AUTO);

		left = 140;
		ViewFactory.addAnchoredImage(this, 2130838111, 26, 26, left, top, Anchor.CENTER, ScaleMode.AUTO);

		left = 260;
		ViewFactory.addAnchoredImage(this, 2130838112, 26, 26, left, top, Anchor.CENTER, ScaleMode.AUTO);

		int fontSize = 18;
		firstLabel              = UiHelper.addLabel(this, Color.WHITE, fontSize, "", cellW, cellH, 42, 6);
		firstLabel.setGravity(Gravity.CENTER);

		secondLabel             = UiHelper.addLabel(this, Color.WHITE, fontSize, "", cellW, cellH, 162, 6);
		secondLabel.setGravity(Gravity.CENTER);

		thirdLabel              = UiHelper.addLabel(this, Color.WHITE, fontSize, "", cellW, cellH, 282, 6);
		thirdLabel.setGravity(Gravity.CENTER);

		setValues(0, 0, 0);
		// Id 1 is the only id ResourceBarClickListener acts on.
		int destId = 1;
		actionButton = WidgetFactory.createAlignedIconButton(this, clickListener, destId, 2130837749, 2130837750, 80, 47, 395, -3, Anchor.CENTER, ScaleMode.AUTO);
		if(actionButton != null)
		{
			actionButton.setVisibility(VISIBLE);
		}
	}

	/**
	 * The byte argument is not read; it only makes this constructor public.
	 */
	public ResourceBar(Context context, byte unused)
	{
		this(context);
	}


	// Lets the click listener apply the inherited click lock.
	static void lockClicks(ResourceBar bar)
	{
		// While this lock holds, the listener's isLocked check makes a later tap return early.
		bar.lockFor(500L);
	}

	/**
	 * All three counts are stored and redrawn together when any one changes. For example, (100, 5,
	 * 0) after (100, 4, 0) rewrites all three labels.
	 */
	public final void setValues(int gold, int yuanbao, int emerald)
	{
		if (valuesChanged(gold, yuanbao, emerald))
		{
			firstCount = gold;
			secondCount = yuanbao;
			thirdCount = emerald;
			if (thirdLabel != null)
			{
				thirdLabel.setText(Descriptions.abbreviate(emerald));
			}

			if (secondLabel != null)
			{
				secondLabel.setText(Descriptions.abbreviate(yuanbao));
			}

			if (firstLabel != null)
			{
				firstLabel.setText(Descriptions.abbreviate(gold));
			}
		}
	}

	public final void setListener(ResourceBarListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void render(Canvas2 canvas)
	{
	}

	/**
	 * True when any count differs from the stored one. Because of the -1 start, a first call with
	 * counts other than -1 returns true.
	 */
	public final boolean valuesChanged(int gold, int yuanbao, int emerald)
		{ return ((firstCount != gold) || (secondCount != yuanbao) || (thirdCount != emerald)); }

	@Override
	public final void reset()
	{
	}

	@Override
	public final void release()
	{
	}
}
