/*
 * Shows one pet as a list row on top of UnitInfoPanel: a star bar, a race icon, an attack-type
 * icon and an HTML text block with talent and speed. The constructor only lays the views out;
 * content is filled in refresh. refresh runs the base refresh first, then, if the bound unit is a
 * PetData, sets the stars from type and quality, the attack-type background from attribute 56 and
 * the race icon. The text block is rewritten on every refresh and becomes empty when no pet is
 * bound. setPet and onDataBound both go through setUnit, and createSprite supplies the base panel
 * with a sprite built from the pet's spirit value.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.sprite.Sprite;
import app.util.Anchor;
import app.util.Logger;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.actor.NpcSprite;
import com.garladex.dialog.FrameKind;
import com.garladex.dialog.PartEndMode;
import com.garladex.dialog.UnitInfoPanel;
import com.garladex.gesture.WorldManager;
import com.garladex.text.AttributeText;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.WidgetFactory;
import empire.common.data.BattleModel;
import empire.common.data.PetData;

/**
 * List panel displaying pet information and an icon.
 * 
 */
public final class PetSlotView extends UnitInfoPanel {
	public final static int[] PET_ATTR_IDS = new int[] {
			36, 0, 0, 41, 42, 43, 44, 46, 40, 47, 48 };

	private ImageView petIcon;
	private StarBarView starBar;
	private ImageView qualityBg;
	private TextView infoText;

	public PetSlotView(Context context, FrameKind kind, PartEndMode mode) {
		super(context, kind, mode);

		final int slotHeight = 40;
		// The star bar sits 20 above panelWidth; for example, panelWidth 100 puts it at y = 80.
		final int paddingTop = panelWidth - 20;
		// 创建星星
		StarBarView starView = new StarBarView(getContext());
		int px = padding + 40;
		// The star bar is half the panel width minus 80; for example, width 400 gives 120 pixels
		// starting at padding + 40.
		int starWidth = width / 2 - 40 - 40;

		addView(starView, ScreenLayout.createLayoutParams(starWidth, 20, px, paddingTop));
		starBar = starView;

		// 创建种族图标
		ImageView iconView = ViewFactory.addImageAtPosition(this, 0, padding, slotHeight);
		petIcon = iconView;

		// 创建攻击类型图标
		final int quality_size = 40;
		// Anchored left-centre at y = panelWidth - 40, for example 60 when panelWidth is 100.
		ImageView bg = ViewFactory.addAnchoredImage(this, 0, quality_size, quality_size, padding, panelWidth - slotHeight, Anchor.LEFT_CENTER, ScaleMode.AUTO);
		qualityBg = bg;

		// The text runs from middleY to 15 short of the right edge; width 400 with middleY 200
		// gives 185.
		int px2 = width - middleY - 15;
		TextView textView = ViewFactory.addTextWithBounds(this, -1, 16, "", px2, 50, middleY, panelWidth - 50);
		textView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		infoText = textView;
	}

	@Override
	public final Sprite createSprite(BattleModel data) {
		Sprite sprite = null;
		if (data != null && data instanceof PetData) {
			PetData pet = (PetData) data;
			sprite = NpcSprite.createSprite(pet.spirit);
		}
		return sprite;
	}
	
	/**
	 * Adds a button centred at the top of the panel.
	 * @param listener Listener to invoke on tap.  May be null.
	 */
	public final void setActionListener(View.OnClickListener listener) {
		int buttonSize = 60;
		// Centres a 60-pixel button horizontally; for example, width 400 gives left = 170.
		int left = (width - buttonSize) / 2;
		WidgetFactory.createAlignedIconButton(this, listener, 5, 2130838055, 2130838056, buttonSize, buttonSize, left, 0, Anchor.CENTER, ScaleMode.AUTO);
	}
	
	/**
	 * Configures this panel to show the provided pet.
	 * @param pet Pet instance to bind
	 */
	public final void setPet(PetData pet) {
		setUnit(pet);
	}

	@Override
	public final void onDataBound(Object data) {
		if (data != null && data instanceof PetData) {
			PetData pet = (PetData) data;
			setUnit(pet);
		} else {
			// Anything other than a PetData, including null, shows the no-pet label instead of
			// binding a unit.
			setLabel("暂无宠物");
		}
	}

	/**
	 * Only hides the race icon and returns nothing.
	 */
	public final void isPopup() {
		if (petIcon != null) {
			petIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public final void refresh() {
		super.refresh();

		PetData pet = null;

		if (unit != null && unit instanceof PetData) {
			pet = (PetData) unit;
		}

		if (pet != null) {
			String text = "refreshStar: petID=" + pet.modelId + " id=" + pet.id
					+ " type=" + (int) pet.petType + " q=" + (int) pet.quality;
			Logger.logDebug();
			// When no pet is bound, the star bar keeps its previous state.
			starBar.setState(pet.petType, pet.quality);
		}

		if (pet != null) {
			int bgIcon = AttributeText.getAttributeIcon(pet.getAttr(56));
			qualityBg.setBackgroundResource(bgIcon);
		}

		// 设置宠物职业头像显示
		if (pet != null) {
			WorldManager.getInstance();
			int race = pet.race;
			int raceIconId = ResourceIcons.getRaceIcon(race);
			petIcon.setImageResource(raceIconId);
		}
		
		String talent = "";
		if (pet != null) {
			StringBuffer buffer = new StringBuffer();

			buffer.append(Descriptions.resourceString(2131100195)).append("：")
					.append(Descriptions.formatValue(Colors.gold, pet.talent))
					.append("<BR/>");

			// Speed is shown against a fixed 1000, for example 750/1000; exactly 1000 is coloured
			// red, any other value uses colour -1.
			String value = String.format("%d/%d", Integer.valueOf(pet.speed), Integer.valueOf(1000));
			int color = pet.speed == 1000 ? Colors.red : -1;
			buffer.append(Descriptions.resourceString(2131100196)).append("：")
					.append(Descriptions.colorize(color, value));
			talent = buffer.toString();
		}
		// Runs even without a pet, so the text is cleared to an empty string instead of keeping
		// stale content.
		ViewFactory.setHtmlText(infoText, talent);
	}
}
