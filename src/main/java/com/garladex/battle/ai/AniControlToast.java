/*
 * Shows a toast message as one battle step: start shows a non-null message, the next update moves
 * to step 0, and the update after that returns 1. A null message shows nothing but runs the same
 * steps.
 */
package com.garladex.battle.ai;

import app.config.Canvas2;

import com.garladex.battle.BattleInfo;
import com.garladex.ui.Dialogs;

/**
 * 功能: 提示消息
 *
 */
public final class AniControlToast extends AniControl {
	private String message;
	
	public AniControlToast(BattleInfo battleInfo, String msg) {
		super(battleInfo, ActionType.TOAST_MSG);
		message = msg;
	}
	
	private void setState(int s) {
		step = s;
		switch (step) {
		case 1:
			if (message != null) {
				Dialogs.showToast(message);
			}
			break;
		}
	}
	
	@Override
	public int update(float frmFrc) {
		int ret = 0;
		switch (step) {
		case 0:
			ret = 1;
			break;
			
		case 1:
			setState(0);
			break;
		}
		return ret;
	}
	
	@Override
	public void start() {
		setState(1);
	}
	
	@Override
	public void draw(Canvas2 g) {
	}
}
