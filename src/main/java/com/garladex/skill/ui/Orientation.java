/*
 * Picks how BuffPanel arranges its title and two buff slots.
 */
package com.garladex.skill.ui;

public enum Orientation {TopDown, LeftRight}
