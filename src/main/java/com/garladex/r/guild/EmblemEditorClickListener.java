/*
 * Dispatches clicks in GuildFlagDialog by view id. Id 1 submits and 2 randomizes. Ids 3 to 5 open
 * a picker for shading, rim or pattern next to the pressed button, and 6 removes the editor.
 */
package com.garladex.r.guild;

import android.view.View;

final class EmblemEditorClickListener implements View.OnClickListener
{
    final GuildFlagDialog editor;

    EmblemEditorClickListener(GuildFlagDialog editor)
    {
        this.editor = editor;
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
        switch (id)
        {
            case 1:
                GuildFlagDialog.submitEmblem(editor);
                break;
            case 2:
                GuildFlagDialog.randomize(editor);
                break;
            case 3:
                // Adds 33 because EmblemPicker.showAt subtracts 33 plus a 10 gap when it places
                // its arrow: a button at x 100 gives px 133 and an arrow at x 90.
                int shadingX = GuildFlagDialog.getShadingButtonX(editor) + 33;
                int shadingY = editor.getButtonY();
                GuildFlagDialog.showPicker(editor, EmblemPart.SHADING, shadingX, shadingY);
                break;
            case 4:
                int rimX = editor.getRimButtonX() + 33;
                int rimY = editor.getButtonY();
                GuildFlagDialog.showPicker(editor, EmblemPart.RIM, rimX, rimY);
                break;
            case 5:
                int patternX = editor.getPatternButtonX() + 33;
                int patternY = editor.getButtonY();
                GuildFlagDialog.showPicker(editor, EmblemPart.PATTERN, patternX, patternY);
                break;
            case 6:
                // Closing removes the editor from its parent without submitting anything.
                editor.removeFromParent();
                break;
        }
    }
}
