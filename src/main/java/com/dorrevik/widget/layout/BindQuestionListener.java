/*
 * Checks the question and answer typed in the bind-question view. When both pass, it sends them
 * with the user's mid and token through a ResModel, and a BindQuestionCallback handles the reply.
 */
package com.dorrevik.widget.layout;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.util.Util;

class BindQuestionListener implements View.OnClickListener {
	final InfoLayout infoLayout;

	BindQuestionListener(InfoLayout infoLayout) {
		this.infoLayout = infoLayout;
	}

	@Override
	public void onClick(View v) {
		// Does nothing while a request is pending (mIsQuestioning) or when Util.checkNet reports
		// no network.
		if (infoLayout.mIsQuestioning || !Util.checkNet(infoLayout.mContext)) {
			return;
		}
		String question = infoLayout.mBindQuestionView.getQuestin();
		String answer = infoLayout.mBindQuestionView.getAnswer();

		if (TextUtils.isEmpty(question)) {
			Util.showToast(infoLayout.mContext, "请输入密保问题...");
		} else if (TextUtils.isEmpty(answer)) {
			Util.showToast(infoLayout.mContext, "请输入密保答案...");
		} else if (answer.length() < 3 || answer.length() > 16) {
			Util.showToast(infoLayout.mContext, "请输入3-16位密保答案...");
		} else {
			// Set before the request so that repeated clicks are ignored; the callback clears it
			// on every outcome.
			infoLayout.mIsQuestioning = true;
			infoLayout.mBindQuestionView.hideKeyboard();

			switch (infoLayout.mPosition) {
			case 201:
				Util.showToast(infoLayout.mContext, "正在绑定密保，请稍候...");
				break;
			case 205:
				Util.showToast(infoLayout.mContext, "正在修改密保，请稍候...");
				break;
			}
			Uri uri = UriHelper.getBindQuestionUri(infoLayout.mUser.mid, infoLayout.mUser.token, question, answer);
			ResModel model = new ResModel(uri, false, new BindQuestionCallback(this, question));
			model.load();
		}
	}
}
