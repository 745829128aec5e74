/*
 * Main guild screen. Given a Guild, it draws the background, a camp-dependent banner with the
 * guild name, a chat preview, a column of level buttons, the first tabCount named buttons and an
 * upgrade timer text. Clicks on any of these go to GuildViewClickListener by view id. Results
 * arrive through onUnhandledMessage, where the reason code picks a dialog to open or refresh,
 * mostly from data held on the PackedColor singleton. onShow recomputes the timer, and Back calls
 * ActionPool.obtain(0).
 */
package com.garladex.r.guild;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.ActionPool;
import app.ui.text.ShadowTextLayout;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.actor.PackedColor;
import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.gesture.WorldManager;
import com.garladex.r.player.PlayerDialog;
import com.garladex.r.social.ChatPreviewPanel;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import empire.common.data.ChatMessage;
import empire.common.data.Guild;
import empire.common.data.PlayerInfo;

import java.util.List;

public final class GuildView extends PanelContainer {

	/**
	 * levels, levelImages and buttonYs are parallel arrays. Entry i gives the id, the normal and
	 * touched images, and the y of the i-th side button.
	 */
	public static final int[] levels = new int[] { 1, 2, 3, 4 };
	public static final int[][] levelImages = new int[][] { { 2130838126, 2130838127 },
			{ 2130838047, 2130838048 }, { 2130837911, 2130837911 },
			{ 2130838072, 2130838073 } };
	/**
	 * The last button sits at y 400 instead of continuing the 80 px step.
	 */
	public static final int[] buttonYs = new int[] { 70, 70 + 80, 70 + 80 * 2, 400 };
	private int seconds;
	private int minutes;
	private GuildApplyDialog lootList;
	GuildTabDialog subDialog;
	private GuildListDialog tabView;

	/**
	 * Only the first tabCount entries of buttonRects, buttonNames and buttonIds become buttons, so
	 * the constructor creates ids 101 and 102 only.
	 */
	public final int tabCount = 2;
	/**
	 * Each entry is {width, height, x, y}, in the argument order of createButton.
	 */
	public final int[][] buttonRects = new int[][] { { 140, 140, 326, 158 }, { 140, 140, 87, 197 },
			{ 100, 90, 288, 208 }, { 110, 80, 144, 274 }, { 110, 90, 18, 330 }, { 92, 105, 265, 310 },
			{ 92, 100, 0, 414 } };
	public final String[] buttonNames = new String[] { "秘境", "议事厅", "祭坛", "练兵场", "木桩", "科研所", "边境" };
	public final int[] buttonIds = new int[] { 101, 102, 103, 104, 105, 106, 107 };
	private View.OnClickListener clickListener;
	Guild guild;
	private ChatPreviewPanel guildView;

	private ShadowTextLayout timerText;

	public GuildView(Context context, Guild guild) {
		super(context);
		this.clickListener = new GuildViewClickListener(this);

		// With a null guild the panel gets no children, and isGuildLeader and isGuildOfficer both
		// return false.
		if (guild != null) {
			this.guild = guild;

			ViewFactory.addImageResource(this, 2130837606, ScreenLayout.SIZED_PARAMS);
			// camp 1 selects one banner image, and any other camp value selects the other.
			int banner = (this.guild.camp == 1) ? 2130837608
					: 2130837607;
			layoutParams = ScreenLayout.createLayoutParams(334, 60, 73, 0);
			ViewFactory.addImageResource(this, banner, layoutParams);

			// The name reuses the banner's layout params so it overlays the banner.
			TextView textview = ViewFactory.addText(this, Colors.darkBrown, 28,
					this.guild.name, layoutParams);
			textview.setGravity(Gravity.CENTER);
			textview.setSingleLine();

			guildView = new ChatPreviewPanel(getContext(), this);
			guildView.attachTo(this);

			int n = levels.length;
			for (int i = 0; i < n; ++i) {
				int normal = levelImages[i][0], touched = levelImages[i][1];
				int level = levels[i];
				int y = buttonYs[i];

				// Hide officer button for normal players.
				if (level == 3 && !this.isGuildLeader() && !this.isGuildOfficer()) {
					continue;
				}

				// Each button's view id is its level value, 1 to 4, matching cases 1 to 4 in
				// GuildViewClickListener.
				WidgetFactory.createAlignedIconButton(this, clickListener, level,
						normal, touched, 72, 70, y, 668, Anchor.CENTER, ScaleMode.AUTO);
			}

			n = tabCount;
			for (int i = 0; i < n; ++i) {
				int id = buttonIds[i];
				int[] rect = buttonRects[i];
				// The id, the name and the rect all come from index i. rect is unpacked in the
				// order the Javadoc gives.
				WidgetFactory.createButton(this, clickListener, id, 2, Colors.darkBrownAlt, Colors.white, buttonNames[i], 25, 0, 0,
						rect[0], rect[1], rect[2], rect[3]);
			}

			layoutParams = ScreenLayout.createLayoutParams(150, 50, 70, 220);
			timerText = UiHelper.addPanelWithParams(this, 4, -16777216, -1, 18, "",
					3, layoutParams);
			timerText.setGravity(21);
		}
	}

