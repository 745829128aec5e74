/*
 * A single line of scrolling text beside a speaker icon, with HIDE, IDLE and BUSY states. showText
 * sets the text, marks the view BUSY and registers SpeakerLayoutListener, which measures the text
 * after layout and attaches a linear scroll from createScrollAnimation. The SpeakerAnimListener
 * from createEndListener then sets IDLE and clears the text. textView, status and measuredWidth
 * are package-private so those listeners can read and write them.
 */
package com.garladex.r.ad.hud;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.config.Canvas2;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.base.PanelContainer;
import com.garladex.ui.UiHelper;

public final class SpeakerTextView extends PanelContainer
{
    TextView textView;
    SpeakerStatus status;
    /**
     * -1 means not yet measured; showText resets it and the layout listener fills it in.
     */
    float measuredWidth = -1.0F;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new SpeakerLayoutListener(this);

    public SpeakerTextView(Context context, SpeakerType type)
    {
        super(context);
        // Only the frame image differs between SYSTEM and PLAYER.
        int barImage = type == SpeakerType.SYSTEM ? 2130837535 : 2130837536;

        // frame background
        layoutParams = ScreenLayout.createLayoutParams(480, 28, 0, 5);
        ViewFactory.addImageResource(this, barImage, layoutParams);

        // speaker icon (left)
        layoutParams = ScreenLayout.createLayoutParams(41, 38, 0, 0);
        ViewFactory.addImageResource(this, 2130837910, layoutParams);

        // text scroll layout
        layoutParams = ScreenLayout.createLayoutParams(439, 38, 41, 0);
        // Sits right of the 41 px icon and fills the rest of the 480 px row.
        AbsoluteLayout textLayout = ViewFactory.addLayout(this, layoutParams);

        this.textView = UiHelper.addTextWithGravity(textLayout, -1, 18, "",
                19, -2, 38, 0, 0);
        this.textView.setSingleLine(true);
        this.setStatus(SpeakerStatus.HIDE);
        this.setVisibility(View.GONE);
    }

    // ── Scroll text animation ──

    public static Animation createScrollAnimation(float currentWidth, float panelWidth)
    {
        // The duration is the distance at 0.2 px per ms, or 5 ms per pixel. Moving from 439 to
        // -300 covers 739 px and takes about 3695 ms. The parameters currentWidth and panelWidth
        // receive the start x and the end x.
        int duration = (int) ((currentWidth - panelWidth) / 0.2F);
        Animation slideAnim = ViewFactory.createTranslateAnimation(
                duration, currentWidth, 0.0F, panelWidth, 0.0F, 0);
        // Linear, so the text moves at a constant speed.
        slideAnim.setInterpolator(new LinearInterpolator());
        return slideAnim;
    }

    // ── Public API ──

    public final void showText(Spanned text)
    {
        if (text != null)
        {
            this.measuredWidth = -1.0F;
            this.setStatus(SpeakerStatus.BUSY);
            // Removing before adding keeps a single registration when showText is called again.
            this.textView.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(this.layoutListener);
            this.textView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(this.layoutListener);
            this.textView.setText(text);
            // Forces a layout pass so the listener can measure the new text. A null text skips all
            // of this and leaves the state unchanged.
            this.textView.requestLayout();
        }
    }

    // ── Layout ──

    public final void attachTo(PanelContainer parent, int y)
    {
        if (parent != null)
        {
            layoutParams = ScreenLayout.createLayoutParams(480, 38, 0, y);
            parent.addView(this, layoutParams);
        }
    }

    // ── Lifecycle ──

    @Override
    public final void render(Canvas2 canvas) {}
    @Override
    public final void release() {}

    // ── State machine ──

    public final void setStatus(SpeakerStatus newStatus)
    {
        String message = "SpeakerTextView changeStatus from:" + this.status + " to:" + newStatus;
        Logger.logDebug();
        // Only records the state; visibility and animation are left unchanged.
        this.status = newStatus;
    }

    public final Animation.AnimationListener createEndListener()
    {
        return new SpeakerAnimListener(this);
    }

    public final SpeakerStatus getStatus()
    {
        return status;
    }
}
