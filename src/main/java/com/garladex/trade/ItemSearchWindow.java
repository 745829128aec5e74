/*
 * Builds a search dialog where the user types a keyword and picks type, level and rarity filters,
 * all kept in one EquipInfo criteria object. Tapping a filter button goes through
 * SearchClickListener2, which opens a list popup tagged 5, 6 or 7. SearchChangeListener reads that
 * tag back and calls setType, setGrade or setRarity, which store the mapped byte and relabel the
 * button. The search button first copies the trimmed keyword into criteria, then passes criteria
 * to the registered SearchListener.
 */
package com.garladex.trade;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.text.LabeledButton;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.SelectionCallback;
import com.garladex.ui.Colors;
import com.garladex.ui.WidgetFactory;

public final class ItemSearchWindow extends BaseDialog {	
	/////////////////////////////////////////////////////////////////////////
	// General
	SearchListener listener;
	/**
	 * Starts as a fresh EquipInfo. setCriteria swaps in the caller's object by reference, so later
	 * setters and collectKeyword change that same object.
	 */
	EquipInfo criteria = new EquipInfo();
	
	/////////////////////////////////////////////////////////////////////////
	// UI
	private EditText mKeyword;
	private LabeledButton mType, mGrade, mRarity;
	
	public ItemSearchWindow(Context context) {
		super(context, "商品搜索", PopupSize.MID);
		
		// Rows stack down from getBottomY(). With start Y, the keyword row sits at Y, type at
		// Y+62, level at Y+134 and rarity at Y+206.
		int posY = getBottomY();
		
		addLabel("关键字：", getInnerLeft() + 5, posY - 5);
		mKeyword = ViewFactory.addEditText(this, R.drawable.textinput_bg_6, true, "", 
				290, 42, getInnerLeft() + 5+87, posY);
		mKeyword.setTextColor(Color.WHITE);
		ViewFactory.setScaledTextSize(mKeyword, 18.0F);
		mKeyword.setHint("输入物品名");
		
		posY += 62;
		addLabel("类型：", getInnerLeft() + 5, posY);
		// clickListener is set by a field initializer, which Java runs after super() and before
		// this body, so it is already non-null here. Each button shows "全部" until a show method
		// replaces its label.
		mType = WidgetFactory.createLabeledButton(this, clickListener, ViewID_TYPE, "全部", 290, 52, getInnerLeft() + 92, posY);

		posY+= 72;
		addLabel("等级：", getInnerLeft() + 5, posY);
		// The level row's button is mGrade and writes criteria.level; the rarity row writes
		// criteria.grade.
		mGrade = WidgetFactory.createLabeledButton(this, clickListener, ViewID_GRADE, "全部", 290, 52, getInnerLeft() + 92, posY);

		posY+= 72;
		addLabel("稀有度：", getInnerLeft() + 5, posY);
		mRarity = WidgetFactory.createLabeledButton(this, clickListener, ViewID_RARITY, "全部", 290, 52, getInnerLeft() + 92, posY);
		
		// action buttons
		addActionButton("搜索", CMD_SEARCH, 0, clickListener);
	}
	
	private void showType(byte type) {
		// The label is parsed as HTML, so the two non-breaking space entities indent the name
		// inside the button.
		String text = "&nbsp; &nbsp; " + EquipInfo.getTypeName(type);
		
		if (mType != null)
			mType.setLabelHtml(text);
	}
	
	private void showGrade(byte level) {
		String text = "&nbsp; &nbsp; " + EquipInfo.getLevelName(level);
		if (mGrade != null)
			mGrade.setLabelHtml(text);
	}
	
	private void showRarity(byte grade) {
		String text = "&nbsp; &nbsp; " + EquipInfo.getGradeName(grade);
		if (mRarity != null)
			mRarity.setLabelHtml(text);
	}

	private void addLabel(String str, int x, int y) {
		if (str != null) {
			TextView tv = ViewFactory.addTextWithBounds(this, Colors.darkBrown, 18, str, 85, 40, x, y);
			tv.setSingleLine();
			tv.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
		}
	}
	
	/**
	 * A null argument is ignored and the current criteria is kept. Otherwise the keyword is
	 * rendered through fromHtml, so markup shows as styled text, and each button is relabelled
	 * from the stored bytes.
	 */
	public final void setCriteria(EquipInfo criteria) {
		if (criteria == null)
			return;
		
		this.criteria = criteria;
		
		// Show keyword
		String keyword = criteria.name;
		if (mKeyword != null) {
			Spanned style = ViewFactory.fromHtml(keyword);
			mKeyword.setText(style);
		}
		
		showType(criteria.type);
		showGrade(criteria.level);
		showRarity(criteria.grade);
	}
	
	public final void setListener(SearchListener listener) {
		this.listener = listener;
	}
	
	//////////////////////////////////////////////////////////////
	// Callbacks
	final static int ViewID_TYPE			= 1;
	final static int ViewID_GRADE			= 2;
	final static int ViewID_RARITY			= 3;
	final static int CMD_SEARCH				= 4;
	private View.OnClickListener clickListener	= new SearchClickListener2(this);
	
	/**
	 * One callback serves all three sub-popups; it tells them apart only by their setId values.
	 */
	SelectionCallback changeListener = new SearchChangeListener(this);
	
	// the sub popup ids 5, 6 and 7 are read back by SearchChangeListener
	void showTypePopup() {
		ItemTypePopup subPopup = new ItemTypePopup(getContext());
		// Id 5 is the value SearchChangeListener matches to call setType.
		subPopup.setId(5);
		subPopup.setListener(changeListener);
		addPanel(subPopup);
	}
	
	void showLevelPopup() {
		LevelSelectDialog subPopup = new LevelSelectDialog(getContext());
		subPopup.setId(6);
		subPopup.setListener(changeListener);
		addPanel(subPopup);
	}
	
	void showRarityPopup() {
		RaritySelectDialog subPopup = new RaritySelectDialog(getContext());
		subPopup.setId(7);
		subPopup.setListener(changeListener);
		addPanel(subPopup);
	}
	
	/**
	 * index is the row picked in the popup. EquipInfo.getType maps it to the stored byte, which is
	 * written to criteria before the label is refreshed.
	 */
	public final void setType(int index) {
		byte type = EquipInfo.getType(index);
		criteria.type = type;
		showType(type);
	}
	
	public final void setGrade(int index) {
		byte level = EquipInfo.getLevel(index);
		criteria.level = level;
		showGrade(level);
	}
	
	public final void setRarity(int index) {
		byte grade = EquipInfo.getGrade(index);
		criteria.grade = grade;
		showRarity(grade);
	}
	
	/**
	 * Stores the field text trimmed, so "  sword " becomes "sword". SearchClickListener2 calls
	 * this just before handing criteria to the listener.
	 */
	public final void collectKeyword() {
		if (mKeyword != null) {
			String keyword = mKeyword.getText().toString();
			
			if (keyword != null) {
				criteria.name = keyword.trim();
			}
		}
	}
}
