/*
 * Animates an HP bar (colorType 0) or a second bar type over a unit's cell when its value changes.
 * start() shows the bar for 0.2 (step 1), animates the change over 0.4 (step 2), holds for 0.2
 * (step 3), then fades out over 0.3 (step 0), after which update returns 1. On a drop,
 * displayValue jumps to the final value and displayDelta shrinks from the lost amount toward zero.
 * On a gain, displayDelta grows from zero while displayValue stays at the old value until step 3.
 */
package com.garladex.battle.ai;

import app.util.Logger;

import android.graphics.Point;

import app.config.Canvas2;
import com.garladex.battle.BattleInfo;
import com.garladex.battle.ani.BattleLayout;

/**
 * 血条、蓝条
 */
public final class BarEffectControl extends AniControl{

	private float alpha;
	private float barX;
	private float barY;
	private float fillSpeed;
	private int curValue;
	private int maxValue;
	private int valueChange;
	private int displayDelta;
	private int displayValue;
	
	// 颜色种类 0：血， 1：蓝
	private int colorType = 0;

	public BarEffectControl(BattleInfo battle, int curValue, int maxValue, int valueChange, byte actorPos, byte barType) {
		super(battle, ActionType.BAR_EFF);
		// Takes its position directly instead of from a plan, then resolves the actor. A failed
		// lookup goes straight to the fade.
		this.actorPos = actorPos;
		
		int retSetActor = setActorData();
		if (retSetActor < 0) {
			String logInfo = "AniControlBarEffect, setActorData wrong, ret=" + retSetActor;
			Logger.logError();
			setStep(0);
			return;
		}
		this.curValue = curValue;
		this.maxValue = maxValue;
		this.valueChange = valueChange;
		this.colorType = barType;
	}

	private void setStep(int s) {
		step = s;
		// Each step measures its own duration, because elapsed restarts here.
		elapsed = 0;
		switch (step) {
			case 0: {
				// 结束点
				alpha = 1.0f;
				break;
			}
			case 1: {
				// 出现
				Point pos = BattleLayout.getInstance().getCellCenter(actorPos);
				
				// Centres the 50 px wide bar that draw uses on the cell.
				barX = pos.x - 25;
				barY = pos.y;
				
				displayValue = curValue;
				// Covers the whole change in 0.4. Example: -40 gives -100 per unit of time.
				fillSpeed = valueChange / 0.4f;
				break;
			}
			case 2: {
				
				// 改变
				if (valueChange < 0){
					// 减血
					clampDisplay();
					displayDelta = -valueChange;
					
				}else if (valueChange > 0){
					// 加
					displayDelta = 0;
				}
				break;
			}
			case 3:{
				// 停
				if (valueChange > 0){
					clampDisplay();
				}
				displayDelta = 0;
				break;
			}
		}
	}
	
	/**
	 * Stores the final value clamped to [0, maxValue]. Example: cur 30 with change -50 gives -20,
	 * so 0 is stored.
	 */
	private void clampDisplay(){
		displayValue = curValue + valueChange;
		if (displayValue >= maxValue){
			displayValue = maxValue;
		}else if (displayValue < 0){
			displayValue = 0;
		}
	}
	
	@Override
	public final int update(float elapsec) {
		elapsed += elapsec;
		switch (step) {
		case 0: {
			// 结束点
			float ds = 1f / 0.3f;
			alpha -= ds * elapsec;
			if (alpha < 0.0f){
				alpha = 0.0f;
			}
			return elapsed >= 0.3f ? 1 : 0;
		}
		case 1: {
			// 出现
			if (elapsed >= 0.2f){
				setStep(2);
			}
			break;
		}
		case 2: {
			// 改变
			displayDelta = (valueChange < 0 ? -valueChange : 0) + (int) (fillSpeed * elapsed);
			if (valueChange < 0 && displayDelta < 0){
				displayDelta = 0;
			}else if (valueChange > 0 && displayDelta > valueChange){
				displayDelta = valueChange;
			}
			if (elapsed >= 0.4f){
				displayDelta = valueChange;
				setStep(3);
			}
			break;
		}
		case 3:{
			// 停
			if (elapsed >= 0.2f){
				setStep(0);
			}
			break;
		}
		}
		return 0;
	}


	@Override
	public final void start() {
		setStep(1);
	}

	@Override
	public final void draw(Canvas2 g2d) {
		// Alpha applies only during the fade, and it is reset to 1 afterward so later drawing is
		// not affected.
		if (step == 0){
			g2d.setAlpha(alpha);
		}
		if (colorType == 0){
			g2d.drawValueBar(displayValue, maxValue, displayDelta, barX, barY, 50, 8, 0xfffcfa26, 0xffa10e06, 0xfff13614);
		}else{
			g2d.drawValueBar(displayValue, maxValue, displayDelta, barX, barY, 50, 8, 0xff9efeff, 0xff4a2db6, 0xff1e67de);
		}
		g2d.setAlpha(1);
	}
	@Override
	public final String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(super.toString());
		stringBuffer.append(" curValue=" + curValue);
		stringBuffer.append(" maxValue=" + maxValue);
		stringBuffer.append(" valueChange=" + valueChange);
		return stringBuffer.toString();
	}
}
