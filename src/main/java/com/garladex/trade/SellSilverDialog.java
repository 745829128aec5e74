/*
 * Consigns silver coins for a diamond price. Two digit fields take the silver amount and the
 * diamond price. submit checks the minimum amount 25000 and the minimum price 10. It then checks
 * hasMoney for the amount alone and for the amount plus tax, hands packet 105 to ActionPool and
 * closes.
 */
package com.garladex.trade;

import android.content.Context;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import app.core.ActionPool;
import app.core.Packet;
import app.util.StringUtil;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;
import empire.common.data.TradeGood;

/**
 * for consigning silver coins.
 */
public final class SellSilverDialog extends ConsignPriceDialog {

	// ////////////////////////////////////////////////////
	// Listener
	private View.OnClickListener clickListener = new ConsignClickListener(this);

	private TextWatcher textWatcher = new ItemFilterWatcher(this);

	// /////////////////////////////////////////////////////////////////////////
	// UI
	EditText amountField;
	EditText priceField;

	public SellSilverDialog(Context context) {
		super(context, PriceType.MONEY3);

		// Rows start 40 below top, then step 44 and 48.
		int posY = top + 40;
		addLabel("出售银币", posY);

		posY += 44;
		int labelW = this.width / 3;
		ViewFactory.addTextWithGravity(this, Colors.darkBrown,
				22, "出售"
						+ Descriptions.imgTag(R.drawable.t_money) + " :",
						Gravity.RIGHT | Gravity.CENTER_VERTICAL, labelW, 38,
				left, posY);
		this.amountField = ViewFactory.addDigitsEditText(this, textWatcher,
				"输入数量", left + labelW + 5, posY);

		posY += 48;
		ViewFactory.addTextWithGravity(this, Colors.darkBrown,
				22, "价钱"
						+ Descriptions.imgTag(R.drawable.t_diamond) + " :",
						Gravity.RIGHT | Gravity.CENTER_VERTICAL, labelW, 38,
				left, posY);
		this.priceField = ViewFactory.addDigitsEditText(this, textWatcher,
				"输入价格", left + labelW + 5, posY);

		addConfirmButton(clickListener);
	
	}

	void submit() {
		int amount = StringUtil.parseIntOrDefault(amountField.getText().toString(), 0);
		// Blank input parses to 0 and fails here: 24999 is rejected, 25000 passes.
		if (amount < 25000) {
			Dialogs.showToast(String.format("寄卖银币%d起!", Integer.valueOf(25000)));
			return;
		}

		int price = StringUtil.parseIntOrDefault(priceField.getText().toString(), 0);
		if (price < 10) {
			Dialogs.showToast(String.format("寄卖价格钻石%d起!", Integer.valueOf(10)));
			return;
		}

		// Two checks give different messages: the first covers the amount alone, the second adds
		// the sell tax computed from the diamond price only.
		if (!WorldManager.getInstance().hasMoney(0, 0, amount)) {
			Dialogs.showToast("您没有那么多银币可以寄卖!");
			return;
		}

		int tax = TradeGood.calcSellTax(price, 0L);
		if (!WorldManager.getInstance().hasMoney(0, 0, amount + tax)) {
			Dialogs.showToast("身上金钱不足");
			return;
		}

		// Packet 105 carries the silver amount in intArg1 and the diamond price in intArg2.
		Packet sendPacket = new Packet(105);
		sendPacket.intArg1 = amount;
		sendPacket.intArg2 = price;
		ActionPool.recycle(sendPacket);

		removeFromParent();
	}

	/**
	 * Only the diamond price is shown with buyer tax added; the silver column is fixed at 0, and
	 * the seller tax uses the price alone.
	 */
	void updatePrices() {
		int price = StringUtil.parseIntOrDefault(priceField.getText().toString(), 0);
		setPrices(TradeGood.calcBuyTax(price) + price, 0, TradeGood.calcSellTax(price, 0L));
	}
}
