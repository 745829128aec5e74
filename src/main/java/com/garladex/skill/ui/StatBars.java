/*
 * Draws a column of progress bars, one per entry in barTypes, each optionally preceded by a text
 * label. A constructor fills the BarConfig sizes, either from a BarLayout style or from fixed
 * values, and then buildBars creates and positions the bars, so the config must be complete before
 * building. bindData later reads current and total values from a BattleModel and sets them on each
 * bar according to its type.
 */
package com.garladex.skill.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.GameView;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.dialog.ProgressView;

import empire.common.data.BattleModel;

public final class StatBars extends GameView {
    /**
     * Filled by buildBars in barTypes order, so bars[i] matches barTypes[i].
     */
    protected ProgressView[] bars;

    private BattleModel stats = null;
    private BarConfig config = new BarConfig();
    private int size, length, barHeight, barWidth;
    private boolean vertical;
    protected int[] barTypes;
    private boolean built;

    /**
     * Goes through the private constructor with ProgressView.STATES, giving labeled 20-high bars
     * of width width - 60.
     */
    public StatBars(Context context, int width) {
        this(context, ProgressView.STATES, width);
    }

    public StatBars(Context context, BarLayout style, int width) {
        super(context);

        // Every style uses ProgressView.STATES as types. The sized styles give the bar width -
        // labelWidth, so label and bar together fill the width, e.g. ModelBig with width 200
        // yields 40 + 160; MyPlayer ignores width and uses a fixed 140.
        switch (style) {
        case ModelBig: {
            this.barTypes = ProgressView.STATES;

            this.config.labelGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            this.config.labelTextSize = 18;
            this.config.labelWidth = 40;
            this.config.contentWidth = this.config.barWidth = width - this.config.labelWidth;
            this.config.barHeight = 24;
            this.config.barPadding = 6;
            this.config.labelStyle = 49;
            this.config.barTextSize = 14;
            this.config.rowSpacing = 4;
            break;
        }

        case ModelSmall: {
            this.barTypes = ProgressView.STATES;

            this.config.labelGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            this.config.labelTextSize = 13;
            this.config.labelWidth = 30;
            this.config.contentWidth = this.config.barWidth = width - this.config.labelWidth;
            this.config.barHeight = 16;
            this.config.barPadding = 4;
            this.config.labelStyle = 49;
            this.config.barTextSize = 11;
            this.config.rowSpacing = 2;
            break;
        }

        case MyPlayer: {
            this.barTypes = ProgressView.STATES;

            this.config.labelGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            this.config.labelTextSize = 14;
            this.config.labelWidth = 50;
            this.config.contentWidth = this.config.barWidth = 140;
            this.config.barPadding = 15;
            this.config.barHeight = 15;
            this.config.barTextSize = 14;
            this.config.rowSpacing = 4;
            break;
        }

        case WorldUI: {
            this.barTypes = ProgressView.STATES;

            // With no labels or text, the bar spans the whole width at 6 high.
            this.config.showLabels = this.config.showText = false;
            this.config.contentWidth = this.config.barWidth = width;
            this.config.barPadding = 6;
            this.config.barHeight = 6;
            this.config.rowSpacing = 2;
            break;
        }
        }

        buildBars();
    }

    private StatBars(Context context, int[] types, int size) {
        super(context);

        // A null types array leaves the view without bars; bindData then only logs.
        if (types != null) {
            vertical = true;

            // For example, size 200 gives 140-wide bars; length mirrors that content width.
            this.config.barWidth = this.config.contentWidth = size - 60;
            this.config.barHeight = 20;
            this.config.barPadding = 10;
            this.config.showLabels = this.config.showText = true;
            this.barWidth = 20;
            this.barHeight = 10;
            this.length = this.config.contentWidth;
            this.size = size;
            this.barTypes = types;
            this.built = true;
            buildBars();
        }
    }

    /**
     * Replaces bars with a fresh array. Each row puts an optional label of labelWidth at x 0 and
     * the bar right after it, then moves down by barHeight + rowSpacing, e.g. ModelBig rows start
     * at y 0, 28, 56 and so on.
     */
    private void buildBars() {
        bars = new ProgressView[barTypes.length];

        for (int i = 0, left = 0, top = 0, width; i < barTypes.length; i++) {
            int type = barTypes[i];
            width = 0;

            if (config.showLabels) {
                String label;

                switch (type) {
                case 0: {
                    label = "H P";
                    break;
                }

                case 1: {
                    label = "M P";
                    break;
                }

                case 2: {
                    label = "EXP";
                    break;
                }

                // Types without a name get a generic label built from the type number.
                default: {
                    label = "T-" + type;
					break;
				}
                }

                // The label box is as high as the bar, so its vertical gravity lines it up with
                // the bar.
                AbsoluteLayout.LayoutParams layout = ScreenLayout.createLayoutParams(config.labelWidth, config.barHeight, left, top);
                TextView view = ViewFactory.addText(this, config.labelColor, config.labelTextSize, label, layout);
                view.setGravity(config.labelGravity);

                // update the occupied width
                width += config.labelWidth;
            }

            int barWidth = config.barWidth;
            int barHeight = config.barHeight;

            ProgressView bar = new ProgressView(getContext(), barWidth, barHeight, type, config.barPadding, config.showText, config.barTextSize);
            bar.setLabelStyle(config.labelStyle);

			layoutParams = ScreenLayout.createLayoutParams(barWidth, barHeight, left+width, top);
			addView(bar, layoutParams);

			bars[i] = bar;
            top += barHeight;
            top += config.rowSpacing;
        }
    }

    public final void bindData(BattleModel data) {
        this.stats = data;

        // Data is stored before the check, so it is kept even when no bars exist.
        if (bars == null) {
            Logger.logError();
        } else {
            for (int i = 0; i < bars.length; i++) {
                ProgressView view = bars[i];
                int type = view.getIndex();
                // Bars whose type is not 0, 1 or 2, and all bars when data is null, keep the
                // defaults 0 of 1, so these defaults never give a zero total.
                int current = 0;
                int total = 1;

                if (stats != null) {
                    // Each type reads a fixed pair of attribute indexes from the model as
                    // current/total: 16/18, 17/19 or 2/3.
                    switch (type) {
                    case 0: {
                        current = stats.getAttr(16);
                        total = stats.getAttr(18);
                        break;
                    }

                    case 1: {
                        current = stats.getAttr(17);
                        total = stats.getAttr(19);
                        break;
                    }

                    case 2: {
                        current = stats.getAttr(2);
                        total = stats.getAttr(3);
                        break;
                    }

                    default: {
                        break;
                    }
                    }
                }

                view.setValue(current, total);
            }
        }
    }

    @Override
    public final void release() {}

    @Override
    public final void reset() {}

    @Override
    public final void render(Canvas2 c) {}

}
