/*
 * Shows a character's equipment screen: a background, a centred portrait sprite, twelve ItemSlot
 * cells on a four-column grid along the two sides, and a StatsPanel strip at the bottom.
 * setCharacter or setEquipment stores the model and item bag, then refresh pushes them into the
 * stats strip, the portrait and the slots. Slot clicks reach selectSlot through SlotClickListener.
 * selectSlot moves the single highlight and, for clicks, reports the slot's item to the
 * ItemSelectionListener. The slot array is indexed by slot type, so refresh puts bag item i into
 * cell i.
 */
package com.garladex.bag.ui;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import app.config.Canvas2;
import app.core.GameView;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.PlayerView;
import com.garladex.dialog.SpriteView;
import com.garladex.sprite.PlayerSprite;

import empire.common.data.Appearance;
import empire.common.data.BattleModel;
import empire.common.data.ItemBag;
import empire.common.data.Player;
import empire.common.data.PlayerInfo;
import empire.common.data.PlayerItem;

public final class EquipmentPanel extends GameView {
	/**
	 * Panel size in pixels, used to place the right-hand columns, the portrait and the stats
	 * strip.
	 */
	public int width = -1;

	public int height = -1;

	private boolean compactInfo;

	private ItemBag dataSource;

	/**
	 * Indexed by slot type. Entries without a grid position stay null, so callers go through
	 * getSlot and null checks.
	 */
	private ItemSlot[] slots;
	private ItemSlot selectedSlot;

	private StatsPanel statsPanel;
	private SpriteView portrait;

	private BattleModel character;

	private ItemSelectionListener listener;

	/**
	 * 槽位の選択イベント処理
	 */
	private View.OnClickListener slotClickListener = new SlotClickListener(this);

	public EquipmentPanel(Context context, int width, int height) {
		this(context, width, height, false);
	}

	/**
	 * 構造函数
	 * 
	 * @param width
	 * @param height
	 * @param compact
	 */
	public EquipmentPanel(Context context, int width, int height, boolean compact) {
		super(context);

		this.width = width;
		this.height = height;
		this.compactInfo = compact;
		// The grid uses 64-pixel cells with 5-pixel gaps. Columns 0 and 1 hug the left edge and
		// columns 2 and 3 hug the right edge.
		final int CELL_SIZE = 64, SPACE_SIZE = 5, CELL_COUNT = 4;

		int[] x = new int[CELL_COUNT];
		int[] y = new int[CELL_COUNT + 2];
		x[0] = 0;
		x[1] = CELL_SIZE + SPACE_SIZE;
		// The right-hand columns are measured from the panel width: with width 454, x[3] = 390 and
		// x[2] = 321.
		x[3] = this.width - CELL_SIZE;
		x[2] = x[3] - SPACE_SIZE - CELL_SIZE;
		y[0] = 0;
		// Row tops step by 69: 0, 69, 138, 207, 276.
		for (int i = 1; i <= CELL_COUNT; i++) {
			y[i] = y[i - 1] + CELL_SIZE + SPACE_SIZE;
		}
		// An extra row sits 50 pixels above the last one, at 226 in this example.
		y[CELL_COUNT + 1] = y[CELL_COUNT] - 50;

		AbsoluteLayout.LayoutParams[] slotLayout = new AbsoluteLayout.LayoutParams[4 * 4];
		// Type 15 is skipped outright, so its entry stays null and no cell is made for it. Types
		// 5, 12 and 14 fall to default and also get null.
		for (byte type = 0; type <= 15; type++) {
			if (type != 15) {
				int gx = -1;
				int gy = -1;
				switch (type) {
				case 0:
					gy = 0;
					gx = 1;
					break;
				case 1:
					gx = 0;
					gy = 0;
					break;
				case 2:
					gx = 0;
					gy = 1;
					break;
				case 3:
					gx = 0;
					gy = 3;
					break;
				case 4:
					gx = 3;
					gy = 3;
					break;
				case 6:
					gx = 0;
					gy = 4;
					break;
				case 7:
					gx = 0;
					gy = 2;
					break;
				case 8:
					gx = 3;
					gy = 4;
					break;
				case 9:
					gx = 3;
					gy = 1;
					break;
				case 10:
					gx = 2;
					gy = 0;
					break;
				case 11:
					gx = 3;
					gy = 0;
					break;
				case 13:
					gx = 3;
					gy = 2;
					break;
				case 15:
					gx = 2;
					gy = 5;
					break;
				default:
					break;
				}
				if (gx < 0 || gy < 0) {
					slotLayout[type] = null;
				} else {
					// Example: type 4 maps to column 3, row 3, so with width 454 the cell sits at
					// (390, 207).
					slotLayout[type] = ScreenLayout.createLayoutParams(
							CELL_SIZE, CELL_SIZE, x[gx], y[gy]);
				}
			}
		}

		// 背景
		ViewFactory.addImage(this, 2130837602, 454, 340, 0, 0);
		// プレイヤーのアイコンを表示
		SpriteView portraitView = new SpriteView(this.getContext(), 1.3F);
		portraitView.disableRecycleImmediately();
		// The portrait starts with no sprite; refresh loads one once the character has an
		// appearance.
		portraitView.setSprite(null, (byte) 4, true);
		// A 300 by 256 area, centred horizontally, with its bottom edge 60 pixels above the
		// panel's bottom to leave room for the stats strip.
		this.addView(portraitView, ScreenLayout.createLayoutParams(300, 256,
				(this.width - 300) / 2, this.height - 256 - 60));
		this.portrait = portraitView;

		this.slots = new ItemSlot[slotLayout.length];
		// The cast keeps the index a byte for ItemSlot's slot id; indices stay within 0 to 15
		// here.
		for (int i = 0; i < slotLayout.length; i++, i = (byte) i) {
			AbsoluteLayout.LayoutParams params = slotLayout[i];
			if (params == null) {
				continue;
			}
			ItemSlot s = new ItemSlot(this.getContext(), (byte) i);
			// All slots share one listener, which hands the clicked ItemSlot to selectSlot.
			s.setOnItemClickListener(this.slotClickListener);
			addView(s, params);
			this.slots[i] = s;
		}
		// プレイヤーの情報を表示
		final int PADDING = 5, PANEL_HEIGHT = 60;
		// The stats strip is 100 pixels narrower than the panel and centred: width 454 gives a
		// strip 354 wide at x 50, starting 65 pixels above the bottom.
		int panelW = this.width - 100;
		int panelX = (this.width - panelW) / 2;
		int panelY = this.height - PANEL_HEIGHT - PADDING;
		this.statsPanel = new StatsPanel(this.getContext(), panelW,
				this.compactInfo);
		addView(this.statsPanel, ScreenLayout.createLayoutParams(panelW,
				PANEL_HEIGHT, panelX, panelY));

	}

