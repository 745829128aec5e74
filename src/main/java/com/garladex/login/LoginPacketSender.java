/*
 * Wraps each outgoing request in a static method that builds the matching message object and
 * passes it to NetworkConnection.send. Every method except sendLogout returns send's result. That
 * result is true only when the message was queued on a connected link, not when the server
 * received it. Nothing here checks or changes LoginState, so callers must have opened the right
 * connection first.
 */
package com.garladex.login;

import empire.common.message.MsgBag;
import empire.common.message.MsgBuyWorldBuff;
import empire.common.message.MsgCount;
import empire.common.message.MsgInt;
import empire.common.message.MsgIdCommand;
import empire.common.message.MsgIdQuery45;
import empire.common.message.MsgJump;
import empire.common.message.MsgLadderBattle;
import empire.common.message.MsgMove;
import empire.common.message.MsgNoArgRequest;
import empire.common.message.MsgPlayerOp;
import empire.common.message.MsgSoldierOrder;
import empire.common.message.MsgTradeGood;
import empire.common.message.MsgWorldAction;

/**
 * Sends request packets to the game server.
 */
public final class LoginPacketSender {
    /**
     * Sends MsgJump with first byte 10 and the other fields zeroed. sendKeepAlive uses the same
     * message with byte 1 and a caller value.
     */
    public static boolean sendPing() {
        return NetworkConnection.send(new MsgJump((byte) 10, 0, (byte) 0, (byte) 0));
    }

    public static boolean sendLoginRequest(final String userId, final String sessionToken, final String region,
            final int gameVersion, final byte platform, final short clientBuild, final int screenWidth,
            final int screenHeight, final int touchX, final int touchY) {
        // The op-1 message is filled in three steps before sending: version, platform and build,
        // then screen size, then touch point.
        final MsgPlayerOp m = MsgPlayerOp.createOp1(userId, sessionToken, region);
        m.setModeAndExtra(gameVersion, platform, clientBuild);
        m.setOffset(screenWidth, screenHeight);
        m.setRange(touchX, touchY);
        return NetworkConnection.send(m);
    }

    public static boolean sendByteRequest(final byte category, final byte action, final int value,
            final byte option) {
        // Forwards the four arguments unchanged to the op-6 factory.
        return NetworkConnection.send(MsgPlayerOp.createOp6(category, action, value, option));
    }

    /**
     * Relation op 1: adds the player n as relation kind b (1 friend, 3 enemy); the reply is
     * ResponseRelation op 1.
     */
    public static boolean sendIntRequest(final byte b, final int n) {
        return NetworkConnection.send(MsgSoldierOrder.ofSubTypeValue(b, n));
    }

    public static boolean sendServerRequest(final byte type, final String s, final int n, final int n2, final int n3,
            final int n4) {
        // Passes the type, the text and the four ints in this order to the browse-goods factory.
        return NetworkConnection.send(MsgTradeGood.ofBrowseGoods(type, s, n, n2, n3, n4));
    }

    public static boolean sendIdRequest(final int n) {
        return NetworkConnection.send(new MsgInt(n));
    }

    public static boolean sendTypedRequest(final int n, final byte b) {
        // MsgWorldAction serves three senders through different factories: type 14 here, type 1
        // for sendNamedRequest and type 10 for sendNamedShortRequest.
        return NetworkConnection.send(MsgWorldAction.createType14(n, b));
    }

    public static boolean sendPairRequest(final int n, final int n2) {
        return NetworkConnection.send(MsgBuyWorldBuff.ofBuy(n, n2));
    }

    public static boolean sendTripleRequest(final int n, final short n2, final int n3) {
        // The short n2 sits between the two ints, in the op-4 factory's order.
        return NetworkConnection.send(MsgBag.ofOp4(n, n2, n3));
    }

    public static boolean sendTimedRequest(final long n, final int n2, final int n3) {
        // n2 and n3 are cast to byte, so values outside -128..127 wrap; for example, 300 becomes
        // 44.
        return NetworkConnection.send(new MsgMove(n, (byte) n2, (byte) n3));
    }

    public static boolean sendNamedRequest(final String s, final byte b, final int n) {
        return NetworkConnection.send(MsgWorldAction.createType1(s, b, n));
    }

    public static boolean sendNamedShortRequest(final String s, final short n) {
        return NetworkConnection.send(MsgWorldAction.createType10(s, n));
    }

    public static boolean sendArrayRequest(final short n, final int[] array, final int[] array2) {
        // Both arrays are passed on as they are, with no length check here.
        return NetworkConnection.send(MsgLadderBattle.createBattle(n, array, array2));
    }

    public static boolean sendVersionQuery() {
        return NetworkConnection.send(new MsgNoArgRequest());
    }

    public static boolean sendKeepAlive(final int n) {
        return NetworkConnection.send(new MsgJump((byte) 1, n, (byte) 0, (byte) 0));
    }

    /**
     * Unlike the others, this discards send's result, so the caller cannot tell whether the logout
     * was queued.
     */
    public static void sendLogout() {
        NetworkConnection.send(new MsgCount());
    }

    /**
     * This and sendConfirm each wrap a single int in their own message type.
     */
    public static boolean sendSelectRegion(final int n) {
        return NetworkConnection.send(new MsgIdCommand(n));
    }

    public static boolean sendConfirm(final int n) {
        return NetworkConnection.send(new MsgIdQuery45(n));
    }
}
