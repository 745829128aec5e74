/*
 * Ranking scene that starts battle music on entry and shows RankingPanel. handleEvent returns 2
 * for action 0 after clearing LadderData. It returns 0, staying here, for every other action,
 * including after each ladder request.
 */
package com.garladex.stage;

import app.core.GameThread;
import app.core.Packet;

import com.garladex.actor.LadderData;
import com.garladex.base.BaseScene;
import com.garladex.bgm.BgmManager;
import com.garladex.leaderboard.RankingPanel;
import com.garladex.login.LoginPacketSender;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.UiHelper;

import empire.common.message.MsgLadderBattle;

public final class MenuStage extends BaseScene
{
  public static boolean pendingRefresh = false;

  public MenuStage()
  {
    super(12);
  }

  @Override
  public final void onEnter()
  {
    BgmManager.getInstance().playBattleBgm();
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
    if (packet == null)
    {
      return 0;
    }
    else
    {
    switch (packet.action)
    {
    case 0:
      LadderData.getInstance().clear();
      return 2;
    case 133:
      // Sends the current ladder index together with the client and server score arrays from
      // LadderData in one request.
      if (LoginPacketSender.sendArrayRequest(LadderData.getInstance().getCurrentIndex(), LadderData.getInstance().getScores(), LadderData.getInstance().getServerScores()))
      {
        UiHelper.showDefaultNotice();
        return 0;
      }
      return 0;
    case 135:
      // Passes message 104, with no payload, to the inherited sendMessage rather than to
      // NetworkConnection.
      sendMessage(104, null);
      return 0;
    case 136:
      // Actions 136, 134 and 132 send createOp3, createOp4 and createOp5. The notice follows only
      // a successful send, and the stage stays either way.
      if (NetworkConnection.send(MsgLadderBattle.createOp3()))
      {
        UiHelper.showDefaultNotice();
        return 0;
      }
      return 0;
    case 134:
      if (NetworkConnection.send(MsgLadderBattle.createOp4()))
      {
        UiHelper.showDefaultNotice();
        return 0;
      }
      return 0;
    case 132:
      if (NetworkConnection.send(MsgLadderBattle.createOp5()))
      {
        UiHelper.showDefaultNotice();
        return 0;
      }
      return 0;
    default:
      return 0;
    }
    }
  }

  @Override
  public final void onResume()
  {
    this.view = new RankingPanel(GameThread.context);
  }
}
