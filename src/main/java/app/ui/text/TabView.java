/*
 * Horizontal row of equal-width TextLabel tabs built once from a label array. A click on any tab
 * goes through one TabClickListener to notifySelected, which forwards the index to the registered
 * TabSelectListener. The click does not change the selected look; that happens only when
 * setSelectedIndex is called.
 */
package app.ui.text;

import app.util.Logger;
import app.util.ScreenLayout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsoluteLayout;

public final class TabView extends AbsoluteLayout {
    private TabSelectListener listener;
    private View.OnClickListener clickListener;
    private TextLabel[] tabs;

    public TabView(Context context, String[] labels, int normalResId, int pressedResId, int width, int height) {
        super(context);
        this.clickListener = new TabClickListener(this);
        this.buildTabs(context, labels, normalResId, pressedResId, width, height);
    }

    private void buildTabs(Context context, String[] labels, int normalResId, int pressedResId, int width, int height) {
        // A null or empty label array leaves tabs null, so getTabCount returns 0 and
        // setSelectedIndex only logs.
        if (labels != null && labels.length > 0) {
            int count = labels.length;
            // Integer division drops the remainder; e.g. width 320 over 3 labels gives 106-unit
            // steps with tabs at x = -1, 105, 211, leaving the last 2 units uncovered.
            int tabWidth = width / count;
            this.tabs = new TextLabel[count];
            int offsetX = 0;

            for (int i = 0; i < count; ++i) {
                String label = labels[i];
                TextLabel[] tabArray = this.tabs;
                TextLabel tab = new TextLabel(context, normalResId, pressedResId, -16777216, 22);
                // A null label still makes a clickable tab, just without text.
                if (label != null) {
                    tab.setText(label);
                    tab.setCentered();
                }

                // This id is the index that TabClickListener reads back on click.
                tab.setId(i);
                tab.setOnClickListener(this.clickListener);
                // neighbouring tabs overlap by one pixel
                this.addView(tab, ScreenLayout.createLayoutParams(tabWidth + 1, height, offsetX - 1, 0));
                tabArray[i] = tab;
                offsetX += tabWidth;
            }
        }

    }

    public final int getTabCount() {
        return this.tabs == null ? 0 : this.tabs.length;
    }

    public final void notifySelected(int index) {
        if (this.listener != null) {
            this.listener.onTabSelected(this, index);
        }

    }

    public final void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public final void setSelectedIndex(int index) {
        if (this.tabs == null) {
            String s = "TabView, setSelectedIndex index =" + index;
            Logger.logError();
        } else {
            // An out-of-range index changes nothing; otherwise exactly one tab is selected with
            // black text and every other tab is unselected with white text.
            if (index >= 0 && index < this.tabs.length) {
                for (int i = 0; i < this.tabs.length; ++i) {
                    if (i == index) {
                        this.tabs[i].setSelected(true);
                        this.tabs[i].setTextColor(Color.BLACK);
                    } else {
                        this.tabs[i].setSelected(false);
                        this.tabs[i].setTextColor(Color.WHITE);
                    }
                }
            }

        }
    }
}
