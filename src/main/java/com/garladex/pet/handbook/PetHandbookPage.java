/*
 * Shows the pet handbook: filter tabs, a pager of pet grids with page dots, and a collection
 * progress line. A tab choice goes to PetCache.page and the current page index to PetCache.count,
 * and refresh rebuilds the adapter, dots and progress from those two values. Tapping a grid item
 * reads the adapter's last touched slot and, through dispatchEvent, puts its pet in
 * PetCache.currentPet for the detail view.
 */
package com.garladex.pet.handbook;

import android.content.Context;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.ActionPool;
import app.ui.text.FlingGallery;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.GameDataCache;
import com.garladex.actor.PetCache;
import com.garladex.dialog.GameScreenView;
import com.garladex.r.popup.OnTabSelectedListener;

import empire.common.data.PetModel;

import java.util.List;

/**
 * 宠物图鉴列表
 */
public final class PetHandbookPage extends GameScreenView {

	PetTypeTabs typeTabs;
	PetTypeTabs raceTabs;

	public final static int IMG_ITEM_WIDTH = 100;
	public final static int IMG_ITEM_HEIGHT = 97;
	public final static int IMG_SLOT_DX = 112;
	public final static int IMG_SLOT_DY = 105;
	public final static int IMG_MARGIN_X = 12;
	public final static int IMG_MARGIN_Y = 8;
	public final static int IMG_MAX_ROW = 5;
	public final static int IMG_MAX_COLUMN = 4;
	public final static int ITEM_PER_PAGE = IMG_MAX_COLUMN * IMG_MAX_ROW;//最大为5X4=20个

	private TextView progressText;
	private FlingGallery pager;
	/**
	 * One dot per page, or null when there is at most one page; indices match pager positions.
	 */
	ImageView[] dots;

	//各种事件监听器
	private OnTabSelectedListener filterListener = new PetTypeFilterListener(this);
	private AdapterView.OnItemSelectedListener pageSelectedListener = new PageSelectedListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new PetItemClickListener(this);

	private PetGridAdapter gridAdapter = new PetGridAdapter();
	protected final PetSlotView getSelectedSlot(){
		return gridAdapter==null?null:gridAdapter.getTouchView();
	}
	public PetHandbookPage(Context context) {
		super(context, "图鉴", false);

		layoutParams = ScreenLayout.createLayoutParams(480, 749, 0, 51);
		ViewFactory.addImageResource(this, 2130837609, layoutParams);	
		// 添加标题
		ViewFactory.addImage(this, 2130837611, 203, 23, 260, 60);
		// 显示进度进度
		PetCache cache = PetCache.getInstance();
		// The opening text counts all enabled ids against the whole wiki list; refresh replaces it
		// with figures for the chosen filter.
		int count = cache.enabledIds == null ? 0 : cache.enabledIds.size();// 已收集

		PetCache.getInstance();
		List allPets = GameDataCache.getInstance().getPetWikiList();
		int maxCount = allPets == null ? 0 : allPets.size();// 全部

		String str = "当前收集进度：" + count + "/" + maxCount;
		progressText = ViewFactory.addTextWithBounds(this, Color.BLACK, 16, str, 175, 23, 265, 60);
		if (progressText!=null ) {
			progressText.setSingleLine();
		}

		typeTabs = new PetTypeTabs(getContext(), (byte) 1);
		raceTabs = new PetTypeTabs(getContext(), (byte) 2);
		typeTabs.attachTo(this, 98);
		raceTabs.attachTo(this, 140);

		typeTabs.setOnTabSelectedListener(filterListener);
		raceTabs.setOnTabSelectedListener(filterListener);
		int page = PetCache.getInstance().page;
		// PetCache.page holds the tab value, and type values 0 to 4 equal their tab indices.
		typeTabs.setSelectedIndex(page);

		pager = new FlingGallery(getContext());
		pager.setPadding(0, 0, 0, 0);
		pager.setSpacing(0);
		pager.setOnItemClickListener(itemClickListener);
		pager.setOnItemSelectedListener(pageSelectedListener);

		int lx = 10;
		int ly = 220;
		int lWidth = 460;
		int lHeight = 534;
		layoutParams = ScreenLayout.createLayoutParams(lWidth, lHeight, lx, ly);
		addView(pager, layoutParams);
		// refresh uses pager, so it must run after the pager is created and added.
		refresh();
	}

