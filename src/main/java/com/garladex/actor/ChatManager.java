/*
 * Converts chat text between two tag forms, sends incoming chat messages to whichever stage is
 * current, and keeps one shared object holding recent history and the player's outgoing channel
 * and target. encodeSpans turns a Spanned into a string and rewrites each <img src="N"> tag as a
 * short <iK/> tag, and decodeItemTags does the reverse with a mirror table, so the two switch
 * tables must be kept in step for text to survive a round trip. addSystemMessage ties the pieces
 * together: it records a message in history and then dispatches it to the stage.
 */
package com.garladex.actor;

import android.text.Spanned;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import app.engine.util.SpanEncoder;
import app.util.StringUtil;

import com.garladex.battle.BattleAnimManager;
import com.garladex.battle.BattleInfo;
import com.garladex.battle.ani.AniControlFactory;
import com.garladex.battle.ai.AniControl;
import com.garladex.chat.ui.ChatWindow;
import com.garladex.gesture.WorldManager;
import com.garladex.display.format.ItemTextFormatter;

import empire.common.data.ChatMessage;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * 聊天管理器
 */
public final class ChatManager {

	protected static ChatManager instance;

	/**
	 * Lazy match from "<i" to the nearest "/>", so "<i1/><i2/>" yields two separate tags rather
	 * than one long match.
	 */
	public static final Pattern itemTagPattern = Pattern.compile("<i.*?\\/>");
	/**
	 * Matches an image tag whose source sits between double quotes; the lazy .*? stops at the
	 * first closing quote followed by a bracket.
	 */
	public static final Pattern imageTagPattern = Pattern.compile("<img src=\".*?\">");

	private ChatManager() {
	}

