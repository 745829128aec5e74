/*
 * Scene showing DecomposeMenu that turns item actions into server messages. It stays on this stage
 * for every action except 0, which returns 2. Each send shows the default notice only when
 * NetworkConnection.send reports success.
 */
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
        int itemId = packet.itemId;
        // slotPos is narrowed to a short, and flag counts as true only when it is exactly 1.
        short slotPos = (short)packet.slotPos;
        boolean flag = packet.flag == 1;
        if (NetworkConnection.send(new MsgFlagged(slotPos, itemId, flag)))
          UiHelper.showDefaultNotice();
      }
      break;
    case 77:
      if (packet != null)
      {
        // The packet's value becomes the byte mode of the combined request; for example, 300
        // narrows to 44.
        byte mode = (byte)packet.value;
        Object fromObject = packet.playerItem;
        // Both the source and the target must be PlayerItem instances, or nothing is sent. The
        // request carries the source slot and id, then the target slot and id.
        if ((fromObject != null) && ((fromObject instanceof PlayerItem)))
        {
          PlayerItem fromItem = (PlayerItem)fromObject;
          int fromId = fromItem.itemId;
          short fromSlot = fromItem.slotPos;
          Object toObject = packet.gemItem;
          if ((toObject != null) && ((toObject instanceof PlayerItem)))
          {
            PlayerItem toItem = (PlayerItem)toObject;
            if (NetworkConnection.send(new MsgComplexAction(fromSlot, fromId, toItem.slotPos, toItem.itemId, mode)))
              UiHelper.showDefaultNotice();
          }
        }
      }
      break;
    case 78:
      if (packet != null)
      {
        // Actions 78 and 97 each send one value unchanged: value for 78 and targetId for 97.
        if (NetworkConnection.send(new MsgSingleInt(packet.value)))
          UiHelper.showDefaultNotice();
      }
      break;
    case 97:
      if (packet != null)
      {
        if (NetworkConnection.send(new MsgSingleValue(packet.targetId)))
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
