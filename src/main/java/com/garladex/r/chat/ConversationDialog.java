package com.garladex.r.chat;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;

import app.event.DialogEvent;
import app.event.Event;
import app.event.MultiChoiceEvent;
import app.util.Logger;
import app.util.ScreenLayout;

import com.garladex.actor.NpcSprite;
import com.garladex.dialog.MenuGridViewListener;
import com.garladex.event.ChoiceMenuData;
import com.garladex.event.GameEventManager;
import com.garladex.text.Descriptions;
import com.garladex.r.filter.FilterEntry;
import com.garladex.ui.list.PopupFullPickerList;

import java.util.ArrayList;

/**
 * 对话框
 * 
 * 
 */
public final class ConversationDialog extends TaskPanel {

	/**
	 * Options.
	 */
	protected ChoiceMenuData conversation;

	/**
	 * List view.
	 */
	protected PopupFullPickerList listView;

	/**
	 * Target npc.
	 */
	protected NpcSprite target = null;

	private MenuGridViewListener itemListener = new DialogItemListener(this);

	/**
	 * Creates a dialog.
	 * 
	 * @param context
	 *            Touching context.
	 * @param panelId
	 *            ID of panel.
	 * @param conversation
	 *            The option of dialog.
	 */
	public ConversationDialog(final Context context, final int panelId,
			final ChoiceMenuData conversation) {
		// The NPC is read from the event manager at construction; setConversation reads it again
		// on each call.
		this(context, panelId, conversation, GameEventManager.getInstance()
				.getTriggerNpc());
	}

	/**
	 * Creates a dialog.
	 * 
	 * @param context
	 *            Touching context.
	 * @param panelId
	 *            ID of panel.
	 * @param conversation
	 *            The option of dialog.
	 * @param npc
	 *            The target to talk to.
	 */
	private ConversationDialog(final Context context, final int panelId,
			final ChoiceMenuData conversation, final NpcSprite npc) {
		super(context, panelId, "对话");
		populate(conversation, npc);
	}

	/**
	 * Populates all the field for this view.
	 * 
	 * @param conversation
	 *            The option of dialog.
	 * @param target
	 *            The target to talk to.
	 */
	private void populate(final ChoiceMenuData conversation, final NpcSprite target) {
		this.conversation = conversation;
		this.target = target;

		// GUI stuff.
		setSubtitle(this.target == null ? "" : this.target.getName());
		setSprite(this.target == null ? null : this.target.sprite);

		String description;
		if (this.conversation == null) {
			description = "";
		} else {
			final Event event = this.conversation.event;
			if (event == null) {
				description = "";
			} else {
				String text;
				if (event instanceof DialogEvent) {
					text = ((DialogEvent) event).message;
				} else if (event instanceof MultiChoiceEvent) {
					text = ((MultiChoiceEvent) event).message;
				} else {
					text = "";
				}
				// Empty text skips parsing. The description is also empty for a null conversation,
				// a null event or any other event type.
				description = text.length() == 0 ? "" : Descriptions
						.parseText(text);
			}
		}
		setReward(description);

		// Option ids and texts must have the same length.
		ArrayList<FilterEntry> dialog = null;
		final ArrayList<FilterEntry> options = new ArrayList<FilterEntry>();
		// Ids and texts are paired by index; on a length mismatch an error is logged and no list
		// is built.
		final int idCount = this.conversation == null ? 0 : this.conversation.types.length;
		final int textCount = this.conversation == null ? 0 : this.conversation.labels.length;
		if (idCount != textCount) {
			Logger.logError();
		} else {
			for (int i = 0; i < textCount; i++) {
				final int optionId = this.conversation.types[i];
				final String label = Descriptions
						.parseText(this.conversation.labels[i]);
				options.add(new FilterEntry(label, optionId));
			}
			dialog = options;
		}
		// On a mismatch this returns before the old list is touched, so any previous list stays
		// shown.
		if (dialog == null) {
			Logger.logError();
			return;
		}

		// Removing the old list keeps repeated populate calls from stacking lists.
		if (this.listView != null) {
			removeView(this.listView);
		}
		this.listView = new PopupFullPickerList(getContext(), dialog);
		this.listView.setListener(itemListener);
		// Assumes 70 px per option row, e.g. 3 options give 210.
		final int estimatedHeight = 70 * dialog.size();
		final int baseLeft = getTextX();
		final int buttonWidth = this.listView.getButtonWidth();
		final int top = rowY(10);
		// For 3 or fewer options the list starts at top + listHeight - estimatedHeight, so the
		// rows end at the bottom of the area. For 4 or more it starts at top.
		final int listHeight = offsetY(this.height) - rowY(20) - 20;
		// Short lists are moved down to the bottom of the area.
		final AbsoluteLayout.LayoutParams params = ScreenLayout.createLayoutParams(
				buttonWidth, listHeight, baseLeft,
				dialog.size() <= 3 ? top + listHeight - estimatedHeight : top);
		addView(this.listView, params);
	}

	/**
	 * Invalidates the dialog and set different content.
	 * 
	 * @param conversation
	 *            The option of dialog.
	 */
	public final void setConversation(final ChoiceMenuData conversation) {
		populate(conversation, GameEventManager.getInstance().getTriggerNpc());
	}

	/**
	 * 拦截所有按键, 窗口不能通过按键取消.
	 */
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		return true;
	}

}
