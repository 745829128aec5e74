/*
 * Lays out a one-row box with a BindQuestionText on the left and, on the right, a fixed-width
 * clickable area holding a small indicator. The caller registers the click handler on that area
 * and drives the indicator's visibility and its open or closed drawable.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrevik.R;
import com.dorrevik.util.Util;

public class BindQuestionEditText extends RelativeLayout {

	public BindQuestionEditText(Context context) {
		super(context);
		mContext = context;
		setGravity(Gravity.CENTER_VERTICAL);
		initOpen();
		initEdit();
	}
	private void initEdit() {
		mEditText = new BindQuestionText(mContext);
		LayoutParams args = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// The text part is laid out LEFT_OF the click area, so it takes whatever width remains
		// after the fixed right column.
		args.addRule(RelativeLayout.LEFT_OF, ID_OPEN);
		mEditText.setLayoutParams(args);
		addView(mEditText);
		mEditText.setIcon(R.drawable.user);
	}

	private void initOpen() {
		mOpenClick = new RelativeLayout(mContext);
		mOpenClick.setId(ID_OPEN);
		// The click area is full height and 50 units wide through Util, a larger touch target than
		// the 16-unit indicator centred inside it.
		int openClickWidth = Util.getInt(mContext, 50);
		LayoutParams args = new LayoutParams(openClickWidth, LayoutParams.FILL_PARENT);
		args.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mOpenClick.setLayoutParams(args);
		mOpenClick.setGravity(Gravity.CENTER);
		addView(mOpenClick);
		
		int size = Util.getInt(mContext, 16);
		mOpen = new View(mContext);
		// The indicator starts GONE and appears only after setOpenVisibility(true).
		mOpen.setVisibility(GONE);
		args = new LayoutParams(size, size);
		mOpen.setLayoutParams(args);
		mOpenClick.addView(mOpen);
	}

	public BindQuestionText getTextView() {
		return mEditText;
	}

	public void setOnOpenListener(OnClickListener l) {
		mOpenClick.setOnClickListener(l);
	}
	
	public void setOpenVisibility(boolean visible){
		if(visible){
			mOpen.setVisibility(VISIBLE);
		}else{
			mOpen.setVisibility(GONE);
		}
	}

	public void setOpened(boolean opened){
		if(opened){
			// Opened selects hide_user and closed selects open_user; the drawable changes even
			// while the indicator is GONE.
			mOpen.setBackgroundResource(R.drawable.hide_user);
		}else{
			mOpen.setBackgroundResource(R.drawable.open_user);
		}
	}
	
	/**  配合一抹透明的view来做 */
	private RelativeLayout mOpenClick;
	private View mOpen;

	/**  文本 */
	private BindQuestionText mEditText;

	private Context mContext;

	private static final int ID_OPEN = 0x03ea;
}
