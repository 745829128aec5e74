/*
 * Scene for the guild view of the guild held in PackedColor.selectedMap. handleEvent maps each UI
 * action to a server request and returns the next stage: 2 leaves, 4 opens DialogStage after
 * setting its return target to 17, and 0 stays. A request shows the default notice only when
 * NetworkConnection or LoginPacketSender reports a successful send.
 */
package com.garladex.stage;

import app.core.GameThread;
import app.core.Packet;
import app.util.Logger;

import com.garladex.actor.ChatManager;
import com.garladex.actor.LadderData;
import com.garladex.actor.PackedColor;
import com.garladex.base.BaseScene;
import com.garladex.login.LoginPacketSender;
import com.garladex.login.NetworkConnection;
import com.garladex.r.guild.GuildView;
import com.garladex.ui.UiHelper;

import empire.common.data.Guild;
import empire.common.message.MsgWorldAction;

public final class GuildStage extends BaseScene
{
  public GuildStage()
  {
    super(17);
  }

  @Override
  public final void onEnter()
  {
  }

  @Override
  public final int nextStage()
  {
    update(GameThread.getInstance().getDeltaTime());
    return 0;
  }

  @Override
  public final void onExit()
  {
  }

  @Override
  public final int handleEvent(Packet packet)
  {
    int i = 0;
    if (packet == null)
      return i;
    switch (packet.action)
    {
    default:
      break;
    // Leaving clears the shared ladder data before returning 2.
    case 0:
      LadderData.getInstance().clear();
      i = 2;
      break;
    // Opens the dialog without changing the chat target.
    case 13:
      DialogStage.targetStage = 17;
      i = 4;
      break;
    // Actions 152 and 151 leave with 2 whether or not the send succeeded, while 148, 153, 98, 92
    // and 155 stay.
    case 152:
      if (NetworkConnection.send(MsgWorldAction.createType5()))
        UiHelper.showDefaultNotice();
      i = 2;
      break;
    case 148:
      if (NetworkConnection.send(MsgWorldAction.createType7()))
        UiHelper.showDefaultNotice();
      break;
    // Stores the packet's player as the chat target on channel type 2 and opens the dialog, which
    // comes back here through targetStage 17.
    case 94:
      if (packet != null)
      {
        ChatManager.getInstance().targetId = packet.playerId;
        ChatManager.getInstance().targetName = packet.playerName;
        ChatManager.getInstance().channelType = 2;
      }
      DialogStage.targetStage = 17;
      i = 4;
      break;
    // packet is non-null here because of the early return above.
    case 153:
      if (NetworkConnection.send(MsgWorldAction.createType6(packet.arg1)))
        UiHelper.showDefaultNotice();
      break;
    case 151:
      if (NetworkConnection.send(MsgWorldAction.createType2()))
        UiHelper.showDefaultNotice();
      i = 2;
      break;
    case 98:
      if ((packet != null) && (LoginPacketSender.sendSelectRegion(packet.arg1)))
        UiHelper.showDefaultNotice();
      break;
    case 92:
      if (packet != null)
      {
        // arg2 is narrowed to a byte.
        if (LoginPacketSender.sendIntRequest((byte)packet.arg2, packet.arg1))
          UiHelper.showDefaultNotice();
      }
      break;
    case 155:
      if ((packet != null) && (NetworkConnection.send(MsgWorldAction.createType22(packet.amount, packet.contribution))))
        UiHelper.showDefaultNotice();
      break;
    }
    return i;
  }

  @Override
  public final void onResume()
  {
    // The view is built from whichever guild is selected at resume time.
    Guild guild = PackedColor.getInstance().selectedMap;
    String str = "GuildStage initDefaultView:" + guild;
    Logger.logDebug();
    GameThread.getInstance();
    this.view = new GuildView(GameThread.context, guild);
  }
}
