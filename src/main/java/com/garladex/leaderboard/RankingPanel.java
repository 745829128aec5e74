/*
 * Titled screen with two tabs, a challenge tab and a top list. RankingTabFactory creates their
 * views and stores them in the package fields here. Messages 103 and 104 go to the challenge tab
 * and 105 refreshes the top list; each is ignored until its tab exists, and release frees both.
 */
package com.garladex.leaderboard;

import android.content.Context;

import com.garladex.dialog.GameScreenView;
import com.garladex.dialog.PanelFactory;

/**
 * Ranking screen with the challenge tab and the top list tab
 */
public final class RankingPanel extends GameScreenView {
	LadderScreen challengeTab;
	RankingPage rankingTab;

	private static final String[] tabTitles = { "来战!", "TOP 50" };
	private PanelFactory tabFactory = new RankingTabFactory(this);

	public RankingPanel(Context context) {
		super(context, "天榜");

		// Field initialisers run before this body, so the factory is ready here.
		loadTabsAtFirst(tabTitles, tabFactory);
	}

	@Override
	public final void onUnhandledMessage(int code, Object data1) {
		switch (code) {
		case 103:
			if (this.challengeTab != null)
				this.challengeTab.refresh();
			break;
		case 104:
			if (this.challengeTab != null) {
				challengeTab.selectSelf();
			}
			break;
		case 105:
			if (this.rankingTab != null)
				this.rankingTab.refresh();
			break;

		default:
			break;
		}
	}

	@Override
	public final void release() {
		if (this.challengeTab != null) {
			this.challengeTab.release();
			this.challengeTab = null;
		}

		if (this.rankingTab != null) {
			this.rankingTab.release();
			this.rankingTab = null;
		}

		System.gc();
	}
}
