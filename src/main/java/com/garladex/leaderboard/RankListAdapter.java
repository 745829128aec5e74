/*
 * Feeds RankListView's shared entries list to its GridView, one row per Ladder. Each row is built
 * once with four child views and then reused through a RankRowHolder stored as the view tag. Each
 * bind sets the alternating background, highlights the local player's row, and fills in the rank,
 * the top-three icon, the name and the level.
 */
package com.garladex.leaderboard;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;

import app.util.ScreenLayout;
import com.garladex.gesture.WorldManager;
import com.garladex.text.AttributeText;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import empire.common.data.Ladder;

/**
 * adapter for the ranking list
 */
final class RankListAdapter extends BaseAdapter {
	final RankListView parent;

	public RankListAdapter(RankListView rankListView) {
		super();
		parent = rankListView;
	}

	@Override
	public final int getCount() {
		// A null list, as after RankListView.release, reports zero rows.
		return parent.entries == null ? 0 : parent.entries.size();
	}

	@Override
	public final Object getItem(int position) {
		// An out-of-range position gives null instead of throwing, and getView then builds no row.
		if (parent.entries == null || position < 0 || position >= parent.entries.size())
			return null;
		return parent.entries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// initialize view
		RankRowHolder viewHolder = null;
		if (convertView == null) {
			AbsoluteLayout item = new AbsoluteLayout(this.parent.getContext());
			convertView = item;
			viewHolder = new RankRowHolder();

			final RankListView plv = this.parent;

			// The parent's layoutParams field is reused as scratch for each child. Rank text and
			// rank icon get the same 52x43 box at the left edge, and the icon is added later, so
			// it draws over the number.
			plv.layoutParams = ScreenLayout.createLayoutParams(52, 43, 0, 0);
			viewHolder.rankText = UiHelper.addLabel(item, Colors.darkBrown, 22.0F, "", plv.layoutParams);
			viewHolder.rankText.setGravity(Gravity.CENTER);

			plv.layoutParams = ScreenLayout.createLayoutParams(52, 43, 0, 0);
			viewHolder.rankIcon = UiHelper.addIcon(item, plv.layoutParams);

			// The columns run 0-52 for the rank, 52-316 for the name and 316-448 for the level, in
			// layout units.
			plv.layoutParams = ScreenLayout.createLayoutParams(264, 43, 52, 0);
			viewHolder.nameText = UiHelper.addLabel(item, Colors.darkBrown, 22.0F, "", plv.layoutParams);
			viewHolder.nameText.setGravity(Gravity.CENTER_VERTICAL);

			plv.layoutParams = ScreenLayout.createLayoutParams(132, 43, 316, 0);
			viewHolder.levelText = UiHelper.addLabel(item, Colors.darkBrown, 22.0F, "", plv.layoutParams);
			viewHolder.levelText.setGravity(Gravity.CENTER_VERTICAL);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RankRowHolder) convertView.getTag();
		}

		// alternating row background
		if (position % 2 == 0) {
			convertView.setBackgroundResource(2130837618);
		} else {
			convertView.setBackgroundResource(2130837619);
		}
		convertView.setPadding(0, 0, 0, 0);

		// get ladder from entries
		final Object itemData = this.getItem(position);
		if (itemData != null && itemData instanceof Ladder) {
			// refresh entry view
			final Ladder entry = (Ladder) itemData;
			int color = Colors.darkBrown;
			// Only the row whose playerId equals WorldManager.playerId turns indigo. Every other
			// row is reset to dark brown, because a recycled row keeps its previous colour.
			if (entry.playerId == WorldManager.playerId) {
				color = Colors.indigo;
			}
			viewHolder.rankText.setTextColor(color);
			viewHolder.nameText.setTextColor(color);
			viewHolder.levelText.setTextColor(color);

			int icon = 0;
			final short rank = entry.rank;
			// Only ranks 1, 2 and 3 get an icon. Any other rank sets resource 0, which clears an
			// icon left by a recycled row.
			if (rank == 1) {
				icon = 2130838123;
			} else if (rank == 2) {
				icon = 2130838124;
			} else if (rank == 3) {
				icon = 2130838125;
			}
			viewHolder.rankIcon.setImageResource(icon);

			viewHolder.rankText.setText("" + rank);
			viewHolder.nameText.setText(entry.name);
			// Level text is LV, the level, a space and the job's level name; level 35 gives LV35
			// followed by that name.
			viewHolder.levelText.setText("LV" + entry.level + " " + AttributeText.getLevelName(entry.job));
		} else {
			return null;
		}

		return convertView;
	}
}
