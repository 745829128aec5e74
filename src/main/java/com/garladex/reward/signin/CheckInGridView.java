/*
 * Full-screen check-in grid. The constructor draws a banner whose title shows day currentDay + 1,
 * lays out one RewardSlotView per non-null reward in a grid of 6 rows by 5 columns, and adds a
 * footer button whose text and images depend on whether today is already signed. All slots share
 * one SlotTouchListener, which calls showDetail on press and hideDetail on release or cancel, so
 * at most one item detail view is attached at a time. resetSigned moves the grid into the signed
 * state by rebuilding the footer and marking today's slot.
 */
package com.garladex.reward.signin;

import app.config.Canvas2;
import app.ui.text.LabeledButton;
import app.util.ScreenInfo;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.garladex.R;
import com.garladex.actor.GameDataCache;
import com.garladex.dialog.BaseDialog;
import com.garladex.guide.GuideManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import empire.common.data.Item;
import empire.common.data.LoginReward;

import java.util.List;

// 签到弹窗本体
public final class CheckInGridView extends BaseDialog {
    /**
     * Slot i counts as past when i < currentDay and as today when i equals it.
     */
    private int currentDay = 0;                                     // 当前签到天数，从0开始
    private boolean alreadySigned = false;                          // 今天是否已签到
    /**
     * Set only when some slot index equals currentDay and that reward is non-null; otherwise it
     * stays null and resetSigned skips it.
     */
    private RewardSlotView highlightedSlot;                         // 今天的签到格子
    private List rewards;                                           // 我们的奖品池
    private LabeledButton footerButton;                             // 最下面的按钮
    /**
     * Created by the first slot that needs it and shared by every later slot.
     */
    private View.OnTouchListener slotTouchListener = null;          // 签到选项的触摸监听器
    private AbsoluteLayout detailView = null;                       // 道具详情展示
    /**
     * Built during field initialisation, before the constructor body, so it exists when
     * buildFooter runs.
     */
    private View.OnClickListener buttonListener = new CheckInActionListener(this);  // 底部按钮的点击监听器

    /**
     * rewards holds LoginReward entries indexed by day. Because currentDay is 0-based, currentDay
     * 0 makes the banner read day 1.
     */
    public CheckInGridView(Context context, List rewards, int currentDay, boolean alreadySigned) {
        super(context, 480, 800, 0, 0, R.drawable.popup_window, false);
        this.rewards = rewards;
        this.currentDay = currentDay;
        this.alreadySigned = alreadySigned;
        // layoutParams is an inherited field. The banner image and the title panel reuse the same
        // params, so the title sits over the banner.
        layoutParams = ScreenLayout.createLayoutParams(262, 40, 109, 72);
        ViewFactory.addImageResource(this, R.drawable.banner_large, layoutParams);  // 显示出窗口的顶部长条
        ViewFactory.addPanelWithParams(this, 4, -16777216, -1, 22, "恭喜连续签到第" + Descriptions.colorize(-7799442, String.valueOf(currentDay + 1)) + "天", 17, layoutParams);   // 顶部长条上的标题字
        // 建立整个签到窗口的奖励显示的点
        buildSlots();
        // 建立底部的按钮
        buildFooter();
    }

    // 返回第index个奖励的道具名
    private String itemNameOf(int index) {
        // Returns placeholder text instead of null: "idx=3" when the list or the entry at index 3
        // is missing, and "itemID=" plus the id when the cache has no such item. When the list is
        // non-null, the index must be in range, because get is called unchecked.
        String result;
        if (rewards == null) {
            result = "idx=" + index;
        } else {
            LoginReward reward = (LoginReward) rewards.get(index);
            if (reward == null) {
                result = "idx=" + index;
            } else {
                Item recv = GameDataCache.getInstance2().getItem(reward.itemId);
                if (recv == null) {
                    result = "itemID=" + reward.itemId;
                } else {
                    result = recv.name;
                }
            }
        }
        return result;
    }

