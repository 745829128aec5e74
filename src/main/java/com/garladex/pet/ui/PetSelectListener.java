/*
 * Receives the pet chosen in a selection dialog and stores it as the left or right pet of the
 * SkillInheritDialog, chosen by the dialog's id. It then refreshes that dialog.
 */
package com.garladex.pet.ui;

import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;

import empire.common.data.PetData;

final class PetSelectListener implements SelectionCallback
{
	final SkillInheritDialog owner;

	PetSelectListener(SkillInheritDialog skillinheritdialog)
	{
		this.owner = skillinheritdialog;
	}

	@Override
	public final void onResult(SelectionDialog dialog)
	{
		final int id = dialog.getId();
		final Object selected = dialog.getSelectedItem();

		// instanceof is already false for null. A non-pet result returns before refresh, so the
		// dialog keeps its state.
		if(selected == null || !(selected instanceof PetData))
		{
			return;
		}

		PetData selectedPet = (PetData)selected;

		// Ids 1 and 2 match those that showPetSelector gives the picker. Any other id changes no
		// pet but still refreshes.
		switch(id)
		{
		default: break;

		case 1:
			this.owner.leftPet = selectedPet;
			break;

		case 2:
			this.owner.rightPet = selectedPet;
			break;
		}

		this.owner.refresh();
	}
}
