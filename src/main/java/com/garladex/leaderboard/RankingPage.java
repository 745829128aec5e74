package com.garladex.leaderboard;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.TextView;

import app.util.ScreenLayout;
import app.util.StringUtil;
import app.util.ViewFactory;
import com.garladex.actor.LadderData;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Colors;

import java.util.List;

/**
 * Top-list tab: a header with the player's name, rank and reputation above a grid of ladder
 * history entries.
 */
public final class RankingPage extends PopupBase {

	private TextView headerLabel;
	private RankListView rankList;

	public RankingPage(Context context) {
		super(context, PopupType.FULL);

		final int contentWidth = this.getPopupWidth();

		final String str = buildHeaderText();

		// label at top
		this.layoutParams = ScreenLayout.createLayoutParams(contentWidth, 40, 5, 0);
		this.headerLabel = ViewFactory.addText(this, Colors.darkBrown, 18.0F, str, layoutParams);
		this.headerLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.headerLabel.setSingleLine();

		// init ladder rank data
		final List entries = LadderData.getInstance().getHistory();

		// init ladder rank list, adapter
		this.rankList = new RankListView(this.getContext(), entries);

		// The list sits below the 40-high header, 449 wide.
		this.addView(this.rankList, ScreenLayout.createLayoutParams(449, 600, 5, 40));
	}

	/**
	 * Builds HTML text: &nbsp; keeps the gaps that plain spaces would collapse. Zero or negative
	 * ranks show as "无", and a null player gives a fixed error text.
	 */
	private static String buildHeaderText() {
		final PlayerView player = WorldManager.getInstance().player;
		if (player == null)
			return "error, player is null";
		final String playerName = player.getName();
		String text = playerName + "&nbsp; &nbsp; ";

		// Display player rank
		final int rank = player.getStat(76);
		String rankText = "" + rank;
		if (rank <= 0)
			rankText = "无";
		text += "排名" + StringUtil.colorize(rankText, Colors.indigo);
		text += "&nbsp; &nbsp; ";
		text += "&nbsp; &nbsp; ";

		// Display player reputation
		final int reputation = player.getStat(78);
		text += "声望  " + StringUtil.colorize("" + reputation, Colors.indigo);

		return text;
	}

	@Override
	public final void release() {
		this.headerLabel = null;
		if (this.rankList != null) {
			this.rankList.release();
			this.rankList = null;
		}
	}

	/**
	 * Must not be called after release, because headerLabel and rankList are used without checks.
	 * The header is parsed as HTML here.
	 */
	public final void refresh() {
		final String src = buildHeaderText();
		final Spanned ttt = ViewFactory.fromHtml(src);
		this.headerLabel.setText(ttt);

		// init ladder rank data
		final List entries = LadderData.getInstance().getHistory();
		this.rankList.setEntries(entries);
	}
}
