/*
 * Shop scene that builds ShopFilterWindow from the cached world setting and sends a region action
 * for action 25. Action 0 returns 2. Every other action, and a null packet, returns 0.
 */
package com.garladex.stage;

import app.core.GameThread;
import app.core.Packet;
import app.util.Logger;

import com.garladex.actor.GameDataCache;
import com.garladex.base.BaseScene;
import com.garladex.login.NetworkConnection;
import com.garladex.r.shop.ShopFilterWindow;
import com.garladex.ui.UiHelper;

import empire.common.data.ResultList;
import empire.common.message.MsgRegionAction;

public final class NpcShopStage extends BaseScene
{
  public NpcShopStage()
  {
    super(10);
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
    if (packet == null)
    {
      Logger.logDebug();
      return 0;
    }
    else
    {
    int action = packet.action;
    String str = "NPCShopStage action is " + action;
    Logger.logDebug();
    switch (action)
    {
    case 0:
      return 2;
    case 25:
      int targetId = packet.targetId;
      int count = packet.count;
      // ownerId is narrowed to a byte. The notice is shown even if the send fails.
      byte ownerId = (byte)packet.ownerId;
      NetworkConnection.send(new MsgRegionAction(targetId, count, ownerId));
      UiHelper.showDefaultNotice();
      return 0;
    default:
      return 0;
    }
    }
  }

  @Override
  public final void onResume()
  {
    String message = "";
    int resultCode = 0;
    // Without a cached world setting, the window gets an empty message and result code 0.
    ResultList worldSetting = GameDataCache.getInstance2().worldSetting;
    if (worldSetting != null)
    {
      message = worldSetting.message;
      resultCode = worldSetting.resultCode;
    }
    this.view = new ShopFilterWindow(GameThread.context, message, resultCode);
  }
}
