/*
 * Turns a UI action packet into an outgoing server request. packet.type picks the request,
 * packet.value usually carries the target id, and subValue or text carry extras. Each send result
 * decides whether the user sees the "Request sent." toast or the default notice; a failed send
 * shows nothing. The method returns 0 in every case, including a null packet and unknown types.
 */
package com.garladex.ui;

import app.core.GameThread;
import app.core.Packet;
import app.core.Stage;
import app.util.Logger;
import com.garladex.actor.ChatManager;
import com.garladex.login.LoginPacketSender;
import com.garladex.login.NetworkConnection;
import empire.common.message.MsgBattle;
import empire.common.message.MsgPk;
import empire.common.message.MsgTeam;
import empire.common.message.MsgTextAction;
import empire.common.message.MsgWorldAction;

public final class ServerMessageHandler {

	public static int dispatch(Packet packet) {
		if (null == packet) {
			return 0;
		}
		int mainId = packet.type;
		int value = packet.value;
		int subId = packet.subValue;
		switch (mainId) {
		case 46:
		{
			// Team requests build their message from value alone; subValue is ignored for these
			// types.
			if (NetworkConnection.send(MsgTeam.ofInvite(value))) {
				Dialogs.showToast("\u8bf7\u6c42\u5df2\u53d1\u9001"); // "Request sent."
			}
		} break;

		case 47:
		{
			if (NetworkConnection.send(MsgTeam.ofJoin(value))) {
				Dialogs.showToast("\u8bf7\u6c42\u5df2\u53d1\u9001"); // "Request sent."
			}
		} break;

		case 51:
		{
			if (NetworkConnection.send(MsgTeam.ofKick(value))) {
				UiHelper.showDefaultNotice();
			}
		} break;

		case 52:
		{
			if (NetworkConnection.send(MsgTeam.ofAppointLeader(value))) {
				UiHelper.showDefaultNotice();
			}
		} break;

		case 44:
		{
			if (NetworkConnection.send(MsgBattle.ofValue(value))) {
				UiHelper.showDefaultNotice();
			}
		} break;

		case 45:
		{
			if (NetworkConnection.send(MsgPk.createAmount(value))) {
				Dialogs.showToast("\u8bf7\u6c42\u5df2\u53d1\u9001"); // "Request sent."
			}
		} break;

		case 149:
		{
			if (NetworkConnection.send(MsgWorldAction.createType3(value))) {
				UiHelper.showDefaultNotice();
			}
		} break;

		case 98:
		{
			if (null == packet) {
				break;
			}
			int orderId = packet.value;
			if (LoginPacketSender.sendSelectRegion(orderId)) {
				UiHelper.showDefaultNotice();
			}
		} break;

		case 92:
		{
			if (null == packet) {
				break;
			}
			int orderId = packet.value;
			int action = packet.subValue;
			// subValue is narrowed to a byte, so only its low 8 bits reach the request: 300 would
			// arrive as 44.
			if (LoginPacketSender.sendIntRequest((byte) action, orderId)) {
				UiHelper.showDefaultNotice();
			}
		} break;

		case 111:
		{
			if (null == packet) {
				break;
			}
			int charId = packet.value;
			if (LoginPacketSender.sendConfirm(charId)) {
				UiHelper.showDefaultNotice();
			}
		} break;

		case 94: // set the chat target and open the chat stage
		{
			// The chat target is stored first, so it is already in place when message 10003 is
			// posted. The stage message is sent only while a current stage exists.
			if (null != packet) {
				ChatManager.getInstance().channelType = 2;
				ChatManager.getInstance().targetId = value;
				ChatManager.getInstance().targetName = packet.text;
			}

			if (null != GameThread.getInstance().getCurrentStage()) {
				Stage.sendMessage(10003, null);
			}
		} break;

		case 121: {
			// Sends without showing any notice, whatever the send result. msgType is value
			// narrowed to a byte.
			byte msgType = (byte) packet.value;
			subId = packet.subValue;
			final String formatText = packet.text;
			String logText = "CHAT-OUT: msg=" + formatText;
			Logger.logDebug();
			MsgTextAction actReq = new MsgTextAction(msgType, subId, formatText);
			NetworkConnection.send(actReq);
		} break;

		default:
			break;
		}

		return 0;
	}

}
