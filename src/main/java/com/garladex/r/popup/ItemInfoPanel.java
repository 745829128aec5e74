/*
 * Builds a fixed-position item detail popup. The constructor lays out an icon, name, type, level
 * text or toggle, durability, scrolling description and price views inside a margin box. setItem
 * or setItemData later fill all of them from an Item or a PlayerItem. Both fill paths cache a
 * tooltip string and, for bindable items, an equipment comparison string, so showDescription and
 * showCompareInfo can swap the scrolling panel's text without looking the item up again.
 * layoutForCompare turns on compare mode, which adds an arrow below the frame and makes
 * getInfoHeight, and so layoutAt and layoutAtPosition, report 23 extra pixels.
 */
package com.garladex.r.popup;

import app.config.Canvas2;
import app.core.GameView;
import app.ui.text.StateImageButton;
import app.ui.text.TextLabel;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.garladex.R;
import com.garladex.dialog.ScrollingText;
import com.garladex.util.GameUtil;
import com.garladex.gesture.WorldManager;
import com.garladex.text.ItemTooltip;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import empire.common.data.Item;
import empire.common.data.ItemBag;
import empire.common.data.PlayerItem;

public final class ItemInfoPanel extends GameView
{
    private ItemBadge itemIcon;
    private TextView nameText;
    private TextView typeText;
    private TextView infoText;
    private TextView priceText;
    private TextView levelText;
    private ScrollingText descriptionPanel;
    private TextLabel extraInfo;

    /**
     * Full panel size in pixels, margins included; the frame image, when present, is stretched to
     * exactly this size.
     */
    protected int width, height;
    private int iconRes;
    /**
     * Margins depend on style and frame; innerWidth and innerHeight are the panel size minus both
     * margins and bound every content view.
     */
    protected int marginX;
    protected int marginY;
    protected int innerWidth;
    protected int innerHeight;

    /**
     * Style 2 means small margins, no frame, a toggle in place of the level text and a corner icon
     * button; every other value uses the frame-dependent margins.
     */
    private int style;
    private StateImageButton clickableIcon;

    /**
     * Set only by layoutForCompare and never cleared in this class, so once set the panel keeps
     * reporting the taller height.
     */
    protected boolean compareMode;
    /**
     * Prepended to the item name by both fill methods, so setPrefix must run before setItem or
     * setItemData to take effect.
     */
    protected String prefix;
    private Item currentItem;
    /**
     * Both cached strings are reset to empty at the start of each fill, so a null or unresolved
     * item leaves them empty.
     */
    private String descriptionText; // tooltip string
    private String compareText; // equipment comparison string

    public ItemInfoPanel(Context context)
    {
        this(context, 470, 250);
    }

    public ItemInfoPanel(Context context, int width2, int height2)
    {
        this(context, width2, height2, true);
    }

    public ItemInfoPanel(Context context, int width2, int height2, boolean hasFrame)
    {
        this(context, width2, height2, hasFrame, 1);
    }

