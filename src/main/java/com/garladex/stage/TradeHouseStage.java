package com.garladex.stage;

import app.core.GameThread;
import app.core.Packet;
import app.util.Logger;

import com.garladex.base.BaseScene;
import com.garladex.login.LoginPacketSender;
import com.garladex.login.NetworkConnection;
import com.garladex.trade.EquipInfo;
import com.garladex.trade.TradeDialog;
import com.garladex.ui.ServerMessageHandler;
import com.garladex.ui.UiHelper;

import empire.common.message.MsgTradeGood;

/**
 * Scene 8, the trade house. Its view is TradeDialog; ResponseTrade and CHandlerResponsePetInfo
 * send it messages 1 to 4 while it is current.
 */
public final class TradeHouseStage extends BaseScene
{
  public TradeHouseStage()
  {
    super(8);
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

  private static void send(MsgTradeGood msg)
  {
    if (NetworkConnection.send(msg))
      UiHelper.showDefaultNotice();
  }

  /**
   * 100 searches (tradeId is the last listed good, 0 for a new search), 101 buys, 102 and 103
   * take a good of one's own back, 104 collects the money of a sold good, 105 to 107 consign
   * silver, an item or a pet, 108 lists one's own goods. Other actions go to
   * ServerMessageHandler.
   */
  @Override
  public final int handleEvent(Packet packet)
  {
    if (packet == null)
    {
      Logger.logDebug();
      return 0;
    }
    switch (packet.action)
    {
    case 0:
      return 2;
    case 100:
      if (packet.searchInfo instanceof EquipInfo)
      {
        EquipInfo info = (EquipInfo) packet.searchInfo;
        int[] range = EquipInfo.getLevelRange(info.level);
        if (LoginPacketSender.sendServerRequest(info.type, info.name, range[0], range[1], info.grade, packet.tradeId))
          UiHelper.showDefaultNotice();
      }
      return 0;
    case 101:
      send(MsgTradeGood.ofBuy(packet.tradeId));
      return 0;
    case 102:
    case 103:
      send(MsgTradeGood.ofCancel(packet.tradeId));
      return 0;
    case 104:
      send(MsgTradeGood.ofGetMoney(packet.tradeId));
      return 0;
    case 105:
      send(MsgTradeGood.ofSellMoney(packet.intArg1, packet.intArg2));
      return 0;
    case 106:
      send(MsgTradeGood.ofSellItem((short) packet.intArg1, (byte) packet.intArg2, packet.intArg4, packet.intArg5, packet.intArg3));
      return 0;
    case 107:
      send(MsgTradeGood.ofSellPet(packet.intArg1, packet.intArg2, packet.intArg3));
      return 0;
    case 108:
      send(MsgTradeGood.ofBrowseMyGoods());
      return 0;
    default:
      return ServerMessageHandler.dispatch(packet);
    }
  }

  @Override
  public final void onResume()
  {
    this.view = new TradeDialog(GameThread.context);
  }
}
