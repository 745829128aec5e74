/*
 * Builds the HTML-backed Spanned text that chat views show, and reads link keys back into
 * ChatTarget objects. A key is a one-letter type head, an underscore and a numeric id, optionally
 * followed by another underscore and a name; buildKey writes it and parseTarget reads it.
 * formatItemDetail picks the sender prefix and message colour from ChatManager's classification of
 * the message. It then passes the HTML through ChatManager's image-tag and item-tag rewrites,
 * optionally prefixes a LevelLabel tag, and converts the result with ViewFactory.fromHtml.
 */
package com.garladex.display.format;

import android.text.Spanned;
import android.text.TextUtils;

import app.util.Logger;
import app.util.StringUtil;
import app.util.ViewFactory;

import com.garladex.R;
import com.garladex.actor.ChatManager;
import com.garladex.actor.ChatTarget;
import com.garladex.actor.TargetType;
import com.garladex.text.Descriptions;

import empire.common.data.ChatMessage;

public final class ItemTextFormatter {
	public static StringBuilder sharedBuilder = new StringBuilder();
	
	/**
	 * Returns null when the key splits into fewer than two fields. For example, "i_42_Sword" gives
	 * ITEM with id 42 and name "Sword", and "m_7" gives PLAYER with id 7 and no name.
	 */
	public static ChatTarget parseTarget(String strTarget) {
		ChatTarget result = null;
		String[] fields = strTarget.split("_");
		if(fields == null || fields.length < 2) {
			return result;
		}
		
		String firstField = fields[0];
		TargetType targetType = null;
		// Any other head letter leaves targetType null, so the method returns null; this includes
		// the 'f' head that formatKind writes for faces.
		switch(firstField.charAt(0)) {
		case 'i':
			targetType = TargetType.ITEM;
		    break;
		case 'm':
			targetType = TargetType.PLAYER;
			break;
		case 'p':
			targetType = TargetType.PET;
			break;
		case 'q':
			targetType = TargetType.MISSION;
			break;
		}
		
		if(targetType != null) {
			result = new ChatTarget();
			result.type = targetType;
			result.id = StringUtil.parseIntOrZero(fields[1]);
			// Only the third field becomes the name, so a name that itself contains an underscore
			// comes back cut at that underscore.
			if(fields.length >= 3) {
				result.name = fields[2];
			}
		}
		return result;
	}

	/**
	 * The name part is skipped when it is null or empty: ('m', 7, null) gives "m_7" and ('m', 7,
	 * "Bob") gives "m_7_Bob".
	 */
	private static String buildKey(char keyHead, int guid, String objName) {
		StringBuilder builder = new StringBuilder();
		builder.append(keyHead);
		builder.append("_");
		builder.append(guid);
		if(objName != null && !objName.equals("")) {
			builder.append("_");
			builder.append(objName);
		}
		return builder.toString();
	}

	public static String formatName(int id, String name) {
		String key = buildKey('m', id, name);
		return Descriptions.link(key, name);
	}

	public static Spanned formatItem(ChatMessage chatInfo) {
		return formatItemDetail(chatInfo, false, true);
	}

	public static Spanned formatItemWithLevel(ChatMessage chatInfo) {
		return formatItemDetail(chatInfo, true, true);
	}
	
	/**
	 * Builds an image tag followed by a link in primaryColor whose key encodes the kind and id.
	 * For FACE the id is used as the drawable and the name stays empty, so the link has no visible
	 * text.
	 */
	public static Spanned formatKind(final Kind kind, int id) {
		int imgId = 0; 

		Spanned msg = null;
		int keyHead = 'f';
		String name = "";
		String extraInfo = null;
		switch(kind) {
		case ITEM:
			keyHead = 'i';
			imgId = R.drawable.itemlabel;
			name = Descriptions.itemName(id);
			break;
		case MISSION:
			keyHead = 'q';
			imgId = R.drawable.missionlabel;
			name = Descriptions.missionName(id);
			break;
		case PET:
			keyHead = 'p';
			imgId = R.drawable.petlabel;
			name = Descriptions.petName(id);
			// Only pet keys carry the name as a third field; other kinds pass null, so their keys
			// are head and id only.
			extraInfo = name;
			break;
		case FACE:
			// the face id is used as the image id
			imgId = id;
			break;
		}
		
		String key = buildKey((char)keyHead, id, extraInfo);
		
		String rawText = new StringBuilder().append(Descriptions.imgTag(imgId)).append(Descriptions.colorize(LevelLabel.primaryColor, Descriptions.link(key, name))).toString();

		msg = ViewFactory.fromHtml(rawText);
		
		return msg;
	}

	public static Spanned formatItemDetail(ChatMessage info, boolean useLevelLabel, boolean formatSenderName) {
		if(info == null) {
			return null;
		}
		
		// This raw type check feeds only the level label and is separate from
		// ChatManager.isNormalMessage used below.
		boolean isNormalMessage = (info.chatMsgType == 1) ;
		String senderName = "";
		if(info.senderName != null) {
			// The sender name is HTML-escaped, but the message is not, so markup inside the
			// message reaches fromHtml and the tag rewrites.
			senderName = TextUtils.htmlEncode(info.senderName);
		}

		String message = "";
		if(info.message != null) {
			message = info.message;
		}

		String rawMessage = null;

		StringBuilder builder = new StringBuilder();
		// A special message gets no sender prefix at all. A normal message gets the plain escaped
		// name. Any other message gets the name as a player link when formatSenderName is set.
		if(ChatManager.getInstance().isSpecialMessage(info)) {
			message = Descriptions.colorize(LevelLabel.colorRed, message);

		} else if(ChatManager.getInstance().isNormalMessage(info)) {
			builder.append(senderName);
			builder.append(" : ");

		} else {
			if( ! formatSenderName ) {
				builder.append(senderName);
				builder.append(" : ");

			} else {
				builder.append(ItemTextFormatter.formatName(info.senderId, senderName));
				// Chat type 2 shows the linked name with no " : " separator.
				if(info.chatType != 2) {
					builder.append(" : ");
				}
			}
		}
		if(ChatManager.getInstance().isPrivateMessage(info)) {
			message = Descriptions.colorize(LevelLabel.WHITE, message);
		}
		
		if(ChatManager.getInstance().isNormalMessage(info)) {
			message = Descriptions.colorize(LevelLabel.whiteHighlight, message);
		}
		builder.append(message);
		rawMessage = builder.toString();
		
		if(rawMessage == null || rawMessage.length() == 0) {
			return null;
		} 
		
		// Image tags are swapped for the item label drawable before item tags are decoded, and
		// both run on the fully assembled HTML.
		rawMessage = ChatManager.replaceImageTags(rawMessage, "<img src=\"" + R.drawable.itemlabel + "\">");

		rawMessage = ChatManager.decodeItemTags(rawMessage);

		if(useLevelLabel) {
			// chatType is passed as the label kind, so LevelLabel's 1–6 mapping decides the
			// bracket text and colour.
			String levelLabel = LevelLabel.labelWithColor(info.chatType, isNormalMessage);

			rawMessage = levelLabel + " " + rawMessage;
		}

		String debugText = "HTML: " + rawMessage;
		Logger.logDebug();

		return ViewFactory.fromHtml(rawMessage);
	}
}
