/*
 * Lays out a horizontal strip of equal tab buttons and tracks a single selected index. Each
 * button's click goes through its own ButtonRowClickListener to onButtonClicked, which finds the
 * button's index and calls select. select swaps the images and colours between the old and the new
 * button and can report the new button's tag to the TagSelectListener. Labels and tags are set per
 * index with setButtonText.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsoluteLayout;

import app.ui.text.LabeledButton;
import app.util.ScreenLayout;
import com.garladex.R;

/**
 * Button row that reacts to button presses and selects buttons accordingly
 */
public final class ButtonRow extends AbsoluteLayout {
	protected LabeledButton[] buttons;
	protected TagSelectListener listener;

	private int width;
	private int height;
	/**
	 * -1 means nothing is selected, so the first click on any button always runs select.
	 */
	private int selectedIndex = -1;

	public ButtonRow(Context context, int numButtons) {
		// Buttons are 100 px wide with a 2 px gap between them, so three buttons need 3 * 102 - 2
		// = 304 px.
		this(context, numButtons * 102 - 2, numButtons);
	}

	private ButtonRow(Context context, int width, int numButtons) {
		super(context);
		this.width = width;
		this.height = 50;
		createButtons(numButtons);
	}

	private void createButtons(int numButtons) {
		int buttonWidth = 100;
		int buttonHeight = 50;
		int buttonSkip = 102;
		this.buttons = new LabeledButton[numButtons];
		int left = 0;
		for (int i = 0; i < numButtons; i++) {
			LabeledButton btn = new LabeledButton(getContext(),
					R.drawable.img_btn_dark_tab, R.drawable.img_btn_dark_tab_selected,
					1, 0, Color.DKGRAY, 18);
			btn.setOnClickListener(new ButtonRowClickListener(this));
			LayoutParams param = ScreenLayout.createLayoutParams(buttonWidth,
					buttonHeight, left, 0);
			addView(btn, param);
			this.buttons[i] = btn;
			left += buttonSkip;
		}
	}

	private LabeledButton getButton(int id) {
		if (id >= 0 && id < this.buttons.length)
			return this.buttons[id];
		return null;
	}

	public final void setButtonText(int id, String text) {
		setButtonText(id, text, null);
	}

	public final void setButtonLabel(int id, String text) { setButtonText(id, text); }

	/**
	 * Out-of-range ids are ignored, and a null tag keeps the button's existing tag.
	 */
	public final void setButtonText(int id, String text, Object tag) {
		LabeledButton btn = getButton(id);
		if (btn != null) {
			btn.setLabelText(text);
			if (tag != null)
				btn.setTag(tag);
		}
	}

	/**
	 * An out-of-range id removes the highlight and records the id without notifying anyone.
	 * Otherwise the listener receives the new button's tag, but only when callListener is true and
	 * a listener is set.
	 */
	public final void select(int id, boolean callListener) {
		// unselect current
		LabeledButton btn = getButton(selectedIndex);
		if (btn != null) {
			btn.setStateImages(R.drawable.img_btn_dark_tab,
					R.drawable.img_btn_dark_tab_selected);
			btn.setColors(Color.TRANSPARENT, Color.DKGRAY);
		}
		// select new
		selectedIndex = id;
		btn = getButton(selectedIndex);
		if (btn != null) {
			btn.setStateImages(R.drawable.img_btn_dark_tab_selected,
					R.drawable.img_btn_dark_tab_selected);
			btn.setColors(Color.BLACK, Color.BLACK);
		}
		btn = getButton(id);
		if (btn != null && callListener && this.listener != null)
			this.listener.onTagSelected(btn.getTag());
	}

	protected final void onButtonClicked(View view) {
		// check if any one of the buttons was clicked
		int idx = -1;
		for (int i = 0; i < this.buttons.length; i++) {
			if (this.buttons[i] == view) {
				idx = i;
				break;
			}
		}
		
		// Clicks on the button that is already selected, or on views that are not in the row, do
		// nothing.
		if (idx >= 0) {
			if (this.selectedIndex != idx)
				select(idx, true);
		}
	}

	public final void setListener(TagSelectListener listener) {
		this.listener = listener;
	}

}
