/*
 * Shows a modal wait box: a fixed-size panel centred on screen holding an inflated progress view
 * on the left and a one-line message to its right. Cancelling by touching outside and by the back
 * key are both turned off, so the dialog goes away only through a call from code. setText updates
 * the message.
 */
package com.dorrevik.widget.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;

public class LoadingDialog extends Dialog{
	private TextView mTextView;
	public LoadingDialog(Context context) {
		super(context, R.style.dialog_waiting);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		
		// The outer layout fills the window so that the inner one, which also fills it, can centre
		// the panel with its gravity.
		RelativeLayout all = new RelativeLayout(context);
		setContentView(all);
		
		RelativeLayout bg = new RelativeLayout(context);
		bg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		bg.setGravity(Gravity.CENTER);
		all.addView(bg);
		
		int bgWidth = Util.getInt(context, 268);
		int bgHeight = Util.getInt(context, 70);
		RelativeLayout mainLayout = new RelativeLayout(context);
		mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(bgWidth, bgHeight));
		mainLayout.setBackgroundResource(R.drawable.bg_dialog);
		bg.addView(mainLayout);
		
		int picSize = Util.getInt(context, 30);
		// Inflating with a null parent drops the XML root's layout params, which is why explicit
		// params are set just below.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_progress, null);
		// The text view's RIGHT_OF rule refers to this ID, which only has to be unique inside
		// mainLayout.
		view.setId(1001);
		RelativeLayout.LayoutParams picLp = new RelativeLayout.LayoutParams(picSize, picSize);
		picLp.addRule(RelativeLayout.CENTER_VERTICAL);
		picLp.leftMargin = Util.getInt(context, 20);
		view.setLayoutParams(picLp);
		mainLayout.addView(view);
		
		mTextView = new TextView(context);
		mTextView.setTextSize(Util.getTextSize(context, 20));
		mTextView.setTextColor(Color.WHITE);
		mTextView.setSingleLine();
		mTextView.setEllipsize(TruncateAt.END);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// With both ALIGN_PARENT_RIGHT and RIGHT_OF, the text spans from the progress view to the
		// panel's right edge, and longer messages are cut with an ellipsis.
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.RIGHT_OF, 1001);
		mTextView.setLayoutParams(lp);
		mainLayout.addView(mTextView);
	}
	
	public void setText(String msg){
		// A null or empty message is ignored and the previous text stays. Otherwise four spaces
		// pad each side, so "Wait" becomes "    Wait    ".
		if (!TextUtils.isEmpty(msg)) {
			mTextView.setText("    " + msg + "    ");
		}
	}
}
