/*
 * Builds one charge-history row in code. Three fixed labels stack down the left side, and a value
 * text sits right of each label on the label's top line. A fourth text is pinned to the right
 * edge, level with the bottom of the last label. The labels carry ids 1000 to 1002 so the value
 * views and the spacer can refer to them through RelativeLayout rules. The setters change only the
 * value texts, never the labels.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;

public class ChargeHistoryItem extends RelativeLayout {
	private TextView mText0;

	private TextView mText1;

	private TextView mText2;

	private TextView mText3;

	public ChargeHistoryItem(Context context) {
		super(context);
		// This one size is shared by the labels and the first three values; the fourth value uses
		// 16 instead.
		int textSize = Util.getTextSize(context, 18);
		setBackgroundColor(Util.getColor(context, R.color.info_bg));

		TextView textView0 = new TextView(context);
		// These ids only need to be unique inside this layout, but every BELOW, RIGHT_OF and ALIGN
		// rule below names them, so changing one means changing each rule that uses it.
		textView0.setId(1000);
		textView0.setTextColor(Util.getColor(context, R.color.title_button_unchoosed));
		textView0.setTextSize(textSize);
		textView0.setText("    订单号：");
		LayoutParams params0 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Only the first label gets a top margin; the other two stack directly beneath it.
		params0.topMargin = Util.getInt(context, 12);
		textView0.setLayoutParams(params0);
		addView(textView0);

		TextView textView1 = new TextView(context);
		textView1.setId(1001);
		textView1.setTextColor(Util.getColor(context, R.color.title_button_unchoosed));
		textView1.setTextSize(textSize);
		textView1.setText("    充值金额：");
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.BELOW, 1000);
		textView1.setLayoutParams(params1);
		addView(textView1);

		TextView textView2 = new TextView(context);
		textView2.setId(1002);
		textView2.setTextColor(Util.getColor(context, R.color.title_button_unchoosed));
		textView2.setTextSize(textSize);
		textView2.setText("    充值方式：");
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.BELOW, 1001);
		textView2.setLayoutParams(params2);
		addView(textView2);

		// bottom spacer, as tall as the top margin
		View line = new View(context);

		// The spacer's height reuses params0.topMargin, so the gap under the last line matches the
		// gap above the first.
		LayoutParams lineParms = new LayoutParams(LayoutParams.WRAP_CONTENT, params0.topMargin);
		lineParms.addRule(RelativeLayout.BELOW, 1002);
		line.setLayoutParams(lineParms);
		addView(line);

		this.mText0 = new TextView(context);
		LayoutParams textParams0 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// RIGHT_OF plus ALIGN_TOP keeps each value on the same line as its label, whatever width
		// the label text takes.
		textParams0.addRule(RelativeLayout.RIGHT_OF, 1000);
		textParams0.addRule(RelativeLayout.ALIGN_TOP, 1000);
		this.mText0.setLayoutParams(textParams0);
		this.mText0.setTextColor(Util.getColor(context, R.color.title_button_choosed));
		this.mText0.setTextSize(textSize);
		addView(this.mText0);

		this.mText1 = new TextView(context);
		LayoutParams textParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textParams1.addRule(RelativeLayout.RIGHT_OF, 1001);
		textParams1.addRule(RelativeLayout.ALIGN_TOP, 1001);
		this.mText1.setLayoutParams(textParams1);
		// The amount value uses its own color, unlike the other values.
		this.mText1.setTextColor(Util.getColor(context, R.color.info_button));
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
		// Aligned to the parent's right edge and to the bottom of the third label, so the time
		// text sits at the far right of the last line.
		textParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		textParams3.addRule(RelativeLayout.ALIGN_BOTTOM, 1002);
		this.mText3.setLayoutParams(textParams3);
		this.mText3.setTextColor(Util.getColor(context, R.color.info_text));
		this.mText3.setTextSize(Util.getTextSize(context, 16));
		addView(this.mText3);
	}

	public void setText0(String text) {
		this.mText0.setText(text);
	}

	public void setText1(String text) {
		this.mText1.setText(text);
	}

	public void setText2(String text) {
		this.mText2.setText(text);
	}

	public void setText3(String text) {
		// The four trailing spaces keep the text off the right edge, because it is aligned to the
		// parent's right with no margin.
		this.mText3.setText(text + "    ");
	}
}
