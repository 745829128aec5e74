/*
 * Full-size popup for the ladder. It shows the player's own entry at a fixed point and one to five
 * opponent entries, placed from position tables that match the length of LadderData's getFriends
 * list. It also shows a cooldown countdown, a challenge count, a record bar built from
 * LadderData's BattleLog, and an enter button. ButtonClickListener handles the enter button,
 * record bar and icon button, and EnemyClickListener sends slot taps to selectEnemy, which stores
 * the chosen rank in LadderData. refresh rebuilds the own entry, opponent slots, selection and
 * record text. reset polls the cooldown and asks for a UI update only when the shown minute or
 * second changes, and release drops the text views and releases the slots.
 */
package com.garladex.leaderboard;

import android.content.Context;
import android.graphics.Point;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.ActionPool;
import app.ui.text.LabeledButton;
import app.ui.text.ShadowTextLayout;
import app.util.Anchor;
import app.util.Logger;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.LadderData;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.gesture.WorldManager;
import com.garladex.text.ChallengeWaitText;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import empire.common.GameCfg;
import empire.common.data.BattleLog;
import empire.common.data.Ladder;

import java.util.List;

public final class LadderScreen extends PopupBase {

	/**
	 * There is one opponent layout per opponent count: refreshEnemies picks the table whose length
	 * equals the list size and places slot i at entry i. With three opponents, slots 0, 1 and 2 go
	 * to (91, 89), (91, 295) and (-3, 220).
	 */
	private static final Point[] fiveSlotPositions = new Point[] {
        new Point(91, 89),
        new Point(91, 295),
        new Point(-3, 47),
        new Point(-3, 220),
        new Point(-3, 366)
	};
	
    private static final Point[] fourSlotPositions = new Point[] {
        new Point(91, 89),
        new Point(91, 295),
        new Point(-3, 220),
        new Point(-3, 47)
	};
    
    private static final Point[] threeSlotPositions = new Point[] {
        new Point(91, 89),
        new Point(91, 295),
        new Point(-3, 220)
	};
    
    private static final Point[] twoSlotPositions = new Point[] {
        new Point(91, 89),
        new Point(-3, 220)
	};
    
    private static final Point[] oneSlotPositions = new Point[] {
        new Point(-3, 220)
	};
	
	/**
	 * Fixed point where the player's own entry is attached.
	 */
	private static final Point selfPosition = new Point(342, 190);
	
    /**
     * Opponent slots stay null until refreshEnemies finds one to five opponents. Each slot's index
     * equals its view id, which EnemyClickListener passes to selectEnemy.
     */
    private RankEntryView[] enemySlots;
	private RankEntryView selfSlot;
	private TextView recordText;
	
	/**
	 * ButtonClickListener gives this to the cooldown prompt, so confirming the prompt reaches
	 * ResetTimeClickListener.
	 */
	OnMessageBoxConfirmListener actionListener = new ResetTimeClickListener(this);
    private TextView countdownText;
    private ShadowTextLayout challengeCountText;
    private View.OnClickListener buttonListener = new ButtonClickListener(this);
    private View.OnClickListener enemyClickListener = new EnemyClickListener(this);
    /**
     * Cooldown minutes and seconds last shown by onShow; reset compares fresh values against them.
     * Both start at 0, so onShow with no player shows 00:00.
     */
    private int waitSeconds;
    private int waitMinutes;

