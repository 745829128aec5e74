/*
 * Relations tab for relation type three: a HintedPickerList over
 * RelationList.getTypeThreeRelations. Its picks open the delete confirm through
 * StrangerItemClickListener, and StrangerActionListener answers it. There is no selection popup,
 * so the tab has no SelectionCallback. onShow refetches and reloads the list and updates the tip.
 */
package com.garladex.view.social.relation;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.garladex.actor.RelationList;
import com.garladex.dialog.MenuGridViewListener;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PanelSize;
import com.garladex.text.RelationText;
import com.garladex.ui.list.HintedPickerList;

import java.util.List;

public final class StrangerMenu extends RelationMenuBase {
	private List entries;
	/**
	 * Field initialisers run before the constructor body, so both listeners exist when the list is
	 * wired up.
	 */
	private MenuGridViewListener itemClickListener = new StrangerItemClickListener(this);
	OnMessageBoxConfirmListener actionListener = new StrangerActionListener(this);

	HintedPickerList listView;
	
	public StrangerMenu(Context context){
		this(context, RelationList.getInstance().getTypeThreeRelations());
	}
	private StrangerMenu(Context context, List uEntries) {
		super(context);
		this.entries = uEntries;
		this.listView = new HintedPickerList(getContext(),uEntries, PanelSize.POPUP_FULL);
		this.listView.setListener(itemClickListener);
		
		AbsoluteLayout.LayoutParams lp = layoutFor(listView);
		this.addView(listView, lp);
		
		setTitle(RelationText.getRelTypeTip((byte) 3));
		showTip(uEntries);
	}

	@Override
	public final void onShow() {
		List list = RelationList.getInstance().getTypeThreeRelations();
		this.entries = list;
		this.listView.reloadItems(list);
		showTip(list);
	}

	
	
}
