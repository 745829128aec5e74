/*
 * Shows the player's gem formulas in a picker list, filtered by a level-type selector, and lets
 * the player craft or delete the selected formula. loadFormulas fills a formula list and a
 * parallel item list with matching indices, then selects index 0; selectFormula then fills the
 * cost text, the result item, the four material slots and the craft button state. craft checks bag
 * space, materials and money locally before it sends a request message, and reloadFormulas
 * refreshes the count and the list. selectedFormula is the shared state that the delete, craft and
 * refresh paths all read, so it must be set through selectFormula before those buttons do
 * anything.
 */
package com.garladex.gem.inlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.core.ActionPool;
import app.ui.text.TextLabel;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.actor.GameDataCache;
import com.garladex.base.ItemListMessage;
import com.garladex.dialog.PanelSize;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.text.ItemTooltip;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;
import com.garladex.ui.FilterLists;
import com.garladex.ui.FilterType;
import com.garladex.ui.WidgetFactory;
import com.garladex.r.popup.ItemInfoPanel;
import com.garladex.r.popup.button.ItemDisplayMode;
import com.garladex.ui.list.DetailPickerList;

import empire.common.data.Item;
import empire.common.data.ItemBag;
import empire.common.data.ItemFormula;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GemCraftPanel extends DecomposePanel
{
	/**
	 * Width, height, x and y of the formula-count label, in the order passed to
	 * ViewFactory.addTextWithBounds.
	 */
	protected static final int[] attributeBounds = {200, 50, 230, 360};

	/**
	 * Set only by selectFormula; stays null until a formula in range has been selected.
	 */
	ItemFormula selectedFormula;
	/**
	 * After loadFormulas it holds only formulas whose result item is cached, in the same order as
	 * the picker list's items.
	 */
	private List formulas;
	private DetailPickerList formulaList;
	private TextView costView;
	private TextLabel deleteButton;
	private TextLabel craftButton;
	/**
	 * One view per possible material of a formula, matching reqItemId1..4 and reqItemCount1..4 by
	 * index.
	 */
	private ItemDetailView[] materialSlots = new ItemDetailView[4];
	protected boolean showAll = false;
	private ItemInfoPanel resultView;
	private TextView countView;

	private FilterType formulaType = FilterType.ALL;

	public GemCraftPanel(Context context)
	{
		super(context);
		initWithTitle(
				"你可以制作不同效果的宝石，<br/>提升你的能力！<br/>制作需要的材料都可在<br/>分解装备及打怪获取的。");
		int h;
		resultView = createItemSlot(200);

		int[] materialsBounds = {80, 50, 10, 195};
		setContentTop(190);
		createText("材料：", materialsBounds, 0x13);
		// The four slots are laid out left to right at x = 75, 165, 255 and 345, each 90 wide and
		// 80 tall, on row y = 200.
		int x = 75;
		int y = 200;
		int gap = 90;
		h = 80;
		// Without a content panel the slots are never created and stay null, and refreshMaterials
		// would then fail on them.
		if (contentPanel != null)
			for (int i = 0; i < materialSlots.length; i++)
			{
				ItemDetailView slot = new ItemDetailView(getContext());
				AbsoluteLayout.LayoutParams param = ScreenLayout.createLayoutParams(gap,
						h, x, y);
				contentPanel.addView(slot, param);
				x += gap;
				materialSlots[i] = slot;
			}

		int yRow2 = 275;
		int[] deleteBounds = {100, 60, 15, 285};
		int[] priceBounds = {220, 60, 120, 285};
		int[] craftBounds = {100, 60, 345, 285};

		setContentTop(yRow2);
		MenuButtonListener buttonListener = new MenuButtonListener(this);
		this.deleteButton = WidgetFactory.createButton(contentPanel, buttonListener, 2, ButtonState.WARN,
				"删除", deleteBounds);
		costView = this.createText("COST", priceBounds, 21);
		craftButton = WidgetFactory.createButton(contentPanel, buttonListener, 1, ButtonState.NORMAL,
				"制作", craftBounds);
		showFilterList("配方类型", FilterLists.createLevelList(), new CraftTypeSelectListener(this));
		// The local countView is stored in the field below because updateCountView, called at the
		// end of construction, writes through the field.
		TextView countView = ViewFactory.addTextWithBounds(this, Color.BLACK, 22, "COUNT", attributeBounds[0],
				attributeBounds[1], attributeBounds[2], attributeBounds[3]);
		countView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.countView = countView;

		int[] bounds = decomposeBounds;
		formulaList = new DetailPickerList(getContext(), PanelSize.FULLSCREEN_HALF, ItemDisplayMode.NORMAL);
		formulaList.setSelectListener(new CraftFormulaSelectListener(this));
		formulaList.setEmptyText("没有相关的配方");
		addView(formulaList, ScreenLayout.createLayoutParamsFromArray(bounds));
		// Starts with all formula types and showAll false, which also selects the first formula if
		// there is one.
		loadFormulas(FilterType.ALL, false);

		updateCountView();
	}

	private void updateCountView()
	{
		int curCount, maxCount;
		// counts[0] is the current number of formulas and counts[1] the maximum; for example {3,
		// 10} gives the text "配方数：3/10".
		int[] counts = WorldManager.getFormulaCounts();
		curCount = counts[0];
		maxCount = counts[1];
		String strCount = "配方数：";
		StringBuffer buff = new StringBuffer();
		buff.append(strCount).append(curCount).append("/").append(maxCount);
		this.countView.setText(buff.toString());
	}

	/**
	 * Does nothing while no formula is selected; it is also called from onShow so that owned
	 * counts are refreshed when the panel reappears.
	 */
	private void refreshMaterials()
	{
		if (this.selectedFormula != null)
		{
			for (int i = 0; i < this.materialSlots.length; i++)
			{
				ItemDetailView slot = this.materialSlots[i];
				ItemFormula formula = this.selectedFormula;
				
				int materialId=0;
				switch (i)
				{
				case 0:
					materialId=formula.reqItemId1;
					break;
				case 1:
					materialId=formula.reqItemId2;
					break;
				case 2:
					materialId=formula.reqItemId3;
					break;
				case 3:
					materialId=formula.reqItemId4;
					break;
				}
				
				// An id of 0 means the slot is unused and is never looked up; an id that is not in
				// the cache also leaves material null.
				Item material=materialId==0?null:GameDataCache.getInstance2().getItem(materialId);

				short materialCount = 0;
				formula = this.selectedFormula;
				switch (i)
				{
				case 0:
					materialCount = formula.reqItemCount1;
					break;
				case 1:
					materialCount = formula.reqItemCount2;
					break;
				case 2:
					materialCount = formula.reqItemCount3;
					break;
				case 3:
					materialCount = formula.reqItemCount4;
				}
				
				// A slot is shown only when both the item and a non-zero count exist; INVISIBLE
				// keeps its layout space so the other slots do not move.
				if (material != null && materialCount != 0)
				{
					slot.setVisibility(View.VISIBLE);
					slot.setItem(material, materialCount);
					slot.refreshOwned();
				}
				else
				{
					slot.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * valid is passed straight to WorldManager.getFormulas, and type is stored so that
	 * reloadFormulas can repeat the same filter.
	 */
	public final void loadFormulas(FilterType type, boolean valid)
	{
		WorldManager.getInstance();
		formulas = WorldManager.getFormulas(type, valid);
		formulaType = type;
		// Checks the unfiltered result; if every formula is dropped below for lack of a cached
		// item, formulas ends up empty and the selectFormula(0) call returns at once.
		if (formulas.size() == 0)
		{
			showTitle();
			formulaList.setItems((List) null);
		}
		else
		{
			showContent();
			List items = new ArrayList();
			List shown = new ArrayList();
			for (Iterator it = formulas.iterator(); it.hasNext();)
			{
				ItemFormula f = (ItemFormula) it.next();
				Item item = GameDataCache.getInstance2().getItem(f.itemId);
				// Formulas whose result item is not cached get no list entry and are left out of
				// formulas too, so list indices match formulas.
				if (item != null)
				{
					items.add(item);
					shown.add(f);
				}
			}
			formulas = shown;
			this.formulaList.setItems(items);
			// Keeps the list highlight and selectedFormula on the same entry; without the explicit
			// selectFormula call the cost, materials and craft button would show nothing until the
			// player taps an entry.
			this.formulaList.setSelectedIndex(0);
			this.selectFormula(0);
		}
	}

	@Override
	public final void onShow()
	{
		this.refreshMaterials();
	}

	public final void selectFormula(int index)
	{
		// An index out of range, or formulas not loaded yet, leaves the previous selection and its
		// views untouched.
		if ((formulas == null) || (index < 0) || (index >= formulas.size()))
		{
			return;
		}
		
		this.selectedFormula = ((ItemFormula) this.formulas.get(index));
		if (this.selectedFormula != null)
		{
			String iconMoney;
			StringBuffer strFmtCost;
			iconMoney = Descriptions.formatIconValue((short) 9, -1, this.selectedFormula.reqMoney3);
			strFmtCost= new StringBuffer();
			strFmtCost.append( "费用：").append(iconMoney);
			
			ViewFactory.setHtmlText(this.costView, strFmtCost.toString());
		}

		if (this.selectedFormula != null)
		{
			Item info = GameDataCache.getInstance2().getItem(this.selectedFormula.itemId);
			this.resultView.setItem(info);
		}

		this.refreshMaterials();
		int craftResult;
		
		WorldManager world = WorldManager.getInstance();
		// A result of 0 enables the craft button and any other value disables it, so the button
		// can be greyed out while the material slots still show.
		craftResult = world.canCraft(this.selectedFormula);
		
		ButtonState btnState=craftResult==0?ButtonState.NORMAL:ButtonState.DISABLE;
		WidgetFactory.applyState(craftButton, btnState);
	}

	/**
	 * Asks for confirmation before deleting; the prompt replaces the "#v" placeholder with the
	 * quoted formula name in indigo, and the dialog with id 1 reports to a RequestListener.
	 */
	protected final void confirmDeleteFormula()
	{
		if (this.selectedFormula == null)
		{
			Logger.logDebug();
		}
		else
		{
			ItemFormula f = this.selectedFormula;
			int itemId = f == null ? 0 : f.itemId;
			
			String name = ItemTooltip.getItemNameById(itemId);
			String coloredName = Descriptions.colorize(Colors.indigo, name);
			String formulaText= "”" + coloredName + "“配方";
			String prompt = "是否" + Descriptions.colorize(Colors.red, "删除") + "#v?";
			prompt = prompt.replace("#v", formulaText);
			Dialogs.showConfirm(this.getParentPanel(), "删除配方", prompt , 1, true, new RequestListener(this));
		}
	}

	/**
	 * Repeats the checks in a fixed order: a selected formula, a bag, at least one empty bag slot,
	 * then every material, then money. Only when all of them pass is the craft request sent.
	 */
	protected final void craft()
	{
		if (this.selectedFormula == null)
		{
			Logger.logError();
		}
		else
		{
			WorldManager ins = WorldManager.getInstance();
			ItemBag bag = ins.getItemBag();
			if (bag == null)
			{
				Logger.logError();
			}
			else if (bag.countEmptySlots() == 0)
			{
				Dialogs.showToast("没有背包空间");
			}
			else
			{
				// -2: missing materials, -1: not enough money, -3: no formula
				int errCode=0;
				ItemFormula formula = this.selectedFormula;
				if (formula != null)
				{
					// One row per material as {item id, required count}; unused entries keep
					// whatever id and count the formula holds for them.
					int[][] materials = {
							{formula.reqItemId1,  formula.reqItemCount1},
							{formula.reqItemId2,  formula.reqItemCount2},
							{formula.reqItemId3,  formula.reqItemCount3},
							{formula.reqItemId4,  formula.reqItemCount4}
						};
					int count=materials.length;
					int idx=0;
					do
					{
						int[] m = materials[idx];
						int itemId = m[0];
						int itemCount = m[1];
						// Stops at the first material that is short, so the money check is
						// skipped; for example, if material 2 is missing the result is -2 even
						// when money is also short.
						if (!ins.hasItemCount(itemId, itemCount))
						{
							errCode= -2;
							break;
						}
						if(++idx>=count)
						{
							// Money is checked only after the fourth material has passed.
							if (!ins.hasMoney(0, 0, formula.reqMoney3))
							{
								errCode= -1;
							}
							break;
						}
					} 
					while (true);
				}
				else
				{
					errCode= -3;
				}

				if (errCode != 0)
				{
					String s;
					switch (errCode)
					{
					// Codes without their own message, including -3, show a toast with an empty
					// string.
					default:
						s = "";
						break;
					case -2:
						s = "制作材料不足";
						break;
					case -1:
						s = "制作费用不足";
						break;
					}
					Dialogs.showToast(s);
					return;
				}

				// Message type 78 carries the selected formula's id in value and is handed to
				// ActionPool.recycle.
				ItemListMessage msg = new ItemListMessage(78);
				msg.value = this.selectedFormula.id;
				ActionPool.recycle(msg);
			}
		}
	}

	/**
	 * Keeps the last filter type but always passes valid = false, and refreshes the count label
	 * first.
	 */
	public final void reloadFormulas()
	{
		this.updateCountView();
		this.loadFormulas(this.formulaType, false);
	}

}
