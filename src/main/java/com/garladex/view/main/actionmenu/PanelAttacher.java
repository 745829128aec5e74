package com.garladex.view.main.actionmenu;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Plays the entrance of the parts of the world HUD: attach fades a part in over 300 ms, as the
 * HUD's panel enters when it is built; detach ends what a part plays and leaves it standing as it
 * is. Neither changes whether a part is shown. A missing part is skipped.
 */
public final class PanelAttacher {
    public static void attach(View view) {
        if (view != null) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(300);
            view.startAnimation(fade);
        }
    }

    public static void detach(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }
}
