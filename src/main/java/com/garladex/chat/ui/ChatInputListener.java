/*
 * Receives ChatInputPanel's send and toggle events through ChatInputClickListener.
 */
package com.garladex.chat.ui;

public interface ChatInputListener {
    void onSend(String encodedText);

    void onFaceToggle(boolean toggle);

    void onShortcutToggle(boolean toggle);

    void onItemToggle(boolean toggle);

}
