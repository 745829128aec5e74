package com.garladex.stage;

import app.core.GameThread;
import app.core.Packet;

import com.garladex.base.BaseScene;
import com.garladex.gem.inlay.DecomposeMenu;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.UiHelper;

import empire.common.data.PlayerItem;
import empire.common.message.MsgComplexAction;
import empire.common.message.MsgFlagged;
import empire.common.message.MsgSingleInt;
import empire.common.message.MsgSingleValue;

/**
 * Scene 7 for the decompose menu. Action 0 returns 2; every other action sends one message and
 * shows the notice only if the send succeeds.
 */
public final class ItemStage extends BaseScene
{
  public ItemStage()
  {
    super(7);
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
    case 0:
      i = 2;
      break;
    case 76:
      if (packet != null)
      {
        int k = packet.itemId;
        // slotPos is narrowed to a short, and flag counts as true only when it is exactly 1.
        short s = (short)packet.slotPos;
        boolean bool = packet.flag == 1;
        MsgFlagged localMsgFlagged = new MsgFlagged(s, k, bool);
        if (NetworkConnection.send(localMsgFlagged))
          UiHelper.showDefaultNotice();
      }
      break;
    case 77:
      // Sent only when both object parameters are PlayerItem. The source slot and id come first,
      // then the target's, then the mode.
      if (packet != null)
      {
        // Narrowing to a byte wraps values outside -128..127; for example, 300 becomes 44.
        byte mode = (byte)packet.value;
        Object localObject1 = packet.playerItem;
        if ((localObject1 != null) && ((localObject1 instanceof PlayerItem)))
        {
          PlayerItem fromItem = (PlayerItem)localObject1;
          int i1 = fromItem.itemId;
          short s6 = fromItem.slotPos;
          Object localObject2 = packet.gemItem;
          if ((localObject2 != null) && ((localObject2 instanceof PlayerItem)))
          {
            PlayerItem toItem = (PlayerItem)localObject2;
            MsgComplexAction localMsgComplexAction = new MsgComplexAction(s6, i1, toItem.slotPos, toItem.itemId, mode);
            if (NetworkConnection.send(localMsgComplexAction))
              UiHelper.showDefaultNotice();
          }
        }
      }
      break;
    case 78:
      if (packet != null)
      {
        MsgSingleInt localMsgSingleInt = new MsgSingleInt(packet.value);
        if (NetworkConnection.send(localMsgSingleInt))
          UiHelper.showDefaultNotice();
      }
      break;
    case 97:
      if (packet != null)
      {
        MsgSingleValue localMsgSingleValue = new MsgSingleValue(packet.targetId);
        if (NetworkConnection.send(localMsgSingleValue))
          UiHelper.showDefaultNotice();
      }
      break;
    }
    return i;
  }

  @Override
  public final void onResume()
  {
    this.view = new DecomposeMenu(GameThread.context);
  }
}
