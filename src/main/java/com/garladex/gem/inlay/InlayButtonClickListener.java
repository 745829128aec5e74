/*
 * Handles the dialog's inlay button. It fires event 2, checks that a callback exists, that there
 * are candidate gems and that one is chosen, and then inlays directly into an empty socket. For an
 * occupied socket it first builds an attribute-change summary and asks for confirmation, and
 * InlayDialogResultListener finishes the inlay.
 */
package com.garladex.gem.inlay;

import android.view.View;

import com.garladex.bgm.EventDispatcher;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;

final class InlayButtonClickListener implements View.OnClickListener {
	InlayButtonClickListener(GemInlayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Fires even when a later check stops the click.
		EventDispatcher.getInstance().dispatch(2);

		// Returns silently, without a toast, when the opener set no callback.
		if (this.dialog.inlayCallback == null) {
			return;
		}

		int count = this.dialog.candidateCount();
		if (count == 0) {
			Dialogs.showToast("没有任何宝石");
			return;
		}

		if (this.dialog.candidateGem == null) {
			Dialogs.showToast("请选择宝石");
			return;
		}

		// An empty socket needs no confirmation, so the request goes straight to the callback.
		if (this.dialog.selectedGem == null) {
			int id = this.dialog.candidateGem.id;
			this.dialog.inlayCallback.applyInlay(this.dialog.equipment, id,
					this.dialog.position);
			return;
		}
		// replacing an inlaid gem: show the attribute change and ask for confirmation
		StringBuffer str = new StringBuffer();
		String content = "";
		str.append("镶嵌后属性变化：" + "\n");

		if (this.dialog.selectedGem != null && this.dialog.candidateGem != null) {
			StringBuilder builder = new StringBuilder();
			int color = -16776961;
			builder.append(Descriptions.resourceString(this.dialog.selectedGem.power1));
			// With the same power type the line reads old->new, for example 10->15. With different
			// types the old power drops to 0 and a second line shows the new power rising from 0
			// to its value.
			if (this.dialog.selectedGem.power1 == this.dialog.candidateGem.power1) {
				builder.append(this.dialog.selectedGem.powerValue1);
				builder.append("->");
				String valueStr = Descriptions.formatValue(color,
            this.dialog.candidateGem.powerValue1);
				builder.append(valueStr);
			} else {
				builder.append(this.dialog.selectedGem.powerValue1 + "->");
				builder.append(Descriptions.colorize(color, "0"));
				builder.append("<br/>");
				builder.append(Descriptions
            .resourceString(this.dialog.candidateGem.power1));
				builder.append(0);
				builder.append("->");
				String valueStr = Descriptions.formatValue(color,
            this.dialog.candidateGem.powerValue1);
				builder.append(valueStr);
				builder.append("<br/>");
			}
			content = builder.toString();
		}
		str.append(content);
		str.append("是否确认？");
		// Confirm id 1 is the id InlayDialogResultListener acts on.
		Dialogs.showConfirm(this.dialog, "确认替换", str.toString(), 1, true, this.dialog.dialogListener);
	}

	final GemInlayDialog dialog;
}
