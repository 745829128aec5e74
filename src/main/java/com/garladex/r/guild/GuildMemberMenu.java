/*
 * Builds the action menu for a guild member, titled with the member's name, from menuItems
 * filtered by buildItems. createList shows the items in an AssignPickerList at full popup size.
 */
package com.garladex.r.guild;

import android.content.Context;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.SelectionDialog;
import com.garladex.ui.list.AssignPickerList;

import app.util.Logger;

import empire.common.data.GuildMember;

import java.util.ArrayList;

public final class GuildMemberMenu extends SelectionDialog {
    public static final String[] menuItems = new String[]{ "设置骑士","取消骑士","私聊","查看详细","加为好友","踢出公会"
    };
    public GuildMemberMenu(Context context, GuildMember member, boolean isOfficial) {
        super(context, member.name, buildItems(member, isOfficial), PanelSize.POPUP_FULL, null, false);
        String message = "###isGuildCreator "+ isOfficial;
        Logger.logDebug();
    }

    /**
     * Keeps menuItems in array order and drops entries by the creator flag and member.title. A
     * non-creator loses "踢出公会", "设置骑士" and "取消骑士". A creator loses "设置骑士" when the title is 2 and
     * "取消骑士" when it is 10. For example, a creator viewing a title-2 member gets five items.
     */
    private static ArrayList buildItems(GuildMember member, boolean isGuildCreator) {
        final ArrayList arrList = new ArrayList();
        String[] menu = menuItems;
        for (int i = 0; i < menu.length; i++) { String menuItem = menu[i];
            // Kick and knight actions are only offered to the guild creator
            if (!isGuildCreator && menuItem.equals("踢出公会")) {
            } else if (!isGuildCreator && menuItem.equals("设置骑士")) {
            } else if (!isGuildCreator && menuItem.equals("取消骑士")) {
            } else if (isGuildCreator && member.title == 2 && menuItem.equals("设置骑士")) {
            } else if (isGuildCreator && member.title == 10 && menuItem.equals("取消骑士")) {
            } else {
                arrList.add(menuItem);
            }
        }
        return arrList;
    }

    @Override
    public final MenuGridView createList(ArrayList items, PanelSize panelSize, Object guildMember) {
        // A null item list yields no list view.
        return (items == null) ? null
                : new AssignPickerList(this.getContext(), items,panelSize);
    }
}
