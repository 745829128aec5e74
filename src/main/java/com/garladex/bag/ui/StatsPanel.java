/*
 * Shows an HP label and bar and an MP label and bar in a 30-pixel top row, with a line of
 * formatted attribute text in the row below. bind copies a BattleModel's values into them. The
 * panel has no per-frame drawing or resources of its own.
 */
package com.garladex.bag.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.GameView;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.dialog.ProgressView;
import com.garladex.text.AttributeText;

import empire.common.data.BattleModel;

public final class StatsPanel extends GameView {
	private int width;
	private int rowHeight;
	private boolean compact;

	private TextView valueText;
	private ProgressView hpBar;
	private ProgressView mpBar;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param width
	 * @param compact
	 */
	public StatsPanel(Context context, int width, boolean compact) {
		super(context);
		this.width = width;
		this.rowHeight = 60;
		this.compact = compact;

		// The two bars share the width left after 110 pixels of labels and margins: width 354
		// gives 122 each.
		int barWidth = (this.width - 50 - 40 - 20) / 2;

		// HPラベルの位置
		AbsoluteLayout.LayoutParams params = ScreenLayout.createLayoutParams(
				25, 30, 20, 0);
		// HPゲージを作成
		this.hpBar = createBar(0, barWidth, 45);

		// The MP label follows the HP bar plus 20 pixels: 122 + 65 = 187, with its bar at 212.
		int mpLabelX = barWidth + 20 + 45;
		// MPラベルの位置
		AbsoluteLayout.LayoutParams mpParams = ScreenLayout.createLayoutParams(
				25, 30, mpLabelX, 0);
		// MPゲージを作成
		this.mpBar = createBar(1, barWidth, mpLabelX + 25);
		addLabel(params, "HP");
		addLabel(mpParams, "MP");
		// Smaller font in compact mode; the text fills the width below the top row.
		valueText = ViewFactory.addTextWithBounds(this, -1,
				(this.compact ? 10 : 14), "??", this.width, this.rowHeight - 30,
				0, 30);
		valueText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	}

	private ProgressView createBar(int id, int width, int x) {
		ProgressView bar = new ProgressView(this.getContext(), width,
				30, id, 10, true);
		// Sets the shared layoutParams field; each call overwrites it.
		this.layoutParams = ScreenLayout.createLayoutParams(width, 30, x, 0);
		// レイアウトを適用
		addView(bar, this.layoutParams);
		return bar;
	}

	private void addLabel(AbsoluteLayout.LayoutParams params, String text) {
		ViewFactory.addPanelWithParams(this, 1, Color.BLACK, Color.WHITE, 16,
				text, 85, params);
	}

	public final void bind(BattleModel m) {
		// A null model leaves the previous values on screen.
		if (m != null) {
			ViewFactory.setHtmlText(valueText,
					AttributeText.formatAttributeSummary(m));
			// Attribute 16 over 18 fills the HP bar; 17 over 19 fills the MP bar.
			int number = m.getAttr(16);
			int max_number = m.getAttr(18);
			this.hpBar.setValue(number, max_number);

			int mp = m.getAttr(17);
			int max_mp = m.getAttr(19);
			this.mpBar.setValue(mp, max_mp);
		}
	}

	@Override
	public final void render(Canvas2 canvas) {

	}

	@Override
	public final void reset() {
		
	}

	@Override
	public final void release() {
		
	}

}
