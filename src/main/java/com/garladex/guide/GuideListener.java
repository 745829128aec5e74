/*
 * Takes taps from the guide view and moves GuideManager's current guide forward. A tap on the
 * current last step records the guide as completed and closes it. Any other matching tap advances
 * curStep and shows the next step in the same dialog.
 */
package com.garladex.guide;

import app.util.Logger;

import com.garladex.tutorial.model.Tutorial;
import com.garladex.tutorial.model.TutorialStep;

final class GuideListener implements com.garladex.r.guide.GuideListener {
    final GuideManager manager;

    GuideListener(GuideManager guideManager) {
        this.manager = guideManager;
    }

    @Override
    public final void onGuideTap(TutorialStep tutorialStep) {
        if (tutorialStep == null) {
            Logger.logError();
        } else if (this.manager.currentGuide == null) {
            Logger.logError();
        } else if (this.manager.currentGuide.id != tutorialStep.stepIndex || this.manager.currentGuide.curStep != tutorialStep.delay) {
            // A tap on a step that is not the current one is ignored.
        } else {
            if (this.manager.currentGuide.isLastStep()) {
                this.manager.markCompleted(this.manager.currentGuide.id);
                this.manager.dismiss();
                return;
            }
            Tutorial currentGuide = this.manager.currentGuide;
            if (!currentGuide.isLastStep()) {
                currentGuide.curStep++;
            }
            this.manager.currentDialog.setGuide(this.manager.currentGuide.getCurrentStep());
        }
    }
}
