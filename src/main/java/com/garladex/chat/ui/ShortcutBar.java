/*
 * Chat shortcut bar with a horizontal row of five toggle buttons: task, item, quick phrase, pet
 * and a chat on/off switch. It also has a badge showing how many bag items with id 9001 the player
 * holds. A click on any button goes to ShortcutClickListener, which opens the matching popup in
 * the container set through setContainer. The popup's select listener then reports the choice to
 * the ShortcutCallback and closes the popup using the panel fields kept here. Call setContainer
 * and setCallback before the buttons are used; without a container no popup is shown.
 */
package com.garladex.chat.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.garladex.actor.ChatQueue;
import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.BadgeView;
import com.garladex.dialog.SelectionCallback;
import com.garladex.display.format.LevelLabel;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.WidgetFactory;
import com.garladex.r.shortcut.popup.IndexCallback;
import com.garladex.r.shortcut.popup.ItemCallback;
import com.garladex.r.shortcut.popup.ItemPickerPanel;
import com.garladex.r.shortcut.popup.PetCallback;
import com.garladex.r.shortcut.popup.PetPanel;
import com.garladex.r.shortcut.popup.ShortcutListPanel;
import com.garladex.r.shortcut.popup.TaskNamePanel;

import app.config.Canvas2;
import app.util.Logger;
import app.util.ScreenInfo;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import app.ui.text.TextLabel;

import empire.common.data.PlayerItem;

import java.util.List;

/**
 * 聊天快捷列：任務、物品、快捷語、寵物按鈕與一個切換按鈕。
 */
public final class ShortcutBar extends PanelContainer {
    /**
     * 生成物件。
     * 
     * @param context - 載入物件的元件。
     */
    public ShortcutBar(Context context) {
        super(context);
        setBackgroundResource(2130837603);
        setPadding(0, 0, 0, 0);
        int buttonX = 5;
        int buttonY = 10;
        int buttonWidth = 95;
        int buttonHeight = 40;
        int buttonTextPadding = 14;
        int textSize = 18;
        // LABELS, IDS and ICONS are read by the same index, so LABELS must not be longer than the
        // five-entry IDS and ICONS arrays.
        String[] labels = LABELS;
        int[] ids = IDS;
        int[] icons = ICONS;
        for (int i = 0, count = labels.length; i < count; ++i) {
            String label = labels[i];
            int id = ids[i];
            int iconId = icons[i];
            // The id given to each button is the one ShortcutClickListener switches on.
            // buttonClickListener is already set here because field initializers run right after
            // the super constructor, before this body.
            TextLabel button = WidgetFactory.createToggle(this, buttonClickListener, id,
                    2130837703, 2130837704,
                    textSize, true, label,
                    ScreenLayout.createLayoutParams(buttonWidth, buttonHeight, buttonX, buttonY));
            ViewFactory.addImage(this, iconId,
                    45, 32,
                    buttonX, buttonTextPadding);
            button.setPadding((int) (18 * ScreenLayout.scaleX), 0, 0, 0);
            button.setTextColor(Color.WHITE);

            if (i < buttons.length && i > 0)
                buttons[i] = button;
            
            // Each step is width minus one, so neighbouring buttons overlap by a pixel. The
            // buttons sit at x 5, 99, 193, 287 and 381, and the last ends at 476, inside the 480
            // design width.
            buttonX += buttonWidth - 1;
        }
        // Called last, so the badge is added after, and drawn above, the buttons.
        refreshExpBar();
    }

    /**
     * 取得設計時的元件寬度。
     * 
     * @return 元件寬度。
     */
    public static int getDesignWidth() {
        // Fits five 95-wide buttons stepped by 94 from x 5.
        return 480;
    }

    /**
     * 取得設計時的元件高度。
     * 
     * @return 元件高度。
     */
    public static int getDesignHeight() {
        // animateSlide uses the same 60, scaled, as its travel distance, so the bar moves by its
        // full design height.
        return 60;
    }

