/*
 * Fills the body of the dungeon entry dialog. It places a detailed info panel as the header and a
 * list of up to two dungeons under it. Below the header's height it adds an energy label, a
 * recovery icon button and an EnergyPanel. Only ids found in the game data cache are listed: the
 * reward level first, then the dungeon id. getSelectedDungeonId is what the entry click listener
 * reads to choose the dungeon.
 */
package com.garladex.r.dungeon;

import android.content.Context;

import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.R;
import com.garladex.actor.GameDataCache;
import com.garladex.dialog.ListDialog;
import com.garladex.dialog.PopupType;
import com.garladex.ui.Colors;
import com.garladex.ui.WidgetFactory;

import java.util.ArrayList;

final class DungeonEntryContent extends ListDialog {

    /**
     * The owner popup.
     */
    final DungeonEntryDialog owner;

    // Child panels.
    private EnergyPanel energyPanel;

    /**
     * 副本入口对话框内容组件.
     * 
     * @param owner
     *            the owner popup
     * @param context
     *            UI context
     */
    public DungeonEntryContent(DungeonEntryDialog owner, Context context) {
        super(context, PopupType.POPUP_BIG);

        this.owner = owner;

        setHeader(new DungeonInfoPanel(getContext(), DetailLevel.DETAILED));

        // create dungeon list
        final ArrayList<Integer> dungeon = new ArrayList<Integer>();
        // Reads owner.level and owner.dungeonId, so the dialog must set them before building this.
        // Ids missing from the cache are left out, so the list can be empty.
        if (hasDungeon(owner.level)) {
            dungeon.add(owner.level);
        }
        if (hasDungeon(owner.dungeonId)) {
            dungeon.add(owner.dungeonId);
        }

        setContentFitted(new RewardListView(getContext(), dungeon));

        // Every control below uses the header height as its y, so the row sits directly under the
        // header.
        int y = getHeaderHeight();

        ViewFactory.addPanelWithSize(this, 2, Colors.TEXT, Colors.VALUE, 18, "活力",
                85, 40, 36, 172, y);

        // 恢复活力按钮
        WidgetFactory.createIconButton(this, owner.enterClickListener, 2,
                R.drawable.enterlevel, R.drawable.enterlevel2, 38, 35, popupWidth - 38 - 10, y + 1 + 5);

        energyPanel = new EnergyPanel(getContext());
        // 130 by 36 matches EnergyPanel's own bar size.
        layoutParams = ScreenLayout.createLayoutParams(130, 36, 212, y);
        addView(energyPanel, layoutParams);

    }

    private static boolean hasDungeon(int id) {
        return GameDataCache.getInstance2().getDungeon(id) != null;
    }

    @Override
    public final void reset() {
        // Only the energy panel refreshes; the header and list are left as they are.
        if (energyPanel != null) {
            energyPanel.reset();
        }
    }

    public final int getSelectedDungeonId() {
        if (content == null) {
            return -1;
        }
        // Gives -1 when there is no list, no selection, or a selection that is not an Integer.
        final Object selected = content.getSelectedItem();
        return (selected != null && selected instanceof Integer) ? (Integer) selected : -1;
    }

}
