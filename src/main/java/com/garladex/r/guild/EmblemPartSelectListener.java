/*
 * Applies a choice from an EmblemPicker to GuildFlagDialog. It closes the open popup, stores the
 * index in the field for the chosen part and refreshes that part's display.
 */
package com.garladex.r.guild;

final class EmblemPartSelectListener implements EmblemPartListener
{
    final GuildFlagDialog editor;

    EmblemPartSelectListener(GuildFlagDialog editor)
    {
        this.editor = editor;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.garladex.r.guild.EmblemPartListener#onPartSelected(com.garladex.view.guild.
     * EmblemPart, byte)
     */
    @Override
    public final void onPartSelected(EmblemPart target, byte index)
    {
        // The popup is removed before the update; when popup is null, nothing is removed.
        if (editor.popup != null)
        {
            editor.removeView(editor.popup);
        }

        // target must be non-null, since a switch on a null enum throws NullPointerException.
        switch (target)
        {
            case PATTERN:
                editor.patternIndex = index;
                editor.refreshPattern();
                break;
            case SHADING:
                editor.shadingIndex = index;
                editor.refreshShading();
                break;
            case RIM:
                editor.rimIndex = index;
                editor.refreshRim();
                break;
        }
    }
}
