/*
 * Chat preview strip with a chat icon and up to three recent messages, plus a cached full-screen
 * background view that is added to parentLayout when the chat opens. The constructor fills the
 * strip from ChatManager's history, and addMessage appends later messages and trims the oldest.
 * slideOut animates the background with ChatPreviewHideListener, which hides the strip. slideIn
 * animates it with ChatPreviewShowListener, which shows the strip again, clears animating and
 * calls removeFromParent. The animating flag, shared with that listener, stops slideOut from
 * starting twice.
 */
package com.garladex.r.social;

import app.config.Canvas2;
import app.util.ScreenInfo;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garladex.R;
import com.garladex.actor.ChatManager;
import com.garladex.base.PanelContainer;
import com.garladex.display.format.ItemTextFormatter;
import com.garladex.display.format.LevelLabel;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import com.garladex.chat.ui.AutoScrollLayout;

import empire.common.data.ChatMessage;

import java.util.List;

public final class ChatPreviewPanel extends PanelContainer{
	/**
	 * Both ids are 29, so the icon slot and the strip image report the same id to
	 * ChatPreviewClickListener.
	 */
	static final int ID_CHAT = 29;
	private static final int ID_CLOSE = 29;
	
	
	private View.OnClickListener clickListener = new ChatPreviewClickListener(this);
	/**
	 * slideOut sets this flag and ChatPreviewShowListener clears it when the slide-in ends, so it
	 * is package-visible.
	 */
	boolean animating = false;
	private AutoScrollLayout messageContainer;
	private AbsoluteLayout parentLayout;
	private View backgroundView;
	
	public ChatPreviewPanel(Context context, AbsoluteLayout parentLayout){
		super(context);		
		this.setBackgroundResource(R.drawable.chat_preview);
		this.setPadding(0, 0, 0, 0);
		
		// 当前信息区域1
		WidgetFactory.createIconSlot(this, clickListener, ID_CHAT, R.drawable.icon_chat, R.drawable.selected_chat_iconslot, 15, 14);
	     
		// 滚动区域
		ScrollView scrollView = new ScrollView(this.getContext());
		// layoutParams is an inherited field reused for every child; it is reassigned before each
		// addView.
		layoutParams = ScreenLayout.createLayoutParams(400, 60, 80, 24);
		this.addView(scrollView, layoutParams);
		
		messageContainer = new AutoScrollLayout(this.getContext());
		messageContainer.setGravity(Gravity.TOP);
		scrollView.addView(messageContainer);
		// 添加最近聊天记录
		addRecentMessages();			
        
        // This is the layout the background is added to and removed from. When it is null,
        // slideOut, slideIn and removeFromParent do nothing.
        this.parentLayout = parentLayout;
        
        // 收起的菜单区域1
		layoutParams = ScreenLayout.createLayoutParams(480, 59, 0, 25);
		ImageView img = ViewFactory.addStretchedImage(this, layoutParams);
		img.setOnClickListener(clickListener);
		img.setId(ID_CLOSE);
	}
	
	/**
	 * Shows only the last three history entries. For example, with 5 messages startIndex is 2 and
	 * entries 2, 3 and 4 are added. A null history adds nothing.
	 */
	private void addRecentMessages() {	    		
		List<ChatMessage> history = ChatManager.getInstance().getHistory();
		if(history != null){
			int sz = history.size();
			int startIndex = 0;
			if(sz > 3){
				startIndex = sz - 3;
			}
			for(int i=startIndex; i<sz; ++i){
				ChatMessage msg = history.get(i);
				this.addMessage(msg);
			}
		}
	}
	
	/**
	 * Built on first use and cached, so slideOut, slideIn and removeFromParent all work on the
	 * same view instance.
	 */
	private View getBackgroundLayout(){
		if(backgroundView != null) {
			return this.backgroundView;
		}
		// 背景区域
        AbsoluteLayout layout = new AbsoluteLayout(this.getContext());

		layoutParams = ScreenLayout.createLayoutParams(480, 84, 0, 0);
		ViewFactory.addImageResource(layout, R.drawable.chat_preview, layoutParams);
		
		layoutParams = ScreenLayout.createLayoutParams(480, 726, 0, 84);
		ViewFactory.addImageResource(layout, R.drawable.chatwindow_bg, layoutParams);		
        this.backgroundView = layout;
        return this.backgroundView;
	}
	
	public final void attachTo(AbsoluteLayout parent) {
		if(parent != null){
			// The 800-82 value here is the same one, scaled by ScreenInfo.scaleY, that both slide
			// animations use as their offset.
			layoutParams = ScreenLayout.createLayoutParams(480, 84, 0, 800-82);
			parent.addView(this, layoutParams);
		}
	}
	
	/**
	 * A null message, or one whose formatted text is null, adds no row. On every call, if more
	 * than three rows are present, the row at index 0 is dropped, so a fourth message pushes out
	 * the oldest. After release the method does nothing.
	 */
	public final void addMessage(ChatMessage message) {
		if(messageContainer != null){
			if(message != null){
				Spanned msgText = ItemTextFormatter.formatItemWithLevel(message);
				if(msgText != null){
					TextView messageText = new TextView(this.getContext());				
					messageText.setTextColor(Color.WHITE);
					messageText.getPaint().linkColor = LevelLabel.linkColor;
					ViewFactory.setScaledTextSize(messageText, 16.0F);				
					messageText.setText(msgText);
					messageContainer.addView(messageText);
				}
			}
			
			if(messageContainer.getChildCount() > 3){
				messageContainer.removeViewAt(0);
			}					
		}
	}


	
	@Override
	public final void render(Canvas2 canvas) {
	}

	@Override
	public final void release() {
		// With the container nulled, later addMessage calls become no-ops.
		messageContainer = null;
	}
	
	public final void slideOut(){
		if(parentLayout != null && !animating){
			animating = true;
			View vg = getBackgroundLayout();
			layoutParams = ScreenLayout.createLayoutParams(480, 800, 0, 0);			
			vg.setOnClickListener(null);
			parentLayout.addView(vg, layoutParams);
			// slideIn passes the same scaled offset as the fifth argument instead of the third.
			Animation anim = UiHelper.createTranslateAnimation(400, 0.0F, 
					(800-82) * ScreenInfo.scaleY, 0.0F,
					0.0F, 0);
			anim.setAnimationListener(new ChatPreviewHideListener(this));
	    	vg.setAnimation(anim);			
		}
	}
	
	/**
	 * There is no animating check here. ChatPreviewShowListener clears the flag and removes the
	 * background once this animation ends.
	 */
	public final void slideIn(){
		if(parentLayout != null){
			View vg = getBackgroundLayout();
			parentLayout.addView(vg);
			Animation anim = UiHelper.createTranslateAnimation(400, 0.0F, 
					0.0F, 0.0F,
					(800-82) * ScreenInfo.scaleY, 0);
			anim.setAnimationListener(new ChatPreviewShowListener(this));
	    	vg.setAnimation(anim);			
		}		
	}
	
	/**
	 * Detaches only the background view; the strip itself stays in its own parent.
	 */
	public final void removeFromParent() {
		if(parentLayout != null){
			View view = getBackgroundLayout();
			parentLayout.removeView(view);
		}
	}
	
}
