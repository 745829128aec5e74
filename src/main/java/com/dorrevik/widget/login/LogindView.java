/*
 * Builds a fixed-size bar showing an icon followed by the given name in white, kept to one line
 * with an end ellipsis. The outer LinearLayout only holds the bar. The icon and text are placed
 * inside it with RelativeLayout rules anchored on the icon's ID.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;

public class LogindView extends LinearLayout{

	public LogindView(Context context, String name) {
		super(context);
		RelativeLayout bg = new RelativeLayout(context);
		int width = Util.getInt(context, 432);
		int height = Util.getInt(context, 64);
		// Here LayoutParams resolves to LinearLayout.LayoutParams, matching the LinearLayout the
		// bar is added to.
		bg.setLayoutParams(new LayoutParams(width, height));
		bg.setBackgroundResource(R.drawable.logind_bg);
		addView(bg);
		
		bg.setGravity(Gravity.CENTER_VERTICAL);
		View back = new View(context);
		back.setId(1001);
		int backWidth = Util.getInt(context, 106);
		int backHeight = Util.getInt(context, 30);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(backWidth, backHeight);
		// Makes the left inset equal to the vertical gap around the icon: a 64 bar and a 30 icon
		// give (64 - 30) / 2 = 17.
		lp.leftMargin = (height - backHeight) / 2;
		back.setLayoutParams(lp);
		back.setBackgroundResource(R.drawable.logind);
		bg.addView(back);
		
		TextView text = new TextView(context);
		RelativeLayout.LayoutParams lpText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpText.addRule(RelativeLayout.RIGHT_OF, 1001);
		lpText.addRule(RelativeLayout.ALIGN_BOTTOM, 1001);
		// The same inset separates the text from the icon.
		lpText.leftMargin = lp.leftMargin;
		// A negative bottom margin under ALIGN_BOTTOM lets the text's bottom drop slightly below
		// the icon's bottom edge.
		lpText.bottomMargin = Util.getInt(context, -4);
		text.setLayoutParams(lpText);
		text.setText(name);
		text.setTextSize(Util.getTextSize(context, 20));
		text.setTextColor(Color.WHITE);
		text.setSingleLine();
		text.setEllipsize(TruncateAt.END);
		text.setGravity(Gravity.BOTTOM);
		bg.addView(text);
	}
	
}
