package com.garladex.skill.ui;

import android.view.Gravity;

import com.garladex.ui.Colors;

/**
 * Layout settings of a StatBars: the label column, then one bar per row. StatBars fills it from
 * its preset; the values here are the defaults a preset leaves unset.
 */
final class BarConfig {
    boolean showLabels = true;
    boolean showText = true;
    int labelColor = Colors.darkBrown;
    float labelTextSize = 14;
    int labelGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    int labelWidth = 40;
    int labelStyle = Gravity.CENTER;
    int contentWidth = 140;
    int barWidth = 140;
    int barHeight = 20;
    int barPadding = 6;
    int barTextSize = 14;
    int rowSpacing = 4;
}
