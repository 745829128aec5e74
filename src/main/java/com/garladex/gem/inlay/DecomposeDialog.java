/*
 * Builds the confirmation popup for decomposing one player item. A framed panel holds two item
 * slots with an arrow between them: the chosen item on the left, cached item 9000 on the right.
 * When the item and its data are present, a warning text and the decompose cost appear below the
 * panel. The action button hands the item to the caller's DecomposeCallback through
 * DecomposeClickListener, and close() then clears the parent's panels.
 */
package com.garladex.gem.inlay;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsoluteLayout;

import com.garladex.actor.GameDataCache;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.FrameView;
import com.garladex.dialog.PopupSize;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;

import empire.common.data.Item;
import empire.common.data.PlayerItem;

import app.util.Logger;
import app.util.ScreenLayout;

//***************
// DecomposeDialog class
//
// intent: confirms decomposing one item and shows its cost.
//***************
public final class DecomposeDialog extends BaseDialog
{
    /**
     * The framed box that holds both slots and the arrow.
     */
    private FrameView panel;
    /**
     * Package-private so DecomposeClickListener can read the item to decompose.
     */
    PlayerItem item = null;
    /**
     * The caller sets this after construction; the confirm button invokes it.
     */
    public DecomposeCallback listener;

    private DecomposeDialog(Context context, String title, PopupSize size) {
        super(context, title, size);
    }

    public DecomposeDialog(Context context, PlayerItem item) {
        // Chains to the private constructor with a resource title and the BIG size, so the base
        // dialog exists before any view is added.
        this(context, Descriptions.resourceString(2131100273), PopupSize.BIG);
        this.item = item;

        // rect
        int top = getButtonRowY();

        // bounds
        int w = 392;
        int h = 250;
        int x = 44;
        int y = top;
        // rect -> panel
        FrameView titleView = new FrameView(getContext(), w, h);
        // The panel is 392 wide at x 44 and starts at the base dialog's button-row Y.
        AbsoluteLayout.LayoutParams layout = ScreenLayout.createLayoutParams(w, h, x, y);
        addView(titleView, layout);
        panel = titleView;
        // bounds -> panel
        
        // bounds
        w = 196;
        h = 50;
        x = 0;
        y = 50;

        // left item
        ItemDetailView2 mainView = new ItemDetailView2(getContext(), w);
        // Each slot reports its own size, and that size replaces the 196x50 request, so the layout
        // uses the view's real dimensions.
        w = mainView.getSlotWidth();
        h = mainView.getSlotHeight();
        // rect -> mainView
        layout = ScreenLayout.createLayoutParams(w, h, x, y);
        // bounds -> titleView
        titleView.addView(mainView, layout);

        // populate
        Item dbItem = this.item.getItem();
        // With no item data the left slot stays empty rather than failing.
        if (dbItem != null) {
            mainView.setItem(dbItem);
        }

        // right item

        // bounds
        w = 196;
        h = 50;
        // The right slot starts at x 196, so the two 196-wide slots split the 392-wide panel
        // evenly.
        x = 196;
        y = 50;        
        ItemDetailView2 gemView = new ItemDetailView2(getContext(), w);
        // rect -> gemView
        w = gemView.getSlotWidth();
        h = gemView.getSlotHeight();
        layout = ScreenLayout.createLayoutParams(w, h, x, y);
        // bounds -> titleView
        titleView.addView(gemView, layout);

        // gemView
        GameDataCache cache = GameDataCache.getInstance2();
        // The right slot always asks the shared cache for item 9000, whatever item is being
        // decomposed, and is left empty if the cache has no entry.
        Item upgradeGem = cache.getItem(9000);
        if (upgradeGem != null) {
            gemView.setItem(upgradeGem);
        }

        // bounds
        w = 39;
        h = 31;
        // With x 180 and width 39 the arrow spans 180 to 219, so it straddles the boundary between
        // the slots at 196.
        x = 180;
        y = 100;

        // arrow between the items
        UiHelper.addImage(titleView, 2130838434, w, h, x, y);
        // bounds -> titleView
        if (this.item != null && dbItem != null) {
        
        // bounds
        x = 44;
        // These blocks go on the dialog itself, not the panel, so x 44 and y 380 are dialog
        // coordinates that line up with the panel's left edge.
        y = 380;
        w = 392;
        h = 100;
        
        String s = "物品在分解后将会消失！<BR/>会分解为一定数量的魔法粉末。";
        
        // intro block
        int align = Gravity.CENTER;
        int color = Colors.darkBrown;
        int size = 22;
        UiHelper.addAlignedText(this, color, size, s,
                                          align, w, h, x, y);

        // decompose cost
        int decomposeMoney3 = this.item.getItem().getDecomposeMoney3();
        
        // bounds
        x = 44;
        // The cost line sits 80 below the warning text, in the same 392x100 box.
        y = 460;

        // The cost is formatted with icon type 9 in dark brown.
        s = "分解费用：" + Descriptions.formatIconValue((short) 9, Colors.darkBrown, decomposeMoney3);

        UiHelper.addAlignedText(this, color, size, s,
                                          align, w, h, x, y);
        }

        // action button: "decompose"
        addActionButton("确定分解", 0, 0, new DecomposeClickListener(this));
    }

    /**
     * This removes every panel of the parent container, not only this dialog. Without a parent it
     * only logs an error.
     */
    public final void close() {
        PanelContainer container = getParentPanel();
        if (container == null) {
            Logger.logError();
        } else {
            container.removeAllPanels();
        }
    }
}