	/**
	 * Returns null for a null array, an out-of-range type, or a type with no cell.
	 */
	private ItemSlot getSlot(short slotType) {
		return (slots == null || slotType < 0 || slotType >= slots.length)
				? null : this.slots[slotType];
	}

	public final void setEquipment(PlayerView view) {
		// A null view clears both the model and the bag before refresh.
		setCharacter(view == null ? null : view.getPlayer(), view != null ? view.getItemTableView() : null);
	}

	/**
	 * Missing or empty slots can't be selected, and reselecting the current slot only logs.
	 * initialMessage decides whether the listener hears of the change: user clicks pass true,
	 * selectSlotByIndex passes false.
	 */
	protected final void selectSlot(ItemSlot slot, boolean initialMessage) {
		if (slot == null || slot.getItem() == null) {
			return;
		}
		if (slot == this.selectedSlot) {
			Logger.logDebug();
			return;
		} else {
			if (this.selectedSlot != null) {
				this.selectedSlot.setSelected(false);
			}
			this.selectedSlot = slot;
			if (this.selectedSlot != null) {
				this.selectedSlot.setSelected(true);
			}
			if (initialMessage && this.listener != null) {
				this.listener
						.onItemSelected(this.selectedSlot == null ? null : this.selectedSlot
								.getItem());
			}
		}
	}

	public final void setListener(ItemSelectionListener l) {
		this.listener = l;
	}

	/**
	 * Stores both values and redraws at once. A null model leaves the stats strip and portrait
	 * showing their previous content, because bind and the icon branch skip null.
	 */
	public final void setCharacter(BattleModel proxy, ItemBag table) {
		this.character = proxy;
		this.dataSource = table;
		this.refresh();
	}

	public final void selectSlotByIndex(short i) {
		ItemSlot slot = getSlot(i);
		if (slot != null) {
			this.selectSlot(slot, false);
		}
	}

	/**
	 * Updates the stats, then the portrait, then the slots. The portrait changes only when an
	 * appearance is found, from PlayerInfo.icon or Player.getAppearance(). The current selection
	 * is kept.
	 */
	public final void refresh() {
		this.statsPanel.bind(this.character);
		if (this.portrait != null) {
			Appearance icon = null;
			if (this.character != null) {
				if (this.character instanceof PlayerInfo) {
					icon = ((PlayerInfo) this.character).icon;
				} else if (this.character instanceof Player) {
					icon = ((Player) this.character).getAppearance();
				}
			}
			if (icon != null) {
				PlayerSprite sprite = PlayerSprite.createPlayerSprite(icon,
						true);
				sprite.setCurrentAnimationID(0);
				sprite.setPosition(0, 0);
				this.portrait.loadSprite(sprite);
			}
		}
		if (this.dataSource != null) {
			// Bag positions 0 to 15 map one-to-one to slot types. Positions without a cell are
			// skipped, and empty positions clear their cell.
			for (short i = 0; i <= 15; i++, i = (byte) i) {
				PlayerItem item = this.dataSource.getItem(i);
				ItemSlot view = getSlot(i);
				if (view != null) {
					view.setItem(item);
				}
			}
		}
	}

	@Override
	public final void render(Canvas2 g) {
		// Only the portrait is drawn per frame; the other children are ordinary views.
		if (this.portrait != null) {
			this.portrait.render(g);
		}
	}

	/**
	 * Clears the highlight without notifying the listener.
	 */
	public final void clearSelection() {
		if (this.selectedSlot != null) {
			this.selectedSlot.setSelected(false);
		}
		this.selectedSlot = null;
	}

	@Override
	public final void reset() {

	}

	@Override
	public final void release() {
		// Only the portrait is released here.
		if (this.portrait != null) {
			this.portrait.release();
		}
	}
}
