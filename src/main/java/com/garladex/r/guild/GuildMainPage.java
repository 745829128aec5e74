/*
 * Full-screen menu list whose items are shown as CharacterStatusPopup panels. createItemView
 * builds a new panel and binds the item to it. bindItemView rebinds an existing InfoPanel and
 * stores the item as the view's tag.
 */
package com.garladex.r.guild;

import android.content.Context;
import android.view.View;

import app.util.Logger;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuListView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.CharacterStatusPopup;

/**
 *
 * 工会主菜单界面
 *
 */
public final class GuildMainPage extends MenuListView
{
    public GuildMainPage(Context context)
    {
        super(context, null, PanelSize.FULLSCREEN_FULL, null);
        bindAdapter();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.garladex.dialog.MenuListView#createItemView(java.lang.Object, com
     * .empire2.dialog.PanelSize, java.lang.Object, int)
     */
    @Override
    protected final InfoPanel createItemView(Object item, PanelSize panelSize, Object userData,
            int position)
    {
        CharacterStatusPopup panel = new CharacterStatusPopup(getContext());
        panel.bindData(item);
        return panel;
    }

    /*
     * (non-Javadoc)
     * @see com.garladex.dialog.MenuListView#bindItemView(android.view.View,
     * java.lang.Object, int)
     */
    @Override
    protected final void bindItemView(final View itemView, Object itemData, final int position)
    {
        // Null data is logged and skipped, so the view keeps whatever it was bound to before.
        if (itemData == null)
        {
            Logger.logDebug();
            return;
        }

        // Item views of other types are left unchanged.
        if (itemView instanceof InfoPanel)
        {
            InfoPanel panel = (InfoPanel) itemView;
            panel.bindData(itemData);
            panel.setTag(itemData);
        }
    }
}