    public LadderScreen(final Context context) {
        super(context, PopupType.FULL);
        // The countdown is 220 wide and ends 20 from the right edge; for a popup width of 800 it
        // starts at x 560.
        layoutParams = ScreenLayout.createLayoutParams(220, 40, (this.getPopupWidth() - 220 - 20), 0);
        this.countdownText = ViewFactory.addText(this, Colors.darkBrown, 18.0f,
                ChallengeWaitText.waitTimeText("00:00"), layoutParams);
        this.countdownText.setGravity(21);
        layoutParams = ScreenLayout.createLayoutParams(140, 40, 20, 0);
        final TextView label = ViewFactory.addText(this, Colors.darkBrown, 18.0f,
                "\u4eca\u65e5\u53ef\u6311\u6218\u6b21\u6570\uff1a", layoutParams);
        label.setGravity(19);
        label.setSingleLine();
        final StringBuilder sb = new StringBuilder();
        final PlayerView player = WorldManager.getInstance().player;
        // The count text is remaining/maximum, with +extra appended only when extra is positive.
        // With 3 left and 2 extra it reads "3/", then the maximum, then "+2". With no player both
        // numbers read 0.
        sb.append(player == null ? 0 : ((int)player.getBonusChallengesLeft()));
        sb.append("/");
        sb.append(GameCfg.MAX_LADDER_CHALLENGE_COUNT);
        final int extraCount = player == null ? 0 : player.getAddLadderChallengeCount();
        if (extraCount > 0) {
            sb.append("+" + extraCount);
        }
        this.challengeCountText = ViewFactory.addPanelWithSize(this, 4, -16777216, -16711936, 18, sb.toString(), 19, 100, 40, 160, 0);
        // The background image is centered horizontally: x = (width - 456) / 2.
        layoutParams = ScreenLayout.createLayoutParams(456, 620,
                ((this.getPopupWidth() - 456) / 2), 40);
        ViewFactory.addImageResource(this, 2130837537, layoutParams);
        // This image is centered on both axes, then moved 25 to the right.
        layoutParams = ScreenLayout.createLayoutParams(109, 86,
                ((this.getPopupWidth() - 109) / 2 + 25), ((this.getPopupHeight() - 86) / 2));
        ViewFactory.addImageResource(this, 2130838830, layoutParams);
        // The own entry exists only when a player is present; otherwise selfSlot stays null and
        // selectSelf, refresh and render skip it.
        PlayerView selfPlayer = WorldManager.getInstance().player;
        if (selfPlayer != null) {
        	// The Ladder is filled from the same stats, name, model id and appearance that refresh
        	// uses, so both paths build identical entries.
        	Ladder entry = new Ladder();
        	entry.rank = (short) selfPlayer.getStat(76);
            entry.name = selfPlayer.getName();
            entry.level = (byte) selfPlayer.getStat(1);
            entry.job = (byte) selfPlayer.getStat(5);
            entry.playerId = (int) selfPlayer.getModelId();
            entry.icon = selfPlayer.getAppearance();
            this.selfSlot = new RankEntryView(this.getContext(), EntryOwner.ME, entry);
            this.selfSlot.attachTo(this, selfPosition.x, selfPosition.y);
        }

        this.refreshEnemies();
        ActionPool.obtain(135);
        WidgetFactory.createAlignedIconButton(this, this.buttonListener, 3, 2130838201, 2130838202, 73, 75,
                getPopupWidth() - 73 - 20, 430, Anchor.CENTER, ScaleMode.AUTO);

        // The record bar spans the full width in the bottom 36 px. Its id 2 sends taps to
        // ButtonClickListener, which acts only when a BattleLog exists.
        final int width = this.getPopupWidth();
        final int top = this.getPopupHeight() - 36;
        layoutParams = ScreenLayout.createLayoutParams(width, 36, 0, top);
        (this.recordText = ViewFactory.addTextWithBounds(this, -1, 16,
                buildRecordText(), width, 36, 0, top))
                .setId(2);
        this.recordText.setGravity(17);
        this.recordText.setBackgroundColor(-11120578);
        this.recordText.setOnClickListener(this.buttonListener);
        layoutParams = ScreenLayout.createLayoutParams(getPopupWidth
                (),30,0,520);
        ViewFactory.addText(this, Colors.darkBrown, 18.0f, "\u8bf7\u9009\u62e9\u5bf9\u624b\uff0c\u914d\u7f6e\u597d\u6280\u80fd\u8fdb\u884c\u5bf9\u6218",layoutParams).setGravity(17);
        // Id 1 routes taps to ButtonClickListener's challenge checks.
        final LabeledButton enterButton = WidgetFactory.createButton(this, this.buttonListener, 1,4, -16777216, -256, "\u8fdb\u5165\u5bf9\u6218", 24,2130837729, 2130837730,150, 50, (this.getPopupWidth() - 150) / 2, 550);
        // With no opponents the enter button is hidden (8 is View.GONE); the click handler also
        // checks hasEnemies.
        if(!LadderScreen.hasEnemies()) {
            enterButton.setVisibility(8);
        }
    }

    /**
     * Marks the slot whose view id matches as selected and every other slot as deselected, then
     * refreshes each one's visibility. The selected slot's Ladder tag gives the rank stored by
     * LadderData.setCurrentIndex, or -1 when the tag is missing or not a Ladder. An id with no
     * match leaves the stored index unchanged.
     */
    void selectEnemy(final int id) {
        for (final RankEntryView slot : this.enemySlots) {
            if (slot != null) {
                if (slot.getId() == id) {
                    slot.setSelected(true);
                    short rank;
                    if (slot == null) {
                        rank = -1;
                    } else {
                        final Object tag = slot.getTag();
                        rank = tag != null && tag instanceof Ladder ? ((Ladder) tag).rank : (short) -1;
                    }
                    LadderData.getInstance().setCurrentIndex(rank);
                } else {
                    slot.setSelected(false);
                }
                slot.updateVisibility();
            }
        }
    }