    /**
     * Example: the two-argument default gives 470 by 250 with a frame and style 1, so margins
     * become 20 by 5 and the inner area is 430 by 240.
     */
    public ItemInfoPanel(Context context, int width2, int height2, boolean hasFrame,
            int style2)
    {
        super(context);
        compareMode = false;
        prefix = "";
        itemIcon = null;
        nameText = null;
        typeText = null;
        levelText = null;
        infoText = null;
        descriptionPanel = null;
        extraInfo = null;
        marginX = 10;
        marginY = 8;
        style = style2;
        width = width2;
        height = height2;
        iconRes = (hasFrame ? R.drawable.battle_info_popup_bg : 0);
        switch (style)
        {
        // Style 2 drops the frame even when hasFrame is true.
        case 2:
            marginX = 5;
            marginY = 5;
            iconRes = 0;
            break;

        // Only a framed panel widens its margins; a frameless panel of another style keeps the
        // initial 10 by 8.
        default:
            if (iconRes > 0)
            {
                marginX = 20;
                marginY = 5;
            }
            break;
        }
        innerWidth = width - 2 * marginX;
        innerHeight = height - 2 * marginY;

        String text = "infoArea: w=" + innerWidth + " h=" + innerHeight + " x=" + marginX
                + " y=" + marginY;
        Logger.logDebug();

        int fixX, fixY;
        // The frame is added before every other child so it is drawn beneath them, since a view
        // group draws children in the order they were added.
        if (iconRes != 0)
            ViewFactory.addImage(this, iconRes, width, height, 0, 0);

        fixX = marginX + 0;
        fixY = marginY + 0;
        itemIcon = new ItemBadge(context);

        itemIcon.setBackgroundColor(Color.WHITE);
        // The 60-pixel icon sits at the inner top-left; the name and type texts start 70 pixels
        // right of it, leaving a 10-pixel gap.
        addView(itemIcon, ScreenLayout.createLayoutParams(60, 60, fixX, fixY));

        nameText = ViewFactory.addTextWithBounds(this, Color.YELLOW, 22, "",
                400,
                30, fixX + 70, fixY + 0);
        nameText.setGravity(19);
        typeText = ViewFactory.addTextWithBounds(this, Color.WHITE, 16, "", 400, 26,
                marginX + 70,
                marginY + 34);
        typeText.setGravity(19);
        int levelW;
        // In style 2 the 85-wide toggle ends 60 pixels before the inner right edge to leave room
        // for the 50-pixel corner button; at width 470 the toggle spans x 320 to 405 and the
        // button 420 to 470.
        if (2 == style)
        {
            levelW = 85;
            int x = innerWidth - levelW - 50 - 10 + marginX;
            int y = marginY + 5;
            extraInfo = WidgetFactory.createStateToggle(this, new PanelClickListener(this), 0,
                    ButtonState.FILTER,
                    "", levelW, 30, x, y);
            extraInfo.setLargeText();
        }
        else
        {
            // Here the 200-wide level text ends 5 pixels before the inner right edge; in the
            // default layout that puts it at x 430 - 205 + 20 = 245.
            levelW = 200;
            levelText = ViewFactory.addTextWithGravity(this, Color.WHITE, 16, "", 21, levelW,
                    20, innerWidth - levelW - 5 + marginX,
                    marginY + 5);
        }
        int[] r = ViewFactory.computeCenteredPosition(innerWidth, innerHeight, 5, 85);
        infoText = ViewFactory.addTextWithBounds(this, Color.WHITE, 16, "", 300, 34, r[0]
                + marginX, r[1] + marginY);
        infoText.setGravity(85);
        fixX = marginX + 0;
        fixY = marginY + 55;
        // The description fills the inner width from 55 pixels down and stops 34 pixels above the
        // inner bottom, leaving a row for the info and price texts; in the default layout that is
        // 240 - 34 - 55 = 151 pixels tall.
        int descW = innerWidth;
        int descH = innerHeight - 34 - 55;
        descriptionPanel = UiHelper.addTextLabel(this, 16, "", descW, descH, fixX, fixY);
        r = ViewFactory
                .computeCenteredPosition(innerWidth, innerHeight, 0,
                        83);
        priceText = ViewFactory.addTextWithBounds(this, Color.WHITE, 16, "", 300, 34, r[0]
                + marginX, r[1] + marginY);
        priceText.setGravity(19);
        // clickableIcon stays null for other styles, so setActionsEnabled and setIconClickListener
        // do nothing there.
        if (style == 2)
        {
            StateImageButton iconButton = new StateImageButton(getContext(),
                    R.drawable.button_largebox, R.drawable.button_largebox_over);
            // Placed at x width minus 50 and y 0, ignoring the margins, so it touches the panel's
            // top-right corner.
            addView(iconButton, ScreenLayout.createLayoutParams(50, 50, width - 50 + 0,
                    0));
            clickableIcon = iconButton;
        }
    }

    /**
     * Resolves the equipment slot for an item type and returns the bag item in it; the result is
     * null when there is no bag or the slot index is negative.
     */
    private static PlayerItem findItemData(byte type)
    {
        PlayerItem item = null;
        ItemBag bag = WorldManager.getInstance().getItemBag();
        if (bag != null)
        {
            short slot = ItemBag.getEquipSlot(type);
            if (slot >= 0)
                item = bag.getItem(slot);

        }
        return item;
    }

    /**
     * The quality value picks the name colour through Colors.getLevelColor.
     */
    private void setTitle(String value, int quality)
    {
        nameText.setText(value);
        nameText.setTextColor(Colors.getLevelColor(quality));
    }

    private void setPrice(Item item)
    {
        // A null item leaves the previous price text in place instead of clearing it.
        if (item == null)
            return;
        String p = ItemTooltip.getSlotText(item.sellPrice);
        ViewFactory.setHtmlText(priceText, p);
    }

    private void setInfo(String value)
    {
        ViewFactory.setHtmlText(infoText, value);
    }

    /**
     * Joins the type name and the requirement line with two HTML non-breaking spaces, which render
     * as gaps because the target view is set as HTML; a null item gives an empty string.
     */
    private static String describeItem(Item item)
    {
        return item == null ? "" : new StringBuffer().
                append(ItemTooltip.getItemName(item.type, true)).
                append("&nbsp; ").
                append("&nbsp; ").
                append(
                        ItemTooltip.getRequirementLine(item)).
                toString();

    }

    /**
     * Only one of the two targets exists for any style, so the detail text lands in the level text
     * or the toggle, whichever the constructor created.
     */
    private void setDetail(String value)
    {
        if (levelText != null)
            ViewFactory.setHtmlText(levelText, value);
        if (extraInfo != null)
            extraInfo.setHtmlText(value);
    }

    private void setTypeText(String value)
    {
        ViewFactory.setHtmlText(typeText, value);
    }

    private void setStatsText(String value)
    {
        descriptionPanel.setText2(value);
    }

    /**
     * Centres the panel on a 480-pixel-wide screen; a 470-wide panel gets x = 5.
     */
    public final AbsoluteLayout.LayoutParams layoutAt(int y)
    {
        return layoutAtPosition((480 - width) / 2, y);
    }

