package com.garladex.chat.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import app.config.Canvas2;
import app.util.ViewFactory;
import app.ui.text.LabeledButton;
import com.garladex.actor.ChatManager;
import com.garladex.base.PanelContainer;
import com.garladex.display.format.ItemTextFormatter;
import com.garladex.display.format.Kind;
import com.garladex.display.format.LevelLabel;
import com.garladex.ui.WidgetFactory;
import empire.common.GameCfg;

/**
 * ChatInputPanel
 * 
 * Chat input bar: three toggle buttons, a text input field and a send button.
 */
public final class ChatInputPanel extends PanelContainer {
	private final int width = 480;
	private final int height = 44;
	private final int background = 2130837514;

	private final int sendIcon = 2130838720;

	// Other button icon resources
	private final int iconA = 2130837703;
	private final int iconB = 2130837704;
	private final int iconC = 2130837735;
	private final int iconD = 2130837736;
	private final int iconE = 2130837727;
	private final int iconF = 2130837728;
	/**
	 * Package-private so ChatInputClickListener can read the text and clear it on send.
	 */
	EditText input;

	// Button references for text display update
	private LabeledButton faceButton;
	/**
	 * Holds the id-2 toggle. The send button, id 4, is kept in no field.
	 */
	private LabeledButton sendButton;
	
	/**
	 * May stay null, so ChatInputClickListener checks it before every callback.
	 */
	ChatInputListener listener;
	private View.OnClickListener clickListener = new ChatInputClickListener(this);

	public ChatInputPanel(Context context) {
		super(context);

		this.setBackgroundResource(background);
		this.setPadding(0, 0, 0, 0);

		// First button shows the label of the current channel type
		ChatManager chatMgr = ChatManager.getInstance();
		String faceName = LevelLabel.label(chatMgr.channelType);
		// Button ids 1 to 4 are the cases ChatInputClickListener switches on, so renumbering one
		// here changes what it does.
		faceButton = createButton(faceName, 1, iconA, iconB, 54, 37, 4, 3);

		// Second and third toggle buttons
		sendButton = createButton("", 2, iconC, iconD, 54, 37, 62, 3);

		createButton("", 3, iconE, iconF, 54, 37, 121, 3);

		// Input area with its background image
		ViewFactory.addImage(this, 2130838720, 213, 36, 181, 4);
		// The input starts at x=181, right of the three toggles, and is 213 wide, ending at 394
		// just before the send button at 399.
		input = ViewFactory.addEditTextWithHint(this, 0, true,
				"", "输入聊天", 213, 44, 181, 0);
		input.setPadding(4, 4, 4, 4);
		// Caps the field's length at GameCfg.MAX_CHAT_CHAR_SIZE.
		InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(GameCfg.MAX_CHAT_CHAR_SIZE) };
		input.setFilters(filters);
		input.setTextSize(16.0f);
		input.setHintTextColor(Color.GRAY);
		input.setTextColor(Color.WHITE);

		// Send button
		createButton("发送", 4, iconA, iconB, 70, 36, 399, 4);
	}

	/**
	 * Used for all four buttons. Each one reports to clickListener and is told apart by buttonId.
	 */
	private LabeledButton createButton(String label, int buttonId, int normalIconResId,
			int pressedIconResId, int imgSzDp, int labelSzSp, int posXDp, int posYDp) {
		return WidgetFactory.createButton(
				this,
				clickListener,
				buttonId,
				2,
				Color.BLACK,
				Color.WHITE,
				label,
				18,
				normalIconResId,
				pressedIconResId,
				imgSzDp,
				labelSzSp,
				posXDp,
				posYDp);
	}

	public static int getPanelWidth() {
		return 480;
	}

	public static int getPanelHeight() {
		return 44;
	}

	@Override
	public final void render(Canvas2 canvas) {
		// Nothing to draw
	}

	@Override
	public final void release() {
		// No resources to release
	}

	/**
	 * Clear the first button's selected state.
	 */
	public final void resetFace() {
		if (this.faceButton != null) {
			this.faceButton.setSelected(false);
		}
	}
	
	public final void setListener(ChatInputListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Append plain text to the input field.
	 */
	public final void appendText(String text) {
		if (input != null) {
			input.append(text);
		}
	}

	/**
	 * The face button shows LevelLabel.label of the id, the same mapping used for the channel type
	 * at construction.
	 */
	public final void onFaceSelected(int emojiId) {
		// Update the first button's text with the label for the given id
		if (this.faceButton != null) {
			String emojiName = LevelLabel.label(emojiId);
			this.faceButton.setLabelText(emojiName);
		}
	}

	/**
	 * Appends the formatted span for kind and objectId. A null result leaves the input unchanged.
	 */
	public final void insertSpan(Kind kind, int objectId) {
		if (input != null) {
			// Use ItemTextFormatter to format based on Kind
			Spanned spannedStr = ItemTextFormatter.formatKind(kind, objectId);

			if (spannedStr != null) {
				// Append the styled text to input field
				input.append(spannedStr);
			}
		}
	}
}