	/**
	 * Created on the first call and reused afterwards; all history and channel state lives on this
	 * one object.
	 */
	public static ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	/**
	 * Encodes the spans to text, then rewrites every image tag found. The text between the tag's
	 * first and last double quote is parsed as an int, with 0 on failure, and looked up in the
	 * table below. A known id becomes <iK/>; anything else is removed. For example <img
	 * src="2130837802"> becomes <i2/>. If no tag set is returned, the encoded text comes back
	 * unchanged.
	 */
	public static String encodeSpans(final Spanned spans) {
		String encoded = SpanEncoder.encode(spans);
		Set images = StringUtil.findAllNoLog(imageTagPattern, encoded);
		if (images == null) {
			Logger.logDebug();
		}
		else {
			// Each distinct tag string is applied with String.replace, which rewrites every
			// occurrence, so repeated copies of one tag are all handled in a single pass.
			for (Iterator iter = images.iterator(); iter.hasNext();) {
				String imgTag = (String) iter.next();

				int id = 0;
				if (imgTag != null) {
					int firstQuote = imgTag.indexOf('\"');
					int lastQuote = imgTag.lastIndexOf('\"');
					// The pattern only matches tags that hold two quotes, so the substring between
					// them is the source text; if a quote were missing, id would stay 0.
					if (firstQuote >= 0 && lastQuote >= 0) {
						String sub = imgTag.substring(firstQuote + 1, lastQuote);
						String log = "sub=" + sub;
						Logger.logDebug();
						id = StringUtil.parseIntSafe(sub, 0);
					}
				}
				String replace;
				if (id == 0) {
					replace = "";
				}
				else {
					int iconId = 0;
					// Maps each listed id to icon numbers 1 through 56 and 101 through 103; this
					// table is the exact inverse of the one in decodeItemTags.
					switch (id) {
						case 2130837791:
							iconId = 1;
							break;
						case 2130837802:
							iconId = 2;
							break;
						case 2130837813:
							iconId = 3;
							break;
						case 2130837824:
							iconId = 4;
							break;
						case 2130837835:
							iconId = 5;
							break;
						case 2130837843:
							iconId = 6;
							break;
						case 2130837844:
							iconId = 7;
							break;
						case 2130837845:
							iconId = 8;
							break;
						case 2130837846:
							iconId = 9;
							break;
						case 2130837792:
							iconId = 10;
							break;
						case 2130837793:
							iconId = 11;
							break;
						case 2130837794:
							iconId = 12;
							break;
						case 2130837795:
							iconId = 13;
							break;
						case 2130837796:
							iconId = 14;
							break;
						case 2130837797:
							iconId = 15;
							break;
						case 2130837798:
							iconId = 16;
							break;
						case 2130837799:
							iconId = 17;
							break;
						case 2130837800:
							iconId = 18;
							break;
						case 2130837801:
							iconId = 19;
							break;
						case 2130837803:
							iconId = 20;
							break;
						case 2130837804:
							iconId = 21;
							break;
						case 2130837805:
							iconId = 22;
							break;
						case 2130837806:
							iconId = 23;
							break;
						case 2130837807:
							iconId = 24;
							break;
						case 2130837808:
							iconId = 25;
							break;
						case 2130837809:
							iconId = 26;
							break;
						case 2130837810:
							iconId = 27;
							break;
						case 2130837811:
							iconId = 28;
							break;
						case 2130837812:
							iconId = 29;
							break;
						case 2130837814:
							iconId = 30;
							break;
						case 2130837815:
							iconId = 31;
							break;
						case 2130837816:
							iconId = 32;
							break;
						case 2130837817:
							iconId = 33;
							break;
						case 2130837818:
							iconId = 34;
							break;
						case 2130837819:
							iconId = 35;
							break;
						case 2130837820:
							iconId = 36;
							break;
						case 2130837821:
							iconId = 37;
							break;
						case 2130837822:
							iconId = 38;
							break;
						case 2130837823:
							iconId = 39;
							break;
						case 2130837825:
							iconId = 40;
							break;
						case 2130837826:
							iconId = 41;
							break;
						case 2130837827:
							iconId = 42;
							break;
						case 2130837828:
							iconId = 43;
							break;
						case 2130837829:
							iconId = 44;
							break;
						case 2130837842:
							iconId = 56;
							break;
						case 2130837841:
							iconId = 55;
							break;
						case 2130837840:
							iconId = 54;
							break;
						case 2130837839:
							iconId = 53;
							break;
						case 2130837838:
							iconId = 52;
							break;
						case 2130837837:
							iconId = 51;
							break;
						case 2130837836:
							iconId = 50;
							break;
						case 2130837834:
							iconId = 49;
							break;
						case 2130837833:
							iconId = 48;
							break;
						case 2130837832:
							iconId = 47;
							break;
						case 2130837831:
							iconId = 46;
							break;
						case 2130837830:
							iconId = 45;
							break;
						case 2130837847:
							iconId = 101;
							break;
						case 2130837848:
							iconId = 102;
							break;
						case 2130837850:
							iconId = 103;
							break;
					}
					// Ids absent from the table leave iconId at 0, so the tag is dropped rather
					// than encoded.
					if (iconId <= 0) {
						replace = "";
					}
					else {
						replace = "<i#id#/>".replace("#id#", String.valueOf(iconId));
					}
				}
				encoded = encoded.replace(imgTag, replace);
			}
		}
		return encoded;
	}

	/**
	 * Replaces every image tag in the content with the same given string; the content is returned
	 * unchanged when no tag set comes back.
	 */
	public static String replaceImageTags(String content, final String img) {
		Set itemTags = StringUtil.findAllNoLog(imageTagPattern, content);
		if (itemTags == null) {
			Logger.logDebug();
		}
		else {
			for (Iterator iter = itemTags.iterator(); iter.hasNext();) {
				String tag = (String) iter.next();
				content = content.replace(tag, img);
			}
		}
		return content;
	}

