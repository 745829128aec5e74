/*
 * Full-screen chat view that stacks a background image, a ChannelTabBar and a ChatPanel at fixed
 * design coordinates, all three fading in with one shared animation. Refresh requests from the tab
 * bar reach the list through ChatWindowCallback. Messages not handled elsewhere arrive in
 * onUnhandledMessage, which feeds new chat messages to the list, opens player and pet dialogs, and
 * resets or retargets the list.
 */
package com.garladex.chat.ui;

import android.content.Context;
import android.view.animation.Animation;

import app.config.Canvas2;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.pet.ui.PetDetailDialog;
import com.garladex.r.player.PlayerDialog;
import com.garladex.dialog.GameScreenView;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.UiHelper;
import empire.common.data.ChatMessage;
import empire.common.data.PetData;
import empire.common.data.PlayerInfo;

/**
 * ChatWindow
 * 
 * The main chat dialog with channel tabs and message display.
 */
public final class ChatWindow extends GameScreenView {
	ChatPanel messageList;
	private ChannelTabBar channelTabs;
	private ChatWindowListener listener = new ChatWindowCallback(this);

	public ChatWindow(Context context) {
		super(context, "聊天", false, false);

		ViewFactory.addImage(this, 2130837858, 480, 750, 0, 51);

		channelTabs = new ChannelTabBar(getContext());
		channelTabs.setListener(this.listener);
		int tabBarWidth = channelTabs.getTabBarWidth();
		int tabBarHeight = channelTabs.getTabBarHeight();
		// The tab bar spans y 50 to 110 (50 + 60) and the list starts at 110, so the two stack
		// without overlapping.
		layoutParams = ScreenLayout.createLayoutParams(470, 60, 5, 50);
		addView(channelTabs, layoutParams);

		messageList = new ChatPanel(getContext());
		int msgListWidth = ChatPanel.getDesignWidth();
		int msgListHeight = ChatPanel.getDesignHeight();
		layoutParams = ScreenLayout.createLayoutParams(480, 690, 0, 110);
		addView(messageList, layoutParams);

		Animation animation = UiHelper.createAnimation(200, 0.5F);
		if (imageView != null) {
			imageView.setAnimation(animation);
		}
		if (channelTabs != null) {
			channelTabs.setAnimation(animation);
		}
		if (messageList != null) {
			messageList.setAnimation(animation);
		}
		// In Android, setOnClickListener makes the view clickable even when the listener is null,
		// so taps on empty areas stop here.
		setOnClickListener(null);
	}

	@Override
	public final void onUnhandledMessage(int actionId, Object data) {
		switch (actionId) {
			case 10000:
				// Chat message received
				if (data != null && (data instanceof ChatMessage)) {
					ChatMessage message = (ChatMessage) data;
					if (messageList != null) {
						messageList.receiveMessage(message);
					}
				}
				break;

			case 10001:
				// Open player detail dialog
				if (data != null && (data instanceof PlayerInfo)) {
					PlayerDialog playerDialog = new PlayerDialog(
							getContext(), (PlayerInfo) data);
					addPanel(playerDialog);
				}
				break;

			case 10002:
				// Open pet detail dialog, then refresh the message list as for 10003
				if (data != null && (data instanceof PetData)) {
					PetData petData = (PetData) data;
					if (petData != null) {
						addPanel(new PetDetailDialog(
								getContext(), "查看", petData, false, false));
					}
				} else {
					break;
				}
				// fall through
			case 10003:
				// 10003 resets the channel and falls through to 10004, so both cases end with
				// refreshTarget.
				if (messageList != null) {
					messageList.resetChannel();
				}
				// fall through
			case 10004:
				if (messageList != null) {
					messageList.refreshTarget();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public final void render(Canvas2 canvas) {
		// Map events are dispatched and released before super.render draws the window.
		WorldManager.getInstance().mapHolder.dispatchEvent(canvas);
		WorldManager.getInstance().mapHolder.releaseEvent(canvas);
		super.render(canvas);
	}
}
