/*
 * Base for mission dialogs. The setters store a value and also push it into its widget when that
 * widget exists. showRewards builds an HTML line from the mission's gold, points and title id. It
 * then adds item badges from getPathsForStage for the player's stat 5. Each badge keeps its Item
 * in the view tag, which ItemClickListener reads before calling showItemInfo. reloadContent
 * cancels and resets the GameEventManager event, then closes.
 */
package com.garladex.r.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.GameThread;
import app.mission.model.MissionInfo;
import app.sprite.Sprite;
import app.ui.text.ShadowTextLayout;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.GameDataCache;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.ScrollingText;
import com.garladex.dialog.SpriteView;
import com.garladex.event.GameEventManager;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.UiHelper;
import com.garladex.view.base.PanelDialog;
import com.garladex.r.popup.ItemBadge;

import empire.common.data.Item;

import java.util.List;

/**
 * Shared mission panel: optional head sprite, name line, description line, scrolling reward text
 * and item reward icons. Everything is placed relative to backgroundLeft/backgroundTop or baseX/baseY.
 */
public class TaskPanel extends PanelDialog {
	private static final int darkColor = Color.rgb(0x21, 0x0D, 0x06);
	private static final int brightColor = Color.rgb(0xFF, 0x69, 0x2E);

	/**
	 * This is set from useCenter. When it is false, no SpriteView is created, and the text lines
	 * start at x 10 instead of 88.
	 */
	protected boolean withIcon = false;
	protected Sprite sprite = null;
	protected String subtitle = "";
	protected MissionInfo task = null;
	private String description = "";
	private String reward = "";
	protected int backgroundLeft = 0;
	protected int backgroundTop = 0;
	protected int baseX = 0;
	protected int baseY = 0;
	private View.OnClickListener iconClickListener = null;
	private SpriteView spriteView = null;
	private ShadowTextLayout titleText = null;
	private ShadowTextLayout descriptionText = null;
	private ScrollingText rewardScroll = null;
	private AbsoluteLayout itemPanel = null;
	private Item selectedItem = null;
	protected int backgroundHeight = 0;

	public TaskPanel(Context context, int id, String title) {
		this(context, id, title, true, true);
	}

	public TaskPanel(Context context, int id, String title, boolean useCenter, boolean topRight) {
		super(context, id, title, topRight);

		int canvasWidth = 390;
		int canvasHeight = 300;
		backgroundTop = offsetY(60);
		ViewFactory.addImage(this, 2130837859, canvasWidth, canvasHeight, offsetX(12), backgroundTop);
		backgroundHeight = canvasHeight;
		backgroundLeft = offsetX(12);
		backgroundTop = offsetY(60);
		baseX = offsetX(0);
		// baseY is the bottom of the 300-high background (backgroundTop + 300), so rows from addText and
		// rowY sit below it.
		baseY = backgroundTop + backgroundHeight;

		// layout
		int textX = 0;
		withIcon = useCenter;

		if (withIcon) {
			textX = 78;
			// head sprite
			int iconX = backgroundLeft + 10;
			int iconY = backgroundTop + 10;

			SpriteView sv = new SpriteView(GameThread.context, (byte) 0);
			// sprite is still null at this point. A later setSprite call loads the real sprite
			// into this view.
			sv.setSprite(sprite, (byte) 1, true);
			addView(sv, ScreenLayout.createLayoutParams(68, 68, iconX, iconY));
			spriteView = sv;
		}

		// create elements
		titleText = addLine("", textX + 10, 24, 0xFF000000, 0xFFFFFFFF);
		descriptionText = addLine(description, textX + 10, 48, darkColor, brightColor);

		// reward box
		ViewFactory.addImageAtPosition(this, 2130838438, backgroundLeft + 0, backgroundTop + 78);

		// The scrolling reward text is 370 by 196 and starts 16 below the reward image's top at
		// backgroundTop + 78.
		rewardScroll = UiHelper.addTextLabel(this, 22, reward,
			370, 196,
			backgroundLeft + 10, backgroundTop + 94
		);
	}

	/**
	 * Creates a text panel with text size 22 at an (x, y) offset from the background's top-left
	 * corner. start and end are the two colours passed on to addPanelWithSize.
	 */
	private ShadowTextLayout addLine(String text, int x, int y, int start, int end) {
		return ViewFactory.addPanelWithSize(this,
			2, start, end,
			22, text,
			3, -1,
			-2,
			backgroundLeft + x, backgroundTop + y
		);
	}

	/**
	 * Returns the Item that addRewardIcons stored in the view tag. It returns null for a null view
	 * or for any other tag type.
	 */
	protected static Item itemOf(View v) {
		if (v == null)
			return null;
		Object record = v.getTag();
		if (!(record instanceof Item))
			return null;
		return (Item) record;
	}

