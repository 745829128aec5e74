/*
 * A pet level-up scene with id 0x12 that shows a PetLevelUpView and passes itself to the view as
 * the LevelUpListener, turning level-up completion into scene message 0.
 */
package com.garladex.stage;

import app.core.GameThread;
import app.core.Packet;
import com.garladex.base.BaseScene;
import com.garladex.pet.ui.LevelUpListener;
import com.garladex.pet.ui.PetLevelUpView;

/**
 * 宠物相关管理界面
 * @see PetLevelUpView
 */
public final class ItemState extends BaseScene implements LevelUpListener {

	public ItemState() {
		super(0x12);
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
		// Actions 0x3F and 0x9D both return 5; a null packet or any other action keeps the scene
		// by returning 0.
		if(msg != null) {
			switch(msg.action) {
			case 0x3F:	// 返回列表
				return 5;
			case 0x9D:
				return 5;
			}
		}
		return 0;
	}

	@Override
	public final void onResume() {
		this.view = new PetLevelUpView(GameThread.context, this);
	}

	@Override
	public final void onLevelUpFinished() {
		this.sendMessage(0, null);
	}
}
