/*
 * Ladder battle scene that plays map music and calls beginEnter on entry and shows
 * LadderBattleScreen. On exit, it turns the player's pending BattleReward into a toast.
 * handleEvent acts only on action 131: it returns 2 when the world is busy, and otherwise sends
 * the first ladder operation and stays.
 */
package com.garladex.stage;

import app.core.GameThread;
import app.core.Packet;
import app.util.Logger;

import com.garladex.actor.LadderData;
import com.garladex.base.BaseScene;
import com.garladex.bgm.BgmManager;
import com.garladex.gesture.WorldManager;
import com.garladex.leaderboard.LadderBattleScreen;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;

import empire.common.GameData;
import empire.common.data.BattleReward;
import empire.common.data.Item;
import empire.common.message.MsgLadderBattle;

import java.util.List;

public final class RewardStage extends BaseScene
{
  public RewardStage()
  {
    super(13);
  }

  @Override
  public final void onEnter()
  {
    BgmManager.getInstance().playMapBgm();
    GameThread.getInstance().beginEnter();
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
    String text = "";
    // The reward is read from LadderData. A null reward yields empty text, so no toast is shown.
    BattleReward reward = LadderData.getInstance().getPlayer();
    if (reward == null)
      text = "";
    else
    {
      StringBuilder sb = new StringBuilder();
      // Each positive amount adds one line of a label and a number ending in <br/>, and zero or
      // negative amounts are left out. For example, money3 of 50 with money2 of 0 gives a single
      // line.
      if (reward.money3 > 0)
      {
        sb.append("+银币" + reward.money3);
        sb.append("<br/>");
      }
      if (reward.money2 > 0)
      {
        sb.append("+声望" + reward.money2);
        sb.append("<br/>");
      }
      if (reward.playerExp > 0)
      {
        sb.append("+人物经验" + reward.playerExp);
        sb.append("<br/>");
      }
      // Each pet's experience gets its own line, and entries of zero or less are skipped.
      for (int i = 0; i < reward.petExp.length; i++)
      {
        if (reward.petExp[i] <= 0)
          continue;
        sb.append("+宠物经验" + reward.petExp[i]);
        sb.append("<br/>");
      }
      List items = reward.itemList;
      for (int j = 0; j < items.size(); j++)
      {
        // Each itemList entry is an int array of item id then count. Ids of zero or less are
        // logged and skipped, and ids missing from GameData are skipped without a log.
        int itemId = ((int[])items.get(j))[0];
        if (itemId <= 0)
        {
          String str2 = "addItemAni, wrong itemID=" + itemId;
          Logger.logError();
        }
        else
        {
          Item item = GameData.getInstance().getItem(itemId);
          if (item != null)
          {
            sb.append("+ " + item.name + "X" + ((int[])items.get(j))[1]);
            sb.append("<br/>");
          }
        }
      }
      text = sb.toString();
    }
    // The reward is cleared only after a toast is shown. When every amount is zero, the text is
    // empty and the reward stays in LadderData.
    if ((text == null) || (text.length() == 0))
      return;
    Dialogs.showToast(text);
    LadderData.getInstance().setPlayer(null);
  }

  @Override
  public final int handleEvent(Packet packet)
  {
    int i = 0;
    if (packet == null)
    {
      return 0;
    }
    else
    {
    switch (packet.action)
    {
    case 131:
      // While the world is busy the request is not sent, and the stage switches to 2.
      if (WorldManager.getInstance().isBusy())
      {
        return 2;
      }
      else if (NetworkConnection.send(MsgLadderBattle.createOp1()))
      {
        UiHelper.showDefaultNotice();
        return i;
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
    this.view = new LadderBattleScreen(GameThread.context);
  }
}