    public final AbsoluteLayout.LayoutParams layoutAtPosition(int x, int y)
    {
        return ScreenLayout.createLayoutParams(width, getInfoHeight(), x, y);
    }

    /**
     * Enables or disables the style 2 action controls, the corner icon button and the toggle.
     */
    public final void setActionsEnabled(boolean enabled)
    {
        if (clickableIcon != null)
            clickableIcon.setEnabled(enabled);
        if (extraInfo != null)
            extraInfo.setEnabled(enabled);
    }

    public final void setIconClickListener(android.view.View.OnClickListener listener)
    {
        if (clickableIcon != null)
            clickableIcon.setOnClickListener(listener);
    }

    /**
     * Every view is refreshed even for a null item; the title then reads the prefix plus "null" in
     * the quality 0 colour.
     */
    public final void setItem(Item item)
    {
        if (itemIcon != null)
            itemIcon.setItem(item);
        currentItem = item;
        byte quality = item != null ? item.quality : 0;
        String name = item != null ? item.name : "null";
        int price = item != null ? item.sellPrice : 0;
        descriptionText = "";
        compareText = "";
        if (item == null)
            Logger.logError();
        else
        {
            descriptionText = ItemTooltip.getItemDescription(item);
            // Only bindable items get a comparison string; for other items compareText stays
            // empty, so showCompareInfo would blank the description panel.
            if (GameUtil.isBindableItem(item))
            {
                findItemData(item.type);
                compareText = ItemTooltip.getEquipCompare(new PlayerItem(item));
            }
        }
        setTitle(prefix + name, quality);
        setTypeText(describeItem(item));
        setDetail(ItemTooltip.getBindingText(item));
        setInfo(ItemTooltip.getDurabilityLine(item));
        // The panel starts out showing the same text that is cached in descriptionText, so
        // showDescription restores this view after showCompareInfo.
        setStatsText(ItemTooltip.getItemDescription(item));
        setPrice(item);
    }

    /**
     * Follows the same flow as setItem, but reads tooltip, binding and durability text from the
     * owned PlayerItem. A PlayerItem whose getItem returns null is logged and treated like a null
     * item.
     */
    public final void setItemData(PlayerItem item)
    {
        Item model = item == null ? null : item.getItem();
        byte quality = model != null ? model.quality : 0;
        String name = model != null ? model.name : "null";
        int price = model != null ? model.sellPrice : 0;
        if (itemIcon != null)
            itemIcon.setItem(model);
        descriptionText = "";
        compareText = "";
        if (item == null)
        {
            Logger.logError();
        }
        else
        {
            Item model1 = item.getItem();
            if (model1 == null)
            {
                Logger.logError();
            }
            else
            {
                descriptionText = ItemTooltip.getItemTooltip(item);
                if (GameUtil.isBindableItem(model1))
                {
                    findItemData(model1.type);
                    compareText = ItemTooltip.getEquipCompare(item);
                }
            }
        }
        setTitle(prefix + name, quality);
        setTypeText(describeItem(model));
        setDetail(ItemTooltip.getBindStatusText(item));
        setInfo(ItemTooltip.getDurabilityText(item));
        setStatsText(ItemTooltip.getItemTooltip(item));
        setPrice(model);
    }

    public final void setPrefix(String s)
    {
        prefix = s;
    }

    public final void setPriceVisible(boolean state)
    {
        priceText.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    /**
     * The 28-pixel arrow starts 5 pixels above the bottom edge, so it reaches 23 pixels below it,
     * which is the extra height getInfoHeight adds. The panel is then placed so that extended
     * bottom sits at anchorY. Example: width 470 and rightOffset 100 give baseX 5 and arrowX 85.
     */
    public final AbsoluteLayout.LayoutParams layoutForCompare(int rightOffset, int anchorY)
    {
        compareMode = true;
        int baseX = (480 - width) / 2;
        int arrowX = rightOffset - baseX - 10;
        // Clamped so an anchor left of the panel still keeps the arrow inside it.
        if (arrowX < 0)
            arrowX = 0;
        ViewFactory.addImage(this, R.drawable.battle_info_panel_arrow, 20,
                28, arrowX,
                height - 5);
        int infoH = getInfoHeight();
        int posY = anchorY - infoH;
        return ScreenLayout.createLayoutParams(width, infoH, baseX, posY);
    }

    public final void showDescription()
    {
        descriptionPanel.setText2(descriptionText);
    }

    @Override
    public final void render(Canvas2 c)
    {
    }

    public final void setPanelClickListener(android.view.View.OnClickListener l)
    {
        if (extraInfo != null)
            extraInfo.setOnClickListener(l);
    }

    /**
     * Swaps the description panel to the cached comparison text; showDescription switches it back.
     */
    public final void showCompareInfo()
    {
        String s = "showCompare: info=" + compareText;
        Logger.logDebug();
        descriptionPanel.setText2(compareText);
    }

    @Override
    public final void reset()
    {
    }

    /**
     * Example: a 250-pixel panel reports 273 in compare mode.
     */
    public final int getInfoHeight()
    {
        int h = height;
        if (compareMode)
            h += 23;
        return h;
    }

    @Override
    public final void release()
    {
    }
}