    // 依次设置签到界面上的点
    private void buildSlots() {
        // With no list, no slots are built and highlightedSlot stays null.
        if (rewards == null) return;
        LoginReward reward;
        int slotIndex, equipLvWidth, equipLvY;
        boolean showLabels, setGlow, dayCompleted, isToday;
        String dayValue;
        RewardSlotView slotView;
        View.OnTouchListener tempListener;      // 触摸监听器
        // 一共6行，每行5个
        for (int i = 0; i < 6; i++) {
            // Only indices 0 to 29 can appear, so rewards past the 30th are ignored, and a null
            // entry leaves its cell empty.
            for (int rewardSlot = 0; rewardSlot < 5; rewardSlot++) {
                // 目前是第几个点
                slotIndex = i * 5 + rewardSlot;
                // 是否还在配置表里
                if (slotIndex < rewards.size()) {
                    reward = (LoginReward) rewards.get(slotIndex);
                    if (reward != null) {
                        // 配置表有数据
                        equipLvWidth = rewardSlot * 88 + 20;
                        // Cells are 88 apart horizontally and 93 vertically, starting at (20,130).
                        // For example, slot 7 is row 1, column 2, giving x = 2*88+20 = 196 and y =
                        // 1*93+130 = 223.
                        equipLvY = i * 93 + 130;
                        // Precious rewards and today's reward get a name label under the cell and
                        // are candidates for the glow.
                        showLabels = reward.precious == 1 || slotIndex == currentDay;
                        setGlow = showLabels;
                        if (showLabels) {
                            dayValue = itemNameOf(slotIndex);
                            // 在格子下方显示奖励道具名
                            UiHelper.addPanelWithSize(this, 3, Colors.darkBrown, -1, 18, dayValue, 17, 100, 25, equipLvWidth - 5, (equipLvY + 90) - 13);
                        }
                        // 是否签过这一天
                        dayCompleted = slotIndex < currentDay;
                        // 是否是今天
                        isToday = false;
                        // Today's completion comes from alreadySigned rather than from the index
                        // comparison, so today shows as done only after signing.
                        if (slotIndex == currentDay) {
                            isToday = true;
                            dayCompleted = alreadySigned;
                        }
                        // 创建这个窗口的签到版区域
                        slotView = new RewardSlotView(getContext(), slotIndex, reward.itemId, reward.itemCount, dayCompleted, isToday);
                        // showDetail reads this tag back and shows a detail only when it is an
                        // Integer.
                        slotView.setTag(reward.itemId);
                        // 行号，决定详情显示在格子上方还是下方
                        slotView.setId(i);
                        // The id set just above is the row number, which showDetail uses to pick
                        // the detail's anchor edge.
                        if (slotTouchListener != null) {
                            tempListener = slotTouchListener;
                        } else {
                            slotTouchListener = new SlotTouchListener(this);
                            tempListener = slotTouchListener;
                        }
                        slotView.setOnTouchListener(tempListener);
                        slotView.attachTo(this, equipLvWidth, equipLvY);
                        // 打开高亮
                        if (setGlow && !dayCompleted) {
                            // Glow goes only to labelled slots that are not completed, that is, a
                            // precious future day, or today before signing.
                            slotView.startGlow();
                        }
                        if (isToday) {
                            // Today's slot is remembered so that resetSigned can mark it signed.
                            slotView.showHighlight();
                            highlightedSlot = slotView;
                        }
                    }
                }
            }
        }
    }

    // 建立底部的按钮
    private void buildFooter() {
        String footerText;
        int footerWidth, footerX;
        int buttonStyle;
        int drawableIndex, tempId;
        // Unsigned state: a 165-wide claim button at x 157, style 1, with guide 15. Signed state:
        // a 350-wide button at x 65, style 2, with guide 16, previewing tomorrow's reward.
        if (!alreadySigned) {
            // 还没签到
            footerWidth = 165;
            footerX = 157;
            footerText = "领取奖励";
            buttonStyle = 1;
            // 添上引导
            GuideManager.getInstance().tryStart(15);
            drawableIndex = R.drawable.sign_in_receive;
            tempId = R.drawable.sign_in_receive2;
        } else {
            footerWidth = 350;
            footerX = 65;
            int nextDay = this.currentDay + 1;
            // Wraps past the last reward. With 7 rewards and currentDay 6, nextDay 7 becomes 0.
            // This branch needs a non-null rewards list, because it reads the list's size.
            if (nextDay >= this.rewards.size()) {
                nextDay = 0;
            }
            footerText = "明天签到可领取" + itemNameOf(nextDay);
            buttonStyle = 2;
            GuideManager.getInstance().tryStart(16);
            drawableIndex = R.drawable.sign_in_finish;
            tempId = R.drawable.sign_in_finish2;
        }
        // The button is kept in footerButton so that resetSigned can remove it before building the
        // replacement.
        footerButton = WidgetFactory.createButton(this, buttonListener, buttonStyle, 4, -16777216, -256, footerText, 24, drawableIndex, tempId, footerWidth, 52, footerX, 700);
        footerButton.setPadding(15, 0, 15, 0);
    }

    protected final void showDetail(View view) {
        // Any previous detail is removed first, so repeated presses never stack panels.
        if (this.detailView != null) {
            removeView(this.detailView);
            this.detailView = null;
        }
        Item item;
        // A null view, a non-Integer tag or an id unknown to the cache leaves no detail shown.
        if (view == null) {
            item = null;
        } else {
            Object tag = view.getTag();                                     // Tag = 道具ID
            if (!(tag instanceof Integer)) {
                item = null;
            } else {
                int id = (Integer) tag;
                item = GameDataCache.getInstance2().getItem(id);
            }
        }
        if (item != null) {                 // 道具详情
            boolean bool = false;
            // Ids are row numbers 0 to 5 from buildSlots. Rows 3 to 5 pass the slot's top edge
            // with the flag set, and rows 0 to 2 pass its bottom edge.
            if (view.getId() > 2) bool = true;
            // Pixel edges are moved 16 inward and divided by ScreenInfo.scaleY to get layout
            // units. For example, top 300 with scaleY 1.5 gives (300+16)/1.5 = 210 after
            // truncation.
            int top = (int) ((view.getTop() + 16) / ScreenInfo.scaleY);
            int bottom = (int) ((view.getBottom() - 16) / ScreenInfo.scaleY);
            this.detailView = UiHelper.addEquipmentInfo(this, item, bool ? top : bottom, bool);
        }
    }

    @Override
    public final void render(Canvas2 canvas) {
    }

    /**
     * Runs on touch up or cancel and does nothing when no detail is shown.
     */
    public final void hideDetail() {
        if (detailView != null) {
            removeView(detailView);
            detailView = null;
        }
    }

    @Override
    public final void release() {
    }

    /**
     * The old footer must be removed before buildFooter runs, or both buttons would remain.
     * buildFooter now takes the signed branch, which reads rewards.size().
     */
    public final void resetSigned() {
        alreadySigned = true;
        if (footerButton != null) {
            removeView(footerButton);
            footerButton = null;
        }
        buildFooter();
        if (highlightedSlot != null) {
            highlightedSlot.markSigned();
        }
    }
}
