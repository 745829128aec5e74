/*
 * Lays out a 384 by 153 trade-offer form in one of two modes. The one-argument constructor builds
 * an editable offer: an item slot that opens a picker via OfferButtonListener, plus four
 * eight-digit number fields, two of them checked live by a PriceWatcher. setOfferedItem fills the
 * slot, and writeOfferTo copies everything into a Mail. The mail constructor instead shows a
 * received offer's item, attached money and requested money, and a tap on its item icon reports
 * the offer to actionHandler. setActionListener and setEventListener supply the two callbacks the
 * listeners read.
 */
package com.garladex.r.mail;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import app.core.GameThread;
import app.ui.text.ShadowTextLayout;
import app.util.ScreenLayout;
import app.util.StringUtil;
import app.util.ViewFactory;
import com.garladex.actor.GameDataCache;
import com.garladex.dialog.FrameView;
import com.garladex.r.popup.ItemBadge;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;

import empire.common.data.Item;
import empire.common.data.Mail;
import empire.common.data.MailAttachment;

public final class TradeOfferDialog extends FrameView {

	/**
	 * Package-visible so that PriceWatcher can read and recolour them.
	 */
	EditText goldInput;
	EditText silverInput;

	private EditText goldExtraInput;
	private EditText silverExtraInput;

	private ItemBadge iconView;
	private ShadowTextLayout nameLabel;

	/**
	 * Set only by the mail constructor; ItemClickListener needs it non-null to report a tap.
	 */
	Mail offer;
	/**
	 * Starts as an empty attachment, so writeOfferTo works before any item is picked;
	 * setOfferedItem replaces it.
	 */
	private MailAttachment offeredItem = new MailAttachment();

	MailActionListener actionHandler;
	MailEventListener dialogHost;

	public TradeOfferDialog(Context context) {
		super(context, -1, 384, 153);

		UiHelper.addImage(this, 2130837922, 45, 32, 10, 10);
		UiHelper.addPanel(
				this,
				4,
				Colors.deepBrown,
				Colors.white,
				22,
				Descriptions.resourceString(2131100526) + "："
				, 3,
				48, 10);

		UiHelper.addImage(this, 2130838110, 27, 26, 110, 12);
		UiHelper.addImage(this, 2130838112, 27, 26, 230,
				12);

		UiHelper.addImage(this, 2130837969, 45, 32, 10, 120);
		UiHelper.addPanel(
				this,
				4,
				Colors.deepBrown,
				Colors.white,
				22,
				Descriptions.resourceString(2131100527), 3,
				48, 120);

		UiHelper.addImage(this, 2130838110, 27, 26, 110, 122);
		UiHelper.addImage(this, 2130838112, 27, 26, 230,
				122);

		iconView = new ItemBadge(GameThread.context);
		iconView.hideHighlight();

		layoutParams = ScreenLayout.createLayoutParams(64, 64, 100,
				43);
		addView(iconView, layoutParams);
		
		iconView.setOnClickListener(new OfferButtonListener(this));

		PriceWatcher watcher = new PriceWatcher(this);
		// One length-8 filter array is shared by all four fields, so no entry can exceed eight
		// digits.
		InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(8) };

		goldInput = createNumberInput(140, 13);
		goldInput.addTextChangedListener(watcher);
		goldInput.setFilters(filters);

		silverInput = createNumberInput(260, 13);
		silverInput.addTextChangedListener(watcher);
		silverInput.setFilters(filters);


		// The requested amounts on the lower row get no PriceWatcher, so they are never
		// recoloured.
		goldExtraInput = createNumberInput(140, 123);
		goldExtraInput.setFilters(filters);

