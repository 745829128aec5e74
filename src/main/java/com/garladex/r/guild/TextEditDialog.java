/*
 * Mid-size dialog with an edit box prefilled with the given content. It runs either in an editable
 * mode with "取消" and "确定修改" buttons or in a read-only mode with a single "知道了" button. Confirming
 * is handled by EditDialogClickListener, which reads editText. The close control is hidden in both
 * modes.
 */
package com.garladex.r.guild;

import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import app.util.ViewFactory;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.ui.UiHelper;

public final class TextEditDialog extends BaseDialog {

    private View.OnClickListener confirmListener = new EditDialogClickListener(this);
    EditText editText;
    private boolean editable;
    private String content;

    public TextEditDialog(Context ctx, String title, boolean editable, String content) {
        super(ctx, title, PopupSize.MID);

        this.editable = editable;
        this.content = content;

        // The box is inset 13 px on each side of the dialog width and starts 99 px below its top.
        editText = UiHelper.addEditText(this, 0, false, this.content, this.width - 26, 280,
                this.left + 13, this.top + 99);
        ViewFactory.setScaledTextSize(editText, 18.0f);
        editText.setGravity(Gravity.TOP);
        // Editable text is capped at 50 characters; read-only text is made non-focusable and
        // disabled so it cannot be changed.
        if (this.editable) {
            editText.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(50)
            });
        } else {
            editText.setFocusable(false);
            editText.setEnabled(false);
        }

        if (this.editable) {
        	addActionButton("取消", -1, 1, tabClickListener);
			addActionButton("确定修改",1, 2, confirmListener);
        } else {
        	addActionButton("知道了", -1, 0, tabClickListener);
        }
        setCloseVisibility(View.GONE);
    }
}
