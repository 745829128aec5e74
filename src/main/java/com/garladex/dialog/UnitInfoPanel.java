/*
 * Frame view that lays out a unit summary: a scaled sprite on the left; name, level line and stat
 * bars on the right; then a divider. Unless partMode is END_SPRITEPART, a stats table with an icon
 * follows, and unless it is END_BASEPART, a second divider. All geometry comes from the FrameKind
 * given to the constructor. setUnit, or onDataBound with a BattleModel, stores the unit and calls
 * refresh, which fills the views built here; subclasses supply the sprite through createSprite.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.config.Canvas2;
import app.sprite.Sprite;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.text.AttributeText;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.skill.ui.StatBars;
import empire.common.data.BattleModel;

/**
 * Unit 관련 정보를 표시하기 위한 FrameView.
 * 이것을 상속받아서 자신만의 View를 그려도 좋습니다.<br/>
 */
public abstract class UnitInfoPanel extends FrameView {
	/**
	 * Attribute ids passed with the unit to AttributeText.formatAttributes in refresh; the
	 * returned strings fill the stats table row by row.
	 */
	public static final int[] VALUE_ROW_IDS ={
		26,
		27,
		30,
		29,
		28
	};
	public static final int[] SKILL_IDS		= {
		57,
		0,
		36,
		41,
		42,
		43,
		44,
		46,
		40,
		47,
		48
	};
	public static final int[] STAT_IDS		= {
		35,
		0,
		0,
		49,
		50,
		51,
		37,
		39,
		52,
	};
	
	protected BattleModel unit				;
	protected SpriteView spriteView			;
	protected TextView levelView			;
	protected StatBars statusBar			;
	protected TextView nameView				;
	protected ValueTableView statsTable		;
	
	protected PartEndMode partMode			;
	protected int padding					= 0;
	protected int panelWidth				;
	protected int panelHeight				;
	protected int middleY					= 0;
	protected int infoHeight				;
	protected int rowHeight					;
	protected int fontSize					;
	
	protected FrameKind size				;
	
	protected boolean showSpacer			= true;
	
	/**
	 * General한 Unit Panel를 구성하는 코드를 모아놓은 생성자.<br/>
	 * 개별 유닛을 표시하고자 할 때 상속받아서 사용할 수 있습니다.<br/>
	 * @param context			Application Context
	 * @param size				Frame 크기
	 * @param partMode			Unit Panel을 어느 부분까지 구성할지
	 */
	public UnitInfoPanel(Context context, FrameKind size, PartEndMode partMode) {
		super(context, size);
		
		this.partMode			= partMode;
		this.size				= size;
		
		// Any kind not listed here, such as POPUP_CUSTOM, leaves these sizes at 0; a null size
		// throws NullPointerException.
		switch (this.size) {
		case FULL_BIG:
		case FULL_MID:
			panelWidth			= 244;
			panelHeight			= 70;
			infoHeight			= 140;
			rowHeight			= 105;
			fontSize			= 22;
			break;
			
		case FULL_SMALL:
		case POPUP_SMALL:
		case POPUP_BIG:
			panelWidth			= 148;
			panelHeight			= 44;
			infoHeight			= 88;
			rowHeight			= 66;
			fontSize			= 18;
			break;
		}
		
		padding					= 15;
		// middleY is a horizontal split: the x where the right column starts. The right-hand views
		// are width - middleY - padding wide, so a 480 px frame gives middleY 255 and a 210 px
		// column.
		middleY					= (width / 2) + padding;
		
		//----------------------------------------------------------------------------------------------------------------
		// [ Attention 0x00 ]
		// Note		: 유닛 전신 이미지
		//----------------------------------------------------------------------------------------------------------------
		SpriteView sv			= new SpriteView(getContext(), 
		                                   getBarSize()[1] / 128.0F);
		sv.setSprite(null, (byte) 2, true);
		
		// getBarSize gives 240 x 128 for popup-style kinds and 300 x 256 otherwise, so the scale
		// passed to the SpriteView above is 1.0 or 2.0.
		int spriteW				= getBarSize()[0],
		    spriteH				= getBarSize()[1];
		
		// Sprite 위치
		int spriteX, spriteY;
		// Centres the sprite in the left column with a 15 px offset: for a 480 px popup-style
		// frame, (255 - 15 - 240) / 2 + 15 = 15. The sprite's bottom sits 5 px above the first
		// divider at y = panelWidth, so the small kinds get 148 - 128 - 5 = 15.
		spriteX=(middleY-padding-spriteW)/2+15;
		spriteY=panelWidth-spriteH-5;
				
		addView(sv, ScreenLayout.createLayoutParams(spriteW, spriteH, spriteX, spriteY));
		spriteView				= sv;

		//----------------------------------------------------------------------------------------------------------------
		// [ Attention 0x01 ]
		// Note		: Level Setting.
		//----------------------------------------------------------------------------------------------------------------
		TextView tv 			= ViewFactory.addText(
									this, Color.WHITE, 22.0F, "LV",
									ScreenLayout.createLayoutParams(width - middleY - padding, 30, middleY, 5));
		tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		levelView				= tv;

		//----------------------------------------------------------------------------------------------------------------
		// [ Attention 0x02 ]
		// Note		: 기타 정보창
		//----------------------------------------------------------------------------------------------------------------
		StatBars sb				= new StatBars(getContext(), width - middleY - padding);
		AbsoluteLayout.LayoutParams lp 
								= ScreenLayout.createLayoutParams(width - middleY - padding, 60, middleY, 35);
		addView(sb, lp);
		statusBar				= sb;

		//----------------------------------------------------------------------------------------------------------------
		// [ Attention 0x03 ]
		// Note		: Units name field.
		//----------------------------------------------------------------------------------------------------------------
		tv						= ViewFactory.addText(this, Colors.gold, 22.0F, "NAME", 
									ScreenLayout.createLayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT, 30, padding, 5));
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		nameView				= tv;
		
