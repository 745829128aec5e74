/*
 * Shows one dungeon's picture, colored name, description, challenge count and energy cost. At the
 * simple level it also shows a go-or-claim button. onDataBound expects an Integer dungeon id, and
 * anything else shows a placeholder label. Each view field is passed back into its UiHelper call
 * and reassigned. The button is created only while its field is null and is updated on later
 * binds. The button id and tag set here are what DungeonInfoClickListener reads to call the
 * callback.
 */
package com.garladex.r.dungeon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.text.TextLabel;
import app.util.StringUtil;

import com.garladex.actor.GameDataCache;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.FrameKind;
import com.garladex.dialog.FrameView;
import com.garladex.dialog.ScrollingText;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Colors;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import empire.common.data.Dungeon;
import empire.common.data.DungeonRecord;

/**
 * 副本信息面板，显示图片和文字描述
 * 
 */
public final class DungeonInfoPanel extends FrameView {

    /**
     * Set through setCallback; while it is null, button taps are ignored.
     */
    DungeonInfoCallback callback;

    private View.OnClickListener clickListener = new DungeonInfoClickListener(this);

    // controls
    private ImageView image;
    private TextView titleText; // 标题
    private ScrollingText descText; // 描述
    private TextView challengeText; // 次数
    private TextLabel rewardButton;
    private TextView energyText; // 活力
    
    private DetailLevel detailLevel; // 详细级别
    public DungeonInfoPanel(Context context, DetailLevel detail) {
        super(context, FrameKind.POPUP_SMALL, (byte) 0);
        detailLevel = detail;
        // The detailed level gives the text area 180 instead of 145.
        int textHeight = detailLevel == DetailLevel.DETAILED ? 180 : 145;
        UiHelper.showPlayIcon(this, width, 0, textHeight);
    }

    public final void setCallback(DungeonInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDataBound(Object item) {
        // null or any non-Integer shows the placeholder and leaves the views of an earlier bind
        // untouched.
        if (item == null || !(item instanceof Integer)) {
            setLabel("暂无");
            return;
        }
        removeLabel();

        int id = (Integer) item;
        // An id missing from the cache removes the label but updates no views.
        Dungeon dd = GameDataCache.getInstance2().getDungeon(id);
        if (dd != null) {
            // show dungeon background.
            final int fileId = ResourceIcons.getPetIcon(id);
            this.image = UiHelper.setImageBackground(this, this.image, fileId);

            // 标题 文本
            final String t = StringUtil.colorize(dd.name, dd.id < 1000 ? Colors.DUNGEON : Colors.SPECIAL_DUNGEON);
            // The title color comes from the id: below 1000 uses the dungeon color, so e.g. 1005
            // gets the special color.
            titleText = UiHelper.createOrSetTextView(this, titleText, t, -1, 22, -2, -2, 50, 10);

            // 描述 文本
            String s = dd.desc1;
            // The second description is appended after a line break only at the detailed level and
            // only when it exists.
            if (detailLevel == DetailLevel.DETAILED && dd.desc2 != null) {
                s += "<BR/>" + dd.desc2;
            }
            descText = UiHelper.updateTextLabel(this, descText, s, getFrameWidth() - 40, 120, 20, 40);

            // 次数
            String c;
            final Dungeon d = GameDataCache.getInstance2().getDungeon(id);
            if (d == null) {
                c = "";
            } else {
                c = "挑战次数：";
                byte pp = 0;
                int owned = 0;

                // pp counts challenges already used and stays 0 without a record.
                final DungeonRecord record = WorldManager.getInstance().player.getDungeonRecord(id);
                if (record != null) {
                    pp = record.challengeCount; // 已完成
                }

                final int maxVal = d.challengeCount;

                final PlayerView player = WorldManager.getInstance().player;
                if (player != null) {
                    // owned is the player's extra challenge allowance, shown as +owned after the
                    // maximum.
                    owned = player.getPlayer().getMaxDungeonChallengeCount(); // 可挑战次数加成
                }

                // e.g. 2 used, max 3 and bonus 1 give "2/3+1". It turns to the warning color only
                // when used equals max plus bonus, 4 here. A max of 0 or less replaces it with the
                // unlimited text.
                String showText = pp + "/" + (maxVal);
                if (owned > 0) {
                    showText += "+" + owned;
                }
                int color = Colors.VALUE;
                if (maxVal <= 0) {
                    showText = "不限";
                } else if (pp == (maxVal + owned)) {
                    // 挑战次数都用完了
                    color = Colors.WARNING;
                }
                c += StringUtil.colorize(showText, color);
            }

            // 次数
            int y = detailLevel == DetailLevel.SIMPLE ? 115 : 194;
            int tw = (getFrameWidth() - 40) / 2;
            challengeText = UiHelper.createOrSetTextView(this, challengeText, c, -1, 18, tw, -2, 20, y);

            c = "";
            // 耗活力
            if (dd != null) {
                c = "消耗活力：" + StringUtil.colorize(dd.reqEnergy + "点活力", Colors.VALUE);
            }
            tw = (getFrameWidth() - 40) / 2;
            y = detailLevel == DetailLevel.SIMPLE ? 115 : 194;
            // Starts at tw + 20, so it fills the right half of the row.
            energyText = UiHelper.createOrSetTextView(this, energyText, c, -1, 18, tw, -2, tw + 20, y);
            // Right-aligned, so the energy text ends at the right edge of its half.
            energyText.setGravity(Gravity.RIGHT);

            // 领取 奖励
            if (detailLevel != DetailLevel.DETAILED) {
                // Defaults to go (id 0). It switches to claim (id 1) when the record's level has
                // reached the dungeon's max level and the reward has not been taken.
                int action = 0;
                String buttonLabel = "前往";
                // 状态判断
                if (dd != null) {
                    final DungeonRecord record = WorldManager.getInstance().player.getDungeonRecord(dd.id);
                    if (record != null && record.level >= dd.getMaxLevel() && !record.hasGetReward) {
                        action = 1;
                        buttonLabel = "领取奖励";
                    }
                }

                // Created once; later binds change only its id and text, and the id is the action
                // the listener reads.
                if (rewardButton == null) {
                    rewardButton = WidgetFactory.createDefaultToggle(this, clickListener, action, buttonLabel, 120, 61, 250, 164);
                } else {
                    rewardButton.setId(action);
                    rewardButton.setText(buttonLabel);
                }
                // The tag is reset on every bind so the listener always gets the dungeon now
                // shown.
                rewardButton.setTag(dd.id);
            } // if
        }
    }

}
