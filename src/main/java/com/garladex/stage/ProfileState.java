/*
 * Scene 0x10 showing a PetHandbookView; action 0 returns 0xF, the same value ResetState passes to
 * its constructor's super call, and anything else keeps the scene by returning 0.
 */
package com.garladex.stage;

import app.core.GameThread;
import app.core.Packet;
import com.garladex.base.BaseScene;
import com.garladex.pet.handbook.PetHandbookView;

/**
 * 图鉴界面
 */
public final class ProfileState extends BaseScene {

	public ProfileState() {
		super(0x10);
	}

	@Override
	public final void onEnter() {
	}
	
	@Override
	public final int nextStage() {
		update(GameThread.getInstance().getDeltaTime());
		return 0;
	}
	
	@Override
	public final void onExit() {
	}

	@Override
	public final int handleEvent(Packet msg) {
		if(msg != null) {
			switch(msg.action) {
			case 0x0:
				return 0xF;
			}
		}
		return 0;
	}

	@Override
	public final void onResume() {
		this.view = new PetHandbookView(GameThread.context);
	}
}