		silverExtraInput = createNumberInput(260, 123);
		silverExtraInput.setFilters(filters);


	}

	public TradeOfferDialog(Context context, Mail mail) {
		super(context, -1, 384, 153);

		offer = mail;

		UiHelper.addImage(this, 2130837922, 45, 32, 10, 10);
		UiHelper.addPanel(
				this,
				4,
				Colors.deepBrown,
				Colors.white,
				22,
				Descriptions.resourceString(2131100526) + "："
				, 3,
				48, 10);

		// With no attachment, only a message panel is added, and the item, money and request rows
		// are skipped.
		MailAttachment attachment = mail.getAttachment();

		if (attachment == null) {
			UiHelper.addPanelWithSize(this, 4, Colors.deepBrown,
					Colors.white, 22, Descriptions
							.resourceString(2131100528),
					17, 384, 153, 0, 0);
		} else {

			GameDataCache cache = GameDataCache.getInstance2();
			// stdItem is used without a null check, so the attachment's itemId must be present in
			// GameDataCache.
			Item stdItem = cache.getItem(attachment.itemId);


			ItemBadge icon = UiHelper.addItemIcon(this, stdItem.id,
					attachment.itemCount, 100, 43);

			if (icon != null) {
				icon.setOnClickListener(new ItemClickListener(this));
			}

			if (stdItem.id > 0) {
				UiHelper.addPanelWithSize(
						this,
						4,
						Colors.deepBrown,
						Colors.white,
						22,
						stdItem.name,
						3,
						190, 36, 165, 80);
			}
			UiHelper
					.addTextWithGravity(
							this,
							-16777216,
							18,
							Descriptions
									.joinStats(
											mail.getAttachment().money1,
											mail.getAttachment().money2,
											mail.getAttachment().money3,
											-16777216),
							3, 250, 36, 110, 6);
			this.addExtraView(mail);

			// The request row appears when either requested amount is nonzero; the middle
			// joinStats value is always 0.
			if (mail.reqMoney1 != 0 ||
					mail.reqMoney3 != 0) {
				UiHelper.addImage(this, 2130837969, 45, 32, 10, 120);
				UiHelper
						.addLabel(
								this,
								4,
								Colors.deepBrown,
								Colors.white,
								22,
								Descriptions
										.resourceString(2131100527),
								3,
								48, 120);
				UiHelper
						.addTextWithGravity(
								this,
								-16777216,
								18,
								Descriptions
										.joinStats(
												mail.reqMoney1,
												0,
												mail.reqMoney3,
												-16777216),
								3,
								250, 36, 110, 116);
			}

		}
	}

	private EditText createNumberInput(int x, int y) {
		EditText input = UiHelper
				.addEditText(this, 2130838720, true, "", 80, 25, x, y);
		// Digits only: no sign and no decimal point.
		input.setKeyListener(new DigitsKeyListener(false, false));
		input.setTextColor(Color.WHITE);
		ViewFactory.setScaledTextSize(input, 18.0F);
		input.setPadding(5, 2, 5, 0);
		return input;
	}

	private void addExtraView(Mail mail) {

		// Only status 2 adds an extra image; other statuses add nothing.
		switch (mail.status) {
		case 2:
			UiHelper
					.addImage(this,
							2130838801,
							93, 87, 270, 40);
			break;
		default:
			break;
		}
	}

	public void setActionListener(MailActionListener listener) {
		actionHandler = listener;
	}

	public void setEventListener(MailEventListener listener) {
		dialogHost = listener;
	}

	/**
	 * Empty or unparsable fields become 0. The lower-row fields go to the mail's reqMoney1 and
	 * reqMoney3, and the upper-row fields go to offeredItem's money1 and money3. For example, gold
	 * 50 and silver 0 give money1 50 and money3 0.
	 */
	public void writeOfferTo(Mail mail) {

		int gold = StringUtil.parseIntSafe(goldInput.getText().toString(), 0);
		int silver = StringUtil.parseIntSafe(silverInput.getText().toString(),
				0);

		mail.reqMoney1 = StringUtil.parseIntSafe(goldExtraInput.getText()
				.toString(), 0);
		mail.reqMoney3 = StringUtil.parseIntSafe(silverExtraInput.getText()
				.toString(), 0);

		offeredItem.money1 = gold;
		offeredItem.money3 = silver;

		mail.setAttachment(offeredItem);
	}

	public void setOfferedItem(MailAttachment item) {
		offeredItem = item;

		GameDataCache cache = GameDataCache.getInstance2();

		Item dbItem = cache.getItem(item.itemId);
		// An itemId of 0 or less blanks the cached item's name before it is shown.
		if(item.itemId<=0)
			dbItem.name = "";
		iconView.setItemIcons(dbItem.bagIcon, dbItem.quality);
		iconView.setCount(item.itemCount);

		nameLabel = UiHelper.createOrSetText(this, nameLabel,
				dbItem.name, 4, Colors.deepBrown, Colors.white,
				3, 180, 36, 165, 80);

	}

	@Override
	public void onDataBound(Object data) {
		// Only a Mail adds anything; other data is ignored.
		if (data != null && data instanceof Mail) {
			addExtraView((Mail) data);
		}
	}

}
