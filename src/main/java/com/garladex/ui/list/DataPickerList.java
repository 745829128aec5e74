/*
 * Grid picker of SkillButton cells, each of which is also handed the BattleModel this list holds,
 * so the model must be stored before any items arrive.
 */
package com.garladex.ui.list;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.SkillButton;
import com.garladex.r.popup.button.SkillButtonMode;

import empire.common.data.BattleModel;

import java.util.List;

public final class DataPickerList extends MenuGridView
		{
	private BattleModel data;

	public DataPickerList(final Context context, final List list,
			final PanelSize panelSize, final SkillButtonMode skillButtonMode,
			final BattleModel data)
			{
		// The list goes up as null and is attached by setItems only after data is assigned, so
		// buttons built from it read the model instead of a null field.
		super(context, null, panelSize, skillButtonMode);
		this.data = data;
		this.setItems(list);
			}

	@Override
        protected final InfoPanel createButton(final PanelSize panelSize,
			final Object obj)
			{
		final SkillButton skillButton;
		// Objects other than a SkillButtonMode, including null, produce a null button.
		if (obj != null && obj instanceof SkillButtonMode)
			{
			skillButton = new SkillButton(this.getContext(),
				panelSize,
				(SkillButtonMode) obj,
				this.data);
			}
		else
			{
			skillButton = null;
			}
		return skillButton;
			}
		}
