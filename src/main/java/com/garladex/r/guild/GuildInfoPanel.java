/*
 * Builds the full-screen guild information panel from the guild selected in PackedColor. It shows
 * the emblem, name and level, the leader, member count and camp, the funds, activeness, the
 * player's own contribution, a grid of building labels and buttons that depend on the player's
 * role. Every button shares one click path through GuildInfoClickListener2, which calls back into
 * showDonateDialog and isUpgrading and reads the guild field. The refresh and update methods
 * rewrite the labels that the constructor kept as fields, so callers change the guild data first
 * and then call them to redraw.
 */
package com.garladex.r.guild;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import app.ui.text.TextLabel;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.actor.PackedColor;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import empire.common.data.Guild;
import empire.common.data.GuildBuilding;

/**
 * Guild information panel.
 * 
 */
public final class GuildInfoPanel extends PopupBase {
	/**
	 * Indexed in step with NAMES; every entry is the same drawable, so all six buildings show one
	 * icon.
	 */
	private static final int[] ICON_IDS = { R.drawable.guild_building2,
			R.drawable.guild_building2, R.drawable.guild_building2,
			R.drawable.guild_building2, R.drawable.guild_building2,
			R.drawable.guild_building2 };
	/**
	 * Index 0 is the council hall, the only building whose shown level follows the guild level.
	 */
	private static final String[] NAMES = { "议事厅", "练兵场", "科研所", "木桩", "祭坛",
			"秘境", };

	/**
	 * This guild data for display.
	 */
	Guild guild;
	/**
	 * Labels kept as fields so the refresh methods can rewrite their text without rebuilding the
	 * panel.
	 */
	private TextView contributionText;
	private TextView goldText;
	private TripleImageView buildingView;
	/**
	 * Created only for a leader whose guild's icon code is 0 or less; otherwise it stays null,
	 * which hideEditButton checks.
	 */
	private TextLabel editButton;
	private TextView infoText;
	/**
	 * Created only for the guild leader, and null for every other player.
	 */
	private TextLabel upgradeButton;
	/** The guild's name and level, and the council hall's level, which an upgrade raises. */
	private TextView nameText, hallText;

