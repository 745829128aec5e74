/*
 * Closes an EmblemPicker when it is tapped by removing it from its parent layout.
 */
package com.garladex.r.guild;

import android.view.View;
import android.view.ViewParent;
import android.widget.AbsoluteLayout;

final class EmblemPickerCloseClick implements View.OnClickListener
{
    final EmblemPicker picker;

    EmblemPickerCloseClick(EmblemPicker picker)
    {
        this.picker = picker;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view)
    {
        ViewParent parent = picker.getParent();
        // Only an AbsoluteLayout parent is handled; with any other parent, or when the picker is
        // already detached, the tap does nothing.
        if (parent == null || parent instanceof AbsoluteLayout == false)
        {
            return;
        }
        AbsoluteLayout alayout = (AbsoluteLayout) parent;
        alayout.removeView(picker);
    }
}
