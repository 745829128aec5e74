/*
 * Handles a guild response packet from the server. It first asks the UI to refresh, then rejects
 * anything that is not a successful ResponseGuild, and finally switches on the operation code.
 * Each branch shows the server text as a toast, stores returned guild data in fields of the
 * PackedColor singleton, or both. Most branches then notify the current stage with a message id
 * through dispatchToStage. The returned int is 17 for ops 1 and 8, 2 for ops 2 and 5, and 0
 * otherwise.
 */
package com.garladex.handler.response;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import com.garladex.actor.PackedColor;
import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import com.garladex.login.NetworkConnection;
import com.garladex.stage.GuildStage;
import com.garladex.stage.GameScene;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseGuild;
import empire.common.control3.PacketHolder;
import empire.common.data.Guild;
import empire.common.message.MsgWorldAction;
import empire.common.util.StringUtil;

import java.util.List;

public final class GuildResponseHandler extends PacketHolder {
    public GuildResponseHandler(ControlMessage packet) {
        super(packet);
    }

    // Forwards the message only when the world or guild stage is showing.
    private static void dispatchToStage(int msgId, Object msgObj) {
        // Stage.sendMessage is static, so the instanceof checks only decide whether the message is
        // sent at all, not which stage receives it.
        Stage stage = GameThread.getInstance().getCurrentStage();
        String msg = "###stage=" + stage;
        Logger.logDebug();
        if (stage != null) {
            if ((stage instanceof GameScene)) {
                String msg2 = "###stage=GameScene " + msgId;
                Logger.logDebug();
                Stage.sendMessage(msgId, msgObj);
            }
            if ((stage instanceof GuildStage)) {
                String msg2 = "###stage=GuildStage" + msgId;
                Logger.logDebug();

                Stage.sendMessage(msgId, msgObj);
            }
            String msg2 = "stage:" + stage;
            Logger.logDebug();
        }
    }

    /**
     * UiHelper.sendGameRefresh runs before any check, so even a null or foreign packet triggers a
     * refresh.
     */
    @Override
    public final int getType() {
        UiHelper.sendGameRefresh();
        if (packet == null) {
            return 0;
        }

        if (!(packet instanceof ResponseGuild)) {
            return 0;
        }

        ResponseGuild c = (ResponseGuild) packet;
        // A negative rtCode is a failure: the server text is shown and no state changes.
        if (c.rtCode < 0) {
            String msg = "###" + c.rtText;
            Logger.logDebug();
            Dialogs.showToast(c.rtText);
            return 0;
        }

        switch (c.op) {
            case 1:
                // Ops 1 and 8 both replace selectedMap with the returned guild and return 17.
                PackedColor.getInstance().selectedMap = c.guild;
                Dialogs.showToast(c.rtText);
                return 17;
            case 2:
                Dialogs.showToast(c.rtText);
                return 2;
            case 3:
                Dialogs.showToast(c.rtText);
                break;
            case 5:
                Dialogs.showToast(c.rtText);
                return 2;
            case 6: {
                Dialogs.showToast(c.rtText);
                int id = c.playerId;
                // Removes the player through removeItemById, unlike ops 13 and 15, which use
                // removeMemberById; it then sends message 9, as op 7 does.
                PackedColor.getInstance().removeItemById(id);
                dispatchToStage(9, null);
                break;
            }
            case 7: {
                String msg4 = "###OP_BROWSE_MEMBER_LIST " + c.memberList.size();
                Logger.logDebug();
                List members = c.memberList;
                // Replaces the whole list with the received one rather than merging it.
                PackedColor.getInstance().items = members;
                dispatchToStage(9, null);
                break;
            }
            case 8: {
                PackedColor.getInstance().selectedMap = c.guild;
                String msg2 = "###OP_GET_GUILD_INFO" + c.guild.toString();
                Logger.logDebug();
                dispatchToStage(13, null);
                return 17;
            }
            case 9: {
                String msg7 = "###OP_CHANGE_ICON" + c.icon;
                Logger.logDebug();
                PackedColor.getInstance().selectedMap.icon = c.icon;
                dispatchToStage(12, null);
                break;
            }
            case 10: {
                // Page 0 starts a new list, later pages are appended, and an empty later page
                // shows a toast. count becomes page + 1, so after page 2 it is 3.
                if (c.page == 0) {
                    PackedColor.getInstance().pending = c.guildInfoList;
                } else {
                    if (c.guildInfoList.size() == 0) {
                        Dialogs.showToast("没有更多的公会了");
                    }
                    PackedColor.getInstance().addPending(c.guildInfoList);
                }
                PackedColor.getInstance().count = c.page + 1;
                String msg = "###OP_BROWSE_GUILD_INFO_LIST " + (int) c.page + " " + c.guildInfoList.size() + " " + StringUtil.join(c.guildInfoList);
                Logger.logDebug();
                PlayerView view = WorldManager.getInstance().player;
                // Without a player view the lists are already updated, but no stage is told.
                if (view == null) {
                    return 0;
                }
                // Message 6 is sent when the player has a guild, and 59 when not.
                if (view.hasGuild()) {
                    dispatchToStage(6, null);
                } else {
                    dispatchToStage(59, null);
                }
                break;
            }
            case 11:
                Logger.logDebug();
                Dialogs.showToast("公会申请成功，请等待会长审批。");
                break;
            case 12: {
                PackedColor.getInstance().members = c.memberList;
                String msg3 = "###OP_BROWSE_APPLY_LIST" + StringUtil.join(c.memberList);
                Logger.logDebug();
                dispatchToStage(7, null);
                break;
            }
            case 13:
                Logger.logDebug();
                // Ops 13 and 15 are handled identically: drop the member by player id and send
                // message 8.
                PackedColor.getInstance().removeMemberById(c.playerId);
                dispatchToStage(8, null);
                break;
            case 14:
                Logger.logDebug();
                // Sends a world action request to the server instead of changing local state.
                NetworkConnection.send(MsgWorldAction.createType7());
                break;
            case 15:
                Logger.logDebug();
                PackedColor.getInstance().removeMemberById(c.playerId);
                dispatchToStage(8, null);
                break;
            case 16:
                Logger.logDebug();
                break;
            case 17: {
                String msg6 = "###OP_BROWSE_NOTICE" + c.notice;
                Logger.logDebug();
                dispatchToStage(5, c.notice);
                break;
            }
            case 18: {
                Logger.logDebug();
                Guild guild = c.guild;
                // Stores the guild in the player field and sends the notice with both message 11
                // and message 61; dispatchToStage decides whether the current stage receives them.
                PackedColor.getInstance().player = c.guild;
                String msg8 = "###" + guild;
                Logger.logDebug();
                dispatchToStage(11, c.notice);
                dispatchToStage(61, c.notice);
                break;
            }
            case 19: {
                PackedColor.getInstance().targets = c.damageList;
                dispatchToStage(60, null);
                String msg10 = "###" + c;
                Logger.logDebug();
                break;
            }
            case 20: {
                Logger.logDebug();
                // Stores damage data and sets dirty instead of sending a stage message.
                PackedColor.getInstance().targets = c.damageList;
                PackedColor.getInstance().config = c.battleDamage;
                PackedColor.getInstance().dirty = true;
                break;
            }
            default:
                break;
        }
        return 0;
    }
}
