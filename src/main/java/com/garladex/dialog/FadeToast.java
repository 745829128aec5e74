/*
 * Shows a short animated message as a custom toast: the text sits between two transparent spacers
 * in a vertical layout, fades and slides in, then fades and slides out. Building the object is
 * enough, because the constructor both sets the view and shows it.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ui.text.ShadowTextLayout;
import app.util.ScreenInfo;
import com.garladex.ui.Colors;

public final class FadeToast extends Toast
{
  public FadeToast(Context context, String message)
  {
    super(context);
    
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    // Each spacer is as wide as the screen and 50 units tall scaled by ScreenInfo.scaleY, so with
    // a scaleY of 2 it takes 100 pixels above and below the text.
    layout.addView(new ImageView(context), ScreenInfo.screenWidth,
        (int)(ScreenInfo.scaleY * 50.0f));
    ShadowTextLayout messageContainer = new ShadowTextLayout
        (context, 4, Colors.darkBrown, Color.YELLOW, 35);
    messageContainer.setGravity(Gravity.CENTER);
    messageContainer.setTextFromHtml(message);
    
    // Passing true makes the four child animations share one interpolator.
    AnimationSet set = new AnimationSet(true);
    
    Animation animation = new AlphaAnimation(0.0f, 1.0f);
    animation.setDuration(800);
    set.addAnimation(animation);
    
    // While fading in over 800 ms, the text slides from a vertical offset of 50 to 20 pixels.
    animation = new TranslateAnimation(0.0f, 0.0f, 50.0f, 20.0f);
    animation.setDuration(800);
    set.addAnimation(animation);
    
    int duration = 1200;
    
    animation = new AlphaAnimation(1.0f, 0.0f);
    // The exit pair starts 1200 ms after construction and runs for 1000 ms, so the text is gone
    // about 2200 ms after the toast is built.
    animation.setStartTime(AnimationUtils.currentAnimationTimeMillis() + duration);
    animation.setDuration(1000);
    set.addAnimation(animation);
    
    animation = new TranslateAnimation(0.0f, 0.0f, 20.0f, -30.0f);
    animation.setStartTime(AnimationUtils.currentAnimationTimeMillis() + duration);
    animation.setDuration(1000);
    set.addAnimation(animation);
    
    set.setRepeatCount(0);
    messageContainer.setAnimation(set);
    
    layout.addView(messageContainer, ScreenInfo.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    layout.addView(new ImageView(context), ScreenInfo.screenWidth,
        (int)(ScreenInfo.scaleY * 50.0f));
    
    this.setView(layout);
    this.show();
  }
}
