/*
 * Scene showing RidePage; each nextStage tick updates it and asks GuideManager to start guide 22.
 * handleEvent returns 2 for action 0 and 0 for everything else, including after sending any of the
 * three MsgIntOp requests.
 */
package com.garladex.stage;

import app.core.GameThread;
import app.core.Packet;

import com.garladex.base.BaseScene;
import com.garladex.guide.GuideManager;
import com.garladex.login.NetworkConnection;
import com.garladex.r.mount.RidePage;
import com.garladex.ui.UiHelper;

import empire.common.message.MsgIntOp;

public final class EquipStage extends BaseScene
{
  public EquipStage()
  {
    super(14);
  }

  @Override
  public final void onEnter()
  {
  }

  @Override
  public final int nextStage()
  {
    update(GameThread.getInstance().getDeltaTime());
    // tryStart(22) is called on every tick, not only once on entry.
    GuideManager.getInstance().tryStart(22);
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
    case 0:
      i = 2;
      break;
    // Actions 139 to 141 send param through the matching MsgIntOp op. The notice shows only
    // after a successful send.
    case 139:
      if (!NetworkConnection.send(MsgIntOp.createOp1(packet.param)))
      break;
      UiHelper.showDefaultNotice();
      break;
    case 140:
      if (!NetworkConnection.send(MsgIntOp.createOp2(packet.param)))
      break;
      UiHelper.showDefaultNotice();
      break;
    case 141:
      if (!NetworkConnection.send(MsgIntOp.createOp3(packet.param)))
      break;
      UiHelper.showDefaultNotice();
      break;
    default:
      break;
    }
    return i;
  }

  @Override
  public final void onResume()
  {
    // A new RidePage is built on each resume, so every resume starts from a fresh view.
    this.view = new RidePage(GameThread.context);
  }
}
