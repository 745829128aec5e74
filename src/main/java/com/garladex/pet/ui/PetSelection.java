/*
 * Static holder for the current pet id, which PetLevelUpView uses to find the pet it shows.
 */
package com.garladex.pet.ui;

public final class PetSelection {

	public static int currentPetId = 0;
	public static int currentSlotIndex = 0;
	public static int currentCount = 0;
}
