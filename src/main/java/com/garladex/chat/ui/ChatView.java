/*
 * Text view that shows one chat message as styled text with clickable links. Each link URL is
 * parsed into a ChatTarget, both to choose its colour and, on a click, to route it to one
 * ChatItemListener method by target type.
 */
package com.garladex.chat.ui;

import android.content.Context;
import android.text.Spanned;
import android.text.style.URLSpan;

import app.core.GameThread;
import app.ui.text.LinkTextView;
import app.engine.util.InputHelper;
import app.util.Logger;

import com.garladex.actor.ChatTarget;
import com.garladex.actor.TargetType;
import com.garladex.display.format.ItemTextFormatter;
import com.garladex.display.format.LevelLabel;
import com.garladex.gesture.WorldManager;

import empire.common.data.ChatMessage;

public final class ChatView extends LinkTextView {

	private ChatItemListener itemListener;

	public ChatView(final Context context) {
		super(context);
	}

	@Override
	public final int getLinkColor(final URLSpan span) {
		// Links use primaryColor, except links that point at the local player, which use
		// secondaryColor.
		int result = LevelLabel.primaryColor;
		final ChatTarget target = ItemTextFormatter.parseTarget(span.getURL());
		if ((target != null)
				&& (target.type == TargetType.PLAYER)
				&& target.id == WorldManager.playerId) {
			result = LevelLabel.secondaryColor;
		}
		return result;
	}

	public final void setItemListener(final ChatItemListener itemListener) {
		this.itemListener = itemListener;
	}

	public final void showMessage(final ChatMessage msg) {
		String s = "";
		s = s + "CHAT: msg=" + msg;
		Logger.logDebug();
		final Spanned result = ItemTextFormatter.formatItem(msg);
		// A null formatting result leaves the previous text in place.
		if (result != null) {
			this.setLinkText(result);
		}
	}

	@Override
	public final void onLinkClicked(final String url) {
		// The keyboard is hidden on every link click, even when there is no listener or the target
		// cannot be parsed.
		InputHelper.hideKeyboard(GameThread.activity);
		if (this.itemListener != null) {
			final ChatTarget target = ItemTextFormatter.parseTarget(url);
			if (target != null) {
				// Target types other than these four make no call.
				switch (target.type) {
				case MISSION: {
					this.itemListener.onMissionClick(target.id);
					break;
				}
				case PLAYER: {
					this.itemListener.onPlayerClick(target.id,
							target.name);
					break;
				}
				case ITEM: {
					this.itemListener.onItemClick(target.id);
					break;
				}
				case PET: {
					this.itemListener.onPetClick(target.id);
					break;
				}
				}
			}
		}
	}
}
