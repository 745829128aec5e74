/*
 * Input-style button, 56 pixels high, with a text label and a check icon on its right whose image
 * follows setSelected.
 */
package com.garladex.dialog;

import android.content.Context;
import android.widget.ImageView;

import app.ui.text.StateImageButton;
import app.util.ViewFactory;
import com.garladex.R;

public final class SelectableButton extends StateImageButton
{
	private int width;
	private int height;
	private ImageView icon;
	
	public final int getButtonWidth()
	{
		return this.width;
	}
	
	public final int getButtonHeight()
	{
		return this.height;
	}
	
	public SelectableButton(Context context, String label, int buttonWidth)
	{
		super(context, R.drawable.template_input_big, R.drawable.template_input_big_s);
		
		width = buttonWidth;
		height = 56;
		
		// The label area starts 30 pixels in and is 30 pixels narrower than the button.
		ViewFactory.addPanelWithSize(this, 2, -16777216, -1, 22, label, 19, width - 30, height, 30, 0);
		
		// The 56 by 47 icon sits 60 pixels from the right edge at y 3.
		icon = ViewFactory.addImage(this, R.drawable.inbox_select_off, 56, 47, width - 60, (height - 50) / 2);
	}
	
	@Override
	public final void setSelected(boolean isChecked)
	{
		// Swaps the check icon's background, then passes the state on to StateImageButton.
		int iconId = isChecked ? R.drawable.inbox_select_on : R.drawable.inbox_select_off;
		
		this.icon.setBackgroundResource(iconId);
		
		super.setSelected(isChecked);
	}
}
