package com.garladex.chat.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.core.GameThread;
import app.core.GameView;
import app.core.Stage;
import com.garladex.actor.ChatChannel;
import com.garladex.actor.ChatManager;
import com.garladex.base.PanelContainer;
import com.garladex.base.PanelListener;
import com.garladex.dialog.SelectionCallback;
import empire.common.data.ChatMessage;

import java.util.Vector;

/**
 * ChatPanel2
 * 
 * The chat message display area using AutoScrollLayout.
 * Shows chat messages filtered by channel, with clickable span interactions.
 */
public final class ChatPanel2 extends LinearLayout {
	private AutoScrollLayout messageContainer;
	/**
	 * These callbacks are built in field initializers, so they exist before the constructor calls
	 * refresh().
	 */
	private ChatItemListener itemListener = new ChatPanelCallback(this);
	// Menu listener for player tap actions
	SelectionCallback menuListener = new ChatMenuListener(this);
	// Panel listener for the mission dialog
	PanelListener popupListener = new ChatPopupListener(this);

	/**
	 * Assigned only through setListener and may stay null. ChatMenuListener checks it before use.
	 */
	ChatCommandListener listener;

	public ChatPanel2(Context context) {
		super(context);

		this.setOrientation(LinearLayout.VERTICAL);
		// Rows are aligned to the bottom edge, so a short history sits against the lower edge.
		this.setGravity(Gravity.BOTTOM);

		ChatScrollView scrollView = new ChatScrollView(this, this.getContext());
		this.addView(scrollView);

		messageContainer = new AutoScrollLayout(this.getContext());
		messageContainer.setGravity(Gravity.BOTTOM);
		scrollView.addView(messageContainer);

		// Fills the rows once from the stored history.
		refresh();
	}

	// Helper method to get current popup context
	static PanelContainer currentPopup() {
		// Returns the current stage's view when it is a PanelContainer, otherwise null. Callers
		// skip adding their popup on null.
		GameThread thread = GameThread.getInstance();
		Stage stage = thread.getCurrentStage();

		GameView currentView;
		if (stage == null) {
			currentView = null;
		} else {
			currentView = stage.view;
		}

		PanelContainer panel;
		if (currentView instanceof PanelContainer) {
			panel = (PanelContainer) currentView;
		} else {
			panel = null;
		}
		return panel;
	}

	/**
	 * Rebuilds every row: clears the container, then re-adds each non-null history message that
	 * passes the channel filter. A null channel means ALL, and a null history leaves the list
	 * empty.
	 */
	public final void refresh() {
		// Get current filter channel
		ChatChannel channel = ChatManager.getInstance().channel;

		// Clear existing messages
		if (messageContainer != null) {
			messageContainer.removeAllViews();
		}

		// Normalize channel
		if (channel == null) {
			channel = ChatChannel.ALL;
		}

		// Get history from manager
		ChatManager chatMgr = ChatManager.getInstance();
		Vector<ChatMessage> history = chatMgr.getHistory();
		if (history != null) {
			// Add each message that passes the filter
			int count = history.size();
			int index = 0;
			while (true) {
				if (index >= count) {
					break;
				}

				ChatMessage message = history.get(index);
				if (message == null) {
					index++;
				} else {
					this.addMessageRow(message, channel);
					index++;
				}
			}
		}
	}

	public final void setListener(ChatCommandListener listener) {
		this.listener = listener;
	}

	/**
	 * Adds a row only for a matching channel, and message type 1 forces ALL. The channel must be
	 * non-null unless chatMsgType is 1, because switching on a null enum throws.
	 */
	public final void addMessageRow(ChatMessage message, ChatChannel channel) {
		// Add a single message row if it belongs to the channel
		if (messageContainer != null && message != null) {
			int visibility = 1; // 1 == not visible, 0 == visible
			byte messageChannelType = message.chatType;
			if (message.chatMsgType == 1) // equal to 1
			{
				// Messages of this type are shown on every channel
				channel = ChatChannel.ALL;
			}

			// Show messages that match the channel
			switch (channel) {
				// chatType codes per channel: AREA 1, PRIVATE 2, WORLD 3, TEAM 4, COUNTRY 5,
				// SYSTEM 6. Any other channel hides the row.
				case ALL:
					visibility = 0; // visible
					break;
				case AREA:
					if (messageChannelType != 1) {
						visibility = 1;
					} else {
						visibility = 0;
					}
					break;
				case WORLD:
					if (messageChannelType != 3) {
						visibility = 1;
					} else {
						visibility = 0;
					}
					break;
				case TEAM:
					if (messageChannelType != 4) {
						visibility = 1;
					} else {
						visibility = 0;
					}
					break;
				case COUNTRY:
					if (messageChannelType != 5) {
						visibility = 1;
					} else {
						visibility = 0;
					}
					break;
				case PRIVATE:
					if (messageChannelType != 2) {
						visibility = 1;
					} else {
						visibility = 0;
					}
					break;
				case SYSTEM:
					if (messageChannelType != 6) {
						visibility = 1;
					} else {
						visibility = 0;
					}
					break;
				default:
					visibility = 1;
					break;
			}

			if (visibility != 1) {
				// Each row reports span clicks to itemListener.
				MessageDialog row = new MessageDialog(this.getContext(), message);
				row.setListener(this.itemListener);
				messageContainer.addView(row);

				// Keep at most 100 message rows
				int childrenCount = messageContainer.getChildCount();
				// The oldest row at index 0 is dropped after each add, so refreshing a 150-message
				// history leaves the newest 100.
				if (childrenCount > 100) {
					messageContainer.removeViewAt(0);
				}
			}
		}
	}
}
