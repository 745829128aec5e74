/*
 * Draws one text twice in the same place: an outlined copy in the primary colour added first, and
 * a filled copy in the secondary colour added on top, giving text with a coloured edge. Setters
 * for text, size, gravity and single-line mode apply the same value to both views so the copies
 * stay aligned; the two colours are set separately.
 */
package app.ui.text;

import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

public final class ShadowTextLayout extends AbsoluteLayout {
    private TextView primaryText;
    private TextView secondaryText;

    public ShadowTextLayout(Context context, int strokeWidth, int primaryColor, int secondaryColor, int textSize) {
        super(context);
        this.primaryText = new TextView(context);
        this.primaryText.setTextColor(primaryColor);
        TextPaint paint = this.primaryText.getPaint();
        paint.setAntiAlias(true);
        // STROKE draws only glyph outlines, and the stroke is centred on the outline, so about
        // half the stroke width shows outside the filled copy.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) strokeWidth);
        ViewFactory.setScaledTextSize(this.primaryText, textSize);
        this.addView(this.primaryText, ScreenLayout.FILL_PARAMS);
        // Added after the outlined copy, so it draws above it and hides the inner half of the
        // stroke.
        this.secondaryText = new TextView(context);
        this.secondaryText.setTextColor(secondaryColor);
        ViewFactory.setScaledTextSize(this.secondaryText, textSize);
        this.addView(this.secondaryText, ScreenLayout.FILL_PARAMS);
    }

    public final void setSingleLine() {
        this.primaryText.setSingleLine(true);
        this.secondaryText.setSingleLine(true);
    }

    public final void setTextSize(int textSize) {
        if (this.primaryText != null) {
            ViewFactory.setScaledTextSize(this.primaryText, textSize);
        }

        if (this.secondaryText != null) {
            ViewFactory.setScaledTextSize(this.secondaryText, textSize);
        }
    }

    public final void setTextColors(int primaryColor, int secondaryColor) {
        if (this.primaryText != null) {
            this.primaryText.setTextColor(primaryColor);
        }

        this.setSecondaryColor(secondaryColor);
    }

    /**
     * Null text is ignored and both copies keep their text; otherwise both get the same text so
     * they overlay exactly.
     */
    public final void setText(Spanned text) {
        if (text != null) {
            if (this.primaryText != null) {
                this.primaryText.setText(text);
            }

            if (this.secondaryText != null) {
                this.secondaryText.setText(text);
            }
        }

    }

    public final void setText(String text) {
        if (text != null) {
            if (this.primaryText != null) {
                this.primaryText.setText(text);
            }

            if (this.secondaryText != null) {
                this.secondaryText.setText(text);
            }
        }

    }

    public final void setSecondaryColor(int color) {
        if (this.secondaryText != null) {
            this.secondaryText.setTextColor(color);
        }

    }

    public final void setTextFromHtml(String html) {
        // The converted HTML goes through setText(Spanned), so a null conversion result changes
        // nothing.
        Spanned text = ViewFactory.fromHtml(html);
        this.setText(text);
    }

    public final void setGravity(int gravity) {
        this.primaryText.setGravity(gravity);
        this.secondaryText.setGravity(gravity);
    }
}
