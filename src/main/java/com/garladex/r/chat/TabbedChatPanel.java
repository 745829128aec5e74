/*
 * Builds a three-tab mission panel in which each tab is a FilterState whose list is filled from
 * the world's MissionTracker by tab index, and each tab view is a SimpleListPicker. Tab changes
 * reach it through a TabSelectListener and are passed on to an optional listener of this package's
 * TabChangeListener type, set with setTabListener. Rendering and release do nothing here.
 */
package com.garladex.r.chat;

import android.content.Context;

import app.config.Canvas2;
import app.core.GameThread;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.TabPanel;
import com.garladex.gesture.WorldManager;
import com.garladex.mission.MissionTracker;
import com.garladex.r.filter.FilterState;
import com.garladex.ui.list.SimpleListPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel described with tabs
 * 
 */
public final class TabbedChatPanel extends TabPanel {

	/**
	 * Default item style.
	 */
	public static final PanelSize DEFAULT_STYLE = PanelSize.POPUP_FULL;

	/**
	 * Creates a task panel.
	 * 
	 * @param context
	 *            Context.
	 */
	public TabbedChatPanel(final Context context) {
		super(context, createFilterStates());
		this.missionTracker = WorldManager.getInstance().missionTracker;

		// If either the tab list or the tracker is missing, the tabs stay empty and rebuildTabs is
		// skipped, but the tab listener is still attached below.
		if (this.items != null && this.missionTracker != null) {
			for (int i = 0; i < this.items.size(); i++) {
				final FilterState filter = (FilterState) this.items.get(i);

				if (filter == null)
					continue;

				// Clearing before addAll makes each tab hold exactly the tracker's list for that
				// index.
				filter.items.clear();
				final List result = this.missionTracker
						.getMissionList((byte) i);
				filter.items.addAll(result);
			}

			// Runs once, after every filter has been refilled.
			rebuildTabs();
		}
		setListener(new TabSelectListener(this));
	}

	private static ArrayList createFilterStates() {
		final String[] uiNames = { "主线", "支线", "日常", };

		final ArrayList result = new ArrayList();
		for (String name : uiNames) {
			if (name == null) {
				name = "*";
			}

			final FilterState s = new FilterState();
			s.items = new ArrayList();
			s.label = name;
			s.menu = DEFAULT_STYLE;
			result.add(s);
		}
		return result;
	}

	@Override
	public final MenuGridView createTab(final ArrayList items, final PanelSize style) {
		return new SimpleListPicker(GameThread.context, items, style);
	}

	protected final void onTabSelected(final int tabIndex) {
		// Without a listener set, tab changes are ignored.
		if(this.tabListener != null)
			this.tabListener.onTabSelected(tabIndex);
	}

	private TabChangeListener tabListener;
	public final void setTabListener(final TabChangeListener tabListener) {
		this.tabListener = tabListener;
	}

	private MissionTracker missionTracker;

	@Override
	public final void render(final Canvas2 canvas) {
	}

	@Override
	public final void release() {
	}

}
