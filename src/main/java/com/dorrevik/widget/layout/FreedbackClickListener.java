/*
 * Sends the feedback text for the logged-in user. It checks the busy flag and the network,
 * requires a token and non-empty text, then starts a request whose result arrives in
 * FreedbackCallback. It moves the info layout to page 3 without waiting for that result.
 */
package com.dorrevik.widget.layout;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.util.Util;

class FreedbackClickListener implements View.OnClickListener {
	final InfoLayout infoLayout;

	FreedbackClickListener(InfoLayout infoLayout) {
		super();
		this.infoLayout = infoLayout;
	}

	@Override
	public void onClick(View v) {
		// A click while busy or offline does nothing; the missing-token and empty-text cases toast
		// and return before the flag is set.
		if (!infoLayout.mIsFreedbacking && Util.checkNet(infoLayout.mContext)) {
			if (TextUtils.isEmpty(infoLayout.mUser.token)) {
				Util.showToast(infoLayout.mContext, "还没有登录...");
				return;
			}
			String text = infoLayout.mFreedbackView.getFreedbackText();
			if (TextUtils.isEmpty(text)) {
				Util.showToast(infoLayout.mContext, "请输入反馈信息...");
				return;
			}
			infoLayout.mIsFreedbacking = true;
			Uri uri = UriHelper.getFreedbackUri(infoLayout.mUser.mid,
					infoLayout.mUser.token, text);
			Util.showToast(infoLayout.mContext, "正在发送反馈信息...");
			ResModel resModel = new ResModel(uri, false,
					new FreedbackCallback(this));
			resModel.load();
			infoLayout.toPage(3);
			infoLayout.mIsFreedbacking = false;
		}
	}
}
