package com.garladex.view.main.actionmenu;

import android.view.View;

/**
 * Shows and hides the parts of the world HUD. A missing part is skipped.
 */
public final class PanelAttacher {
    public static void attach(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void detach(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
