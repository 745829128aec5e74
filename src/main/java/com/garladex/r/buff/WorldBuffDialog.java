/*
 * Builds the world buff dialog: a backdrop holding up to two of the player's active buffs, and
 * below it a shop grid filled from WorldManager's last result. Picking a shop entry goes through
 * BuffBuyListener to confirmBuffBuy. That method asks WorldManager to classify the buff, then
 * either shows a notice or stores the buff in pendingBuff and opens a confirm box. Confirming the
 * box goes through BuffConfirmListener to sendBuyRequest, which checks funds before queuing the
 * purchase message. refreshBuffs rebuilds the active-buff area at construction and again on each
 * onShow.
 */
package com.garladex.r.buff;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.core.ActionPool;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.R;
import com.garladex.actor.PlayerView;
import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PopupSize;
import com.garladex.util.GameUtil;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;

import empire.common.data.ResultList;
import empire.common.data.ShopBuff;
import empire.common.data.WorldBuff;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Dialog showing the player's active world buffs and the buffs for sale.
 */
public final class WorldBuffDialog extends BaseDialog {
	/**
	 * WorldBuffViews that are currently in contentLayout for active buffs; refreshBuffs keeps them
	 * here so it can remove them before it adds new rows.
	 */
	private List buffViews = new ArrayList();
	private BuffListPopup buffList;
	/**
	 * The shop buff awaiting confirmation. confirmBuffBuy writes it and BuffConfirmListener reads
	 * it; it keeps its value until the next buyable selection overwrites it.
	 */
	ShopBuff pendingBuff = null;

	/**
	 * One listener instance is shared by every confirm box that this dialog opens.
	 */
	private OnMessageBoxConfirmListener confirmListener = new BuffConfirmListener(
			this);
	/**
	 * Placeholder text for when there are no active buffs. It is created on the first empty
	 * refresh and after that is only shown or hidden.
	 */
	private TextView emptyView;

	public WorldBuffDialog(Context context) {
		super(context, "增益祝福", PopupSize.BIG, false);

		createLayout();

		int imgW = 392;
		int imgH = 220;
		int imageId = R.drawable.meteor_bg;
		// The backdrop spans y 5 to 225, which is the active-buff area; the shop heading at y 230
		// sits just below it.
		ViewFactory.addImage(contentLayout, imageId, imgW, imgH, 0, 5);

		// Heading above the active-buff rows, which refreshBuffs starts at y 35.
		TextView mgvTxt = ViewFactory.addTextWithBounds(contentLayout, -1,
				18, "当前增益效果", 392, 20, 0, 10);
		mgvTxt.setGravity(Gravity.CENTER);

		TextView bmTxt = ViewFactory.addTextWithBounds(contentLayout, -16777216,
				18, "增益效果列表", 392, 20, 0, 230);
		bmTxt.setGravity(Gravity.CENTER);

		BuffListPopup mgv = new BuffListPopup(this.getContext());
		mgv.setListener(new BuffBuyListener(this));

		// The grid starts at y 255, below the shop heading at y 230 (20 high). It is 367 high and
		// as wide as one grid button.
		layoutParams = ScreenLayout.createLayoutParams(mgv.getButtonWidth(),
				367, 5, 255);

		contentLayout.addView(mgv, layoutParams);
		buffList = mgv;

		Logger.logDebug();
		// When the last result is null the grid stays empty; otherwise the grid gets its own
		// ArrayList copy of the items.
		ResultList items = WorldManager.getInstance().getLastResult();
		if (items != null) {
			this.buffList.setItems(new ArrayList(items));
		}
		// Fills the active-buff area right away; onShow repeats this each time the dialog is
		// shown.
		refreshBuffs();
	}

	/**
	 * Static, and works only from its argument: the caller passes the buff to buy.
	 */
	protected static void sendBuyRequest(
			empire.common.data.ShopBuff paramShopBuff) {
		int money1 = paramShopBuff.money1;
		int money2 = paramShopBuff.money2;
		int money3 = paramShopBuff.money3;

		// check money first
		boolean hasMoney = WorldManager.getInstance().hasMoney(money1, money2, money3);
		// Funds are checked only here, at confirm time; if they are short, a toast is shown and no
		// message is sent.
		if (!hasMoney) {
			Dialogs.showToast("金钱不足");
			return;
		} else {
			// Only the buff id goes into the message; the three prices are used just for the local
			// funds check.
			ItemListMessage packet = new ItemListMessage(34);
			packet.param = paramShopBuff.buffId;
			ActionPool.recycle(packet);
		}
	}

