/*
 * A small badge: a 25x25 image with a centred text label over it, visible only while it has text.
 * setCount turns a number into that text and passes it to setText, which hides the whole view on
 * null or empty text. render, reset and release do nothing.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import app.config.Canvas2;
import app.core.GameView;
import app.ui.text.ShadowTextLayout;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ViewFactory;

public final class BadgeView extends GameView
{
    private ShadowTextLayout label ;
    public BadgeView(final Context context)
    {
        super(context);

        ViewFactory.addAnchoredImage(this, 2130837612, 25, 25, 0, 0, Anchor.CENTER, ScaleMode.AUTO);
        label = ViewFactory.addPanelWithSize(this, 2, Color.BLACK, Color.WHITE, 16, "", Gravity.CENTER, 25, 25, 0, 0);
    }

    public final void setCount(int value)
    {
        // Zero or a negative count gives empty text, which hides the badge. 1 to 99 shows the
        // digits, so 7 shows "7". Anything above 99 shows a fixed one-character marker instead of
        // the number.
        String tip = (value <= 0 ? "" : (value > 99 ? "！" : String.valueOf(value)));
        setText(tip);
    }

    public final void setText(String tip)
    {
        if(tip == null || "".equals(tip))
        {
            setVisibility(GONE);
        }
        else
        {
            label.setTextFromHtml(tip);
            setVisibility(VISIBLE);
        }
    }

    @Override
    public final void render(Canvas2 canvas)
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