    /**
     * Rebuilds the opponent slots from LadderData. Old slot views are removed from the screen
     * first, so repeated refreshes do not stack views.
     */
    private void refreshEnemies() {
        if(this.enemySlots != null) {
            int i = 0;
            i = this.enemySlots.length;
            int j = 0;
            while(j < i) {
                final RankEntryView rankEntryView = this.enemySlots[j];
                if (rankEntryView == null) {
                    ++j;
                } else {
                    this.removeView(rankEntryView);
                    ++j;
                }
            }
            this.enemySlots = null;
        }

        final List friends = LadderData.getInstance().getFriends();
        if(friends != null) {
            final int size = friends.size();
            Point[] points = null;
            // Only counts 1 to 5 have a table. An empty list or more than five leaves points null,
            // logs an error and leaves enemySlots null, so no opponent is drawn.
            switch(size) {
                case 1: {
                    points = oneSlotPositions;
                    break;
                }
                case 2: {
                    points = twoSlotPositions;
                    break;
                }
                case 3: {
                    points = threeSlotPositions;
                    break;
                }
                case 4: {
                    points = fourSlotPositions;
                    break;
                }
                case 5: {
                    points = fiveSlotPositions;
                    break;
                }
            }

            // The length check keeps points[index] within bounds for every slot.
            if(points != null && points.length == size) {
                this.enemySlots = new RankEntryView[size];
                int count = 0;
                count = size;
                int index = 0;
                while(index < count) {
                    final Ladder ladder = (Ladder) friends.get(index);
                    final int x = points[index].x;
                    final int y = points[index].y;
                    final RankEntryView slot = new RankEntryView(this.getContext(), EntryOwner.ENEMY, ladder);
                    slot.attachTo(this, x, y);
                    slot.setOnClickListener(this.enemyClickListener);
                    // The id links the view to its index for selectEnemy, and the tag carries the
                    // Ladder whose rank selectEnemy stores.
                    slot.setId(index);
                    slot.setTag(ladder);
                    this.enemySlots[index] = slot;
                    ++index;
                }
            } else {
                Logger.logError();
            }
        }
    }

    /**
     * Returns a fixed line when LadderData has no BattleLog. Otherwise it puts the opponent's name
     * into one of two templates, chosen by who started the battle, then adds a colored outcome and
     * a fixed suffix.
     */
    private static String buildRecordText() {
        String text;
        final BattleLog dataSource = LadderData.getInstance().getDataSource();
        if (dataSource == null) {
            text = "\u6b22\u8fce\u8fdb\u5165\u5929\u68af\u7ade\u6280\u573a\uff01";
        } else {
            boolean isChallenger = false;
            // The player is the challenger when its id equals the log's actorId; the opponent is
            // then the log's target, otherwise its actor.
            if (WorldManager.playerId == dataSource.actorId) {
                isChallenger = true;
            }
            String opponentName;
            if (isChallenger) {
                opponentName = dataSource.targetName;
            } else {
                opponentName = dataSource.actorName;
            }
            boolean won = false;
            // Flag 2 counts as a win for the challenger and flag 1 as a win for the defender. For
            // example, a defender with flag 2 gets the non-win branch, and any other flag is a
            // non-win for both.
            if (dataSource.flag == 1 && !isChallenger || dataSource.flag == 2 && isChallenger) {
                won = true;
            }
            final StringBuilder sb = new StringBuilder();
            if (isChallenger) {
                sb.append("\u4f60\u5bf9\u3010");
                sb.append(opponentName);
                sb.append("\u3011\u53d1\u8d77\u6311\u6218\uff0c");
            } else {
                sb.append("\u3010");
                sb.append(opponentName);
                sb.append("\u3011\u5bf9\u4f60\u53d1\u8d77\u6311\u6218\uff0c");
            }
            if (won) {
                sb.append(Descriptions.colorize(-16711936, "\u4f60\u80dc\u5229\u4e86\uff01"));
            } else {
                sb.append(Descriptions.colorize(-16776961, "\u4f60\u6218\u8d25\u4e86!"));
            }
            sb.append(" \u70b9\u51fb\u56de\u64ad");
            text = sb.toString();
        }
        return text;
    }

