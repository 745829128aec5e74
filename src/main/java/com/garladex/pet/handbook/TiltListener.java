/*
 * Turns accelerometer x and y readings into drift of the detail screen's ball effects, moving them
 * only when the tilt has changed enough.
 */
package com.garladex.pet.handbook;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class TiltListener implements SensorEventListener {
	final PetHandbookView owner;

	TiltListener(PetHandbookView view) {
		owner = view;
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		float x, y;
		y = event.values[1];
		x = event.values[0];

		if (owner.awaitingFirstReading) {
			owner.lastTiltY = y;
			owner.lastTiltX = x;
			owner.awaitingFirstReading = false;
		}

		float deltaY = y - owner.lastTiltY;
		float deltaX = x - owner.lastTiltX;
		// The baseline moves only when either axis changes by more than 0.5, so slow drift adds
		// up: readings of 0.3 then 0.6 from a baseline of 0 trigger one move of 0.6.
		if (Math.abs(deltaY) > 0.5 || Math.abs(deltaX) > 0.5) {
			owner.lastTiltY = y;
			owner.lastTiltX = x;
			owner.ballEffect.move(deltaX, deltaY);
			owner.glowEffect.move(deltaX, deltaY);
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Do nothing
	}
}
