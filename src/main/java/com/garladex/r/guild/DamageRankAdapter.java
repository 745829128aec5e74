/*
 * Feeds rows to DamageTop20Page's grid from the page's topList. The list is read afresh on each
 * call, so the count follows whatever the page currently holds. A new row is built as an
 * AbsoluteLayout holding rank, icon, name and damage views, whose references are kept in a
 * RankRowHolder set as the row's tag. Recycled rows reuse that holder, and
 * DamageTop20Page.showData fills it. Building a row overwrites the page's layoutParams field,
 * which serves as scratch.
 */
package com.garladex.r.guild;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import app.util.ScreenLayout;
import com.garladex.R;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import empire.common.data.BattleDamage;

public final class DamageRankAdapter extends BaseAdapter
{
    final DamageTop20Page page;

    /**
     * @param rankListDialog
     */
    public DamageRankAdapter(DamageTop20Page rankListDialog)
    {
        page = rankListDialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount()
    {
        // A null list gives an empty grid.
        return page.topList == null ? 0 : page.topList.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int position)
    {
        // Out-of-range positions return null instead of throwing.
        if (page.topList == null || position < 0 || position >= page.topList.size())
        {
            return null;
        }
        else
        {
            return page.topList.get(position);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position)
    {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView(int index, View convertView, ViewGroup parent)
    {
        RankRowHolder views = null;
        View result = null;

        // A recycled view must have been built here, or its tag will not be a RankRowHolder.
        if (convertView == null)
        {
            AbsoluteLayout gridLayout = new AbsoluteLayout(page.getContext());
            result = gridLayout;
            if (gridLayout == null)
            {
                views = null;
            }
            else
            {
                views = new RankRowHolder();

                // Rank text and icon share the same 52x43 cell at the left of the row, so a
                // top-three icon is drawn over the number.
                page.layoutParams = ScreenLayout.createLayoutParams(52, 43, 0, 0);

                views.rankText = UiHelper.addText(gridLayout, Colors.darkBrown,
                        22f, "", page.layoutParams);
                views.rankText.setGravity(Gravity.CENTER);

                page.layoutParams = ScreenLayout.createLayoutParams(52, 43, 0, 0);

                views.icon = UiHelper.addStretchedImage(gridLayout, page.layoutParams);

                // Columns run 0–52 for rank, 52–232 for name and 232–412 for damage.
                page.layoutParams = ScreenLayout.createLayoutParams(180, 43, 52, 0);

                views.nameText = UiHelper.addText(gridLayout, Colors.darkBrown,
                        22f, "", page.layoutParams);
                views.nameText.setGravity(Gravity.CENTER_VERTICAL);

                page.layoutParams = ScreenLayout.createLayoutParams(180, 43, 52 + 180, 0);
                views.damageText = UiHelper.addText(gridLayout, Colors.darkBrown, 18f, "",
                        page.layoutParams);
                views.damageText.setGravity(Gravity.CENTER_VERTICAL);
            }

            // The tag lets the convertView branch recover the child views without searching for
            // them.
            gridLayout.setTag(views);
        }
        else
        {
            views = (RankRowHolder) convertView.getTag();
            result = convertView;
        }

        // Backgrounds alternate: even indexes, starting with the first row at 0, get bg01, and odd
        // indexes get bg02.
        if ((index % 2) == 0)
        {
            result.setBackgroundResource(R.drawable.staff_row_bg01);
        }
        else
        {
            result.setBackgroundResource(R.drawable.staff_row_bg02);
        }

        result.setPadding(0, 0, 0, 0);

        Object info = getItem(index);
        if (info == null || info instanceof BattleDamage == false)
        {
            result = null;
        }
        else
        {
            // The row index, not a field of the entry, decides the rank that is shown.
            DamageTop20Page.showData((BattleDamage) info, views, index);
        }

        return result;
    }
}
