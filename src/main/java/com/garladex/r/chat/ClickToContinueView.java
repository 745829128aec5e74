/*
 * Full-screen black dialog that fades in a centred white label. When the fade ends,
 * LabelFadeListener shows the label and calls onContinue, which shows a gold hint and sets
 * finished. Before that, reloadContent does nothing. After it, reloadContent builds a Packet with
 * code 19, tags it with this view's tag and passes it to ActionPool.recycle.
 */
package com.garladex.r.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;
import app.util.ViewFactory;

import com.garladex.dialog.BaseDialog;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;

public final class ClickToContinueView extends BaseDialog
{
	TextView label;
	private boolean finished = false;
	private String text;

	public ClickToContinueView(Context context, String text)
	{
		super(context, 480, 800, 0, 0, -1);
		this.text = text;

		setBackgroundColor(0xFF000000);
		label = ViewFactory.addTextWithBounds(this, 0xFFFFFFFF, 24, this.text, 440, 300, 20, 250);
		label.setGravity(Gravity.CENTER);
		// The label stays hidden during the fade so that it ends visible only once
		// LabelFadeListener sets it.
		label.setVisibility(View.INVISIBLE);

		AnimationSet effect = ViewFactory.createFadeInSet();
		effect.setAnimationListener(new LabelFadeListener(this));
		label.startAnimation(effect);

		if (background != null)
			background.setOnClickListener(tabClickListener);
	}

	@Override public final void reloadContent() {
		if (finished) {
			Packet m = new Packet(19);
			m.tag = getTag();
			ActionPool.recycle(m);
			Logger.logDebug();
		}
	}

	protected final void onContinue() {
		UiHelper.showTitledMessage(this, "点击继续", Colors.gold);
		finished = true;
	}
}