	/**
	 * Default constructor.
	 * 
	 * @param context
	 *            Context for current UI
	 */
	public GuildInfoPanel(final Context context) {
		super(context, PopupType.FULL);
		// The field is not reassigned after this, so the refresh methods show changes only when
		// they are made to this same object.
		guild = PackedColor.getInstance().selectedMap;
		// layoutParams is an inherited field reused for every child, and fresh params are built
		// right before each view that uses them.
		layoutParams = ScreenLayout.createLayoutParams(454, 632, 0,
				8);
		UiHelper.addImageResource(this, R.drawable.icon_gonghuiframa,
				layoutParams);

		layoutParams = ScreenLayout.createLayoutParams(123, 112, 321,
				16);
		ViewFactory.addImageResource(this,
				R.drawable.icon_gonghuilogo_bg, layoutParams);

		layoutParams = ScreenLayout.createLayoutParams(109, 130, 31,
				143);
		ViewFactory.addImageResource(this, R.drawable.icon_gonghuilogo,
				layoutParams);

		layoutParams = ScreenLayout.createLayoutParams(425, 2, 17,
				131);
		ViewFactory.addImageResource(this, R.drawable.huixian,
				layoutParams);

		layoutParams = ScreenLayout.createLayoutParams(425, 2, 17,
				273);
		ViewFactory.addImageResource(this, R.drawable.huixian,
				layoutParams);

		// The guild's icon code feeds the emblem view, and updateEmblem later splits the same code
		// into shading, rim and pattern.
		final int buildingIcon = guild.icon;
		this.buildingView = UiHelper.createColorView(this.getContext(),
				buildingIcon);

		layoutParams = ScreenLayout.createLayoutParams(64, 64, 35,
				23);
		this.addView(this.buildingView, layoutParams);

		final PlayerView player = WorldManager.getInstance().player;
		// The edit button goes only to the guild leader, and only while the icon code is 0 or
		// less.
		if (player == null
				|| !player.isGuildLeader()
				|| guild == null) {
			// editButton is null.
		} else {
			if (guild.icon > 0) {
				Logger.logDebug();
			} else {
				// Edit button
				this.editButton = WidgetFactory.createDefaultToggle(this,
						this.createClickListener(),
						GuildInfoClickListener2.BT_ID_EDIT, "修改", 80, 40,
						25, 85);
			}
		}

		// Guild label name.
		final String name = guild.name + " LV" + guild.level;
		layoutParams = ScreenLayout.createLayoutParams(350, 40, 117,
				21);
		// For example, a guild named A at level 3 shows "A LV3", and refreshContribution later
		// rebuilds the same text.
		this.nameText = ViewFactory.addText(this, Color.WHITE, 28, name, layoutParams);

		// Master, member count and camp.
		final String nation = nationName(guild.camp);
		// Camps 1 and 2 get names, and any other value leaves the camp line blank.
		final StringBuffer countTextBuff = new StringBuffer();
		countTextBuff.append("会长：");
		countTextBuff.append(guild.masterName);
		countTextBuff.append("<br/>成员数：");
		countTextBuff.append(guild.memberCount);
		countTextBuff.append("人/");
		countTextBuff.append(guild.getMaxMemberCount());
		countTextBuff.append("人");
		countTextBuff.append("<br/>阵营：");
		countTextBuff.append(nation);
		layoutParams = ScreenLayout.createLayoutParams(150, 70, 117,
				61);
		final int color = Color.WHITE;
		this.infoText = ViewFactory.addText(this, color, 18,
				countTextBuff.toString(), layoutParams);

		// 资金
		final StringBuffer moneyTextBuff = new StringBuffer();
		moneyTextBuff.append("资金：");
		moneyTextBuff.append(Descriptions.joinStats(guild.money1, guild.money2,
				guild.money3, -1));
		int textColor = Color.WHITE;
		int fontSize = 18;
		String moneyText = moneyTextBuff.toString();
		// When all three amounts are 0, the joined text is replaced by a fixed "none yet" text.
		if (guild.money1 == 0 && guild.money2 == 0 && guild.money3 == 0) {
			moneyText = "资金：暂无";
		}

		this.goldText = UiHelper.addTextWithGravity(this, textColor, fontSize,
				moneyText, 3, 415, 36, 22, 220);

		final int activeness = guild.liveness;
		final PlayerView player2 = WorldManager.getInstance().player;
		int contribution = 0;
		if (player2 != null) {
			// Stays 0 when there is no player; stat 98 is the same value refreshContribution reads
			// later.
			contribution = player2.getStat(98);
		}

		final StringBuffer sbActive = new StringBuffer();
		sbActive.append("活跃度：");
		// The drawable's resource id is written as the img src, inline before the number.
		sbActive.append("<img src=\"");
		sbActive.append(R.drawable.guild_huoyuedu2_5);
		sbActive.append("\">");
		sbActive.append(" ");
		sbActive.append(activeness);
		final StringBuffer sbContrib = new StringBuffer();
		sbContrib.append("个人贡献：");
		sbContrib.append("<img src=\"");
		sbContrib.append(R.drawable.guild_gongxian2_5);
		sbContrib.append("\">");
		sbContrib.append(" ");
		sbContrib.append(contribution);
		UiHelper.addTextWithGravity(this, textColor, fontSize,
				sbActive.toString(), 3, 415, 36, 22, 168);
		this.contributionText = UiHelper.addTextWithGravity(this, textColor,
				fontSize, sbContrib.toString(), 3, 415, 36, 225, 168);

		// left-top buildings
		this.addBuildingIcons();

		// left-bottom buttons: the leader may disband and upgrade, others may leave
		final PlayerView player3 = WorldManager.getInstance().player;
		// With no player, none of the bottom buttons is created, including the contribute button.
		if (player3 != null) {
			final View.OnClickListener listener = this.createClickListener();
			if (player3.isGuildLeader()) {
				// Disband
				WidgetFactory.createLabelToggle(this, listener,
						GuildInfoClickListener2.BT_ID_DISBAND, "解散公会");

				this.upgradeButton = WidgetFactory.createDefaultToggle(this,
						listener, GuildInfoClickListener2.BT_ID_UPGRADE,
						"升级议事厅", 154, 56, 150, 565);

				// Already upgrading.
				if (this.isUpgrading()) {
					// A leader who opens the panel during an upgrade sees the busy label at once
					// instead of the upgrade text.
					upgradeButton.setText("升级中...");
				}
			} else {
				// Exit
				WidgetFactory.createLabelToggle(this, listener,
						GuildInfoClickListener2.BT_ID_EXIT, "退出公会");
			}

			// The contribute button is added for every player, leader or not.
			WidgetFactory.createDefaultToggle(this, listener,
					GuildInfoClickListener2.BT_ID_FUNDING, "贡献", 114, 56, 315,
					565);
		}
	}

