/*
 * Builds one ranking card for a Ladder entry: a selection highlight animation, the entry's player
 * sprite, a rank frame with its label, and the name. The constructor lays out the child views and
 * then calls refresh, which fills them from the current entry; setEntry swaps the entry and fills
 * them again. The EntryOwner picks the highlight frames, the sprite facing, the frame background
 * and the rank colour. setSelected only stores a flag that updateVisibility applies. release drops
 * the child views, so it must be the last call except paint.
 */
package com.garladex.leaderboard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.config.Canvas2;
import app.ui.text.AnimationView;
import app.ui.text.ShadowTextLayout;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.dialog.SpriteView;
import com.garladex.sprite.PlayerSprite;
import empire.common.data.Ladder;

public final class RankEntryView extends AbsoluteLayout {

	private EntryOwner owner;
	private SpriteView spritePanel;
	private AnimationView avatarView;
	private ImageView frameView;
	protected final int[] rankAvatarIds = { 2130837780, 2130837781, 2130837782 };
	protected final int[] enemyAvatarIds = { 2130837777, 2130837778, 2130837779 };
	protected int[] barValues = { 100, 100, 100 };

	private Ladder entry;

	private ShadowTextLayout rankLabel;
	private ShadowTextLayout nameLabel;

	public RankEntryView(Context context, EntryOwner owner, Ladder data) {
		super(context);
		this.owner = owner;
		this.entry = data;

		// highlight animation, shown only while the entry is selected
		final int[] res = this.isMine() ? rankAvatarIds : enemyAvatarIds;
		this.avatarView = new AnimationView(getContext(), res, barValues);
		LayoutParams lp = ScreenLayout.createLayoutParams(125, 125, -7, 95);
		this.addView(this.avatarView, lp);

		// entry sprite panel
		final SpriteView sp = new SpriteView(getContext(), (byte) 0);
		sp.disableRecycle();
		sp.setSprite(null, (byte) 4, true);
		lp = ScreenLayout.createLayoutParams(110, 220, 0, -30);
		this.addView(sp, lp);
		this.spritePanel = sp;

		this.frameView = ViewFactory.addStretchedImage(this, ScreenLayout.createLayoutParams(104, 34, 3, 0));
		ViewFactory.addPanelWithSize(this, 2, 0xff000000, 0xffffffff, 18, "排名", 21, 52, 34, 3, 0);
		this.rankLabel = ViewFactory.addPanelWithSize(this, 2, 0xff000000, 0xffffffff, 18, "", 19, 52,
				34, 57, 0);
		// The name is filled here as well, because when data is null refresh returns at once and
		// this text stays as built.
		this.nameLabel = ViewFactory.addPanelWithSize(this, 2, 0xff000000, 0xffffffff, 18, "" + (data != null ? data.name : ""), 17, 110,
				25, 0, 35);

		refresh();
	}

	private void refresh() {
		// A null entry leaves every child as the constructor built it, including the highlight's
		// visibility.
		if (entry == null)
			return;

		updateVisibility();

		PlayerSprite ps = PlayerSprite.createPlayerSprite(entry.icon, false);
		if (ps != null) {
			if (this.isMine()) {
				// Only the local player's card is flipped, so the two sides face opposite ways.
				ps.flipX = !ps.flipX;
			}
			ps.setCurrentAnimationID(0);
			spritePanel.loadSprite(ps);
		}

		if (this.nameLabel != null) {
			String src = entry != null ? entry.name : "";
			this.nameLabel.setText(src);
		}
		if (this.rankLabel != null) {
			short rank = entry != null ? entry.rank : -1;
			int resId = isMine() ? 2130837657 : 2130837636;
			frameView.setBackgroundResource(resId);
			String text = "" + rank;
			// A rank of zero or below shows a fixed text instead of the number.
			if (rank <= 0) {
				text = "无";
			}
			int color = isMine() ? 0xffffff00 : Color.rgb(0x00, 0xd7, 0xfc);
			this.rankLabel.setSecondaryColor(color);
			this.rankLabel.setText(text);
		}
	}

	private boolean isMine() {
		return this.owner == EntryOwner.ME;
	}

	private boolean selected = false;

	public final void updateVisibility() {
		if (selected) {
			this.avatarView.setVisibility(View.VISIBLE);
		} else {
			this.avatarView.setVisibility(View.GONE);
		}
	}

	// pass the canvas on to the sprite panel
	public final void paint(Canvas2 canvas) {
		if (spritePanel != null)
			spritePanel.paint(canvas);
	}

	public final void attachTo(AbsoluteLayout p, int x, int y) {
		if (p != null) {
			LayoutParams lp = ScreenLayout.createLayoutParams(110, 220, x, y);
			p.addView(this, lp);
		}
	}

	// //////////////////////////////////////////////////////////
	// RankEntryView content

	public final void setEntry(Ladder entry) {
		this.entry = entry;
		refresh();
	}

	/**
	 * After this call, refresh, updateVisibility and setEntry would reach the dropped views; paint
	 * still checks the sprite panel for null.
	 */
	public final void release() {
		if (spritePanel != null) {
			spritePanel.release();
			spritePanel = null;
		}
		rankLabel = null;
		frameView = null;
		nameLabel = null;
		avatarView = null;
	}

	@Override
	public final void setSelected(boolean value) {
		this.selected = value;
	}
}
