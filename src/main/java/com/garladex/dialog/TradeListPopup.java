/*
 * A big popup built on ListDialog, with a PetImproveCompositePanel header at the top, a button
 * strip below it and a two-column DataDetailPickerList filling the rest. addButtons fills the
 * strip with toggles and setHeaderValue shows a PetData in the header. showItems passes a
 * non-empty list to the body, and getSelectedData reads the body's selection back as a PetData.
 */
package com.garladex.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.pet.ui.PetImproveCompositePanel;
import com.garladex.r.popup.button.PetListMode;
import com.garladex.ui.list.DataDetailPickerList;
import com.garladex.ui.WidgetFactory;
import empire.common.data.PetData;

import java.util.List;

public final class TradeListPopup extends ListDialog
{
	private AbsoluteLayout buttonPanel;

	private final int margin = 5;

	private final int width = 380;
	private final int buttonsHeight = 76;

	private final int panelWidth = width;
	private final int gap = 5;
	private final int innerWidth = width;
	private final int listHeight = 200;
	/**
	 * A vertical stack, all 380 wide and centred. The header runs from y 5 with height 200, the
	 * buttons from y 205 with height 76, and the list from y 286 (200 + 76 + 2 * 5).
	 */
	private final int buttonsTop = (listHeight + gap);
	private final int listTop = (listHeight + buttonsHeight + 2 * gap);

	public TradeListPopup(Context context)
	{
		super(context, PopupType.POPUP_BIG);

		PetImproveCompositePanel headerView = new PetImproveCompositePanel(getContext(), false, false);
		addView(headerView, ScreenLayout.createLayoutParams(width, listHeight, (getPopupWidth() - width) / 2, margin));
		this.header = headerView;

		AbsoluteLayout panel = ViewFactory.addLayoutAt(this, width, buttonsHeight, (getPopupWidth() - width) / 2, buttonsTop);
		ViewFactory.addBackgroundImage(panel, 2130837859);
		buttonPanel = panel;

		DataDetailPickerList droplist = new DataDetailPickerList(getContext(), null, PanelSize.POPUP_HALF, PetListMode.TRADE_LIST);
		int x = (getPopupWidth() - width) / 2;
		int y = listTop;
		// The list ends 20 above the popup's bottom, so a popup 700 high gives 700 - 286 - 20 =
		// 394.
		int ch = getPopupHeight() - y - 20;
		setContentAt(droplist, width, ch, x, y);
	}


	public final void addButtons(View.OnClickListener listener, int[] ids, String[] texts)
	{
		if ((ids != null) && (ids.length > 0) && (texts != null))
		{

			// Splits the width evenly with integer division. For example, 3 ids give (380 - 15) /
			// 3 - 5 = 116 each, placed from x 10 with 5 between.
			int bWidth = ((width - (3 * gap)) / ids.length) - gap;

			int coffesetTop = (10);
			int coffesetLeft = gap + 5;

			for (int i = 0; i < ids.length; i++)
			{
				int id = ids[i];

				String label = (i >= texts.length) ? ("") : (texts[i]);
				// A negative id leaves its slot empty but still advances x, so the other buttons
				// keep their places. Ids beyond the texts array get empty labels.
				if (id >= 0)
				{
					WidgetFactory.createDefaultToggle(buttonPanel, listener, id, label, bWidth, 56, coffesetLeft, coffesetTop);
				}

				coffesetLeft += bWidth + gap;
			}
		}
	}

	@Override
	public final void setHeaderValue(Object o)
	{
		// Null, a value that is not a PetData, or a header that is not a PetImproveCompositePanel
		// is ignored.
		PetImproveCompositePanel subHeader = null;
		if (o != null)
		{
			if (o instanceof PetData)
			{
				subHeader = header instanceof PetImproveCompositePanel ? (PetImproveCompositePanel) header : null;

				if (subHeader != null)
				{
					subHeader.setPet((PetData) o);
				}
			}
		}
	}

	/**
	 * A null or empty list is only logged and leaves the current body items in place. Otherwise
	 * the list goes to setBodyItems with false.
	 */
	public final void showItems(List list)
	{
		boolean empty = true;
		if (list == null)
		{
			Logger.logDebug();
		}
		else
		{
			if (list.size() > 0)
			{
				empty = false;
			}
		}

		if (empty)
		{
			Logger.logDebug();
		}
		else
		{
			setBodyItems(list, false);
		}
	}

	/**
	 * Null when there is no content or the selected item is not a PetData.
	 */
	public final PetData getSelectedData()
	{
		PetData petData = null;

		if (content == null)
		{
			Logger.logError();
		}
		else
		{
			Object object = content.getSelectedItem();
			petData = ((object != null) && (object instanceof PetData)) ? ((PetData) object) : (null);
		}

		return petData;
	}
}