	/**
	 * Convert a number code to nation name.
	 * 
	 * @param camp
	 *            Nation ID.
	 * @return String for display.
	 */
	private static String nationName(final byte camp) {
		if (camp == 1) {
			return "联盟";
		}
		if (camp == 2) {
			return "帝国";
		}
		return "";
	}

	/**
	 * Opens the donate dialog on this panel.
	 */
	void showDonateDialog() {
		// The dialog is added to this panel with addItem, and it removes itself through
		// removeFromParent after a donation.
		final DonateDialog dialog = new DonateDialog(this.getContext());
		this.addItem(dialog);
	}

	private View.OnClickListener createClickListener() {
		// Each call makes a new listener that keeps only this panel, so separate instances act the
		// same.
		final GuildInfoClickListener2 listener = new GuildInfoClickListener2(
				this);
		return listener;
	}

	/**
	 * Add all building icons on the left side of Guild info panel.
	 * <P>
	 * Iterates an number array to create building names and icons.
	 * </P>
	 */
	private void addBuildingIcons() {
		// Lays the six entries out in two columns of three rows: i % 2 picks the column and i / 2
		// the row, so i = 3 gives x = 36 + 197 = 233 and y = 300 + 50 = 350.
		for (int i = 0; i < ICON_IDS.length; i++) {
			final byte level;
			if (i == 0) {
				// Only the council hall follows the guild level, and every other building always
				// shows LV1.
				level = guild.level;
			} else {
				level = 1;
			}

			final int iconId = ICON_IDS[i];
			final String name = NAMES[i];

			final int xOffset = i % 2;
			final int x = 36 + xOffset * 197;
			final int yOffset = i / 2;
			final int y = 300 + yOffset * 50;

			// Building icon
			layoutParams = ScreenLayout.createLayoutParams(40, 40, x,
					y);
			ViewFactory.addImageResource(this, iconId, layoutParams);

			// Building name with LV
			final StringBuffer sb = new StringBuffer();
			sb.append(name);
			sb.append(" LV");
			sb.append(level);
			final String text = sb.toString();
			// The label sits 40 to the right of the 40-wide icon and 10 lower, e.g. at 273, 360
			// for i = 3.
			layoutParams = ScreenLayout.createLayoutParams(150, 30,
					x + 40, y + 10);
			final int textColor = Color.WHITE;
			final TextView label = ViewFactory.addText(this, textColor, 22, text, layoutParams);
			if (i == 0) {
				// Kept so refreshContribution can update the hall level after an upgrade.
				this.hallText = label;
			}
		}
	}

	/**
	 * Returns false when there is no guild or no core building, and otherwise the core building's
	 * own state.
	 */
	final boolean isUpgrading() {
		boolean upgrading = false;
		if (guild != null) {
			final GuildBuilding core = guild.getCoreBuilding();
			if (core != null) {
				upgrading = core.isUpgrading();
			}
		}
		return upgrading;
	}

