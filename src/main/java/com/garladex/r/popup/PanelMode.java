/*
 * Picks BattlePanel's layout: MyPlayer uses player metrics, and the other two share the model
 * ones.
 */
package com.garladex.r.popup;

public enum PanelMode {
	MyPlayer, PetModel, PlayerModel,
}
