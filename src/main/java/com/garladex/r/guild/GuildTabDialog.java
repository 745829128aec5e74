/*
 * Two-tab guild hall screen with guild info and a member list. GuildTabFactory builds the tab
 * content and stores it in the package-private infoPanel and memberList fields, which
 * refreshMembers and refreshAll then update. Each refresh does nothing until its tab has been
 * built.
 */
package com.garladex.r.guild;

import android.content.Context;

import app.util.Logger;
import com.garladex.actor.PackedColor;
import com.garladex.dialog.GameScreenView;
import com.garladex.dialog.PanelFactory;

public final class GuildTabDialog extends GameScreenView
{
    GuildMemberView memberList;

    GuildInfoPanel infoPanel;

    /**
     * The order matches the factory's indexes: 0 is the info tab and 1 the member tab.
     */
    private String[] tabTitles = new String[] { "公会资料", "成员列表" };

    private PanelFactory tabSource = new GuildTabFactory(this);

    public GuildTabDialog(Context context)
    {
        super(context, "议事厅", true, true);
        loadTabsAtFirst(tabTitles, tabSource);
        setOnClickListener(null);
    }

    /*
     * (non-Javadoc)
     * @see com.garladex.dialog.GameScreenView#reloadContent()
     */
    @Override
    public final void reloadContent()
    {
        // Reloading removes the dialog from its parent panel instead of rebuilding it.
        getParentPanel().removeView(this);
    }

    /**
     * 刷新成员列表信息
     */
    public final void refreshMembers()
    {
        Logger.logDebug();
        if (memberList != null)
        {
            String str = "###listView2=" + memberList;
            Logger.logDebug();

            PackedColor parser = PackedColor.getInstance();
            // Pushes PackedColor's items list into the member view.
            memberList.setMembers(parser.items);
        }
    }

    /**
     * 刷新面板信息
     */
    public final void refreshAll()
    {
        if (infoPanel != null)
        {
            infoPanel.updateEmblem();
            infoPanel.hideEditButton();
            infoPanel.refreshGold();
            infoPanel.refreshContribution();
            // The overlay is shown after all the info panel updates.
            showOverlay();
        }
    }
}
