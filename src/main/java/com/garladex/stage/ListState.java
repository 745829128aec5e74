/*
 * Hosts a PetComposeView as scene 6, passing itself to the view as its Updatable so that update()
 * posts scene message 0, and returns 5 when action 0x3F arrives.
 */
package com.garladex.stage;

import app.core.GameThread;
import app.core.Packet;
import com.garladex.base.BaseScene;
import com.garladex.pet.ui.PetComposeView;
import com.garladex.pet.ui.Updatable;

/**
 * 宠物组合界面
 */
public final class ListState extends BaseScene implements Updatable {

	public ListState() {
		super(6);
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
			case 0x3F:	// 返回组合宠物界面
				return 5;
			}
		}
		return 0;
	}

	@Override
	public final void onResume() {
		this.view = new PetComposeView(GameThread.context, this);
	}

	@Override
	public final void update() {
		this.sendMessage(0, null);
	}

}
