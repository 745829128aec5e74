/*
 * Caches the four views of one damage-rank row; the row stores it as its tag so a recycled row
 * needs no lookup.
 */
package com.garladex.r.guild;

import android.widget.ImageView;
import android.widget.TextView;

final class RankRowHolder
{
    TextView rankText;

    ImageView icon;

    TextView nameText;

    TextView damageText;
}
