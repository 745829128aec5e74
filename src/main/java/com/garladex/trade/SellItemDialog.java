/*
 * Consigns one pet or inventory item for a diamond price and a silver price. The constructor lays
 * out the name, quantity and two price rows, and every edit calls updatePrices to refresh the
 * displayed totals. submit validates quantity, minimum prices and the affordability of the sell
 * tax. It builds packet 107 for a pet or 106 for an item and hands it to ActionPool. It then
 * refreshes a TradeDialog parent and removes itself.
 */
package com.garladex.trade;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;
import app.util.StringUtil;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.base.PanelContainer;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;
import empire.common.data.Item;
import empire.common.data.PetData;
import empire.common.data.PlayerItem;
import empire.common.data.TradeGood;

public final class SellItemDialog extends ConsignPriceDialog {
    // 这是寄卖商品的对话框
    
    //////////////////////////////////////////////////////
    // Listener
    private View.OnClickListener clickListener = new SellItemClickListener(this);
    
    private TextWatcher textWatcher = new SellAmountWatcher(this);
    
    /////////////////////////////////////////////////////////////////////////
    // General
    Object target;
    
    /////////////////////////////////////////////////////////////////////////
    // UI
    EditText quantityField;
    EditText priceField;
    EditText silverPriceField;
    
    public SellItemDialog(Context context, Object target) {
	super(context, PriceType.ITEM);
	String goodsName = "";
	
	// With no target, the constructor stops before building any field or button.
	if (target == null) {
	    return;
	}
	
	this.target = target;
	
	// Rows start 40 below top, then step 44 and 48.
	int currentY = top + 40;
	
	if ((this.target instanceof PetData)) {
	    goodsName = ((PetData)this.target).name;
	} 
	else if ((this.target instanceof PlayerItem)) {
	    PlayerItem item = ((PlayerItem)this.target);
	    
	    // add item's name
	    Item basicItem = item.getItem();
	    if (basicItem != null) {
		goodsName = basicItem.name;
		// The count is appended with no separator: name "Potion" with count 5 shows "Potion5".
		goodsName += ((int)item.itemCount);
	    }
	}
	
	addLabel(goodsName, currentY);
	
	currentY += 44;
	
	// Labels take a third of the width, and each field starts 5 px right of that column.
	int labelW = this.width / 3;
	ViewFactory.addTextWithGravity(this, Colors.darkBrown, 22, "数量 :", 21, labelW, 38, left, currentY);
	this.quantityField = ViewFactory.addDigitsEditText(this, textWatcher, "输入数量 ", left + labelW + 5, currentY);
	
	boolean stackable = false;
	if ((this.target instanceof PetData)) {
	    stackable = false;
	} 
	else if ((this.target instanceof PlayerItem)) {
	    Item basicItem = ((PlayerItem)this.target).getItem();
	    if (basicItem != null) 
		stackable = basicItem.isStackable();
	}
	
	// Pets and non-stackable items are locked to quantity 1. setText here fires the watcher before
	// priceField exists, which is why updatePrices null-checks its fields.
	if (!stackable) {
	    this.quantityField.setFocusable(false);
	    this.quantityField.setText("1");
	}
	
	currentY += 48;
	
	ViewFactory.addTextWithGravity(this, Colors.darkBrown, 22, Descriptions.imgTag(R.drawable.t_diamond) + " :", 21, labelW, 38, left, currentY);
	this.priceField = ViewFactory.addDigitsEditText(this, textWatcher, "输入价格", left + labelW + 5, currentY);
	
	currentY += 48;
	
	ViewFactory.addTextWithGravity(this, Colors.darkBrown, 22, Descriptions.imgTag(R.drawable.t_money) + " :", 21, labelW, 38, left, currentY);
	this.silverPriceField = ViewFactory.addDigitsEditText(this, textWatcher, "输入价格", left + labelW + 5, currentY);
	
	addConfirmButton(this.clickListener);
    }
    
