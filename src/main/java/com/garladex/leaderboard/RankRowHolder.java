package com.garladex.leaderboard;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * holder for GridView, independent class
 */
final class RankRowHolder {
	/**
	 * Views of one grid row, created once per row and kept as its tag.
	 */
	TextView rankText;
	TextView levelText;
	TextView nameText;
	ImageView rankIcon;
}
