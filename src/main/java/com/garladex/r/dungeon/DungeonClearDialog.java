/*
 * Builds the reward dialog shown after a dungeon is cleared. It works out how many rewards may be
 * chosen, as a config base plus the player's VIP bonus, and adds a six-slot reward panel. It then
 * picks the action button's id and state from the bag's free slots. The button starts disabled as
 * id 100, or enabled as id 99 when free slots fall short. RewardSlotClickListener enables it once
 * the selection is full, and setRewards later turns it into id 101. reloadContent either asks the
 * player to confirm leaving or calls doClaim directly.
 */
package com.garladex.r.dungeon;

import android.content.Context;
import android.view.View;

import app.core.ActionPool;
import app.core.Packet;
import app.ui.text.TextLabel;
import app.util.StringUtil;
import app.util.ViewFactory;

import com.garladex.R;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PopupSize;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;

import empire.common.GameCfg;
import empire.common.data.ItemBag;
import empire.common.data.MapInfo;

import java.util.List;

public final class DungeonClearDialog extends BaseDialog {

    int dungeonId, baseReward, extraReward, totalRewards; // 副本id,[可选]奖励数
    /**
     * Set only by setRewards; once true, RewardSlotClickListener ignores slot taps.
     */
    public boolean rewardChosen = false; // 是否已经做出选择
    TextLabel claimButton;
    private RewardSlotPanel rewardList; // 奖励数
    private View.OnClickListener clickListener = new DungeonClearClickListener(this);
    private OnMessageBoxConfirmListener listener = new DungeonClearListener(this);
    public DungeonClearDialog(Context context, int dungeonClearId) {
        super(context, "副本通关", PopupSize.BIG);
        dungeonId = dungeonClearId;

        baseReward = GameCfg.MAX_DUNGEON_REWARD_COUNT;
        final PlayerView player = WorldManager.getInstance().player;
        extraReward = player == null ? 0 : player.getVipDungeonRewardBonus();
        // Computed before the slot panel is built, because RewardSlotPanel sizes its selector and
        // writes its caption from these fields; e.g. base 3 and bonus 1 allow 4 choices.
        totalRewards = baseReward + extraReward;

        // 物品栏
        rewardList = new RewardSlotPanel(this, getContext());
        addContentView(rewardList);

        ViewFactory.addImage(this, R.drawable.clear, 407, 83, 36, top + 40 + 20);
        ViewFactory.addPanelWithSize(this, 2, Colors.TEXT, -1, 22, "成功通关!",
                17, 407, 40, 36, top + 40 + 20);

        // 奖励
        String capital = "领取奖励";
        int action = 100;
        ButtonState buttonState = ButtonState.DISABLE;

        PlayerView player2 = WorldManager.getInstance().player;
        if (player2 != null) {
            final ItemBag t = player2.getItemTableView(); // 背包
            if (t != null) {
                // With 4 rewards and 3 free slots the button becomes the enabled id 99; a null
                // player or bag keeps the disabled id 100.
                if (t.countEmptySlots() < totalRewards) {
                    // 背包已满
                    action = 99;
                }
            }
        }

        if (action == 99) {
            int y = 412 + getBottomY();

            // 背包空位不足，提示玩家
            ViewFactory.addTextAtPosition(this, Colors.TEXT, 18, "背包剩余位置" + StringUtil.colorize("不足", Colors.WARNING)
                    + ",请至少保留" + StringUtil.colorize(totalRewards + "个", Colors.EMPHASIS) + "位置", 86, y + 10);

            capital = "整理背包";
            buttonState = ButtonState.NORMAL;
        }

        // Kept as a field so the slot listener can enable it and setRewards can change its text
        // and id.
        claimButton = addActionButton(capital, action, 0, clickListener, buttonState);

    }

    /**
     * Removes the dialog and, only when MapInfo reports a type-one map, sends packet 59. The click
     * listener, the confirm listener and reloadContent all end here.
     */
    final void doClaim() {
        removeFromParent();
        if (MapInfo.isTypeOne(WorldManager.currentMapId)) {
            ActionPool.recycle(new Packet(59));
        }
    }

    /**
     * Marks the choice as made before filling, so later slot taps are ignored. items needs one
     * entry per selected slot, in slot order.
     */
    public final void setRewards(List<int[]> items) {
        rewardChosen = true;
        // change button state
        claimButton.setText("恭喜你");
        claimButton.setId(101);
        if (rewardList != null) {
            rewardList.fillRewards(items);
        }
    }

    @Override
    public final void reloadContent() {
        // Asks for confirmation only while no reward is chosen and the map is type one; confirming
        // reaches doClaim through DungeonClearListener.
        if (!rewardChosen && MapInfo.isTypeOne(WorldManager.currentMapId)) {
            String m = "你还没选择" + StringUtil.colorize("副本奖励", Colors.EMPHASIS) + "哦!<br/>";
            m += "现在就要" + StringUtil.colorize("离开", Colors.WARNING) + "吗?";
            m += "<br/><br/>(你可以在" + StringUtil.colorize("日程", Colors.EMPHASIS) + "里领取未领取的奖励";
            m += " )";
            Dialogs.showConfirmMessageWithListener(this, "提示", m, 0, true, listener);
        } else {
            doClaim();
        }
    }
}
