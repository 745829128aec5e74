/*
 * Callback for the confirm button (id 0) of a MessageBox.
 */
package com.garladex.dialog;

public interface OnMessageBoxConfirmListener
{
  public abstract void onConfirm(MessageBox messageBox);
}
