package com.garladex.stage;

import app.core.GameThread;
import app.core.Packet;

import com.garladex.base.BaseScene;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.UiHelper;
import com.garladex.worldmap.WorldMapScreen;

import empire.common.message.MsgJump;

/**
 * Scene 11, the world map. Travel to an area sends a jump; its reply returns to scene 2.
 */
public final class ItemStage2 extends BaseScene
{
	public ItemStage2()
	{
		super(11);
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
			return 0;
		switch (packet.action)
		{
		case 0:
			return 2;
		case 123:
			if (NetworkConnection.send(new MsgJump((byte) 0, packet.mapId, (byte) packet.posX, (byte) packet.posY)))
				UiHelper.showDefaultNotice();
			break;
		}
		return 0;
	}

	@Override
	public final void onResume()
	{
		this.view = new WorldMapScreen(GameThread.context);
	}
}
