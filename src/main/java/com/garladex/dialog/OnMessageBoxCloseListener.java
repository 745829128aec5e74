/*
 * Callback for closing a MessageBox by a non-confirm button or by reload.
 */
package com.garladex.dialog;

public interface OnMessageBoxCloseListener
{
  public abstract void onClose(MessageBox messageBox);
}
