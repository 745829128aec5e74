/*
 * Plain mutable holder pairing a target id and name with a TargetType.
 */
package com.garladex.actor;

public final class ChatTarget {

	public int id;
	public TargetType type;
	public String name;
}
