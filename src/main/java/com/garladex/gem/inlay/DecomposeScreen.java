/*
 * The decompose tab page. It lists the player's decomposable items from WorldManager, optionally
 * narrowed by an equipment-type filter. FilterSelectListener calls setFilter, and
 * ItemSelectListener calls selectItem, which fills the detail slot and the sell price. The toggle
 * runs DecomposeButtonListener, which opens DecomposeDialog; its confirm goes through
 * ScreenDecomposeCallback to decompose(), which sends the op8 message. When this page is shown
 * again it reloads the list with the stored filter.
 */
package com.garladex.gem.inlay;

import android.content.Context;
import android.widget.TextView;

import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupSize;
import com.garladex.r.popup.ItemInfoPanel;
import com.garladex.r.popup.button.ItemMenuType;
import com.garladex.ui.list.FilteredPickerList;
import com.garladex.gesture.WorldManager;
import com.garladex.login.NetworkConnection;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;
import com.garladex.ui.FilterLists;
import com.garladex.ui.FilterType;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import empire.common.data.Item;
import empire.common.data.PlayerItem;
import empire.common.message.MsgBag;

import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import java.util.ArrayList;
import java.util.List;

public final class DecomposeScreen extends DecomposePanel {

    private ItemInfoPanel detailView;
    private TextView priceLabel;
    private FilteredPickerList itemList;
    /**
     * setItems copies into this list, but onShow replaces it with the list WorldManager returns.
     */
    private List items = new ArrayList();
    /**
     * Stays null until a first item is selected; while it is null, onShow does nothing and the
     * dialog cannot open.
     */
    private PlayerItem selectedItem = null;
    /**
     * FilterSelectListener stores the chosen type here, so onShow reloads with that same filter.
     */
    FilterType filter = FilterType.ALL;

    public DecomposeScreen(Context context) {
        this(context, WorldManager.getInstance().getAllDecomposable());
    }

    private DecomposeScreen(Context context, List playerItems) {
        super(context);

        int[] bounds = new int[] { 150, 40, 0, 350 };
        String title = "请选择一件装备进行分解<br/>只有精致以上的装备才能分解。";
        // This must run first, since the slot, toggle and price label are all added to the content
        // panel it creates.
        initWithTitle(title);

        // A 250-high detail slot fills the top of the content panel.
        ItemInfoPanel slot = createItemSlot(250);
        detailView = slot;

        // The toggle is 120x60 at (315, 260); the price label at (20, 260) shares the same row to
        // its left.
        bounds = new int[] { 120, 60, 315, 260 };
        setContentTop(235);

        DecomposeButtonListener buttonCallback = new DecomposeButtonListener(this);
        WidgetFactory.createDefaultToggle(contentPanel, buttonCallback, 0, Descriptions.resourceString(2131100273),
                bounds[0], bounds[1], bounds[2], bounds[3]);
        bounds = new int[]{ 300, 60, 20, 260};
        TextView priceText = UiHelper.addTextWithBounds(contentPanel, -1, 22, "", bounds[0], bounds[1], bounds[2], bounds[3]);
        priceLabel = priceText;

        FilteredPickerList l = new FilteredPickerList(getContext(), null, PanelSize.FULLSCREEN_HALF, ItemMenuType.CAN_DECOMPOSE);
        this.itemList = l;
        l.setListener(new ItemSelectListener(this));

        bounds = decomposeBounds;
        addView(this.itemList, ScreenLayout.createLayoutParamsFromArray(bounds));

        showFilterList("装备类型", FilterLists.createEquipList(), new FilterSelectListener(this) );

        // Items are set last because choosing the first item needs detailView, priceLabel and
        // itemList to exist.
        setItems(playerItems);
    }

    /**
     * A null list counts as empty. An empty list shows the title panel, and a non-empty one
     * selects the first item in both the detail slot and the list.
     */
    private void setItems(List items) {
        this.items.clear();
        if(items != null)
            this.items.addAll(items);
        itemList.setItems(this.items);

        if(this.items.size() == 0) {
            showTitle();
        }
        else {
            selectItem((PlayerItem)this.items.get(0));

            showContent();
            itemList.select(0);
        }
    }

    /**
     * Sends the item's slot position and item id in one op8 message. A null item is only logged.
     */
    public static void decompose(PlayerItem item) {
        if(item == null){
            Logger.logError();
            return;
        } else {
            int itemId = item.itemId;
            short slotId = item.slotPos;
            NetworkConnection.send(MsgBag.ofOp8(slotId, itemId));
            return;
        }
    }

    public final void setFilter(FilterType type) {
        List list = WorldManager.getInstance().getDecomposable(type);
        setItems(list);
    }

    /**
     * The detail view receives even a null item. The price label keeps its old text when the item
     * or its data is null.
     */
    public final void selectItem(PlayerItem pitem) {
        this.selectedItem = pitem;
        detailView.setItemData(pitem);
        if(pitem != null) {
            Item info = pitem.getItem();
            if(info != null) {
                // Shows sellPrice with icon type 9; for example, a sellPrice of 120 yields the
                // label prefix followed by that formatted value.
                String priceText = "回收价:" + Descriptions.formatIconValue((short)9, -1, info.sellPrice);
                ViewFactory.setHtmlText(priceLabel, priceText);
            }
        }
        showContent();
    }

    /**
     * Only String payloads show a small message box; anything else is ignored.
     */
    public final void showMessage(Object obj) {
        if((obj instanceof String)) {
            Dialogs.showSizedMessage(getParentPanel(), Descriptions.resourceString(2131099957), obj.toString(), PopupSize.SMALL);
            return;
        } else {
            return;
        }
    }

    @Override
    public final void onShow() {
        // If nothing was ever selected, for example because the list was empty at construction,
        // the page is not reloaded.
        if(selectedItem == null) {
            return;
        } else {
            items = WorldManager.getInstance().getDecomposable(filter);
            itemList.setItems(items);
            if(items.size() == 0) {
                showTitle();
            }
            else {
                // After the reload the first entry becomes the selection, even if another item was
                // chosen before.
                selectedItem = (PlayerItem)items.get(0);
                selectItem(selectedItem);
                itemList.select(0);
            }
            return;
        }
    }

    /**
     * Without a selection nothing happens. The callback is assigned before the dialog is added, so
     * the confirm button never meets a null listener.
     */
    protected final void showDecomposeDialog() {
        if(selectedItem != null) {
            DecomposeDialog dialog = new DecomposeDialog(getContext(), selectedItem);
            dialog.listener = new ScreenDecomposeCallback(this);
            addItem(dialog);
        }
    }
}
