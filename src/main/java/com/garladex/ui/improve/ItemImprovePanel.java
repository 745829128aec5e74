/*
 * Panel that lists the player's improvable items, shows the selected one's improve stats and opens
 * ItemImproveDialog for it. Selection flows from the picker list through ItemSelectListener to
 * setSelected, and filter changes flow through FilterListener to onFilterChanged and setItems. The
 * dialog's answer comes back through ImproveResultListener to sendImproveRequest. onShow then
 * swaps in the item currently in the selected slot, so the display follows the improved copy.
 */
package com.garladex.ui.improve;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.core.ActionPool;
import app.ui.text.TextLabel;
import app.util.Logger;
import app.util.ScreenLayout;

import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.PanelSize;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.FilterLists;
import com.garladex.ui.FilterType;
import com.garladex.ui.ItemFilter;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import com.garladex.gem.inlay.DecomposePanel;
import com.garladex.r.popup.ItemInfoPanel;
import com.garladex.r.popup.button.ItemMenuType;
import com.garladex.ui.list.FilteredPickerList;

import empire.common.data.Item;
import empire.common.data.ItemBag;
import empire.common.data.PlayerItem;

import java.util.ArrayList;
import java.util.List;

public final class ItemImprovePanel extends DecomposePanel {
    
    private PlayerItem selectedItem = null;
    /**
     * The panel's own list; setItems refills it and hands this same list to itemList.
     */
    private List items = new ArrayList();

    private FilteredPickerList itemList;
    private ItemInfoPanel itemDetail;


    private TextView infoText;
	private TextLabel improveButton;
    
    public ItemImprovePanel(Context context) { 
    	// Starts with every improvable item, unfiltered.
    	this(context, WorldManager.getInstance().getAllImprovable());
	}
    
	private ItemImprovePanel(Context context, List itemPropViews) {
        super(context);
        
        int size = 40;
        // Shown through showTitle whenever the item list is empty.
        String title = "当前没有任何可以强化的装备";
        title = Descriptions.colorize( Colors.gold, title); 
        
        // Bounds arrays hold width, height, x and y, in the order they are unpacked into
        // createDefaultToggle and addLabel.
        int[] titleBounds = new int[]{ 150, size, 0, 350};
        int[] improveButtonBounds = new int[]{ 120, 60, 315, 260};
        int[] infoTextBounds = new int[]{ 300, 60, 20, 260};
    	
        initWithTitle(title);

        int decWidth = 250;
        itemDetail = this.createItemSlot(decWidth);

        setContentTop(235);
        
        View.OnClickListener cl = new ImproveClickListener(this);
        improveButton = WidgetFactory.createDefaultToggle(contentPanel, cl, 0, "强化", improveButtonBounds[0], improveButtonBounds[1], improveButtonBounds[2], improveButtonBounds[3]);
        infoText = UiHelper.addLabel(contentPanel, -1, 22, "TESTING1\nTesting2!!", infoTextBounds[0], infoTextBounds[1], infoTextBounds[2], infoTextBounds[3]);
        
        //创建filterlist
        int[] filterButtonBounds = decomposeBounds;
        itemList = new FilteredPickerList(getContext(), null, PanelSize.FULLSCREEN_HALF, ItemMenuType.IMPROVE_ITEM);
	    itemList.setListener(new ItemSelectListener(this));
        addView(itemList, ScreenLayout.createLayoutParamsFromArray(filterButtonBounds));

        showFilterList("装备类型", FilterLists.createEquipList(), new FilterListener(this));
        
        // Runs last because setItems and setSelected write to itemList, itemDetail and infoText,
        // which must already exist.
        setItems(itemPropViews);        
    }
	
	
	
