package com.garladex.trade;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;

/**
 * Base of the consign dialogs: a name label, the subclass's input rows, the price the buyer pays
 * with its tax, the seller's tax, and a confirm button. ITEM shows both currencies, MONEY3 only
 * diamonds.
 */
public abstract class ConsignPriceDialog extends BaseDialog {

	private final PriceType priceType;

	private TextView priceText;

	public ConsignPriceDialog(Context context, PriceType type) {
		// No title: the first label the subclass adds heads the dialog.
		super(context, null, PopupSize.MID);
		this.priceType = type;
		this.priceText = ViewFactory.addTextWithBounds(this, Colors.darkBrown, 20, "",
				this.width - 40, 100, this.left + 20, this.top + 240);
		setPrices(0, 0, 0);
	}

	/**
	 * One centred line across the dialog at y.
	 */
	protected final void addLabel(String text, int y) {
		ViewFactory.addTextWithGravity(this, Colors.darkBrown, 22, text,
				Gravity.CENTER, this.width, 38, this.left, y);
	}

	protected final void addConfirmButton(View.OnClickListener listener) {
		addActionButton("确定", 0, 0, listener);
	}

	/**
	 * @param price diamonds the buyer pays, tax included
	 * @param silverPrice silver the buyer pays, tax included
	 * @param tax silver the seller pays on consigning
	 */
	protected final void setPrices(int price, int silverPrice, int tax) {
		if (this.priceText == null) {
			return;
		}
		StringBuilder text = new StringBuilder("买家支付：")
				.append(Descriptions.imgTag(R.drawable.t_diamond)).append(price);
		if (this.priceType == PriceType.ITEM) {
			text.append(" ").append(Descriptions.imgTag(R.drawable.t_money)).append(silverPrice);
		}
		text.append("<BR/>").append("手续费：")
				.append(Descriptions.imgTag(R.drawable.t_money)).append(tax);
		ViewFactory.setHtmlText(this.priceText, text.toString());
	}
}
