/*
 * Turns a tap on a picker icon into a part selection for the picker's listener.
 */
package com.garladex.r.guild;

import android.view.View;

final class EmblemPickerItemClick implements View.OnClickListener
{
    final EmblemPicker picker;

    EmblemPickerItemClick(EmblemPicker picker)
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
        int id = view.getId();
        // Icon ids run from 1 to 18, so the byte cast keeps the value.
        byte selectedIndex = (byte) id;

        // Without a listener the tap is ignored and the picker stays open.
        if (picker.listener != null)
        {
            picker.listener.onPartSelected(picker.part, selectedIndex);
        }
    }
}