    /**
     * True only for a non-null, non-empty list. It reads LadderData directly, not enemySlots, so
     * it can be true with six entries and no slots drawn.
     */
    static boolean hasEnemies() {
        final List friends = LadderData.getInstance().getFriends();
        return friends != null && friends.size() > 0;
    }

    @Override
    public final void onShow() {
    	final PlayerView instance = WorldManager.getInstance().player;
        if(instance != null) {
            // Elements 2 and 3 of the split cooldown are stored as minutes and seconds; with no
            // player the previous values are kept.
            final int[] duration = Descriptions.splitDuration(instance.getLadderCooldownLeft());
            this.waitMinutes = duration[2];
            this.waitSeconds = duration[3];
        }

        if(this.countdownText != null) {
            // Shows the stored pair as two-digit minutes and seconds, so 3 and 9 read "03:09".
            this.countdownText.setText(ChallengeWaitText.waitTimeText(String.format("%02d:%02d", this.waitMinutes, this.waitSeconds)));
        }
    }

    /**
     * Paints the own entry first, then each non-null opponent slot in index order.
     */
    @Override
    public final void render(final Canvas2 canvas) {
        if(this.selfSlot != null) {
            this.selfSlot.paint(canvas);
        }

        if(this.enemySlots != null) {
            RankEntryView[] slots = this.enemySlots;
            int i = 0;
            i = slots.length;
            int j = 0;
            while(j < i) {
                RankEntryView rankEntryView = slots[j];
                if (rankEntryView == null) {
                    ++j;
                } else {
                    rankEntryView.paint(canvas);
                    ++j;
                }
            }
        }
    }

    /**
     * Compares the current cooldown with the values stored by onShow. A change has onShow run on
     * the UI thread, which shows and stores the new values.
     */
    @Override
    public final void reset() {
        // With no player the pair cannot be compared and nothing is sent.
        boolean changed = false;
        final PlayerView playerView = WorldManager.getInstance().player;
        if(playerView != null) {
            final int[] duration = Descriptions.splitDuration(playerView.getLadderCooldownLeft());
            final int waitMinutes = duration[2];
            final int waitSeconds = duration[3];
            // Only a change in the displayed minute or second triggers the update, not every call.
            if(this.waitMinutes != waitMinutes || this.waitSeconds != waitSeconds) {
                changed = true;
            }
        }

        if(changed) {
            UiHelper.sendPendingAction(this);
        }
    }

    /**
     * Drops the text view references and releases every slot. The own slot is also set to null, so
     * a later refresh skips the own entry and selectSelf does nothing, while enemySlots keeps its
     * array.
     */
    @Override
    public final void release() {
    	this.challengeCountText = null;
        this.countdownText = null;
        this.recordText = null;
        if(this.enemySlots != null) {
            RankEntryView[] slots = this.enemySlots;
            int i = 0;
            i = slots.length;
            int j = 0;
            while(j < i) {
                RankEntryView slot = slots[j];
                if(slot != null) {
                    slot.release();
                }

                ++j;
            }
        }

        final RankEntryView selfSlot = this.selfSlot;
        if(selfSlot != null) {
            selfSlot.release();
            this.selfSlot = null;
        }
    }

    /**
     * Marks the own entry selected, then selects opponent slot 0 through selectEnemy, which stores
     * that opponent's rank in LadderData. Nothing happens without an own entry.
     */
    public final void selectSelf() {
        if(this.selfSlot != null) {
            this.selfSlot.setSelected(true);
            this.selfSlot.updateVisibility();
            if(this.enemySlots != null && this.enemySlots.length > 0) {
                final RankEntryView first = this.enemySlots[0];
                if (first != null) {
                    this.selectEnemy(first.getId());
                }
            }
        }
    }

    /**
     * Order matters: slots are rebuilt before selectSelf, which selects slot 0 of the new array.
     * The record text is rebuilt last, through ViewFactory.fromHtml.
     */
    public final void refresh() {
        if(this.selfSlot != null) {
            PlayerView playerView = WorldManager.getInstance().player;
            if(playerView != null) {
                Ladder ladder = new Ladder();
                ladder.rank = (short) playerView.getStat(76);
                ladder.name = playerView.getName();
                ladder.level = (byte) playerView.getStat(1);
                ladder.job = (byte) playerView.getStat(5);
                ladder.playerId = (int) playerView.getModelId();
                ladder.icon = playerView.getAppearance();
                this.selfSlot.setEntry(ladder);
            }
        }

        this.refreshEnemies();
        this.selectSelf();
        if(this.recordText != null) {
            Spanned spanned = ViewFactory.fromHtml(buildRecordText());
            this.recordText.setText(spanned);
        }
    }
}