	/**
	 * Each entry must be an int[] holding at least an item id and a count. Shorter arrays and
	 * non-positive values are skipped without moving x.
	 */
	private void addRewardIcons(List rewardsPaths) {
		if (rewardsPaths == null)
			return;
		if (rewardsPaths.size() == 0)
			return;

		// Badges start 90 below baseY, under the reward header row at 11. Each badge moves x right
		// by its getWidth value plus 70.
		int x = baseX + 0 + 18;
		int y = baseY + 78 + 12;

		for (Object e : rewardsPaths) {
			int[] reward = (int[]) e;
			if (reward == null || reward.length < 2)
				continue;
			int itemId = reward[0];
			int num = reward[1];
			if (itemId > 0 && num > 0) {
				ItemBadge badge = UiHelper.addItemIcon(this, itemId, num, x, y);
				badge.setTag(GameDataCache.getInstance().getItem(itemId));
				// One ItemClickListener is created for the first badge and reused for every later
				// one.
				if (iconClickListener != null) {
					badge.setOnClickListener(iconClickListener);
				} else {
					iconClickListener = new ItemClickListener(this);
					badge.setOnClickListener(iconClickListener);
				}
				x += badge.getWidth() + 70;
			}
		}
	}

	/**
	 * limitW is an x offset from baseX and top is a y offset from baseY, so these texts sit below
	 * the background. border is passed as the text colour.
	 */
	public final TextView addText(String html, int limitW, int top, int w, int h, int border, int size) {
		return ViewFactory.addTextWithBounds(this, border, size,
			html, w, h,
			baseX + limitW, baseY + top
		);
	}

	public final void setTask(MissionInfo info) {
		this.task = info;
	}

	public final void setSprite(Sprite sprite) {
		this.sprite = sprite;
		// Without useCenter there is no head view, so the sprite is stored but never shown.
		if (spriteView != null) {
			spriteView.loadSprite(this.sprite);
		}
	}

	// a second click on the same item closes its info panel
	protected final void showItemInfo(Item item, int x, int y) {
		// Items are compared by reference. Clicking a different item swaps the panel, while
		// clicking the same item only removes it.
		if (itemPanel != null) {
			removeView(itemPanel);
			itemPanel = null;
		}
		if (selectedItem == item) {
			selectedItem = null;
			return;
		}
		itemPanel = UiHelper.addItemInfo(this, item, x, y);
		selectedItem = item;
	}

	public final void setDescription(String description) {
		this.description = description;
		if (descriptionText != null) {
			descriptionText.setText(this.description);
		}
	}

	/**
	 * super.draw runs PanelDialog's draw, whose body is empty, and then the head sprite is
	 * rendered.
	 */
	@Override public void render(Canvas2 canvas) {
		super.draw(canvas);
		if (spriteView != null) {
			spriteView.render(canvas);
		}
	}

	public final void setReward(String reward) {
		this.reward = reward;
		if (rewardScroll != null) {
			rewardScroll.setText2(this.reward);
		}
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
		if (titleText != null) {
			titleText.setText(this.subtitle);
		}
	}

	public final int rowY(int top) {
		return baseY + top;
	}

	@Override
	public final void reloadContent() {
		// Ends the current event before close hands the dialog to the listener.
		GameEventManager.getInstance().cancelEvent();
		GameEventManager.getInstance().reset();
		close();
	}

	public final int getTextX() {
		return baseX + 5 + 10;
	}

	public final MissionInfo getTask() {
		return task;
	}

	public final void showRewards() {
		if (task == null)
			return;
		MissionInfo mission = task;
		StringBuffer text = new StringBuffer();

		// Each positive amount adds an inline image tag followed by the number and a space.
		int gold = mission.getRewardGold();
		if (gold > 0) {
			text.append("<img src=\"2130838771\">" + gold + " ");
		}
		int arch = mission.getRewardPoints();
		if (arch > 0) {
			text.append("<img src=\"2130838111\">" + arch + " ");
		}
		int caste = mission.getRewardTitleId();
		if (caste > 0) {
			text.append("<img src=\"2130838112\">" + caste + " ");
		}
		String rewardText = text.toString();

		PlayerView player = WorldManager.getInstance().player;
		// When there is no player, level -1 is passed to getPathsForStage.
		int level = player == null ? -1 : player.getStat(5);
		List rewardsPaths = mission.getPathsForStage(level);
		// The header and the badges are added only if there is reward text or at least one stage
		// path.
		if (rewardText.length() != 0 || rewardsPaths.size() != 0) {
			addText("奖励：<br/>\n" + rewardText, 18, 11, -2, -2, 0xFF000000, 22);
			addRewardIcons(rewardsPaths);
		}
	}
}
