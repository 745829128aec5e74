/*
 * Validates the amount typed on the entry page and, if it is nonzero and below 100000, moves the
 * layout to the pay page.
 */
package com.dorrevik.widget.layout;

import android.text.TextUtils;
import android.view.View;

import com.dorrevik.util.Util;

class PayEditClickListener implements View.OnClickListener {
	final PayLayout payLayout;

	PayEditClickListener(PayLayout payLayout) {
		super();
		this.payLayout = payLayout;
	}

	@Override
	public void onClick(View v) {
		String moneyStr = payLayout.mPayEditView.getText();
		if (TextUtils.isEmpty(moneyStr)) {
			Util.showToast(payLayout.mContext, "请输入金额...");
		} else {
			try {
				// The parsed value is stored before the range checks, so the pay page reads it
				// from mMoney; for example, "12.5" is shown there as 1250.
				payLayout.mMoney = Float.parseFloat(moneyStr);
				if (payLayout.mMoney == 0) {
					Util.showToast(payLayout.mContext, "请输入金额...");
				} else if (payLayout.mMoney >= 100000) {
					Util.showToast(payLayout.mContext, "输入金额超过限制，请重新输入..");
				} else {
					// If the balance reply has not arrived yet, a progress dialog covers the wait
					// until WalletLoadCallback dismisses it.
					if (!payLayout.mIsLaoded) {
						payLayout.showProgress("正在获取余额，请稍候...");
					}
					payLayout.toPage(1003);
				}
			} catch (Exception e) {
				// Unparseable text also selects the whole input for retyping.
				Util.showToast(payLayout.mContext, "输入金额不合法，请重新输入...");
				payLayout.mPayEditView.getEditText().selectAll();
			}
		}
	}

}
