/*
 * Scene 0xF showing a PetHandbookPage. Action 0x92 returns 0x10, the value ProfileState passes to
 * its super call. Action 0 first empties the shared PetCache and then returns 2.
 */
package com.garladex.stage;

import app.core.GameThread;
import app.core.Packet;
import com.garladex.actor.PetCache;
import com.garladex.base.BaseScene;
import com.garladex.pet.handbook.PetHandbookPage;

/**
 * 图鉴界面
 * @see PetHandbookPage
 */
public final class ResetState extends BaseScene {

	public ResetState() {
		super(0xF);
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
		if(msg == null) {
			return 0;
		}
		switch(msg.action) {
			case 0x0:	// 返回上一场景，释放缓存
				// Each list is recycled before its reference is dropped, and the null checks let
				// this run safely again on an already emptied cache; page and count are reset to
				// 0.
				PetCache cache = PetCache.getInstance();
				cache.currentPet = null;
				if(cache.enabledIds != null) {
					cache.enabledIds.clear();
					cache.enabledIds = null;
				}
				cache.page = 0;
				cache.count = 0;
				if(cache.petListA != null) {
					cache.petListA.recycle();
					cache.petListA = null;
				}
				if(cache.petListB != null) {
					cache.petListB.recycle();
					cache.petListB = null;
				}
				if(cache.petListC != null) {
					cache.petListC.recycle();
					cache.petListC = null;
				}
				return 0x2;
			case 0x92:
				return 0x10;
		}
		return 0;
	}

	@Override
	public final void onResume() {
		this.view = new PetHandbookPage(GameThread.context);
	}

}