	@Override
	public final void onShow() {
		// Counts time left until PackedColor's date, and a date already past clears the timer. If
		// splitDuration yields 1 and 30 at indices 2 and 3, the text reads "升级中... 01:30".
		long remain = PackedColor.getInstance().getDateMillis() - System.currentTimeMillis();
		if (remain < 0L) {
			this.minutes = 0;
			this.seconds = 0;
		} else {
			int[] times = Descriptions.splitDuration(remain);
			this.minutes = times[2];
			this.seconds = times[3];
		}

		if (this.timerText != null) {
			// The text is blanked whenever both the minute and second parts are zero, including a
			// remaining time whose only nonzero parts are in other fields.
			if (this.minutes == 0 && this.seconds == 0) {
				this.timerText.setText("");
			} else {
				String time = String.format("%02d:%02d", this.minutes, this.seconds);
				this.timerText.setText("升级中... " + time);
			}
		}
	}

	@Override
	public final void onUnhandledMessage(int reason, Object data) {
		switch (reason) {
		case 2: {
			// Reason 2 opens a PlayerDialog for PlayerInfo data. Data of any other type is
			// ignored.
			if (data != null && data instanceof PlayerInfo) {
				PlayerInfo info = (PlayerInfo) data;
				addPanel(new PlayerDialog(getContext(), info, false));
			}
			break;
		}
		case 4: {
			// Reason 4 casts without a type check, so data must be a ChatMessage or null.
			ChatMessage msg = (ChatMessage) data;
			if (guildView != null) {
				guildView.addMessage(msg);
			}
			break;
		}
		case 5: {
			PlayerView player = WorldManager.getInstance().player;
			if (player != null && data != null && data instanceof String) {
				String text = (String) data;
				// Only the guild leader gets an editable notice dialog.
				boolean editable = player.isGuildLeader();
				addPanel(new TextEditDialog(getContext(), "公告", editable, text));
			}
			break;
		}
		case 6: {
			PlayerView player = WorldManager.getInstance().player;
			if (player != null) {
				boolean isMember = player.hasGuild();
				boolean canCreate = player.canCreateGuild();
				// tabView is built once and reused, so its isMember and canCreate flags come from
				// the first reason 6. If it is already the top view, only its list is refreshed
				// from PackedColor.pending instead of adding it again.
				if (tabView == null) {
					tabView = new GuildListDialog(getContext(), isMember, canCreate);
				}

				if (getTopView() instanceof GuildListDialog) {
					tabView.setGuilds(PackedColor.getInstance().pending);
					break;
				}
				addView(tabView);
			}
			break;
		}
		case 7: {
			// Reason 7 always builds a new GuildApplyDialog. Reason 8 refreshes the last one
			// built, from the same PackedColor.members list.
			lootList = new GuildApplyDialog(getContext());
			List members = PackedColor.getInstance().members;
			lootList.updateMembers(members);

			addPanel(lootList);
			break;
		}
		case 8: {
			if (lootList != null) {
				List members = PackedColor.getInstance().members;
				lootList.updateMembers(members);
			}
			break;
		}
		case 9: {
			// Reasons 9, 12 and 13 act only once subDialog exists, which GuildViewClickListener
			// assigns for button 102.
			if (subDialog != null) {
				subDialog.refreshMembers();
			}
			break;
		}
		case 11: {
			PlayerView player = WorldManager.getInstance().player;
			if (player != null) {
				boolean isMember = player.hasGuild();
				// This local guild shadows the field, so the dialog shows the guild stored on
				// PackedColor, not the one this view was built with.
				Guild guild = PackedColor.getInstance().player;
				addPanel(new GuildInfoDialog(getContext(), guild, isMember));
			}
			break;
		}
		case 12: {
			if (subDialog != null) {
				subDialog.refreshAll();
			}
			break;
		}
		case 13: {
			if (subDialog != null) {
				subDialog.refreshAll();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void render(Canvas2 canvas) {
		dispatchEvent(canvas);
	}

	@Override
	public final void reset() {
		UiHelper.sendPendingAction(this);
	}

	@Override
	public final void release() {

	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed, and every other key returns false.
			ActionPool.obtain(0);
			consumed = true;
		}

		return consumed;
	}

	/**
	 * Returns false without a guild or without a loaded player. The guild check ties the result to
	 * this view having been built with one.
	 */
	private boolean isGuildLeader() {
		if (guild == null) {
			return false;
		}

		PlayerView player = WorldManager.getInstance().player;
		if (player == null) {
			return false;
		}

		return player.isGuildLeader();
	}

	private boolean isGuildOfficer() {
		if (guild == null) {
			return false;
		}

		PlayerView player = WorldManager.getInstance().player;
		if (player == null) {
			return false;
		}

		return player.isGuildOfficer();
	}
}
