/*
 * Drives the battle screen. The constructor builds the turn and round labels, the skip and item
 * buttons, the command bar, the chat preview and full chat window, the action panel and two unit
 * detail panels, then creates a BattleStateMachine. Battle flow arrives as numbered messages in
 * onUnhandledMessage, which starts each planning turn, stores command lists for animation and
 * passes messages on to the chat window. During planning a ready unit is picked, applyAction
 * resolves its command kind and default target, showActionMenu displays it, touches retarget, and
 * a repeat tap on the armed cell calls confirmAction, which records the command and moves to the
 * next ready unit or posts the collected actions. A private byte state (idle, action panel,
 * chooser menu, waiting) runs beside the phase machine and the static RideState flags, and each
 * change of it goes through onStateChange so the old state's widgets are torn down first.
 */
package com.garladex.battle3;

import app.config.Canvas2;
import app.core.ActionPool;
import app.core.GameThread;
import app.ui.text.LabeledButton;
import app.ui.text.ShadowTextLayout;
import app.ui.text.StateImageButton;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.garladex.actor.ChatManager;
import com.garladex.actor.GameDataCache;
import com.garladex.actor.PlayerView;
import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.base.PanelListener;
import com.garladex.battle.BattleAnimManager;
import com.garladex.battle.BattleInfo;
import com.garladex.battle.BattleState;
import com.garladex.battle.BattleUnit;
import com.garladex.battle.BattleUtil;
import com.garladex.battle.ani.AniSequencePlayer;
import com.garladex.battle.ani.BattleBase;
import com.garladex.battle.ani.AnimPlanner;
import com.garladex.battle.ani.BattleHintManager;
import com.garladex.battle.ani.BattleLayout;
import com.garladex.battle.ani.BattleTextView;
import com.garladex.battle.ai.AniControl;
import com.garladex.dialog.BaseDialog;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import com.garladex.chat.ui.ChatWindow;
import com.garladex.r.social.ChatPreviewPanel;
import com.garladex.r.ad.actionmenu.FeatureGate;