	private void setDotImage(int index, boolean on) {
		int imageResID = on ? 2130838445 : 2130838444;
		// Indices outside the dots, or no dots at all, are ignored, so moveDot needs no checks of
		// its own on single-page lists.
		if (dots != null && index >= 0 && index < dots.length) {
			ImageView dot = dots[index];
			dot.setImageResource(imageResID);
		}
	}

	/**
	 * Only a slot tagged with a PetModel counts: that pet becomes PetCache.currentPet, which
	 * PetHandbookView reads on construction, and then action 146 is obtained.
	 */
	protected static void dispatchEvent(PetSlotView view) {
		if (view != null) {
			Object data = view.getTag();
			if (data != null) {
				if (data instanceof PetModel) {
					PetModel model = (PetModel) data;
					PetCache cache = PetCache.getInstance();
					cache.currentPet = model;
					ActionPool.obtain(146);
				}
			}
		}
	}

	public final void moveDot(int targetIndex) {
		// count still holds the previous page here, so the old dot goes dark before the new one
		// lights.
		int sourceIndex = PetCache.getInstance().count;
		setDotImage(sourceIndex, false);
		setDotImage(targetIndex, true);
	}
	@Override
	public final void render(Canvas2 canvas) {
		super.render(canvas);
		dispatchEvent(canvas);
	}
	public final void refresh() {
		int page = PetCache.getInstance().page;
		PetCache.getInstance();
		List petList = PetCache.getPetsByRace(page);
		gridAdapter.setPets(petList);
		pager.setAdapter(gridAdapter);
		int count = gridAdapter.getCount();
		// Dots from the previous list are taken off the view before new ones are made.
		if (dots != null) {
			for (int i = 0; i < dots.length; ++i) {
				removeView(dots[i]);
			}
			dots = null;
		}
		if (pager == null || pager.getAdapter() == null) {
			Logger.logError();
		} else {
			if (count > 1) {
				dots = new ImageView[count];
				int imageResID = 2130838444;
				int width = 30;
				int height = 29;
				int dx = 40;
				// Centres the row: 3 pages with a spacing of 40 give (480 - 80) / 2 = 200, so the
				// dots sit at x 200, 240 and 280.
				int centreMargin = (480 - (count - 1) * dx) / 2;
				for (int i = 0; i < count; ++i) {
					int x = centreMargin + i * dx;
					int y = 761;
					dots[i] = ViewFactory.addImage(this, imageResID, width, height, x, y);
				}
			}
		}
		// reset index
		int index = PetCache.getInstance().count;
		// Keeps the page index stored in PetCache, which a tab change sets to 0, and shows that
		// page and its dot.
		PetCache.getInstance().count = index;
		moveDot(index);
		pager.setSelection(index);
		// 更新收集进度
		if (progressText!=null ) {
			int count2 = 0;
			PetCache cache = PetCache.getInstance();
			if (cache.enabledIds == null) {
				count2 = 0;
			} else if (page == 0) {
				count2 = cache.enabledIds.size();
			} else {
				List pets = GameDataCache.getInstance().getPetWikiList();
				if (pets == null) {
					count2 = 0;
				} else {
					int collected = 0;
					for (Object object : pets) {
						PetModel model = (PetModel) object;
						if (model == null) {
							continue;
						} else if (model.race != page) {
							continue;
						}
						if (cache.containsPetId(model)) {
							collected++;
						}
					}
					count2 = collected;
				}
			}
			PetCache.getInstance();
			// The denominator comes from the filtered list, so it matches what the pager shows.
			List allPets = PetCache.getPetsByRace(page);
			int maxCount = allPets == null ? 0 : allPets.size();// 全部
			String str = "当前收集进度：" + count2 + "/" + maxCount;
			progressText.setText(str);
		}
	}

}
