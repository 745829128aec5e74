/*
 * Lists damage-ranking entries from PackedColor's targets in a GridView filled by
 * DamageRankAdapter. The list reference is taken when the page is built, and release drops it
 * along with the adapter and the grid. showData is static so the adapter can fill a recycled row
 * for any index, highlighting the current player's row.
 */
package com.garladex.r.guild;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.BaseAdapter;
import android.widget.GridView;
import app.config.Canvas2;
import app.util.ScreenInfo;
import com.garladex.actor.PackedColor;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Colors;
import empire.common.data.BattleDamage;

import java.util.List;

/**
 * 排行榜
 * @see DamageRankAdapter
 *
 */
public final class DamageTop20Page extends BaseDialog
{

    /**
     * Assigned during field initialization, before rowAdapter is created and before the
     * constructor body runs.
     */
    List topList = PackedColor.getInstance().targets;

    private BaseAdapter rowAdapter = new DamageRankAdapter(this);

    private GridView rankGrid = new GridView(getContext());

    /**
     * @param context
     */
    public DamageTop20Page(Context context)
    {
        super(context, "伤害TOP20", PopupSize.BIG);

        // Colour 0 is fully transparent, so a touched row shows no selection highlight.
        ColorDrawable selectorTransparent = new ColorDrawable(0);
        rankGrid.setSelector(selectorTransparent);
        rankGrid.setAdapter(rowAdapter);
        // Matches the 43-pixel row height used by the adapter, scaled by the screen's vertical
        // factor.
        int columnWidth = (int)(43f * ScreenInfo.scaleY);
        rankGrid.setColumnWidth(columnWidth);
        layoutParams = getContentLayoutParams();
        addView(rankGrid, layoutParams);
    }

    /**
     * 显示一行排名数据
     */
    static void showData(BattleDamage data, RankRowHolder views, int index)
    {
        if (data == null)
        {
            return;
        }

        int color = Colors.darkBrown;
        // The row whose playerId equals WorldManager.playerId uses the highlight colour in all
        // three texts.
        if (data.playerId == WorldManager.playerId)
        {
            color = Colors.highlight;
        }
        views.rankText.setTextColor(color);
        views.nameText.setTextColor(color);
        views.damageText.setTextColor(color);

        int rank = index + 1;
        // 前三名显示图标
        int iconId = 0;
        // Ranks 1 to 3 get their own icon. From rank 4 on, iconId stays 0, which leaves the
        // ImageView empty so only the number shows.
        if (rank == 1)
        {
            iconId = 2130838123;
        }
        else if (rank == 2)
        {
            iconId = 2130838124;
        }
        else if (rank == 3)
        {
            iconId = 2130838125;
        }
        views.icon.setImageResource(iconId);
        views.rankText.setText("" + rank);
        views.nameText.setText(data.playerName);
        views.damageText.setText("伤害：" + data.damage);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.garladex.dialog.BaseDialog#release()
     */
    @Override
    public final void release()
    {
        // After this the page holds no grid, adapter or list and should not be shown again.
        rowAdapter = null;
        rankGrid = null;
        topList = null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.garladex.dialog.BaseDialog#dispatchEvent(app.config.Canvas2)
     */
    @Override
    public final void render(Canvas2 g)
    {
    }
}
