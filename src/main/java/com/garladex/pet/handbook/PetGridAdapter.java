/*
 * Feeds one pet grid per page to the pager and remembers the slot that was last touched. Each
 * getView builds a fresh PetGridView for its page and wires it to a PetGridViewListener that
 * writes touchView.
 */
package com.garladex.pet.handbook;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;

import java.util.List;

public final class PetGridAdapter extends BaseAdapter {

	private List pets;

	private int count;

	public PetSlotView touchView;

	public final PetSlotView getTouchView() {
		return touchView;
	}

	public final void setPets(List pets) {
		this.pets = pets;
		count = pets == null ? 0 : pets.size();
	}

	@Override
	public final int getCount() {
		int item = PetHandbookPage.ITEM_PER_PAGE;
		int group = count / item;
		// Ceiling division: 45 pets at 20 per page gives 2 full pages plus one for the remaining
		// 5, so 3.
		return count % item != 0 ? group + 1 : group;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AbsoluteLayout view = (AbsoluteLayout) (convertView == null ? new AbsoluteLayout(
				parent.getContext()) : convertView);
		// A reused layout still holds the previous grid, so it is emptied first.
		view.removeAllViews();
		PetGridView grid = new PetGridView(parent.getContext(), position, pets);
		grid.setListener(new PetGridViewListener(this));
		grid.attachTo(view);
		return view;
	}
}