	/**
	 * Refreshes the emblem images from the guild icon code.
	 */
	public void updateEmblem() {
		final int icon = this.guild.icon;
		final StringBuffer buff = new StringBuffer();
		buff.append("###");
		buff.append("SIGN ");
		buff.append(icon);
		Logger.logDebug();
		// The three emblem layers come from the low, middle and high parts of the icon code, and
		// ResourceIcons maps each part to its drawable.
		if (this.buildingView != null) {
			final PackedColor packedColor = PackedColor.getInstance();
			final byte shading = PackedColor.unpackLow(icon);
			final byte rim = PackedColor.unpackMid(icon);
			final byte pattern = PackedColor.unpackHigh(icon);
			final int s = ResourceIcons.getShadingIcon(EmblemPart.SHADING,
					shading);
			final int r = ResourceIcons.getShadingIcon(EmblemPart.RIM,
					rim);
			final int p = ResourceIcons.getShadingIcon(EmblemPart.PATTERN,
					pattern);
			buildingView.setBackgrounds(s, r, p);
		}
	}

	/**
	 * Hides the edit button, if it was created, using GONE so that it no longer takes up layout
	 * space.
	 */
	public void hideEditButton() {
		if (editButton != null) {
			editButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the funds line in the constructor's format, including the "none yet" case, and
	 * parses it with UiHelper.fromHtml before setting it.
	 */
	public void refreshGold() {
		if (this.goldText != null) {
			final StringBuffer moneyTextBuff = new StringBuffer();
			moneyTextBuff.append("资金：");
			moneyTextBuff.append(Descriptions.joinStats(guild.money1,
					guild.money2, guild.money3, -1));
			String text = moneyTextBuff.toString();
			if (guild.money1 == 0 && guild.money2 == 0 && guild.money3 == 0) {
				text = "资金：暂无";
			}
			final Spanned contribHtml = UiHelper.fromHtml(text);
			this.goldText.setText(contribHtml);
		}
	}

	/**
	 * Does nothing without the contribution label or a player. It also refreshes the upgrade label,
	 * the leader, member and camp text, and the guild's and the council hall's level.
	 */
	public void refreshContribution() {
		if (this.contributionText != null) {
			final PlayerView player = WorldManager.getInstance().player;
			if (player == null) {
				return;
			}
			// Same stat the constructor shows, now formatted through Descriptions.formatIconCount.
			final int contribution = player
					.getStat(98);

			final StringBuilder contribTextBuff = new StringBuilder();
			contribTextBuff.append("个人贡献：");
			final int color = Color.WHITE;
			contribTextBuff.append(Descriptions.formatIconCount(contribution,
					color));
			final String contribText = contribTextBuff.toString();
			final Spanned contribHtml = UiHelper.fromHtml(contribText);
			this.contributionText.setText(contribHtml);
			// The upgrade button only exists for the leader.
			if (isUpgrading() && this.upgradeButton != null) {
				this.upgradeButton.setText("升级中...");
			}

			// The constructor always sets infoText, nameText and hallText, so they are non-null
			// here whenever the guild is.
			if (guild != null) {
				final StringBuffer countTextBuff = new StringBuffer();
				countTextBuff.append("会长：");
				countTextBuff.append(guild.masterName);
				countTextBuff.append("<br/>成员数：");
				countTextBuff.append(guild.memberCount);
				countTextBuff.append("人/");
				countTextBuff.append(guild.getMaxMemberCount());
				countTextBuff.append("人");
				countTextBuff.append("<br/>阵营：");
				countTextBuff.append(nationName(guild.camp));
				final String text = countTextBuff.toString();
				final Spanned contribHtml2 = UiHelper.fromHtml(text);
				this.infoText.setText(contribHtml2);
				this.nameText.setText(guild.name + " LV" + guild.level);
				// The hall shows the guild level, matching addBuildingIcons.
				this.hallText.setText(NAMES[0] + " LV" + guild.level);
			}
		}
	}
}
