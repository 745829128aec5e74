/*
 * Popup used to put a gem into one socket of a piece of equipment, either an empty socket or one
 * that already holds a gem. The constructor looks up the gem already in the given position and
 * fills a list of candidate gems from WorldManager. Selecting a list entry goes through
 * ItemSelectListener2 into onCandidateSelected, which sets candidateGem. InlayButtonClickListener
 * and InlayDialogResultListener read equipment, position, selectedGem and candidateGem, and then
 * call inlayCallback, which the opener must set for the inlay button to do anything.
 */
package com.garladex.gem.inlay;

import android.content.Context;
import android.widget.ImageView;

import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.actor.GameDataCache;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.FrameView;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupSize;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.UiHelper;
import com.garladex.r.popup.button.ItemMenuType;
import com.garladex.ui.list.DetailPanelList;

import empire.common.data.Item;
import empire.common.data.PlayerItem;

import java.util.List;

public final class GemInlayDialog extends BaseDialog
{
  public InlayCallback inlayCallback;

	/**
	 * Stays null when the constructor receives null, and then refreshViews shows nothing.
	 */
	PlayerItem equipment = null;
	/**
	 * Socket index 0 to 3; any other value leaves selectedGem null.
	 */
	int position = -1;
	private FrameView itemPanel;
	private ItemDetailView2 equipmentView;
	private ItemSlotView selectedGemView;
	private ItemSlotView candidateGemView;
	private DetailPanelList candidateList;
	/**
	 * PlayerItem entries, indexed the same as the rows of candidateList.
	 */
	private List candidates;
	/**
	 * Gem already inlaid at position, or null when the socket is empty; a non-null value turns the
	 * inlay into a replacement that asks for confirmation.
	 */
	Item selectedGem = null;
	/**
	 * Item looked up from the currently chosen candidate, or null when nothing valid is chosen.
	 */
	Item candidateGem = null;

	public GemInlayDialog(Context context, PlayerItem e, int pos)
	{
		super(context, Descriptions.resourceString(2131100305),
        PopupSize.BIG, false);

		int yButton = this.getButtonRowY();
		int h = 270;
		itemPanel = new FrameView(this.getContext(), 392, h);
		// A 392 by 270 frame at x = 44 on the button row's y; the candidate list below is placed
		// relative to this height.
		addView(itemPanel, ScreenLayout.createLayoutParams(392, h, 44, yButton));
		ItemDetailView2 equipmentView=new ItemDetailView2(this.getContext(), 392);
		this.itemPanel.addView(equipmentView, ScreenLayout.createLayoutParams(equipmentView.getSlotWidth(), equipmentView.getSlotHeight(), 0, 10));
		this.equipmentView=equipmentView;
		UiHelper.showPlayIcon(itemPanel, 392, 0, 150);
		this.selectedGemView=new ItemSlotView(this.getContext(), 120);
		this.itemPanel.addView(selectedGemView, ScreenLayout.createLayoutParams(120, 90, 46, 174));
		this.candidateGemView=new ItemSlotView(this.getContext(), 120);
		this.itemPanel.addView(candidateGemView, ScreenLayout.createLayoutParams(120, 90, 226, 174));
		ImageView img=ViewFactory.addImage(this.itemPanel, 2130838434, 39, 31, 176, 203);
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ItemMenuType type = ItemMenuType.GEM;
		int w = 380;
		int listH = 230;
		// Puts the list 5 pixels below the 270-high item frame.
		int py = getButtonRowY() + h + 5;
		this.candidateList = new DetailPanelList(getContext(), PanelSize.POPUP_HALF, type);
		candidateList.setSelectListener(new ItemSelectListener2(this));
		candidateList.setEmptyText("暂时没有可使用的宝石");
		addView(candidateList, ScreenLayout.createLayoutParams(w, listH, 49, py));
		InlayButtonClickListener iListener = new InlayButtonClickListener(this);
		addActionButton(Descriptions.resourceString(2131100272), 1, 0, iListener);

		position = pos;
		if (e != null)
			equipment = e;

		// the gem currently inlaid at the chosen position
		PlayerItem item = equipment;
		int slot = position;
		Item gem = null;

		if (item != null) {
			switch (slot)
			{
			case 0:
				gem = item.getGem1();
				break;
			case 1:
				gem = item.getGem2();
				break;
			case 2:
				gem = item.getGem3();
				break;
			case 3:
				gem = item.getGem4();
			}
		}
		selectedGem = gem;
		refreshViews();

		// An empty socket passes 0 as the gem id to getGemItems.
		int inlaidGemId = selectedGem != null ? selectedGem.id : 0;
		candidates = WorldManager.getInstance().getGemItems(inlaidGemId);
		candidateList.setItems(candidates);
	}

  /**
   * An index at or past the end of the list, or an empty list, clears candidateGem and the
   * candidate view.
   */
  protected final void onCandidateSelected(int idx)
  {
    PlayerItem gem = null;
    if (candidates != null && candidates.size() != 0) {
      if (idx >= candidates.size())
        gem = null;
      else {
        gem = (PlayerItem) candidates.get(idx);
      }
    }
    // The candidate is stored as the cached Item for the PlayerItem's itemId, not as the
    // PlayerItem itself.
    candidateGem = gem == null ? null : GameDataCache.getInstance2().getItem(gem.itemId);
    candidateGemView.setItem(candidateGem);
  }

	@Override
	public final void onShow()
	{
		Logger.logDebug();
    refreshViews();
	}

  public final int candidateCount()
  {
    return this.candidates == null ? 0 : this.candidates.size();
  }

  /**
   * Updates the equipment view and the current-gem view only when the equipment resolves to an
   * Item; otherwise the views keep their previous content.
   */
  private void refreshViews()
	{
		Item equip=this.equipment==null?null:this.equipment.getItem();
		if(equip!=null)
		{
			equipmentView.setItem(equip);
			selectedGemView.setItem(selectedGem);
		}
	}

  /**
   * Built once per dialog and passed to the replacement confirm box by InlayButtonClickListener.
   */
  OnMessageBoxConfirmListener dialogListener = new InlayDialogResultListener(this);
}
