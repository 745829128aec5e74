/*
 * A big titled dialog whose two tabs get their panels from SettingsTabFactory. The order of
 * tabTitles must match the factory's indexes 0 and 1. Its own onShow and render do nothing.
 */
package com.garladex.r.settings;

import android.content.Context;

import app.config.Canvas2;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.PanelFactory;

public final class SettingsWindow extends BaseDialog {
    private static final String[] tabTitles = { "\u7cfb\u7edf", "\u804a\u5929" };
    private PanelFactory tabFactory7;

    public SettingsWindow(final Context context) {
        super(context, "\u8bbe\u7f6e", PopupSize.BIG, true, false);
        this.tabFactory7 = new SettingsTabFactory(this);
        this.loadTabsAtFirst(tabTitles, this.tabFactory7);
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void render(final Canvas2 canvas2) {
    }
}
