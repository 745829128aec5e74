/*
 * Callback that GuideView fires when the user taps a tutorial step.
 */
package com.garladex.r.guide;

import com.garladex.tutorial.model.TutorialStep;

public interface GuideListener {
	public void onGuideTap( TutorialStep guide );
}