	/**
	 * Inverse of encodeSpans: the number between "<i" and "/>" is parsed and mapped back to an
	 * <img src="..."> tag. For example "<i2/>" gives substring(2, 3) = "2" and becomes <img
	 * src="2130837802">. A tag of four characters or fewer, such as "<i/>", has no number and is
	 * removed. Any number missing from the table is removed too.
	 */
	public static String decodeItemTags(String content) {
		Set itemTags = StringUtil.findAllNoLog(itemTagPattern, content);
		if (itemTags == null) {
			Logger.logDebug();
		}
		else {
			for (Iterator iter = itemTags.iterator(); iter.hasNext();) {
				String tag = (String) iter.next();
				String replace;
				if (tag == null || tag.length() <= 4) replace = "";
				else {
					int id = StringUtil.parseIntSafe(tag.substring(2, tag
							.length() - 2), 0);
					int resId = 0;
					switch (id) {
						case 1:
							resId = 2130837791;
							break;
						case 2:
							resId = 2130837802;
							break;
						case 3:
							resId = 2130837813;
							break;
						case 4:
							resId = 2130837824;
							break;
						case 5:
							resId = 2130837835;
							break;
						case 6:
							resId = 2130837843;
							break;
						case 7:
							resId = 2130837844;
							break;
						case 8:
							resId = 2130837845;
							break;
						case 9:
							resId = 2130837846;
							break;
						case 10:
							resId = 2130837792;
							break;
						case 11:
							resId = 2130837793;
							break;
						case 12:
							resId = 2130837794;
							break;
						case 13:
							resId = 2130837795;
							break;
						case 14:
							resId = 2130837796;
							break;
						case 15:
							resId = 2130837797;
							break;
						case 16:
							resId = 2130837798;
							break;
						case 17:
							resId = 2130837799;
							break;
						case 18:
							resId = 2130837800;
							break;
						case 19:
							resId = 2130837801;
							break;
						case 20:
							resId = 2130837803;
							break;
						case 21:
							resId = 2130837804;
							break;
						case 22:
							resId = 2130837805;
							break;
						case 23:
							resId = 2130837806;
							break;
						case 24:
							resId = 2130837807;
							break;
						case 25:
							resId = 2130837808;
							break;
						case 26:
							resId = 2130837809;
							break;
						case 27:
							resId = 2130837810;
							break;
						case 28:
							resId = 2130837811;
							break;
						case 29:
							resId = 2130837812;
							break;
						case 30:
							resId = 2130837814;
							break;
						case 31:
							resId = 2130837815;
							break;
						case 32:
							resId = 2130837816;
							break;
						case 33:
							resId = 2130837817;
							break;
						case 34:
							resId = 2130837818;
							break;
						case 35:
							resId = 2130837819;
							break;
						case 36:
							resId = 2130837820;
							break;
						case 37:
							resId = 2130837821;
							break;
						case 38:
							resId = 2130837822;
							break;
						case 39:
							resId = 2130837823;
							break;
						case 40:
							resId = 2130837825;
							break;
						case 41:
							resId = 2130837826;
							break;
						case 42:
							resId = 2130837827;
							break;
						case 43:
							resId = 2130837828;
							break;
						case 44:
							resId = 2130837829;
							break;
						case 56:
							resId = 2130837842;
							break;
						case 55:
							resId = 2130837841;
							break;
						case 54:
							resId = 2130837840;
							break;
						case 53:
							resId = 2130837839;
							break;
						case 52:
							resId = 2130837838;
							break;
						case 51:
							resId = 2130837837;
							break;
						case 50:
							resId = 2130837836;
							break;
						case 49:
							resId = 2130837834;
							break;
						case 48:
							resId = 2130837833;
							break;
						case 47:
							resId = 2130837832;
							break;
						case 46:
							resId = 2130837831;
							break;
						case 45:
							resId = 2130837830;
							break;
						case 101:
							resId = 2130837847;
							break;
						case 102:
							resId = 2130837848;
							break;
						case 103:
							resId = 2130837850;
							break;
					}
					// Unknown numbers leave resId at 0, and the tag is deleted from the text.
					if (resId <= 0) {
						replace = "";
					}
					else {
						StringBuffer buffer = new StringBuffer();
						buffer.append("<img src=\"").append(resId).append("\">");
						replace = buffer.toString();
					}
				}
				content = content.replace(tag, replace);
			}
		}
		return content;
	}

