/*
 * Runs one guide at a time and keeps which guides each character has completed. tryStart looks the
 * guide up in GuideRegistry, then checks completion, the active flag and GuideCondition before
 * showing a GuideView wired to GuideListener. The listener advances steps and calls markCompleted
 * and dismiss. Completed ids live in guideStates, keyed by WorldManager.playerId, and the whole
 * map is saved through TutorialStorage on each new completion.
 */
package com.garladex.guide;

import app.analytics.StatsManager;
import app.core.GameThread;
import app.util.Logger;

import android.util.SparseArray;

import com.garladex.gesture.AutoPathNavigator;
import com.garladex.gesture.WorldManager;
import com.garladex.tutorial.model.Tutorial;
import com.garladex.tutorial.model.TutorialStep;
import com.garladex.r.guide.GuideView;

import java.util.ArrayList;
import java.util.List;

public final class GuideManager {
    private static GuideManager instance = null;
    GuideView currentDialog;
    Tutorial currentGuide;
    public SparseArray guideStates;
    /**
     * Set from the moment a dialog is shown until dismiss; while set, every other tryStart is
     * refused.
     */
    private boolean active = false;
    /**
     * When false, tryStart returns false before any lookup or check.
     */
    private boolean enabled = true;
    private com.garladex.r.guide.GuideListener listener = new GuideListener(this);

    public static GuideManager getInstance() {
        if (instance == null) {
            instance = new GuideManager();
        }
        return instance;
    }

    private GuideManager() {
        this.guideStates = TutorialStorage.loadTutorials();
        if (this.guideStates == null) {
            this.guideStates = new SparseArray();
        }
    }

    // Completed guide ids are kept per character.
    private List getSavedGuides() {
        // Completed ids are keyed by WorldManager.playerId. Returns null until this character
        // completes something.
        if (this.guideStates == null) {
            return null;
        }
        return (List) this.guideStates.get(WorldManager.playerId);
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isShowing(int guideId) {
        return this.active && this.currentGuide != null && this.currentGuide.id == guideId;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean hasCompleted(int guideId) {
        List savedGuides = getSavedGuides();
        return savedGuides == null ? false : savedGuides.contains(Integer.valueOf(guideId));
    }

    public final void dismiss() {
        GameThread.layout.hideView(this.currentDialog);
        this.currentDialog = null;
        this.currentGuide = null;
        this.active = false;
    }

    public final void markCompleted(int guideId) {
        List savedGuides = getSavedGuides();
        if (savedGuides == null) {
            savedGuides = new ArrayList();
            this.guideStates.put(WorldManager.playerId, savedGuides);
        }
        // An id already in the list is neither tracked nor saved again, so repeated calls do
        // nothing.
        if (!savedGuides.contains(guideId)) {
            Tutorial tutorial = GuideRegistry.getInstance().get(guideId);
            if (tutorial != null) {
                // The analytics key joins the id and name with an underscore, for example
                // "14_GET_LOGIN_REWARE".
                StatsManager.getInstance().trackTutorial(guideId + "_" + tutorial.name);
            }
            savedGuides.add(Integer.valueOf(guideId));
            TutorialStorage.saveTutorials(this.guideStates);
        }
    }

    public final boolean tryStart(int guideId) {
        boolean started = false;
        if (!this.enabled) {
            return started;
        }
        Tutorial tutorial = GuideRegistry.getInstance().get(guideId);
        if (tutorial != null && ((!hasCompleted(guideId) || tutorial.canRepeat) && !this.active)) {
            if (tutorial == null ? false : GuideCondition.checkCondition(tutorial.id)) {
                this.currentGuide = tutorial;
                // Tutorial objects are shared through GuideRegistry, so the step counter is reset
                // here; otherwise a repeatable guide would resume at its last step.
                this.currentGuide.curStep = 0;
                if (this.currentGuide == null) {
                    Logger.logError();
                } else {
                    TutorialStep currentStep = this.currentGuide.getCurrentStep();
                    if (currentStep == null) {
                        Logger.logError();
                    } else {
                        this.active = true;
                        // Automatic path-following is stopped before the dialog appears.
                        if (AutoPathNavigator.getInstance().isActive()) {
                            AutoPathNavigator.getInstance().stop();
                        }
                        this.currentDialog = new GuideView(GameThread.context, currentStep);
                        this.currentDialog.setListener(this.listener);
                        GameThread.layout.showView(this.currentDialog);
                    }
                }
                started = true;
            }
        }
        return started;
    }
}