	/**
	 * Rebuilds the active-buff rows from the player's buff list. With no player it returns at once
	 * and leaves the old rows in place.
	 */
	private void refreshBuffs() {
		Logger.logDebug();
		PlayerView player = WorldManager.getInstance().player;
		if (player == null)
			return; // no player yet

		// remove existing views
		for (Iterator iterator = buffViews.iterator(); iterator
				.hasNext();) {
			WorldBuffView buffView = (WorldBuffView) iterator
					.next();
			// Old rows must be removed before new ones are added, or rows would pile up at the
			// same positions.
			contentLayout.removeView(buffView);
		}

		// Clear the list
		buffViews.clear();

		List buffs = player.getBuffs();

		// A null list and an empty list both show the placeholder.
		if (buffs == null || buffs.size() == 0) {

			if (emptyView == null) {
				// The placeholder fills the same 392 by 220 box as the backdrop, so its centred
				// text lands in the middle of the backdrop.
				emptyView = ViewFactory.addTextWithBounds(contentLayout, Colors.Gold, 24,
						"暂时没有任何增益效果。", 392, 220, 0, 5);
				emptyView.setGravity(Gravity.CENTER);
			}
			emptyView.setVisibility(View.VISIBLE);
		} else {

			if (emptyView != null) {
				// Hidden rather than removed, so it can be shown again on a later empty refresh.
				emptyView.setVisibility(View.GONE);
			}

			int i = 0;
			// Each row starts 10 pixels below the previous row's bottom. Example: if
			// getPanelHeight returns 75, the second row starts at 35 + 10 + 75 = 120.
			int startY = 35;
			for (Iterator iterator = buffs.iterator(); iterator
					.hasNext();) {
				WorldBuff buff = (WorldBuff) iterator.next();
				WorldBuffView buffView = new WorldBuffView(getContext());
				buffView.setBuff(buff);
				AbsoluteLayout.LayoutParams params = buffView.getParamsAt(startY);

				contentLayout.addView(buffView, params);
				buffViews.add(buffView);
				startY += 10 + buffView.getPanelHeight();

				// show at most 2 buffs
				i++;
				if (i >= 2)
					break;
			}
		}
	}

	/**
	 * Decides how to present a selected shop buff. A null buff or a missing player ends silently.
	 * checkShopBuff returns a status: -1 stops; -22 shows a notice with nothing to buy; -21 asks
	 * whether to keep buying while another buff is active; any other value asks a plain buy
	 * question. Every buy question shows the price.
	 */
	protected final void confirmBuffBuy(
			empire.common.data.ShopBuff paramShopBuff) {

		if (paramShopBuff == null) {
			Logger.logDebug();
			return;
		}

		PlayerView player = WorldManager.getInstance().player;
		if (player == null) {
			Logger.logDebug();
			return;
		}

		// check if we can add this buff
		int status = WorldManager.getInstance().checkShopBuff(paramShopBuff);
		if (status == -1) {
			String logString = "confirmWorldBuffBuy: invalid status. status=" + status;
			Logger.logDebug();
			return;
		}

		PanelContainer parent = getParentPanel();

		empire.common.data.WorldBuff worldBuff = GameUtil.findWorldBuff(paramShopBuff);
		// The name falls back to "???" when no WorldBuff matches the shop entry.
		String buffName = worldBuff == null ? "???" : worldBuff.name;

		StringBuffer messageText = new StringBuffer();
		String thisBuffTag = Descriptions.colorizeFor(buffName, false);
		if (status == -22) {
			messageText.append(String.format("你已经拥有比%s更好的增益！", thisBuffTag) );
		} else if (status == -21) {
			messageText.append(String.format("你已拥有增益效果，是否继续购买%s？", thisBuffTag) );
		} else {
			messageText.append(String.format("是否购买%s？", thisBuffTag) );
		}
		// The price line is added for every status except the notice-only -22.
		if (status != -22) {
			messageText.append("<BR/>");
			String stats = Descriptions.joinStats(paramShopBuff.money1, paramShopBuff.money2, paramShopBuff.money3, -16777216);
			messageText.append(stats);
		}
		String message = messageText.toString();

		MessageBox box = null;
		// For -22, pendingBuff is not touched, so it keeps any earlier value.
		if (status == -22) {
			// notice only, nothing to buy
			Dialogs.showTitledMessage(parent, "提示", message);
		} else {
			// Stored before the box opens, so BuffConfirmListener finds it when the player
			// confirms.
			pendingBuff = paramShopBuff;
			box = Dialogs.showConfirmDialog(parent, "提示", message, 0, true, true, confirmListener);
			if(box != null) {
				box.setCloseVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onShow() {
		// Active buffs may have changed while the dialog was hidden, so the rows are rebuilt each
		// time it is shown.
		refreshBuffs();
	}
}
