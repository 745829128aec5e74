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

/**
 * Scene 10 for the shop filter window.
 */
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
    int j = packet.action;
    String str = "NPCShopStage action is " + j;
    Logger.logDebug();
    switch (j)
    {
    case 0:
      return 2;
    case 25:
      int k = packet.targetId;
      int m = packet.count;
      // ownerId is narrowed to a byte. The notice is shown even if the send fails.
      byte b = (byte)packet.ownerId;
      MsgRegionAction localMsgRegionAction = new MsgRegionAction(k, m, b);
      NetworkConnection.send(localMsgRegionAction);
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
    // With no cached world setting, the window gets an empty message and code 0.
    String str1 = "";
    int i = 0;
    ResultList localResultList1 = GameDataCache.getInstance2().worldSetting;
    if (localResultList1 != null)
    {
      str1 = localResultList1.message;
      i = localResultList1.resultCode;
    }
    this.view = new ShopFilterWindow(GameThread.context, str1, i);
  }
}
