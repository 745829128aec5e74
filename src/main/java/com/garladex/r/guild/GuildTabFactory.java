/*
 * Supplies content for GuildTabDialog's tabs by index. The info panel and the member view are each
 * created once and cached on the dialog, so returning to a tab reuses them. Opening the member tab
 * sends a request every time.
 */
package com.garladex.r.guild;

import app.util.Logger;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PanelFactory;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.UiHelper;
import empire.common.message.MsgWorldAction;

final class GuildTabFactory implements PanelFactory
{
    final GuildTabDialog dialog;

    GuildTabFactory(GuildTabDialog dialog)
    {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     * @see com.garladex.dialog.PanelFactory#createView(int)
     */
    @Override
    public final PanelContainer createView(int index)
    {
        PopupBase tabView = null;
        switch (index)
        {

            // 公会资料
            case 0:
                // Created on the first request and reused after that.
                if (dialog.infoPanel == null)
                {
                    dialog.infoPanel = new GuildInfoPanel(dialog.getContext());
                }
                tabView = dialog.infoPanel;
                break;

            // 成員列表
            case 1:
                // A request goes out each time this tab is opened; the notice appears when send
                // reports true.
                if (NetworkConnection.send(MsgWorldAction.createType7()))
                {
                    UiHelper.showDefaultNotice();
                }

                if (dialog.memberList == null)
                {
                    dialog.memberList = new GuildMemberView(dialog.getContext());
                }

                String str = "###listView1=" + dialog.memberList;
                Logger.logDebug();
                tabView = dialog.memberList;
                break;

        }
        // Indexes other than 0 and 1 return null.
        return tabView;
    }

}
