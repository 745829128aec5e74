/*
 * Big popup for writing a mail. A mode button at the top opens a ByteValuePickDialog through
 * OpenModePickerListener, and the picked value comes back through modeListener (a ModeForwarder)
 * to setMode, which updates the button label and mail.receiverName. A MessageEditDialog preview
 * holds the text. The send toggle's SendMailListener copies that text into mail with showMail,
 * checks it, and sends it together with mode.
 */
package com.garladex.r.mail;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;

import app.ui.text.LabeledButton;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ViewFactory;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.PopupSize;
import com.garladex.text.Descriptions;
import com.garladex.ui.ButtonState;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import empire.common.data.Mail;

public final class MailComposeDialog extends BaseDialog {
	
	Mail mail = new Mail();
	private LabeledButton titleView;
	protected MessageEditDialog preview;
	/**
	 * The constructor sets this to 4 through setMode when the mode button exists; otherwise it
	 * stays 0.
	 */
	int mode = 0;
	public MailComposeDialog(Context context) {
		this(context, Descriptions.resourceString(2131100524));
	}

	public MailComposeDialog(Context context, String title) {
		super(context, title, PopupSize.BIG);
		titleView = WidgetFactory.createTextButton(this, Descriptions.resourceString(2131100550), new OpenModePickerListener(this));
		// setMode writes to titleView, so it runs only when the button was created.
		if (titleView != null) {
			titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			titleView.setPadding(20, 0, 0, 0);
			setMode(4);
		} 
		preview = new MessageEditDialog(getContext());
		UiHelper.addAnchoredImage(this, 2130838438, 385, 10, 46, 183, 
                Anchor.CENTER, ScaleMode.X);
		ViewFactory.addLayoutAt(this, width, 250, 47, 193).addView(preview);
		WidgetFactory.createStateToggle(this, new SendMailListener(this), 0, 
				ButtonState.NORMAL,
				Descriptions.resourceString(2131100547),
				162, 61,
				162,
				643
		);
	}

	/**
	 * Builds a fresh table of four resource strings for modes 1 to 4 and stores mode. It shows the
	 * matching label on the mode button and also puts that label in mail.receiverName. A mode
	 * outside 1 to 4 gets a null label from the SparseArray.
	 */
	public final void setMode(int mode) {
		SparseArray<String> modeNames = new SparseArray<String>();
		modeNames.put(1, Descriptions.resourceString(2131100537));
		modeNames.put(2, Descriptions.resourceString(2131100538));
		modeNames.put(3, Descriptions.resourceString(2131100539));
		modeNames.put(4, Descriptions.resourceString(2131100540));
		
		this.mode = mode;
		String modeName = modeNames.get(mode);
		titleView.setLabelText(modeName);
		mail.receiverName = modeName;
	}

	/**
	 * Has the preview write its content into the given mail, then sets that mail's title to the
	 * empty string. SendMailListener calls this just before it checks mail.msg.
	 */
	public final void showMail(Mail mail) {
		preview.writeMessageTo(mail);
		mail.title = "";
	}


	/**
	 * Shows a MessageBox with the error code, title and text inside this dialog, with the mail
	 * attached as its data; the compose dialog stays open.
	 */
	void showError(int erroCode, String title, String message, Mail info) {
		MessageBox messageBox= new MessageBox(getContext(), erroCode, title, message, false);
		messageBox.setData(info);
		addContentView(messageBox);
		
	}

	/**
	 * OpenModePickerListener gives this to each ByteValuePickDialog it opens, so a pick lands in
	 * setMode.
	 */
	ModeListener modeListener = new ModeForwarder(this);
	
	

}
