/*
 * Builds a 450 by 128 panel with a background image, a small image near its left edge, and a
 * horizontally scrolling PetStripView of the given pets. setPets rebuilds the strip's icons for a
 * new list, and release forwards to the strip's static reset.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.widget.AbsoluteLayout;

import app.util.ViewFactory;

import java.util.List;

public final class PetSelectPanel extends AbsoluteLayout
{
	private List pets;
	private PetStripView petStrip;

	public PetSelectPanel(Context context, List pets)
	{
		super(context);

		this.pets = pets;
		
		ViewFactory.addImage(this, 2130837643, 450, 128, 0, 0);
		
		ViewFactory.addImage(this, 2130838817, 48, 51, 15, 42);

		// attachTo places the strip at 60,7 with a size of 365 by 118 inside this panel.
		petStrip = new PetStripView(getContext(), this.pets);
		petStrip.attachTo(this);
	}
	
	public final void release(){
		if(petStrip != null){
			PetStripView.reset();
		}
	}

	public final void setPets(List pets) {
		if(petStrip != null){
			this.pets = pets;
			petStrip.setPets(pets);
		}
	}
}