import empire.common.MathUtil;
import empire.common.battle.command.BattleCommand;
import empire.common.data.ChatMessage;
import empire.common.data.Item;
import empire.common.data.ModelSkill;
import empire.common.data.Skill;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BattleView extends PanelContainer implements PanelListener {

	protected LabeledButton[] buttons = null;

	/**
	 * The chooser popup currently on screen. It is non-null only while a menu is open;
	 * closeActionMenu removes it from the view, nulls it and resets menuType.
	 */
	private MountChooser actionMenu = null;

	/**
	 * Shows the command being planned. confirmAction reads the command to send from its
	 * getMount(), so it must hold the final choice when the player confirms.
	 */
	private MountInfoPanel actionPanel = null;

	private BattleInfo battle = null;
	/**
	 * The unit whose command is being planned, taken from battle.findReadyModel. Targeting, menus
	 * and touches all do nothing while it is null.
	 */
	private BattleUnit currentUnit = null;

	/**
	 * Target range kind set through setActionType. A negative value means no targeting, so touch
	 * moves are consumed without retargeting.
	 */
	private byte actionType = (byte) -1;

	private byte targetPos = (byte) -1;

	/**
	 * Slot that currently holds the target, written only by selectTarget.
	 */
	private byte currentPos = -1;

	/**
	 * Slot armed for confirmation. A touch-up on this slot sends the command. It is set to the
	 * default target after selectDefaultTarget and cleared to -1 when a drag moves the target, so
	 * a moved target needs one more tap.
	 */
	private byte confirmPos = -1;

	/**
	 * Set by setPhase. reset() recomputes it each time as the inverse of the manager's ready flag.
	 */
	public boolean refreshPending = false;

	/**
	 * Command list delivered by message 1. It is consumed and cleared by clearMonsters.
	 */
	private List pendingList = null;

	/**
	 * Becomes true after the first onMeasure. Until then reset() returns before touching
	 * animations or the phase machine.
	 */
	private boolean measured = false;

	/**
	 * Wall-clock end of the planning time in milliseconds. It stays -1 until startTimer runs, so
	 * isDeadlinePassed reports true before the first timer.
	 */
	private long deadline = -1;

	private BattleOption currentAction = null;

	/**
	 * Kind of the open chooser (1 actions, 3 skills, 4 battle items, 5 capture items), or -1 when
	 * none is open.
	 */
	private int menuType = -1;

	/**
	 * Time at which the auto-mode wait ends, set by startWaitPhase and read by isWaitOver and
	 * message 9.
	 */
	private long waitUntil = -1;

	/**
	 * Whole seconds left until waitUntil, truncated and floored at zero by message 9. For example,
	 * 2500 ms left gives 2.
	 */
	private int countdown = -1;

	/**
	 * The single highlighted button. setSelectedButton clears the old one before marking a new
	 * one, so at most one button stays selected.
	 */
	private StateImageButton selectedButton;

	private ShadowTextLayout turnLabel;
	private ShadowTextLayout roundLabel;
	private StateImageButton actionButton;
	private BattleButtonBar menu;
	private StateImageButton itemButton;

	private ChatPreviewPanel petView;

	private ShadowTextLayout hintView;

	/**
	 * Both detail panels are built in field initializers, which run before the constructor body,
	 * so hidePanels in the constructor can already use them. setBattle binds the left one to the
	 * player model and the right one to the pet model.
	 */
	private MountDetailPanel leftPanel = createPanel();

	private MountDetailPanel rightPanel = createPanel();

	private ChatWindow messageView;

	/**
	 * UI sub-state: 0 idle, 1 action panel shown, 2 chooser menu open, 3 waiting in auto mode.
	 */
	private byte state = (byte) 0;

	private BattleStateMachine phaseState;

	/**
	 * One listener shared by the item button and the command bar; it is expected to route clicks
	 * to handleMenuClick.
	 */
	private View.OnClickListener clickListener = new ItemClickListener(this);

	public BattleView(Context context) {
		super(context);

		// The detail panels stay hidden until showTurnPanel shows the one for the acting side.
		hidePanels();

		ShadowTextLayout turn;
		turn = UiHelper.createTextPanel(this, 4, Color.BLACK, 0xFFFFFFFF, 24,
				"回合", Gravity.CENTER, 480,
				60, 0, 0);
		BattleManager.getInstance().getEventDispatcher().init();
		this.turnLabel = turn;

		// The round label shows the skips left, as computed by getActionsLeft.
		int roundCount = getActionsLeft();

		this.roundLabel = ViewFactory.addPanelWithSize(this,
				3, Colors.darkBrown, 0xFFFFFFFF, 18, roundCount + "",
				Gravity.CENTER_HORIZONTAL | Gravity.TOP, 65, 40, 415, 70);
		SkipClickListener skipListener = new SkipClickListener(this);
		this.actionButton = new StateImageButton(getContext(), 0x7F0201CF, 0x7F0202D9);
		this.actionButton.setOnClickListener(skipListener);
		AbsoluteLayout.LayoutParams layoutParams = ScreenLayout.createLayoutParams(65, 70, 415, 0);

		// With no skips left, the skip button is tinted and skipping is turned off, so the
		// selected state set below shows as off.
		if (getActionsLeft() <= 0) {
			actionButton.applyColorFilter();
			RideState.setSkipEnabled(false);
		}
		this.addView(actionButton, layoutParams);
		// 设置自动图标状态
		this.actionButton.setSelected(RideState.isSkipEnabled());

		int[] icons = ResourceIcons.getBodyIconIds((byte) 6);
		LabeledButton itemBtn = WidgetFactory.createButton(this,
				clickListener, 6, 2, Color.BLACK,
				0xFFFFFFFF, "", 18, icons[0], icons[1], 65, 70, 330, 0);
		itemBtn.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		this.itemButton = itemBtn;
		BattleBase dispatcher = BattleManager.getInstance().getEventDispatcher();
        // The item button's selected state mirrors whether the event dispatcher is active;
        // handleMenuClick case 6 toggles both together.
        if (dispatcher != null) {
            itemButton.setSelected(dispatcher.isActive());
        }
		this.menu = new BattleButtonBar(getContext(), clickListener);
		this.menu.attachTo(this);

		this.petView = new ChatPreviewPanel(getContext(), this);
		this.petView.attachTo(this);

		ShadowTextLayout hint;
		hint = UiHelper.createTextPanel(this, 1,
				Color.BLACK, 0xFFFFFFFF, 18, "",
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 480, 40, 0,
				532);
		this.hintView = hint;

		MountInfoPanel panel = new MountInfoPanel(getContext());
		AbsoluteLayout.LayoutParams layout = ScreenLayout.SIZED_PARAMS;
		panel.setClickListener(new ConfirmClickListener(this));
		this.addView(panel, layout);
		this.actionPanel = panel;
		// The action panel stays hidden until showActionMenu makes it visible.
		hideActionPanel();

		this.messageView = new ChatWindow(getContext());
		this.addView(messageView, ScreenLayout.FILL_PARAMS);
		// The full chat window starts hidden; message 11 shows it, and message 10 or the back key
		// hides it again.
		messageView.setVisibility(View.GONE);

		ChatManager.getInstance().session = messageView;

		// The state machine is created last because it takes this view and may use the widgets
		// built above.
		this.phaseState = new BattleStateMachine(this);

		BattleManager.getInstance();
		BattleTextView.getInstance().setVisible(false);
	}

	public static void clearDeadline() {
		BattleManager.getInstance().setTime(0);
	}

	/**
	 * Returns the skip count minus the amount already used, read from player stat 96, when the
	 * count is positive. For example, 5 with 2 used shows 3. A count of zero or less is returned
	 * unchanged, and a missing player gives 0.
	 */
	static int getActionsLeft() {
		int roundCount = 0;
		PlayerView player = WorldManager.getInstance().player;
		if (player != null) {
			roundCount = player.getSkipAnimCount();
			if (roundCount > 0) {
				// 释放以后显示的步数需要把已经释放的减去后再显示
				roundCount = roundCount - player.getStat(96);
			}
		}
		return roundCount;
	}

	/**
	 * Adds a new detail panel to this view with the panel's own default layout. It runs during
	 * field initialization, after super(context).
	 */
	private MountDetailPanel createPanel() {
		MountDetailPanel panel;
		panel = new MountDetailPanel(getContext());
		AbsoluteLayout.LayoutParams layout = panel.getDefaultLayoutParams();
		this.addView(panel, layout);
		return panel;
	}

	/**
	 * Acts only in the PLAN phase: auto mode goes straight to the wait state, and otherwise the
	 * action panel is shown for the current unit.
	 */
	private void onPlanPhase() {
		if (phaseState.getState() == BattleState.PLAN) {
			if (RideState.isAutoEnabled()) {
				startWaitPhase();
			} else {
				showActionMenu();
			}
		}
	}

	private void updateTurnLabel() {
		if (battle != null) {
			String text;
			// battle.round is zero-based, so round 0 is shown as turn 1.
			text = String.format("第 %d 回合", Integer.valueOf(battle.round + 1));
			this.turnLabel.setText(text);
		}
	}

	private void hideActionPanel() {
		Logger.logDebug();
		if (this.actionPanel != null) {
			this.actionPanel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Clears the highlight and any open chooser, hides the action panel, and clears the
	 * dispatcher, as done after a command is stored and when message 4 arrives.
	 */
	private void resetBattle() {
		clearSelection();
		hideActionPanel();
		BattleManager.getInstance().getEventDispatcher().clear();
	}

	private void clearSelection() {
		setSelectedButton(null);
		closeActionMenu();
	}

	/**
	 * Does nothing when no chooser is open; otherwise it also drops the highlight so no menu
	 * button stays lit.
	 */
	private void closeActionMenu() {
		if (actionMenu != null) {
			setSelectedButton(null);
			removeView(actionMenu);
			actionMenu = null;
			menuType = -1;
		}
	}

	/**
	 * Sets target kind 7 and picks a default target with the back row preferred.
	 */
	private void runAway() {
		setActionType((byte) 7);
		selectDefaultTarget(actionType, true);
	}

	private void hideHint() {
		this.hintView.setVisibility(View.INVISIBLE);
	}

	/**
	 * If no unit is ready, currentUnit keeps its previous value.
	 */
	private void selectNextUnit() {
		BattleUnit unit;
		unit = this.battle.findReadyModel();
		if (unit != null) {
			setCurrentUnit(unit);
		}

	}

	private void hideMessageView() {
		if (messageView != null) {
			messageView.setVisibility(View.GONE);
		}
		// Closing the full chat brings the chat preview back in.
		if (petView != null) {
			petView.slideIn();
		}
	}

	private void hidePanels() {
		leftPanel.setVisibility(View.INVISIBLE);
		rightPanel.setVisibility(View.INVISIBLE);
	}

	/**
	 * Fallback command of type 1 with arg 2, which applyAction sends to runAway. It is used when
	 * no command is remembered or when the chosen one fails.
	 */
	private static BattleOption createDefaultAction() {
		BattleOption action;
		action = new BattleOption((byte) 1, 2);
		return action;
	}

	/**
	 * Runs once per entry: it stops when the player model is dead or when state is already 1.
	 * setCurrentUnit calls resetState first so a new unit can show the panel again.
	 */
	private void showActionMenu() {
		BattleOption action;
		BattleUnit model;
		do {
			if (battle.playerModel.isDead()) {
				break;
			} else if (state == 1) {
				Logger.logDebug();
				break;
			}
			model = currentUnit;
			if (currentAction == null) {
				currentAction = createDefaultAction();
			}
			// Leaving state 2 here closes the open chooser, so returning from a menu back to the
			// panel needs no extra cleanup.
			onStateChange(state, (byte) 1);
			action = currentAction;
			if (action != null) {
				if (this.actionPanel == null) {
					Logger.logError();
				} else {
					boolean player = battle.isPlayerModel(model);
					this.actionPanel.bind(action, player);
					// Choosing a capture command (type 4) also switches the manager into auto
					// battle.
					if (action.type == 4) {
						BattleManager.getInstance().setAutoBattle(true);
					}
					// ---- 选择指令 ---- 开始

					int menuIndex, menuNum;
					menuNum = -1;
					// Maps the command type to its menu kind and then to the bar value from
					// getMenuIndex, which positions the panel icon.
					menuIndex = getMenuIndexForAction(action);
					if (menuIndex != -1) {
						menuNum = getMenuIndex(menuIndex);
					}
					if (menuNum >= 0) {
						this.actionPanel.updateIcon(menuNum);
					}
					this.hintView.setVisibility(View.VISIBLE);
					BattleOption selected = this.actionPanel.getMount();

					// The highlight follows the command the panel actually holds after bind, not
					// the one passed in.
					menuNum = getMenuIndexForAction(selected);
					String msg;
					msg = "selectActionButton: action=" + selected + " menu="
							+ menuNum;
					Logger.logDebug();

					if (menuNum >= 0) {
						selectMenuButton(menuNum);
					}

					// ---- 选择指令 ---- 结束

					this.actionPanel.setVisibility(View.VISIBLE);
					currentAction = action;
				}
			}
			// State becomes 1 even when no action was bound, so a second call is skipped until the
			// state is reset.
			state = 1;
		} while (false);
	}

	private void resetState() {
		onStateChange(state, (byte) 0);
		state = 0;
	}

	/**
	 * The wait lasts at most 800 ms and ends at the deadline if that is sooner. With 300 ms to the
	 * deadline, waitUntil is now+300. If the deadline has already passed (including -1 before
	 * startTimer), waitUntil lies in the past and isWaitOver is true at once.
	 */
	private void startWaitPhase() {
		if (state != 3) {
			onStateChange(state, (byte) 3);
			long now = System.currentTimeMillis();
			waitUntil = now + Math.min(800, (deadline - now));
			setSelectedButton(null);
			state = 3;
		}
	}

	/**
	 * The capture button is slot 5 of the bar. Its badge is hidden when the battle has no active
	 * units, and otherwise shows the capture item count or the text "0".
	 */
	private void updateItemCount() {
		LabeledButton itemBtn;
		if (this.menu == null) {
			itemBtn = null;
		} else {
			StateImageButton button;
			button = this.menu.getButton(5);
			if (button == null || !(button instanceof LabeledButton)) {
				itemBtn = null;
			} else {
				itemBtn = (LabeledButton) button;
			}
		}
		if (itemBtn == null) {
			Logger.logDebug();
		} else if (BattleUtil.countActiveUnits(battle) <= 0) {
			itemBtn.hideBadge();
		} else {
			int count = WorldManager.getInstance().getCatchPetItemCount();
			if (count > 0) {
				itemBtn.setBadgeValue(count);
			} else {
				itemBtn.setBadgeText("0");
			}
		}
	}

	private void setActionType(byte type) {
		String hint;
		// The drag/tap hint is shown only for target kinds that BattleUtil reports as targetable;
		// otherwise the hint is cleared.
		hint = BattleUtil.isTargetable(type) ? "可点击或拖动改变目标位置" : "";
		setHintText(hint);
		actionType = type;
	}

	/**
	 * Tears down what the old state showed: leaving 1 hides both detail panels and the action
	 * panel, and leaving 2 closes the chooser. Leaving the wait state for 1 or 2 turns auto mode
	 * off because the player has taken over. Leaving 0 needs nothing.
	 */
	private void onStateChange(byte oldState, byte newState) {
		switch (oldState) {
		case 1:
			hidePanels();
			hideActionPanel();
			break;
		case 2:
			closeActionMenu();
			break;
		case 3:
			if (newState != 2 && newState != 1) {
				break;
			}
			setAutoMode(false);
			break;
		}
	}

	/**
	 * Asks the battle for a target from the unit's slot, the target kind, the back-row preference
	 * and RideState's state for that side. On success the chosen slot is also armed in confirmPos,
	 * so a single tap on it confirms. A negative result only shows a toast.
	 */
	private void selectDefaultTarget(byte kind, boolean preferBackRow) {
		if (battle == null || currentUnit == null) {
			return;
		}
		byte selfPos = currentUnit.getSlot();
		BattleInfo battle = this.battle;
		byte state = RideState.getState(battle.isPlayerModel(currentUnit));

		byte target = battle.chooseTargetWithOptions(selfPos, kind, preferBackRow, state);

		if (target < 0) {
			Dialogs.showToast("No Default Target !!!");
		} else {
			selectTarget(target);
			this.confirmPos = this.currentPos;
			return;
		}
	}

	private void setSelectedButton(StateImageButton button) {
		if (selectedButton != null) {
			selectedButton.setSelected(false);
		}
		selectedButton = button;
		if (selectedButton != null) {
			selectedButton.setSelected(true);
		}
	}

	/**
	 * A null unit clears the dispatcher's target and action. Otherwise the UI state resets, auto
	 * mode jumps to the wait state, or the side's panel is shown and the remembered command from
	 * RideState is applied with the unit's slot passed to the dispatcher.
	 */
	private void setCurrentUnit(BattleUnit unit) {
		boolean player;
		BattleOption action;
		byte slot;
		currentUnit = unit;
		if (currentUnit == null) {
			BattleManager.getInstance().getEventDispatcher().clearTarget();
			BattleManager.getInstance().getEventDispatcher().clearAction();
		} else {
			resetState();
			if (RideState.isAutoEnabled()) {
				startWaitPhase();
				return;
			}
			player = this.battle.isPlayerModel(currentUnit);
			showTurnPanel(player);
			action = RideState.resolveMount(this.battle, player);
			slot = currentUnit.getSlot();
			BattleManager.getInstance().getEventDispatcher().setSlot(slot);
			applyAction(action);
		}
	}

	private void setHintText(String text) {
		this.hintView.setText(text);
	}

	/**
	 * Turning auto off during PLAN re-shows the acting side's detail panel, because leaving the
	 * wait state had left it hidden.
	 */
	private void setAutoMode(boolean enabled) {
		RideState.setAutoEnabled(enabled);
		if (menu != null) {
			menu.setAutoFighting(enabled);
		}
		if (!enabled && phaseState.getState() == BattleState.PLAN && battle != null) {
			showTurnPanel(battle.isPlayerModel(currentUnit));
		}
	}

	/**
	 * Replaces any open chooser. Capture (kind 5) is refused for a pet unit. Each list getter can
	 * write a reason into buffer, and that text is shown as a toast when the list is null or
	 * empty, including for unknown kinds. Returns true only when a new chooser was added and
	 * menuType updated.
	 */
	private boolean openMenu(int menuKind) {
		boolean isPlayer;
		int anchor;
		StringBuffer buffer;
		List items;
		ActionForwarder forwarder;
		String title;
		MountChooser chooser;
		boolean success = false;
		closeActionMenu();
		boolean allowOpen = true;
		if (menuKind == 5) {
			if (battle.isPetModel(currentUnit)) {
				allowOpen = false;
				Dialogs.showToast("不能使用捕捉功能！");
			}
		}
		if (!allowOpen) {
			// 退出菜单的弹出
		} else {
			buffer = new StringBuffer();
			if (battle == null) {
				buffer.append("战斗数据错误！");
				items = null;
			} else if (currentUnit == null) {
				buffer.append("没有操作中的角色");
				items = null;
			} else {
				isPlayer = this.battle.isPlayerModel(currentUnit);
				switch (menuKind) {
				case 1:
					items = BattleOption.getDefaultOptions();
					break;
				case 3:
					if (isPlayer) {
						items = BattleOption.getPlayerSkills(buffer);
					} else {
						items = BattleOption.getPetSkills(buffer);
					}
					break;
				case 4:
					items = BattleOption.getBattleItems(buffer);
					break;
				case 5:
					items = BattleOption.getCaptureItems(buffer);
					break;
				default:
					items = null;
				}
			}
			if (items == null || items.size() == 0) {
				String text = buffer.toString();
				Dialogs.showToast(text);
			} else {
				hideHint();
				anchor = getMenuIndex(menuKind);
				forwarder = new ActionForwarder(this);
				isPlayer = this.battle.isPlayerModel(currentUnit);
				switch (menuKind) {
				case 1:
					title = "请选择行动：";
					break;
				case 3:
					title = "请选择技能：";
					break;
				case 4:
					title = "请选择战斗道具：";
					break;
				case 5:
					title = "请选择捕获道具：";
					break;
				default:
					title = "";
				}
				chooser = new MountChooser(getContext(), items, isPlayer);
				chooser.updateIcon(anchor);
				chooser.setSelectionListener(forwarder);
				if (title.length() > 0) {
					chooser.setTitle(title);
				}
				this.addView(chooser, ScreenLayout.SIZED_PARAMS);
				actionMenu = chooser;
				menuType = menuKind;
				success = true;
			}
		}
		return success;
	}

	/**
	 * Returns BattleButtonBar's static width for the given index, or 0 without a bar. Callers use
	 * it as the icon anchor for the panel and chooser.
	 */
	private int getMenuIndex(int index) {
		int width;
		if (menu == null) {
			width = 0;
		} else {
			width = BattleButtonBar.getButtonWidth(index);
		}
		return width;
	}

	/**
	 * Maps a command type to the menu kind it is chosen from: 1 to 1 (actions), 2 to 3 (skills), 3
	 * to 4 (battle items), 4 to 5 (capture). Null or other types give -1.
	 */
	private static int getMenuIndexForAction(BattleOption action) {
		int index = -1;
		if (action == null) {
		} else {
			switch (action.type) {
			case 1:
				index = 1;
				break;
			case 2:
				index = 3;
				break;
			case 3:
				index = 4;
				break;
			case 4:
				index = 5;
				break;
			}
		}
		return index;
	}

	private void selectTarget(byte pos) {
		byte selfPos;
		byte[] targets;
		if (currentUnit == null) {
		} else {
			selfPos = currentUnit.getSlot();
			this.currentPos = pos;

			// The affected slots depend on the unit's own slot, the target and the current target
			// kind, so actionType must be set before this runs.
			targets = MathUtil
					.getTargetSlots(selfPos, currentPos, actionType);
			BattleManager.getInstance().getEventDispatcher()
					.sendCommand(currentPos, targets);
		}
	}

	/**
	 * The player uses the left panel and the pet the right one; only the acting side's panel is
	 * refreshed and shown.
	 */
	private void showTurnPanel(boolean player) {
		MountDetailPanel curPanel;
		MountDetailPanel otherPanel;
		if (player) {
			curPanel = leftPanel;
			otherPanel = rightPanel;
		} else {
			curPanel = rightPanel;
			otherPanel = leftPanel;
		}
		curPanel.refresh();
		curPanel.setVisibility(View.VISIBLE);
		otherPanel.setVisibility(View.INVISIBLE);
	}

	private void onMenuButton(int index) {
		boolean success;
		// With a chooser already open, pressing the same kind returns to the action panel. A
		// different kind tries the new menu, and because openMenu has already closed the old one,
		// a failure reopens the previous kind and its highlight.
		if (state == 2) {
			if (menuType == index) {
				showActionMenu();
			} else {
				int oldType;
				oldType = this.menuType;
				success = openMenu(index);
				if (success) {
					selectMenuButton(index);
				} else {
					openMenu(oldType);
					selectMenuButton(oldType);
				}
			}
		} else {
			// From any other state, the state moves to 2 only when the menu actually opened.
			if (openMenu(index)) {
				selectMenuButton(index);
				onStateChange(state, (byte) 2);
				state = 2;
			}
		}
	}

	private void selectMenuButton(int index) {
		StateImageButton btn;
		// Index 6 is the standalone item button rather than a slot in the command bar.
		if (index == 6) {
			btn = itemButton;
		} else {
			if (menu == null) {
				return;
			}
			btn = menu.getButton(index);
		}
		setSelectedButton(btn);
	}

	public static void prepareBattle() {
		BattleManager.getInstance();
		BattleTextView.getInstance().setVisible(false);
	}

	public static void stopMusic() {
		BattleHintManager.getInstance().showAllUnitTexts();
	}

	/**
	 * Battle speed is in seconds. For example, 1.5 gives a deadline 1500 ms from now, and the
	 * manager receives the same time.
	 */
	public final void startTimer() {
		deadline = System.currentTimeMillis()
				+ (long) (battle.getSpeed() * 1000);
		BattleManager.getInstance().setTime(deadline);
	}

	/**
	 * Pending events are flushed only when skipping is on, the phase is ANIM and the animation
	 * player is not paused.
	 */
	public final void checkAnimation() {
		if (RideState.isSkipEnabled()) {
			if (phaseState.getState() == BattleState.ANIM) {
				AniSequencePlayer anim;
				anim = AniSequencePlayer.getInstance();
				if (!anim.isPaused()) {
					BattleManager.getInstance().flushPendingEvents();
				}
			}
		}
	}

	public final boolean isWaitOver() {
		boolean ret;
		long now = System.currentTimeMillis();
		ret = now >= waitUntil;
		return ret;
	}

	public final boolean isWaiting() {
		return state == 3;
	}

	/**
	 * Clicks count only in PLAN, WAIT or ANIM. Buttons 6 and 9 work in any of those, and the other
	 * buttons need the PLAN phase and a living player model.
	 */
	protected final void handleMenuClick(int index, StateImageButton button) {
		boolean valid = true;
		BattleState current = phaseState.getState();

		switch (current) {
		case PLAN:
		case WAIT:
		case ANIM:
			valid = true;
			break;
		default:
			valid = false;
			break;
		}
		if (valid) {
			if (index == 6) {
				// 道具按钮 任何状态都能用
				valid = true;
			} else if (index == 9) {
				// 自动战斗按钮 任何状态都能用
				valid = true;
			} else if (!battle.playerModel.isDead()
					&& current == BattleState.PLAN) {
				valid = true;
			} else {
				valid = false;
			}
		}

		if (valid) {
			switch (index) {
			case 1:
				onMenuButton(1);
				break;
			case 3:

				FeatureGate.getInstance();
				// Skills require the feature gate's level-three check and capture requires its
				// level-two check; each blocked press only shows a toast.
				if (!FeatureGate.isAboveLevelThree()) {
					Dialogs.showToast("技能教程后开放");
					break;
				}

				onMenuButton(3);
				break;
			case 4:

				if (WorldManager.getInstance().player
						.getCollectableItems().size() == 0) {
					Dialogs.showToast("你暂时没有可以使用的道具");
					break;
				}

				onMenuButton(4);
				break;
			case 5:

				FeatureGate.getInstance();
				if (!FeatureGate.isAboveLevelTwo()) {
					Dialogs.showToast("捕捉教程后开放");
					break;
				}

				// 判断附近是否有可以捕捉的对象

				boolean hasObjectForCatch = this.battle.hasReadyModels();
				if (!hasObjectForCatch) {
					Dialogs.showToast("没有任何可捕捉的宠物");
					break;
				}

				onMenuButton(5);
				break;
			case 6:
				// Toggles the dispatcher's marker and the button's selected state together.
				boolean newSelected = false;
				if (button.isSelected()) {
					newSelected = false;
					BattleManager.getInstance().getEventDispatcher()
							.hideMarker();
				} else {
					newSelected = true;
					BattleManager.getInstance().getEventDispatcher()
							.showMarker();
				}
				button.setSelected(newSelected);
				break;
			case 9:

				// Flips auto mode, then onPlanPhase either starts the wait (auto on) or shows the
				// action panel (auto off) when in PLAN.
				boolean autoEnable = !RideState.isAutoEnabled();
				setAutoMode(autoEnable);
				onPlanPhase();

				break;
			}
		}
	}

	/**
	 * Resets the phase machine and RideState before handing the battle to the manager, then binds
	 * the player and pet models to their panels and refreshes the label, badge and RideState.
	 */
	public final void setBattle(BattleInfo battle) {
		this.battle = battle;

		this.phaseState.reset();
		RideState.reset();
		BattleManager.getInstance().setBattle(this.battle);
		updateTurnLabel();
		if (this.battle != null) {
			BattleUnit model;
			model = this.battle.playerModel;
			if (model != null) {
				this.leftPanel.bind(model, true);
			}
			model = this.battle.petModel;
			if (model != null) {
				this.rightPanel.bind(model, false);
			}
		}
		updateItemCount();
		RideState.refreshStates();
	}

	/**
	 * Only plays the phase caption and marks a refresh; the phase machine itself changes through
	 * setPhaseState.
	 */
	public final void setPhase(BattleState phase) {
		BattleManager.getInstance();
		BattleTextView.getInstance().playState(phase);
		this.refreshPending = true;
	}

	@Override
	public final void onPanelChanged(PanelContainer panel) {
		removePanel((BaseDialog) panel);
	}

	@Override
	public final void onPanelChangedAt(PanelContainer panel, int index) {
		panel.getId();
	}

	/**
	 * Resolves a command into a target kind and default target. For type 1, arg 1 uses kind 1, arg
	 * 2 runs away, and arg 3 uses kind 7 unless battleFlag forbids escape. Skills take their range
	 * from the side's Skill. Items and capture items take the item's range, and capture also needs
	 * a catch item and a free pet slot. Any failure swaps in the default command, whose type 1 arg
	 * 2 reaches runAway below. The result is then shown through showActionMenu.
	 */
	protected final void applyAction(BattleOption action) {
		boolean success;
		if (battle == null || currentUnit == null) {
			Logger.logError();
		} else {
			success = true;

			if (action == null) {
				action = createDefaultAction();
			}
			ModelSkill info;
			info = null;
			switch (action.type) {
			case 1:
				int cmd;
				cmd = action.arg;
				switch (cmd) {
				case 1:
					setActionType((byte) 1);
					selectDefaultTarget(this.actionType, false);
					break;
				case 2:
					runAway();
					break;
				case 3:
					if (battle.battleFlag) {
						Dialogs.showToast(("逃跑失败，在副本内不能逃跑！"));
						success = false;
					} else {
						setActionType((byte) 7);
						selectDefaultTarget(actionType, true);
					}
					break;

				default:
					Dialogs.showToast(("未定义指令: " + cmd));
					success = false;
				}
				break;
			case 2:
				int skillId = action.arg;
				if (battle.isPlayerModel(currentUnit)) {
					info = WorldManager.getInstance().getPlayerSkill(skillId);
				} else if (battle.isPetModel(currentUnit)) {
					info = WorldManager.getInstance().getPetSkill(skillId);
				}
				if (info == null) {//数据异常
					success = false;
					Dialogs.showToast(("技能数据错误1! id=" + skillId));
				} else {
					Skill skill = GameDataCache.getInstance2()
							.getSkillByRef(info);
					if (skill == null) {
						success = false;
						Dialogs.showToast(("技能数据错误2! id=" + skillId));
					} else {
						setActionType(skill.range);
						selectDefaultTarget(actionType, false);
					}
				}
				break;
			case 3: {
				int itemId = action.arg;
				PlayerView player = WorldManager.getInstance().player;
				if (player == null) {
					success = false;
				} else {
					Item item = GameDataCache.getInstance2().getItem(itemId);
					if (item == null) {
						success = false;
						Dialogs.showToast(("物品数据错误! id=" + itemId));
					} else {
						setActionType(item.range);
						selectDefaultTarget(actionType, false);
					}
				}
			}
				break;
			case 4: {
				int itemId = action.arg;
				PlayerView player = WorldManager.getInstance().player;
				if (player == null) {
					success = false;
				} else {
					Item item = GameDataCache.getInstance2().getItem(itemId);
					if (item == null) {
						success = false;
						Dialogs.showToast(("物品数据错误! id=" + itemId));
					} else if (!item.isCatchPetItem()) {
						success = false;
						Dialogs.showToast(("物品数据错误! 物品不是大师球。id=" + itemId));
					} else if (!player.hasFreePetSlot()) {
						success = false;
						Dialogs.showToast("已经没有足够的宠物栏了！");
					} else {
						setActionType(item.range);
						selectDefaultTarget(actionType, false);
					}
				}
			}
				break;
			default:
				success = false;
				break;
			}
			if (!success) {
				action = createDefaultAction();
			}
			if (action != null) {
				if (action.type == 1 && action.arg == 2) {
					runAway();
				}
			}
			currentAction = action;
			showActionMenu();
		}
	}

    /**
     * Dispatches battle messages by id. Every id except an early-returned 10000 is also passed on
     * to the full chat window at the end.
     */
    @Override
    public final void onUnhandledMessage(int id, Object data)
    {
        switch (id)
        {

            case 10 :
            {
                hideMessageView();
                break;
            }
            case 11 :
            {
                if (this.petView != null)
                {
                    this.petView.removeFromParent();
                }
                if (this.messageView != null)
                {
                    this.messageView.setVisibility(View.VISIBLE);
                    this.messageView.bringToFront();
                }
                break;
            }
            // Starts a planning turn. Auto mode is turned off unless the player locks auto battle
            // or party mode is on, the bar is synced, the next unit is picked, the capture badge
            // is updated, and the panel or the wait begins.
            case 6 :
            {
                updateTurnLabel();
                PlayerView player;
                player = WorldManager.getInstance().player;

                if (player != null ? (!player.isAutoBattleLocked())
                                   : true)
                {
                    WorldManager.getInstance();
                    if (!WorldManager.isPartyMode())
                    {
                        RideState.setAutoEnabled(false);
                    }
                }
                if (this.menu != null)
                {
                    this.menu.setAutoFighting(RideState.isAutoEnabled());
                }
                selectNextUnit();
                updateItemCount();
                onPlanPhase();
                break;
            }
            case 2 :
            {
                selectNextUnit();
                break;
            }
            case 3 :
            {
                updateTurnLabel();
                break;
            }
            // The player's or the pet's unit took part in an attack.
            case 12 :
            {
                leftPanel.refresh();
                rightPanel.refresh();
                break;
            }
            case 4 :
            {
                resetBattle();
                break;
            }
            // Ends planning: clears the dispatcher, auto battle and the hint, and returns the UI
            // to state 0.
            case 5 :
            {
                hidePanels();
                BattleManager.getInstance().getEventDispatcher().clear();
                BattleManager.getInstance().setAutoBattle(false);
                setHintText("");
                resetState();
                break;
            }
            // Carries the turn's command list. It is kept for clearMonsters and moves the phase
            // machine to ANIM.
            case 1 :
            {
                List commands;
                commands = (List) data;
                if (commands != null)
                {
                    this.pendingList = commands;
                    setPhaseState(BattleState.ANIM);
                }
                break;
            }
            case 9 :
            {
                long now = System.currentTimeMillis();
                long time = waitUntil - now;
                time = time / 1000;
                time = Math.max(0, time);
                this.countdown = (int) time;
                break;
            }
            case 10000 : {
				// Anything that is not a ChatMessage returns before the chat window's dispatch.
				if (data == null || !(data instanceof ChatMessage)) {
					return;
				}
				ChatMessage broadcastData = (ChatMessage) data;
				if (this.petView != null) {
					this.petView.addMessage(broadcastData);
				}
				break;
			}
            default :
            {
                break;
            }
        }
        if (this.messageView != null)
        {
            this.messageView.dispatchMessage(id, data);
        }
    }

    /**
     * The manager draws first, bound detail panels draw over it, and the chat window draws last,
     * on top.
     */
    @Override
    public final void render(Canvas2 canvas)
    {
        BattleManager.getInstance().dispatchEvent(canvas);
        if (this.leftPanel.hasMount())
        {
            this.leftPanel.render(canvas);
        }
        if (this.rightPanel.hasMount())
        {
            this.rightPanel.render(canvas);
        }
        if (this.messageView != null)
        {
            this.messageView.render(canvas);
        }
    }

    public final void setPhaseState(BattleState phase)
    {
        phaseState.setState(phase);
    }

    /**
     * Per update, advances each animation by the frame delta. Those whose update returns 1 are
     * collected and removed after the loop, because removing them while iterating would break the
     * iterator. Once the manager is ready, the phase machine re-enters its current state;
     * otherwise refreshPending stays set.
     */
    @Override
    public final void reset()
    {
        super.reset();
        if (!this.measured)
        {
            return;
        }
        BattleAnimManager manager = BattleAnimManager.getInstance();
        List items;
        items = manager.animations;
        if (items == null || items.size() == 0)
        {

        }
        else
        {
            float deltaTime = GameThread.getInstance().getDeltaTime();
            List list = null;
            Iterator i = items.iterator();
            while (i.hasNext())
            {
                AniControl ani = (AniControl) i.next();
                if (ani != null && ani.advanceDelay(deltaTime))
                {
                    if (ani.update(deltaTime) == 1)
                    {
                        if (list == null)
                        {
                            list = new ArrayList();
                        }
                        list.add(ani);
                    }
                }
            }
            if (list != null)
            {
                i = list.iterator();
                while (i.hasNext())
                {
                    AniControl ani = (AniControl) i.next();
                    if (ani == null)
                    {
                        continue;
                    }
                    synchronized (manager.animations)
                    {
                        manager.animations.remove(ani);
                    }
                }

            }
        }
        this.refreshPending = !BattleManager.getInstance().isReady();
        if (this.refreshPending)
        {
            return;
        }
        else
        {
            this.phaseState.enterCurrentState();
            return;
        }
    }

    @Override
    public final void release()
    {
        if (this.leftPanel != null)
        {
            this.leftPanel.release();
        }
        if (this.rightPanel != null)
        {
            this.rightPanel.release();
        }
        BattleManager.getInstance().pause();
    }

    /**
     * Back closes the full chat when it is visible; every other key goes to the parent.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK &&
            this.messageView != null &&
            this.messageView.getVisibility() == View.VISIBLE)
        {
            hideMessageView();
            handled = true;
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measured = true;
    }

    /**
     * Touches act only in the PLAN phase while the action panel is up (state 1). Otherwise false
     * is returned and the event is not consumed. A move or down inside the battle area retargets
     * when the cell is in range. On lift (ACTION_UP, value 1), lifting on the cell already held in
     * confirmPos confirms the command; lifting on the current target cell otherwise only arms it,
     * so a new target needs a second tap.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        boolean should;
        byte target;
        boolean inRange;
        should = false;
        int action = event.getAction();

        float x = event.getX();
        float y = event.getY();
        byte pos;
        if (this.currentUnit == null)
        {
            should = false;
        }

        else if (this.phaseState.getState() != BattleState.PLAN)
        {
            should = false;
        }

        else
        {
            if (this.state != 1)
            {
                return false;
            }
            if (action == 1)
            {
                // The dispatcher's touch ends on every lift, even if the lift lands outside any
                // cell.
                BattleManager.getInstance().getEventDispatcher().end();
                pos = BattleLayout.getInstance().findCellAt(x, y);
                String msg;
                msg = "BattleView: received touch up: x=" + x + " y=" + y
                        + " currentPos=" + currentPos + " pos=" + pos
                        + " confirmPos=" + confirmPos;
                Logger.logDebug();

                if (pos < 0)
                {
                }
                else if (this.confirmPos == pos)
                {
                    confirmAction();
                }
                else if (pos == this.currentPos)
                {
                    confirmPos = pos;
                }

                should = true;
            }
            else if (BattleLayout.getInstance().isInScreen(x, y))
            {
                BattleManager.getInstance().getEventDispatcher().onTouch(x, y);

                // With no target kind, moves are still consumed and passed to the dispatcher, but
                // the target does not change.
                if (this.actionType < 0)
                {
                    should = true;
                }
                else
                {
                    if (this.currentUnit == null)
                    {
                    }
                    else if (this.actionType < 0)
                    {
                    }
                    else
                    {
                        byte selfPos = currentUnit.getSlot();
                        target = BattleLayout.getInstance().findCellAt(x, y);
                        if (target == (byte) -1)
                        {
                        }
                        else
                        {
                            // Cells out of range for this unit and target kind are ignored, so the
                            // target stays put.
                            inRange = BattleUtil.checkRange(selfPos, actionType,
                                    target);
                            if (!inRange)
                            {
                            }
                            else
                            {
                                if (this.currentPos != target)
                                { // 改变目标位置时，需要再点一次确认指令
                                    this.confirmPos = -1;
                                }
                                selectTarget(target);
                            }
                        }

                    }

                    should = true;
                }
            }

        }
        return should;
    }

    /**
     * Takes the command from the action panel, checks it can run for this side, builds a
     * BattleCommand from it and currentPos, and stores it on the battle for the unit. The UI is
     * then reset and the choice remembered in RideState. If another unit is ready it becomes
     * current; otherwise an ItemListMessage with id 16 carrying all battle actions goes to
     * ActionPool.recycle.
     */
    final protected void confirmAction()
    {
        BattleOption action;
        boolean playerMode;
        byte slot;
        BattleCommand commandData;
        BattleUnit unit;
        ItemListMessage message;
        do
        {
            if (this.actionPanel == null)
            {
                break;
            }
            action = this.actionPanel.getMount();
            if (action == null)
            {
                Dialogs.showToast("没有获得指令！");
                break;
            }
            playerMode = this.battle.isPlayerModel(this.currentUnit);
            if (!BattleUtil.canExecute(action, playerMode))
            {
                break;
            }
            slot = -1;
            BattleUnit model = this.currentUnit;
            if (model != null)
            {
                slot = model.getSlot();
            }
            commandData = BattleUtil.createActionFromCommand(action, currentPos);
            this.battle.setModelAction(this.currentUnit, commandData);
            this.resetBattle();
            RideState.setMount(playerMode, action, this.currentPos);
            unit = this.battle.findReadyModel();
            if (unit != null)
            {
                setCurrentUnit(unit);
            }
            else
            {
                message = new ItemListMessage(16);
                message.payload = this.battle.actions;
                ActionPool.recycle(message);
            }
        }
        while (false);
    }

    public final int getMessageVisibility()
    {
        return messageView.getVisibility();
    }

    /**
     * Before startTimer the deadline is -1, so this reports true.
     */
    public final boolean isDeadlinePassed()
    {
        return System.currentTimeMillis() >= deadline;
    }

    public final void advanceTurn()
    {
        if (this.battle == null)
        {

        }
        else
        {
            this.battle.clearActions();
        }
    }

    /**
     * Groups the pending command list into animation plans and then drops it; it is passed as is,
     * even when null.
     */
    public final void clearMonsters()
    {
        AnimPlanner.getInstance();
        AnimPlanner.groupAnimPlans(pendingList);
        this.pendingList = null;
    }

    public final void resetPendingList()
    {
        this.pendingList = null;
    }

    public final List getPendingList()
    {
        return this.pendingList;
    }

    public final BattleInfo getBattle()
    {
        return battle;
    }

    /**
     * The battle counts as finished only in the WIN or LOSE phase.
     */
    public final boolean isFinished()
    {
        BattleState phase = phaseState.getState();
        return phase == BattleState.WIN || phase == BattleState.LOSE;
    }

}
