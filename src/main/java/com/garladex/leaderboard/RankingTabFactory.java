/*
 * Creates RankingPanel's tab views on demand and records each one in the panel's fields, so the
 * panel's messages and release can reach them. Any index other than 0 or 1 gives null.
 */
package com.garladex.leaderboard;

import app.core.ActionPool;
import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.PanelFactory;

final class RankingTabFactory implements PanelFactory {
	final RankingPanel panel;

	RankingTabFactory(RankingPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final PanelContainer createView(int tabIndex) {
		switch (tabIndex) {
		case 0:
			panel.challengeTab = new LadderScreen(panel.getContext());
			return panel.challengeTab;
		case 1:
			ActionPool.recycle(new ItemListMessage(132));
			panel.rankingTab = new RankingPage(panel.getContext());
			return panel.rankingTab;
		default:
			return null;
		}
	}
}
