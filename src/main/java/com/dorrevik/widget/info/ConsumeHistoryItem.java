/*
 * Builds one consume-history row in code. Three fixed labels with ids 1001 to 1003 stack down the
 * left side, and a value text sits to the right of each on the label's top line. A fourth text is
 * pinned to the right edge, level with the bottom of the third label. A bottom spacer mirrors the
 * first label's top margin. The setters change only the value texts.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;

public class ConsumeHistoryItem extends RelativeLayout {
	private TextView mText1;

	private TextView mText2;

	private TextView mText3;

	private TextView mText4;

	public ConsumeHistoryItem(Context context) {
		super(context);
		// This one size is shared by the labels and the first three values; mText4 uses 16
		// instead.
		int textSize = Util.getTextSize(context, 18);
		setBackgroundColor(Util.getColor(context, R.color.info_bg));

		TextView textView1 = new TextView(context);
		// The RIGHT_OF, ALIGN and BELOW rules below refer to these ids, so renumbering a label
		// means updating every rule that names it.
		textView1.setId(1001);
		textView1.setTextColor(Util.getColor(context, R.color.title_button_unchoosed));
		textView1.setTextSize(textSize);
		textView1.setText("    订单号：");
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Only the first label gets a top margin; the next two sit directly under their
		// predecessor.
		params1.topMargin = Util.getInt(context, 12);
		textView1.setLayoutParams(params1);
		addView(textView1);

		TextView textView2 = new TextView(context);
		textView2.setId(1002);
		textView2.setTextColor(Util.getColor(context, R.color.title_button_unchoosed));
		textView2.setTextSize(textSize);
		textView2.setText("    游戏名称：");
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.BELOW, 1001);
		textView2.setLayoutParams(params2);
		addView(textView2);

		TextView textView3 = new TextView(context);
		textView3.setId(1003);
		textView3.setTextColor(Util.getColor(context, R.color.title_button_unchoosed));
		textView3.setTextSize(textSize);
		textView3.setText("    消费金额：");
		LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.BELOW, 1002);
		textView3.setLayoutParams(params3);
		addView(textView3);

		// bottom spacer, as tall as the top margin
		View line = new View(context);

		// The spacer height reuses params1.topMargin, so the padding below the last line equals
		// the padding above the first.
		LayoutParams lineParms = new LayoutParams(LayoutParams.WRAP_CONTENT, params1.topMargin);
		lineParms.addRule(RelativeLayout.BELOW, 1003);
		line.setLayoutParams(lineParms);
		addView(line);

		this.mText1 = new TextView(context);
		LayoutParams textParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// RIGHT_OF plus ALIGN_TOP keeps each value beside its label and on the same top line,
		// regardless of label width.
		textParams1.addRule(RelativeLayout.RIGHT_OF, 1001);
		textParams1.addRule(RelativeLayout.ALIGN_TOP, 1001);
		this.mText1.setLayoutParams(textParams1);
		this.mText1.setTextColor(Util.getColor(context, R.color.title_button_choosed));
		this.mText1.setTextSize(textSize);
		addView(this.mText1);

		this.mText2 = new TextView(context);
		LayoutParams textParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textParams2.addRule(RelativeLayout.RIGHT_OF, 1002);
		textParams2.addRule(RelativeLayout.ALIGN_TOP, 1002);
		this.mText2.setLayoutParams(textParams2);
		this.mText2.setTextColor(Util.getColor(context, R.color.title_button_choosed));
		this.mText2.setTextSize(textSize);
		addView(this.mText2);

		this.mText3 = new TextView(context);
		LayoutParams textParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textParams3.addRule(RelativeLayout.RIGHT_OF, 1003);
		textParams3.addRule(RelativeLayout.ALIGN_TOP, 1003);
		this.mText3.setLayoutParams(textParams3);
		// The amount value gets a distinct color from the other values.
		this.mText3.setTextColor(Util.getColor(context, R.color.info_button));
		this.mText3.setTextSize(textSize);
		addView(this.mText3);

		this.mText4 = new TextView(context);
		LayoutParams textParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Right-aligned to the parent and bottom-aligned with the third label, so the time appears
		// at the right end of the last line.
		textParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		textParams4.addRule(RelativeLayout.ALIGN_BOTTOM, 1003);
		this.mText4.setLayoutParams(textParams4);
		this.mText4.setTextColor(Util.getColor(context, R.color.info_text));
		this.mText4.setTextSize(Util.getTextSize(context, 16));
		addView(this.mText4);
	}

	public void setText1(String text) {
		this.mText1.setText(text);
	}

	public void setText2(String text) {
		this.mText2.setText(text);
	}

	public void setText3(String text) {
		this.mText3.setText(text);
	}

	public void setText4(String text) {
		// Trailing spaces pad the text away from the right edge, since the view has no right
		// margin.
		this.mText4.setText(text + "    ");
	}
}
