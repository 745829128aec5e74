/*
 * Level badge: a fixed "LV" label with a larger number to its right. The StatMode picks the
 * colour, both font sizes and the label width, and the number starts where the label ends.
 */
package com.garladex.r.popup;

import app.config.Canvas2;
import app.core.GameView;
import app.util.ViewFactory;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public final class StatLevelView extends GameView
{

    private TextView levelValue;

    public StatLevelView(Context context, StatMode s)
    {
        super(context);
        int levelTextColor, levelSize, valueSize, marginX;
        // MyPlayerStat and ModelStat use white text; Normal falls to the default branch, which
        // uses black.
        switch (s)
        {
        case MyPlayerStat:
            levelTextColor = Color.WHITE;
            levelSize = 18;
            valueSize = 28;
            marginX = 25;
            break;

        case ModelStat:
            levelTextColor = Color.WHITE;
            levelSize = 12;
            valueSize = 18;
            marginX = 16;
            break;

        default:
            levelTextColor = Color.BLACK;
            levelSize = 16;
            valueSize = 24;
            marginX = 20;
            break;
        }
        ViewFactory.addTextWithBounds(this, levelTextColor, levelSize, "LV", marginX, -1, 0, 0)
                .setGravity(83);
        levelValue = ViewFactory.addTextWithBounds(this, levelTextColor, valueSize, "???", -1, -1, marginX + 0,
                0);
        levelValue.setGravity(83);
    }

    /**
     * Writes the value as a decimal string; the number shows "???" until the first call.
     */
    public final void setLevel(int value)
    {
        if (levelValue != null)
        {
            String s = String.valueOf(value);
            levelValue.setText(s);
        }
    }

    @Override
    public final void render(Canvas2 c)
    {
    }

    @Override
    public final void reset()
    {
    }

    @Override
    public final void release()
    {
    }
}
