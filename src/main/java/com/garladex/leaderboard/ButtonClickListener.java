/*
 * Handles taps on LadderScreen's buttons by view id. Id 1 runs the challenge checks and then
 * either sends packet 133 or shows the cooldown prompt. Id 2 calls ActionPool.obtain(134) when
 * LadderData holds a BattleLog, and id 3 opens SkillSettingView. A null view or any other id does
 * nothing. The cooldown prompt is given LadderScreen.actionListener, so confirming it continues in
 * ResetTimeClickListener.
 */
package com.garladex.leaderboard;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;
import app.util.StringUtil;

import com.garladex.actor.LadderData;
import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;

import empire.common.GameCfg;

final class ButtonClickListener implements View.OnClickListener {
    final LadderScreen screen;
    
    ButtonClickListener(final LadderScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View actor) {
        if(actor != null) {
            switch(actor.getId()) {
                // Id 1 is the enter button. Checks run in a fixed order and stop at the first that
                // fails: no challenges left, stat 76 equal to 1, no opponents, then an active
                // cooldown. Only when all four pass is a new Packet(133) handed to
                // ActionPool.recycle. With no player nothing happens at all.
                case 1: {
                    final PlayerView instance = WorldManager.getInstance().player;
                    if(instance != null) {
                        if (instance.getBonusChallengesLeft() <= 0) {
                            Dialogs.showToast("\u5df2\u7ecf\u8fbe\u5230\u4eca\u5929\u6700\u5927\u6311\u6218\u6b21\u6570\uff01");
                        } else {
                            if (instance.getStat(76) == 1) {
                                Dialogs.showToast("\u60a8\u5df2\u7ecf\u662fNO.1\u4e86\uff0c\u6ca1\u6709\u5bf9\u624b\u4e86\uff01");
                            } else {
                                if (!LadderScreen.hasEnemies()) {
                                    Dialogs.showToast("\u4f60\u6ca1\u6709\u5bf9\u624b\u4e86\uff01");
                                } else {
                                    // A cooldown above zero leads to the prompt instead of the
                                    // challenge; zero or less falls through to the packet.
                                    final long ladderCooldownLeft = instance.getLadderCooldownLeft();
                                    if (ladderCooldownLeft > 0L) {
                                        // The player is read again for the prompt text; if it is
                                        // null here the prompt shows an empty message instead of
                                        // failing.
                                        final PlayerView current = WorldManager.getInstance().player;
                                        String message;
                                        if (current == null) {
                                            message = "";
                                        } else {
                                            // Elements 2 and 3 of the split cooldown fill the
                                            // two-digit time, so 5 and 7 become "05:07".
                                            final int[] duration = Descriptions.splitDuration(current.getLadderCooldownLeft());
                                            final StringBuilder sb =
                                                    new StringBuilder("\u60a8\u9700\u8981" + StringUtil.colorize("\u7b49\u5f85" + String.format("%02d:%02d", Integer.valueOf(duration[2]), Integer.valueOf(duration[3])), Colors.indigo) + "\u624d\u80fd" + StringUtil.colorize("\u8fdb\u5165\u6311\u6218", Colors.indigo) + "\u6e05\u9664\u7b49\u5f85\u65f6\u95f4\u5373\u53ef" + StringUtil.colorize("\u7acb\u5373", Colors.indigo) + "\u5bf9\u6218\uff01<br/>");
                                            // The cost line uses
                                            // GameCfg.COST_RESET_CHALLENGE_TIME_MONEY2, the same
                                            // amount ResetTimeClickListener checks with hasMoney
                                            // before sending its request.
                                            sb.append(Descriptions.formatIconValue((short) 8, Colors.darkBrown, GameCfg.COST_RESET_CHALLENGE_TIME_MONEY2));
                                            message = sb.toString();
                                        }

                                        // The prompt is attached to the screen's parent panel and
                                        // given actionListener, whose handler acts only on box id
                                        // 1.
                                        Dialogs.showPersistentMessage(this.screen.getParentPanel(), "\u63d0\u793a", message, 1, this.screen.actionListener).setMessage("\u6e05\u9664");
                                    } else {
                                        ActionPool.recycle(new Packet(133));
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case 2:
                    // Id 2 is the record bar at the bottom of LadderScreen; taps do nothing until
                    // a BattleLog exists, which is also the case where buildRecordText shows its
                    // fixed line.
                    if (LadderData.getInstance().getDataSource() != null) {
                        ActionPool.obtain(134);
                    }
                    break;
                // With no player the tap is ignored and no settings view is built.
                case 3:
                    final PlayerView pv = WorldManager.getInstance().player;
                    if(pv != null) {
                        // The settings view takes the big layout when the player has a pet, and is
                        // added only when a parent panel exists.
                        SkillSettingView settingView = new SkillSettingView(screen.getContext(), pv.getFightPet() != null);
                        PanelContainer parent = screen.getParentPanel();
                        if (parent != null) {
                        	parent.addPanel(settingView);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
