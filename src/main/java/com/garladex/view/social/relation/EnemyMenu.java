/*
 * Relations tab for relation type two, listing RelationList.getTypeTwoRelations in a
 * ResourcePickerList. A picked row goes to EnemyItemClickListener's popup, then to
 * EnemySelectListener, then to a confirm dialog answered by EnemyActionListener. onShow refetches
 * the list, reloads the view and updates the empty-list tip.
 */
package com.garladex.view.social.relation;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.garladex.actor.RelationList;
import com.garladex.dialog.MenuGridViewListener;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.SelectionCallback;
import com.garladex.text.RelationText;
import com.garladex.ui.list.ResourcePickerList;

import java.util.List;

public final class EnemyMenu extends RelationMenuBase {
	private List entries;
	/**
	 * Field initialisers run after super(context) returns and before the constructor body, so
	 * these listeners already exist when the list is wired up.
	 */
	private MenuGridViewListener itemClickListener = new EnemyItemClickListener(this);
	SelectionCallback selectListener = new EnemySelectListener(this);
	OnMessageBoxConfirmListener actionListener = new EnemyActionListener(this);

	ResourcePickerList listView;
	
	public EnemyMenu(Context context){
		this(context, RelationList.getInstance().getTypeTwoRelations());
	}
	private EnemyMenu(Context context, List uEntries) {
		super(context);
		this.entries = uEntries;
		this.listView = new ResourcePickerList(getContext(),uEntries, PanelSize.POPUP_FULL);
		this.listView.setListener(itemClickListener);
		
		AbsoluteLayout.LayoutParams lp = layoutFor(listView);
		this.addView(listView, lp);
		
		// This call must come before showTip, which uses the titleView it creates.
		setTitle(RelationText.getRelTypeTip((byte) 2));
		showTip(uEntries);
	}

	@Override
	public final void onShow() {
		List list = RelationList.getInstance().getTypeTwoRelations();
		this.entries = list;
		this.listView.reloadItems(list);
		showTip(list);
	}

	
	
}
