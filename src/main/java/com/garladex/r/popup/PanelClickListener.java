/*
 * Click listener that holds its ItemInfoPanel and is given to the style 2 toggle; its onClick does
 * nothing.
 */
package com.garladex.r.popup;

import android.view.View;

final class PanelClickListener
    implements android.view.View.OnClickListener
{
    final ItemInfoPanel panel;

    PanelClickListener(ItemInfoPanel i)
    {
        panel = i;
    }

    @Override
    public final void onClick(View v)
    {
    }
}
