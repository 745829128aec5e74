/*
 * Routes clicks from CreateGuildPage by view id: 1 and 2 pick a camp, and 100 confirms. Confirming
 * reads the typed name and, when it is non-empty, opens a GuildFlagDialog carrying that name and
 * the page's faction, so the emblem step continues with the choices made here.
 */
package com.garladex.r.guild;

import android.text.Editable;
import android.view.View;
import com.garladex.ui.Dialogs;

final class CreateGuildClickListener implements View.OnClickListener
{
    final CreateGuildPage page;

    CreateGuildClickListener(CreateGuildPage page)
    {
        this.page = page;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view)
    {
        String text = null;
        int id = view.getId();

        // These ids must match the ones CreateGuildPage passes to WidgetFactory; any other id does
        // nothing.
        switch (id)
        {
            // 选择阵营1
            case 1:
                // 选择阵营2
            case 2:
                // Camp changes are ignored while the page's canCreate flag is false.
                if (page.canCreate)
                {
                    page.selectCamp(id);
                }
                break;

            // 确定
            case 100:
                if (!page.canCreate)
                {
                    Dialogs.showToast("您还没有达到创建公会的条件！");
                    break;
                }

                // A missing field or a null Editable counts as an empty name and leads to the
                // format toast below.
                if (page.nameInput == null)
                {
                    text = "";
                }
                else
                {
                    Editable editor = page.nameInput.getText();
                    if (editor == null)
                    {
                        text = "";
                    }
                    else
                    {
                        text = editor.toString();
                    }
                }

                // Only emptiness is checked here; the length cap comes from the limited field that
                // CreateGuildPage builds.
                if (text == null || text.length() <= 0)
                {
                    Dialogs.showToast("名字格式不符合！");
                }
                else
                {
                    GuildFlagDialog dialog = new GuildFlagDialog(page.getContext());
                    dialog.setText(text);
                    dialog.setChoice(page.faction);

                    // The flag dialog is added on top of this page, so the form stays underneath.
                    page.addPanel(dialog);
                }
                break;
        }
    }
}
