/*
 * Scene that shows the chat window over the map, hiding map objects while it is open and restoring
 * them on exit. handleEvent returns the stage to switch to: targetStage for action 0, otherwise
 * whatever ServerMessageHandler.dispatch returns for the packet.
 */
package com.garladex.stage;

import app.core.GameThread;
import app.core.Packet;
import app.render.map.MapScene;

import com.garladex.actor.ChatManager;
import com.garladex.actor.MapHolder;
import com.garladex.base.BaseScene;
import com.garladex.chat.ui.ChatWindow;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.ServerMessageHandler;

public final class DialogStage extends BaseScene
{
  /**
   * Stage returned on action 0. It starts at 2, and GuildStage sets it to 17 before switching
   * here.
   */
  public static int targetStage = 2;
  private ServerMessageHandler messageHandler;

  public DialogStage()
  {
    super(4);
  }

  private static void setMapObjectsDrawn(boolean drawObjects)
  {
    MapHolder mapHolder = WorldManager.getInstance().mapHolder;
    if (mapHolder != null)
    {
      MapScene mapScene = mapHolder.mapView;
      if (mapScene != null)
        mapScene.setDrawObjects(drawObjects);
    }
  }

  @Override
  public final void onEnter()
  {
    this.messageHandler = new ServerMessageHandler();
    setMapObjectsDrawn(false);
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
    setMapObjectsDrawn(true);
    ChatManager.getInstance().session = null;
  }

  @Override
  public final int handleEvent(Packet packet)
  {
    int i;
    if (packet == null)
      i = 0;
    else if (packet.action == 0)
      i = targetStage;
    else
      i = ServerMessageHandler.dispatch(packet);
    return i;
  }

  @Override
  public final void onResume()
  {
    // Reuses the chat session that ChatManager holds, which onExit clears; otherwise it builds a
    // new ChatWindow.
    if (ChatManager.getInstance().session != null)
      this.view = ChatManager.getInstance().session;
    else
      this.view = new ChatWindow(GameThread.context);
  }
}
