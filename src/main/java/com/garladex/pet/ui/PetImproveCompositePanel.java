/*
 * Stacks a pet info panel and, when asked, a model panel below it in one frame, then passes pet
 * data to both. The constructor always creates the info panel. It uses that panel's height plus a
 * 2-pixel gap as the vertical offset for the model panel's layout params, so the model panel sits
 * directly underneath. setPet and refreshPet push the same PetData into whichever panels exist,
 * while render and release reach only the info panel. The frame size reported to FrameView comes
 * from getContentHeight and getPanelWidth, which repeat the same stacking arithmetic.
 */
package com.garladex.pet.ui;

import android.content.Context;

import app.config.Canvas2;
import com.garladex.dialog.FrameView;
import com.garladex.r.popup.BattlePanel;
import com.garladex.r.popup.PanelMode;
import com.garladex.r.popup.PetInfoPanel;
import empire.common.data.PetData;

public final class PetImproveCompositePanel extends FrameView {

	private PetInfoPanel petPanel = null;
	private BattlePanel modelPanel = null;

	public PetImproveCompositePanel(Context context, final boolean showModelPanel, final boolean canSelected) {
		super(context);

		int py = 0;
		{
			PetInfoPanel pPetInfoPanel = new PetInfoPanel(getContext());
			pPetInfoPanel.setClassIconVisible(canSelected);
			addView(pPetInfoPanel, pPetInfoPanel.createLayoutParams());
			petPanel = pPetInfoPanel;

			if (petPanel != null) {
				// The +2 is the gap between the two stacked panels; getContentHeight adds the same
				// 2 so the reported height matches this layout.
				py += petPanel.getPanelHeight() + 2;
			}
		}

		// Without the model panel, modelPanel stays null and getModelPanel returns null to
		// callers.
		if (showModelPanel) {
			final PanelMode mode = PanelMode.PetModel;
			BattlePanel modPanel = new BattlePanel(getContext(), mode);
			addView(modPanel, modPanel.createLayoutParams(py));
			modelPanel = modPanel;
		}
	}

	public final void setPet(PetData pet) {
		// A null pet is ignored, so both panels keep whatever they showed before.
		if (pet != null) {
			if (petPanel != null) {
				petPanel.setPet(pet);
			}
			if (modelPanel != null) {
				modelPanel.setData(pet);
			}
		}
	}

	@Override
	public final void render(Canvas2 g) {
		if (petPanel != null) {
			petPanel.render(g);
		}
	}

	public final void refreshPet(PetData pet) {
		setPet(pet);
	}

	@Override
	public final void release() {
		if (petPanel != null) {
			petPanel.release();
		}
	}

	public final int getContentHeight() {
		int height = 0;

		if (petPanel != null) {
			height += petPanel.getPanelHeight();
		}

		if (modelPanel != null) {
			height += 2;
			height += modelPanel.getPanelHeight();
		}

		// A non-positive sum is reported as -1; for example an info panel of 120 and a model panel
		// of 200 give 120 + 2 + 200 = 322, while zero heights give -1.
		if (height <= 0) {
			height = -1;
		}

		return height;
	}

	public final int getPanelWidth() {
		// Returns -1 when there is no info panel, matching the -1 getContentHeight uses when there
		// is nothing to measure.
		return petPanel == null ? -1 : petPanel.getPanelWidth();
	}

	public final void clearSelection() {
		if (petPanel != null) {
			// Hides the class icon that the constructor showed when canSelected was true.
			petPanel.setClassIconVisible(false);
		}
	}

	@Override
	public final int getFrameHeight() {
		return getContentHeight();
	}

	@Override
	public final int getFrameWidth() {
		return getPanelWidth();
	}

	public final BattlePanel getModelPanel() {
		return modelPanel;
	}

}