	/**
	 * Builds an ItemListMessage of type 76 carrying the item id, its bag slot, and flag 1 to
	 * improve or 0 to decline, then passes it to ActionPool.recycle. A null target only logs an
	 * error. Being static, it uses no panel state.
	 */
	public static void sendImproveRequest(PlayerItem target, boolean doImprove) {
		if(target == null) {
			Logger.logError();
		} else {
		   	int type = target.itemId;
		   	short pos = target.slotPos;
			
		   	ItemListMessage m = new ItemListMessage(76);
			m.itemId = type;
			m.slotPos = pos;
			m.flag = doImprove? (byte) 1 : 0;
			ActionPool.recycle(m);
		}
		
	}

    /**
     * Null counts as an empty list. An empty list shows the title instead of content; otherwise
     * the first item is selected both in the panel and in itemList.
     */
    private void setItems(List props) {
    	items.clear();
    	if(props != null) {
    		items.addAll(props);
    	}
    	itemList.setItems(items);
    	
    	int size = items.size();
    	if(size == 0) {
    		showTitle();
    	} else {
    		setSelected((PlayerItem)items.get(0));
			showContent();
			itemList.setSelectedIndex(0);
    	}
    }

    /**
     * Shows the improve bonus, from improvePower and the item's improved power value, and a count
     * such as 3/10. Without an item, the label is cleared.
     */
    private void updateInfo(PlayerItem pI) {
    	String msg = "";
    	if(pI != null) {
    		Item item = pI.getItem();
    		if(item != null) {
    			String powerText = Descriptions.formatReward(item.improvePower, pI.getImprovedPowerValue());
    			String total =  String.format("%d/%d", pI.improveCount, item.maxImproveCount);
    			StringBuffer sbuffer = new StringBuffer();
    			sbuffer.append("强化属性：").append(Descriptions.colorize(Colors.lightGreen, powerText));
    			sbuffer.append("<BR/>");
    			sbuffer.append("强化次数：").append(Descriptions.colorize(Colors.lightGreen, total));
    			msg = sbuffer.toString();
    		}
    	}    	
    	infoText.setText(Html.fromHtml(msg));
    }
    
    /**
     * Each filter change reloads the list from WorldManager and reselects its first item.
     */
    public final void onFilterChanged(FilterType filter) {
    	setItems(WorldManager.getInstance().getImprovableItems(filter));
    }

	/**
	 * Leaves the improve button alone; callers that need it call refreshButtonState afterwards, as
	 * ItemSelectListener does.
	 */
	public final void setSelected(PlayerItem pI) {
		selectedItem = pI;
		itemDetail.setItemData(selectedItem);
		updateInfo(pI);
		showContent();
    }
	
	//重载
	@Override
    public final void onShow() {
    	// With no selection, nothing is refreshed.
    	if(selectedItem != null) {
    		// an improved item comes back as a new PlayerItem in its slot (ControlBag op 3)
    		ItemBag bag = WorldManager.getInstance().getItemBag();
    		PlayerItem current = bag == null ? null : bag.getItem(selectedItem.slotPos);
    		// If there is no bag, or the slot is empty, the old object is kept.
    		selectedItem = current != null ? current : selectedItem;
    		PanelContainer dialog = getParentPanel();
        	if(dialog != null) {
        		dialog.onHide();
        	}
    		itemDetail.setItemData(selectedItem);
    		updateInfo(selectedItem);
    	}
    }

	/**
	 * Opens the dialog only when an item is selected; its listener sends the answer straight to
	 * sendImproveRequest.
	 */
	protected final void createPanel() {
		if(selectedItem != null) {
			ItemImproveDialog dialog = new ItemImproveDialog(getContext(), selectedItem);
			dialog.setListener( new ImproveResultListener(this));
			addItem(dialog);
		}
		
	}
	
	/**
	 * ItemFilter.canImprove chooses between NORMAL and DISABLE; nothing happens if the button was
	 * never created.
	 */
	public final void refreshButtonState() {
		if(improveButton != null) {
			if(ItemFilter.canImprove(selectedItem)) {
				WidgetFactory.applyState(improveButton, ButtonState.NORMAL);
			} else {
				WidgetFactory.applyState(improveButton, ButtonState.DISABLE);
			}
		}
	}
   
}
