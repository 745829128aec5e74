/*
 * Kinds of target; ChatTarget stores one in its type field.
 */
package com.garladex.actor;

public enum TargetType {

	PLAYER, MISSION, ITEM, PET;
}