	/**
	 * Forwards the message to the current stage with a code chosen from the stage id: 4 and 3 use
	 * 10000, 2 uses 47, and 17 uses 4. Any other stage, or no stage at all, means nothing is sent.
	 * On stage 3, a chat of type 4 whose sender is found in the battle also queues a named
	 * animation built from the message text before it is forwarded.
	 */
	public static void dispatchMessage(final ChatMessage msg) {
		Stage stage = GameThread.getInstance().getCurrentStage();
		if(stage!=null){
			if (stage.id == 4) {
				Stage.sendMessage(10000, msg);
			}
			if (stage.id == 2) {
				Stage.sendMessage(47, msg);
			}
			if (stage.id == 17) {
				Stage.sendMessage(4, msg);
			}
			if(stage.id == 3){
				BattleAnimManager manager = BattleAnimManager.getInstance();
				// Only messages of chat type 4 get a battle animation.
				if (msg != null && msg.chatType != 6 && msg.chatType == 4) {
					BattleInfo battleInfo = WorldManager.getInstance().battleInfo;
					if(battleInfo != null){
						byte pos = battleInfo.findPosOfModel(msg.senderId);
						// A negative position means the sender is not among the battle's models,
						// so no animation is made.
						if(pos>=0){
							AniControl ani = AniControlFactory.getInstance().createNamedAni(WorldManager.getInstance().battleInfo,pos,msg.message);
							manager.animations.add(ani);
						}
					}
				}
				// Sent whether or not an animation was queued.
				Stage.sendMessage(10000, msg);
			}
		}
	}

	/**
	 * Sender id 10 marks the special message; a null message is never special.
	 */
	public static boolean isSpecialMessage(final ChatMessage msg) {
		return msg != null && msg.senderId == 10;
	}

	/**
	 * Sender ids above 10000 count as private and ids below 10000 as normal, both only for
	 * chatMsgType 1; a sender of exactly 10000 is neither.
	 */
	public static boolean isPrivateMessage(final ChatMessage msg) {
		return msg != null && msg.chatMsgType == 1 && msg.senderId > 10000;
	}

	public static boolean isNormalMessage(final ChatMessage msg) {
		return msg != null && msg.chatMsgType == 1 && msg.senderId < 10000;
	}

	/**
	 * Oldest message first; trimmed by addToHistory.
	 */
	private Vector history = new Vector();

	/**
	 * Appends the message, then drops the oldest entry once the size reaches 100, so at most 99
	 * messages remain after each call. Null messages are stored like any other.
	 */
	public final void addToHistory(final ChatMessage message) {
		if (this.history == null) {
			return;
		}
		this.history.add(message);
		if (this.history.size() >= 100) {
			this.history.remove(0);
		}
	}

	/**
	 * Builds a message with "系统" as its first constructor argument and records it before
	 * dispatching, so it reaches history even when no stage accepts it.
	 */
	public final void addSystemMessage(final String text) {
		ChatMessage msg = new ChatMessage("系统", text);
		addToHistory(msg);
		dispatchMessage(msg);
	}

	/**
	 * Channel mode read by getPrefix; only 2 yields a prefix, and reset restores 3.
	 */
	public byte channelType = 3;

	public ChatChannel channel = ChatChannel.ALL;

	/**
	 * -1 and null mean no target; reset restores both.
	 */
	public int targetId = -1;
	public String targetName = null;
	public ChatWindow session;
	public boolean enabled = false;

	/**
	 * Returns the live vector itself, so changes made by callers affect the stored history.
	 */
	public final Vector getHistory() {
		return this.history;
	}

	/**
	 * Restores channel and target to their defaults but leaves history, session and enabled
	 * untouched.
	 */
	public final void reset() {
		this.channelType = 3;
		this.channel = ChatChannel.ALL;
		this.targetId = -1;
		this.targetName = null;
	}

	public final void clearHistory() {
		if (this.history != null) {
			this.history.clear();
		}
	}

	/**
	 * Only channel type 2 yields text, "对<formatted target>说:" built from targetId and targetName;
	 * every other type yields an empty string.
	 */
	public final String getPrefix() {
		String prefix = "";
		switch (channelType) {
			case 2:
				prefix = "对" + ItemTextFormatter.formatName(targetId, targetName) + "说:";
		}
		return prefix;
	}
}
