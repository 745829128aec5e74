/*
 * Builds the guild donation popup: two digit-only inputs, a rule text, a running result label and
 * a donate button. The package-private fields amountInput, contributionInput and devoteText are
 * shared with two helpers. DonateTextWatcher recomputes the result label whenever either input
 * changes. DonateClickListener reads both inputs when the button is tapped. Each helper
 * null-checks the fields it uses.
 */
package com.garladex.r.guild;

import android.content.Context;
import android.graphics.Color;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.TextView;

import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.text.Descriptions;
import com.garladex.ui.ButtonState;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

/**
 * Donating dialog.
 * 
 */
public final class DonateDialog extends BaseDialog {

	/**
	 * Silver count input.
	 */
	EditText amountInput;

	/**
	 * Diamond count input.
	 */
	EditText contributionInput;

	/**
	 * Result label that starts at a count of 0 and is rewritten by DonateTextWatcher as soon as
	 * either input changes.
	 */
	TextView devoteText;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Context for view.
	 */
	public DonateDialog(final Context context) {
		super(context, "我要贡献", PopupSize.MID);

		// Labels.
		UiHelper.addImageAtPosition(this, R.drawable.guild_fashuinr_jb2,
				126, 242);
		UiHelper.addImageAtPosition(this, R.drawable.guild_fashuinr_zs2,
				126, 297);

		// Donating inputs.
		this.amountInput = UiHelper.addEditText(this,
				R.drawable.smalleditmed, true, "", 183, 33, 169, 240);
		// DigitsKeyListener(false, false) accepts digits only, with no sign and no decimal point,
		// so the listeners only ever parse non-negative integer text.
		this.amountInput.setKeyListener(new DigitsKeyListener(false, false));
		this.amountInput.setTextColor(Color.WHITE);
		ViewFactory.setScaledTextSize(this.amountInput, 18);
		this.amountInput.setPadding(5, 2, 5, 0);

		this.contributionInput = UiHelper.addEditText(this,
				R.drawable.smalleditmed, true, "", 183, 33, 169, 293);
		this.contributionInput
				.setKeyListener(new DigitsKeyListener(false, false));
		this.contributionInput.setTextColor(Color.WHITE);
		ViewFactory.setScaledTextSize(this.contributionInput, 18);
		this.contributionInput.setPadding(5, 2, 5, 0);

		// Input listeners.
		final DonateTextWatcher listener = new DonateTextWatcher(this);
		// One watcher instance is added to both inputs, so editing either one recomputes the total
		// from both fields.
		this.amountInput.addTextChangedListener(listener);
		this.contributionInput.addTextChangedListener(listener);

		// 100银=1贡献
		// 1钻石=100贡献
		final String contributeRuleText = "100银=1贡献<br/>1钻石=100贡献";
		UiHelper.addTextWithGravity(this, Color.BLACK, 18,
				contributeRuleText, 5, 130, 60, 267, 346);

		final StringBuffer hintBuff = new StringBuffer();
		hintBuff.append("你将获得贡献值：");
		UiHelper.addTextWithGravity(this, Color.BLACK, 18,
				hintBuff.toString(), 5, 166, 36, 115, 458);

		// ValueInformation.
		this.devoteText = UiHelper.addTextAtPosition(this, Color.BLACK,
				18, Descriptions.formatIconCount(0, Color.BLACK), 279, 449);

		UiHelper.addImage(this, R.drawable.hudongji, 396, 12, 42, 406);

		// 捐献！
		WidgetFactory.createStateToggle(this, new DonateClickListener(this), 0,
				ButtonState.NORMAL, "捐献！", 155, 56, 165, 528);
	}
}
