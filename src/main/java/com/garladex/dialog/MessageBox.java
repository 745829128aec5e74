/*
 * Message dialog built on BaseDialog: a scrolling message area with centred text, plus either one
 * confirm button or a confirm and cancel pair. Button clicks go through MessageBoxClickListener,
 * which calls the confirm or close listener according to the button id and then removes the box;
 * reloadContent also calls the close listener before the base reload.
 */
package com.garladex.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.core.GameThread;
import app.ui.text.TextLabel;
import app.util.ScreenLayout;
import app.util.StringUtil;
import com.garladex.R;
import com.garladex.text.Descriptions;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.WidgetFactory;

public final class MessageBox extends BaseDialog
{
  /**
   * Opaque payload set by the caller and returned as is by getData.
   */
  private Object data;
  private String message;
  private TextLabel button;
  private ScrollingText messageView;
  
  /**
   * Package-private so MessageBoxClickListener can call them; either may be null.
   */
  OnMessageBoxCloseListener closeListener;
  OnMessageBoxConfirmListener confirmListener;
  
  private android.view.View.OnClickListener clickListener;
  
  public MessageBox(Context context, int viewId, String title, String message, PopupSize frameSize,
      boolean hasCancel, boolean hasCloseButton)
  {
    // btnYES, btnNO
    this(context, viewId, title, message, frameSize, hasCancel, hasCloseButton,
        Descriptions.resourceString(R.string.text_ok), Descriptions.resourceString(R.string.text_cancel));
  }
  
  private MessageBox(Context context, int viewId, String title, String message, PopupSize frameSize,
      boolean hasCancel, boolean hasCloseButton, String btnYES, String btnNO)
  {
    super(context, title, frameSize, false, hasCloseButton);
    this.clickListener = new MessageBoxClickListener(this);
    this.message = StringUtil.newlineToBr(message);
    
    int startX = left;
    int startY = top + 40;
    
    // The frame size is captured first because the local width and height declared next shadow the
    // inherited fields.
    final int frameWidth = width;
    final int frameHeight = height;
    
    int height = 0;
    int width = 0;
    int margin = 30;
    width = frameWidth - 100;
    // The message area is 100 narrower than the frame, 50 on each side, and 150 shorter (40, 30,
    // 60 and 20 subtracted), so a 400-high frame leaves 250.
    height = frameHeight - 40 - margin - 60 - 20;
    
    int mainStartX = startX + 50;
    // The message area therefore starts at left+50, top+60.
    int mainStartY = startY + 20;
    
    LinearLayout messageContainer = new LinearLayout(getContext());
    messageContainer.setOrientation(LinearLayout.VERTICAL);
    messageContainer.setGravity(Gravity.CENTER);
    
    layoutParams = ScreenLayout.createLayoutParams(width, height, mainStartX, mainStartY);
    addView(messageContainer, layoutParams);
    messageView = new ScrollingText(GameThread.context, width, height);
    
    messageView.setText2(this.message);
    messageView.setGravity2(Gravity.CENTER);
    
    messageView.setTextColor2(Colors.darkBrown);
    messageView.setTextSize(22.0f);
    
    messageContainer.addView(messageView);
    
    // Button ids matter: MessageBoxClickListener treats id 0 as confirm and any other id, here 99,
    // as close. The field button keeps the confirm button so that setMessage and hideMessage can
    // change it.
    if (hasCancel) {
      button = addActionButton(btnYES, 0, 2, clickListener);
      addActionButton(btnNO, 99, 1, clickListener);
    }
    else {
      button = addActionButton(btnYES, 0, 0, clickListener);
    }
    
    // The three-argument constructor passes -1 here.
    this.setId(viewId);
  }
  
  public MessageBox
  (Context context, int viewId, String title, String message, boolean hasCancel)
  {
    // Short form: a small frame with a close button.
    this(context, viewId, title, message,
        PopupSize.SMALL,
        hasCancel, true);
  }
  
  public MessageBox(Context context, String title, String message)
  {
    this(context, -1, title, message, false);
  }
  
  // the names the callers use: the box is already shown when Dialogs returns it, and flag 8 is
  // View.GONE for the close button
  public final void show() { setVisibility(View.VISIBLE); }
  public final void open() { show(); }
  /**
   * These three setters are aliases that forward the same value to setCloseVisibility.
   */
  public final void setFlags(int visibility) { setCloseVisibility(visibility); }
  public final void setDetailVisibility(int visibility) { setCloseVisibility(visibility); }
  public final void setButtonMode(int visibility) { setCloseVisibility(visibility); }

  public final void setCloseListener(OnMessageBoxCloseListener l)
  {
    this.closeListener = l;
  }
  
  public final void setConfirmListener(OnMessageBoxConfirmListener l)
  {
    this.confirmListener = l;
  }
  
  public final void setData(Object data) {
    this.data = data;
  }
  
  /**
   * Puts msg on the confirm button; a null msg is ignored.
   */
  public final void setMessage(String msg)
  {
    if (msg == null
        || button == null)
    {
      return;
    }
    
    button.setText(msg);
  }
  
  @Override
  public final void reloadContent()
  {
    // call listener.
    if (this.closeListener != null) {
      this.closeListener.onClose(this);
    }
    
    super.reloadContent();
  }
  
  public final void hideMessage()
  {
    // Hides the close button and gives the confirm button the WARN look.
    setCloseVisibility(View.GONE);
    if (button != null) {
      WidgetFactory.applyState(button, ButtonState.WARN);
    }
  }
  
  public final Object getData() {
    return data;
  }
  
  public final void setLargeText()
  {
    if (this.messageView != null) {
      // Replaces the text size of 22 set in the constructor.
      this.messageView.setTextSize(18.0f);
    }
  }
  
  public final void setMultiLine()
  {
    if (this.messageView != null) {
      // Left-aligns the message, replacing the centring set in the constructor.
      this.messageView.setGravity2(Gravity.LEFT);
    }
  }
}