    /**
     * 設定放置彈出面板的容器。
     * 
     * @param container - 容器物件。
     */
    public void setContainer(PanelContainer container) {
        this.container = container;
    }

    /**
     * 設定當發生事件時的呼叫物件。
     * 
     * @param callback
     *            - 呼叫物件。
     */
    public void setCallback(ShortcutCallback callback) {
        this.callback = callback;
    }

    /**
     * 設定按鈕是否為選取狀態。
     * 
     * @param selected
     *            - 是否為選取狀態。
     */
    public void setToggleSelected(boolean selected) {
        if (buttons.length >= 0 && buttons.length <= 5) {
            // Index 4 holds the button created with id 5, the chat on/off toggle.
            TextLabel button = buttons[4];
            if (button != null)
                button.setSelected(selected);
        }
    }

    @Override
    public void render(Canvas2 canvas) {
    }

    /**
     * 以垂直位移動畫滑入或滑出。
     * 
     * @param slideIn - 是否為滑入。
     */
    public void animateSlide(boolean slideIn) {
        // Sliding in moves the bar from 60 scaled pixels below its place up to 0. Sliding out does
        // the reverse. Either way it runs once over 300 ms.
        float startOffset = 60f * ScreenInfo.scaleY;
        float startY = slideIn ? startOffset : 0;
        float endY = slideIn ? 0 : startOffset;
        Animation slideAnimation = new TranslateAnimation(0, 0, startY, endY);
        slideAnimation.setRepeatCount(0);
        slideAnimation.setDuration(300);
        setAnimation(slideAnimation);
    }

    @Override
    public void release() {
    }

    /**
     * 統計背包中編號 9001 物品的數量並顯示。
     */
    public void refreshExpBar() {
        int x = 30;
        int y = 30;
        int width = 380;
        int height = 0;
        int[] ints = { x, y, width, height };
        // The badge is created on the first call only; later calls just update its count.
        if (expBar == null) {
            expBar = new BadgeView(getContext());
            addView(expBar, ScreenLayout.createLayoutParamsFromArray(ints));
        }
        ChatQueue.getInstance();
        WorldManager worldManager = WorldManager.getInstance();
        PlayerView player = worldManager.player;
        // A missing player or bag leaves the count at 0 after a debug log.
        int count = 0;
        if (player == null)
            Logger.logDebug();
        else {
            List<PlayerItem> items = player.getBagItems();
            if (items == null)
                Logger.logDebug();
            else {
                // Counts are summed across stacks: stacks of 3 and 5 with id 9001 show 8.
                for (PlayerItem item : items) {
                    if (item.itemId == 9001) {
                        count += item.itemCount;
                    }
                }
            }
        }
        expBar.setCount(count);
    }

    private static final String[] LABELS = LevelLabel.PLAYER_LABELS;
    private static final int[] IDS = { 1, 2, 3, 4, 5 };
    private static final int[] ICONS = { 2130838106, 2130837922, 2130838213, 2130838136, 2130837909 };
    /**
     * Package-private so ShortcutClickListener can read the toggle button.
     */
    TextLabel[] buttons = new TextLabel[5];
    private BadgeView expBar;

    /**
     * The container and the panel fields below are shared with the listener classes. They open
     * panels here and clear the fields when a choice is made.
     */
    PanelContainer container;
    ShortcutCallback callback;
    private View.OnClickListener buttonClickListener = new ShortcutClickListener(this);
    ShortcutListPanel shortcutListPanel;
    TaskNamePanel taskPanel;
    ItemPickerPanel itemPanel;
    PetPanel petPanel;

    /**
     * One listener of each kind per bar, reused by every popup the bar opens.
     */
    ItemCallback itemSelectListener = new ItemSelectListener(this);
    SelectionCallback textSelectListener = new TextSelectListener(this);
    IndexCallback taskCallback = new IndexSelectListener(this);
    PetCallback petSelectListener = new PetSelectListener(this);
}
