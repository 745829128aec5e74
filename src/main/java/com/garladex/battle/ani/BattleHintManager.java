/*
 * Queues battle dialogue lines as named animations on the AniSequencePlayer; the per-unit methods
 * use the model passed to setBattleModel.
 */
package com.garladex.battle.ani;

import app.util.Logger;

import com.garladex.battle.BattleInfo;
import com.garladex.battle.BattleUnit;
import com.garladex.battle.ai.AniControl;

public final class BattleHintManager {
	/**
	 * Stays null until setBattleModel is called; while it is null, showAllUnitTexts logs an error
	 * and does nothing.
	 */
	protected BattleInfo battleModel = null;
	private static BattleHintManager instance = null;

	public static BattleHintManager getInstance() {
		if (instance == null)
			instance = new BattleHintManager();
		return instance;
	}

	public final void setBattleModel(BattleInfo battleModel) {
		this.battleModel = battleModel;
	}

	/**
	 * 添加戦斗台词播放计划.
	 */
	public static void addTextPlan(BattleInfo battleModel, byte actor,
			String txt) {

		// A null model or null or empty text queues nothing, as does a null animation from the
		// factory.
		if (battleModel == null || txt == null || "".equals(txt))
			return;

		AniControl textAni = AniControlFactory.getInstance().createNamedAni(
				battleModel, actor, txt);
		if (textAni != null)
			AniSequencePlayer.getInstance().addAni(textAni);
	}

	public final void showUnitText(BattleUnit unit) {
		if (unit != null) {
			empire.common.data.BattleUnit modelData = unit.unitData;
			if (modelData == null)
				return;
			
			String deadTxt = modelData.deadDialog;
			// 显示台词
			if (!"".equals(deadTxt)) {
				addTextPlan(battleModel, unit.getSlot(), deadTxt);
			}
		}
	}

	public final void showAllUnitTexts() {
		if (battleModel == null) {
			Logger.logError();
			return;
		}
		BattleUnit[] models = battleModel.models;
		if (models == null)
			return;
		for (int i = 0; i < models.length; ++i) {
			BattleUnit model = models[i];
			if (model != null) {
				empire.common.data.BattleUnit modelData = model.unitData;
				if (modelData == null)
					continue; // for (int i ...)

				String winTxt = modelData.winDialog;
				// Win lines are queued only for living units for which canCounter returns false,
				// in models array order.
				if (!battleModel.canCounter(model.getSlot()) && !model.isDead() && !"".equals(winTxt)) {
					addTextPlan(battleModel, model.getSlot(), winTxt);
				}
			}
		}
	}
}