		// panelWidth serves here as a vertical offset: the first divider sits at it and the stats
		// block starts 14 px lower.
		int y					= panelWidth;
		
		addDivider(y);
		
		y						+= 14;
		
		if (this.partMode != PartEndMode.END_SPRITEPART) {
			// The icon is centred on the table's height, so a 44 px table gives (44 - 60) / 2 = -8
			// and the icon starts 8 px above y; the 3 x 2 table starts at x 55 and fills the rest
			// of the width.
			int tvW				= width - 55;
			int tvH				= panelHeight;

	//----------------------------------------------------------------------------------------------------------------
			// [ Attention 0x04 ]
			// Note		: 능력치 표시 영역의 아이콘 이미지.
			//----------------------------------------------------------------------------------------------------------------
			ViewFactory.addImage(this, 
										R.drawable.thumb_sword_n, 30, 60, 15, (tvH - 60) / 2 + y);
		//----------------------------------------------------------------------------------------------------------------
			// [ Attention 0x05 ]
			// Note		: 능력치 정보 표시 영역(텍스트 삽입용)
			//----------------------------------------------------------------------------------------------------------------
			ValueTableView vtv	= new ValueTableView(getContext(), 
									tvW, tvH, isPopup() ? 16 : 18,
									Color.WHITE, 3, 2);
			addView(vtv, 
				ScreenLayout.createLayoutParams(tvW, tvH, 55, y));
			statsTable			= vtv;
	//----------------------------------------------------------------------------------------------------------------
			// [ Attention 0x06 ]
			// Note		: 기타사항 
			//----------------------------------------------------------------------------------------------------------------
			y					+= panelHeight;	
			// END_BASEPART stops before this second divider, while END_SPRITEPART never creates
			// statsTable, so refresh then skips the table.
			if (this.partMode != PartEndMode.END_BASEPART) {
				addDivider(y);
			}
		}
	}
	
	/**
	 * Divider draw toolbox function.
	 * 
	 * @param y	draw 하고자 하는 y값  
	 */
	private void addDivider(int y) {
		UiHelper.addDivider(this, width, 0, y);
	}
	
	private boolean isPopup() {
		// FULL_SMALL counts as popup-style here, so it gets the smaller sprite band and the 16 px
		// table font.
		return size == FrameKind.POPUP_SMALL || size == FrameKind.POPUP_BIG || size == FrameKind.POPUP_CUSTOM || size == FrameKind.FULL_SMALL;
	}
	
	// [ Band Width, Height ]를 받아오는 함수.
	private int[] getBarSize() {
		final boolean small		= isPopup();
		int bandWidth			= small ?   240 : 300;
		int bandHeight			= small ?   128 : 256;
		return new int[] { bandWidth, bandHeight };
	}

	public abstract Sprite createSprite(BattleModel unit);

	@Override
	public void onDataBound(Object object) {
		// Anything that is not a BattleModel, null included, is ignored and the panel keeps its
		// current unit.
		if (object != null && object instanceof BattleModel) {
			setUnit((BattleModel) object);
		}
	}

	@Override
	public final void render(Canvas2 canvas) {
		if (spriteView != null)
			spriteView.render(canvas);
	}
	
	public final void setUnit(BattleModel unit) {
		this.unit				= unit;
		refresh();
	}

	@Override
	public final void release() {
		if (spriteView != null)
			spriteView.release();
		// render checks spriteView for null, so rendering after release draws nothing.
		spriteView				= null;
	}
	
	/**
	 * 화면에 보이는 내용 갱신.
	 */
	public void refresh() {
		if (unit != null)
			nameView.setText(unit.name);
		
		if (unit != null) {
			StringBuffer sb			= new StringBuffer();
			// With attribute 1 equal to 12, this builds "LV12" plus three spaces and the rating
			// name of attribute 5; subclasses may clear showSpacer to drop the spaces.
			sb.append("LV").append(unit.getAttr(1));
			if (showSpacer) {
				sb.append("   ");
			}
			sb.append(Descriptions.ratingName((byte) unit.getAttr(5)));
			levelView.setText(sb.toString());
		}
		
		if (unit != null)
			statusBar.bindData(unit);
		
		if (unit != null) {
			spriteView.loadSprite(createSprite(unit));
		}
		// Unlike the views above, the table is refreshed even while unit is null, so
		// formatAttributes receives the null unit.
		if (statsTable != null) {
			statsTable.setCellsFromList(AttributeText.formatAttributes(unit, VALUE_ROW_IDS));
		}
	}
}