    void submit() {
	int quantity = StringUtil.parseIntOrDefault(
		quantityField.getText().toString(), 0);
	// Blank or non-numeric text parses to 0, so it gets the same rejection as zero.
	if (quantity <= 0) {
	    Dialogs.showToast("寄卖数量不能小于1个!");
	    return;
	}

	// Only items are capped by their held count; pets always carry quantity 1.
	if (((target instanceof PlayerItem))
		&& (quantity > ((PlayerItem) target).itemCount)) {
	    Dialogs.showToast("你没有那么多数量可以寄卖!");
	    return;
	}

	int priceUser = StringUtil.parseIntOrDefault(priceField.getText()
		.toString(), 0);

	int priceSys = StringUtil.parseIntOrDefault(silverPriceField.getText().toString(), 0);
	// Either price reaching its minimum is enough. Silver 2999 with diamonds 10 passes, and silver
	// 3000 with diamonds 0 passes; silver 2999 with diamonds 9 fails.
	if ((priceSys < 3000) && (priceUser < 10)) {
	    Dialogs.showToast(String.format("售价钻石%d或银币%d起!", new Object[] {
		    Integer.valueOf(10), Integer.valueOf(3000) }));
	    return;
	}
	
	// The tax is computed from both prices and checked with hasMoney before any packet is
	// built.
	int tip = TradeGood.calcSellTax(priceUser, priceSys);
	if (!WorldManager.getInstance().hasMoney(0, 0, tip)) {
	    Dialogs.showToast("身上金钱不足");
	    return;
	}

	/* create sell packet */
	Packet sendPacket = null;
	// Pet packets (107) carry pet id and the two prices. Item packets (106) carry slot, quantity,
	// item id, then the two prices.
	if ((target instanceof PetData)) {
	    /* sell pet */
	    PetData pet = (PetData) target;
	    if (pet == null)
		sendPacket = null;
	    else {
		sendPacket = new Packet(107);
		sendPacket.intArg1 = pet.id;
		sendPacket.intArg2 = priceUser;
		sendPacket.intArg3 = priceSys;
	    }
	} else if ((target instanceof PlayerItem)) {
	    /* sell items */
	    PlayerItem item = (PlayerItem) target;
	    if (item != null) {
		sendPacket = new Packet(106);
		sendPacket.intArg1 = item.slotPos;
		sendPacket.intArg2 = quantity;
		sendPacket.intArg3 = item.itemId;
		sendPacket.intArg4 = priceUser;
		sendPacket.intArg5 = priceSys;
	    }
	}

	// For a target of neither type no packet exists; the dialog still refreshes its parent and
	// closes.
	if (sendPacket != null) {
	    ActionPool.recycle(sendPacket);
	}

	PanelContainer panel = getParentPanel();
	String text = "sellItemView, parent =" + panel.getClass();
	Logger.logDebug();
	// Only a TradeDialog parent is refreshed; any other container just loses this dialog.
	if ((panel != null) && ((panel instanceof TradeDialog)))
	    ((TradeDialog) panel).refresh();

	removeFromParent();
    }
    
    /**
     * Unparsable or absent fields count as 0.
     */
    void updatePrices() {
	int priceUser = 0, priceSys = 0;
	if (priceField != null) {
	    String priceStr1 = priceField.getText().toString();
	    priceUser = StringUtil.parseIntOrDefault(priceStr1, 0);
	}
	
	if (silverPriceField != null) {
	    String priceStr2 = silverPriceField.getText().toString();
	    priceSys = StringUtil.parseIntOrDefault(priceStr2, 0);
	}
	
	// Each displayed price is what a buyer would pay: the asked price plus calcBuyTax of it,
	// worked out per currency. The third value is the seller's tax on both prices.
	int actualPriceUser = priceUser + TradeGood.calcBuyTax(priceUser);
	int actualPriceSys = priceSys + TradeGood.calcBuyTax(priceSys);
	
	setPrices(actualPriceUser, actualPriceSys, TradeGood.calcSellTax(priceUser, priceSys));
    }
}
