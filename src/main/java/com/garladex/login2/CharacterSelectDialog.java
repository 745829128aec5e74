/*
 * Runs the character selection screen: up to four Player slots, a detail panel and a delete button
 * for the selected character, plus start and close buttons. Character lists arrive as message 1
 * and go through setCharacters, which binds every slot and selects the first. Slot clicks reach
 * selectSlot through CharacterSlotClickListener, and button clicks reach enterGame and
 * confirmDelete through ActionClickListener. characters and selectedIndex form the shared state:
 * selectedIndex starts at -1, setCharacters sets it to 0 whenever the list holds a character, and
 * getSelectedCharacter reads both.
 */
package com.garladex.login2;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import app.config.Canvas2;
import app.core.ActionPool;
import app.core.Packet;
import app.ui.text.TextLabel;
import app.util.Logger;
import app.util.ScreenLayout;
import com.garladex.actor.SessionState;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.launch.UpdateGate;
import com.garladex.text.Descriptions;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Dialogs;
import com.garladex.ui.WidgetFactory;

import empire.common.data.Player;

import java.util.List;

public final class CharacterSelectDialog extends PanelContainer {
	private CharacterInfoView characterInfo;
	private CharacterSlotView[] slots;
	private AbsoluteLayout contentLayout;
	private AbsoluteLayout slotsLayout;
	private TextLabel deleteButton;
	/**
	 * Always holds four entries, matching the four slot views, and empty entries are null.
	 */
	private Player[] characters = new Player[4];
	/**
	 * A value of -1 means nothing is selected, and any index outside 0-3 reads as no character.
	 */
	int selectedIndex = -1;
	private View.OnClickListener slotClickListener;
	private View.OnClickListener actionListener;

	public CharacterSelectDialog(Context context) {
		super(context);
		this.slotClickListener = new CharacterSlotClickListener(this);
		this.actionListener = new ActionClickListener(this);
		View.OnClickListener listener = this.actionListener;

		// 标题
		LayoutHelper.createTitle(this, "请选择角色");

		this.contentLayout = LayoutHelper.createDefaultPanel(this);

		// 角色信息面板
		CharacterInfoView infoPanel = new CharacterInfoView(getContext());
		AbsoluteLayout.LayoutParams infoLayoutParams = infoPanel
				.createLayoutParams();
		this.contentLayout.addView(infoPanel, infoLayoutParams);

		this.characterInfo = infoPanel;

		// 删除按钮
		TextLabel deleteBtn = WidgetFactory.createStateToggle(this.contentLayout,
				this.actionListener, 20, ButtonState.WARN, "删除",
				80, 50, 360, 230);

		this.deleteButton = deleteBtn;

		// 角色列表面板
		AbsoluteLayout listPanel = LayoutHelper.createPanel(this);
		this.slotsLayout = listPanel;
		this.slots = new CharacterSlotView[4];
		int dy = 10;
		for (int i = 0; i < this.slots.length; i++) {
			CharacterSlotView slot = new CharacterSlotView(getContext());
			slot.setOnClickListener(this.slotClickListener);
			int dx = 20;
			int viewWidth = slot.getPanelWidth();
			int viewHeight = slot.getPanelHeight();
			AbsoluteLayout.LayoutParams layoutParams = ScreenLayout.createLayoutParams(
					viewWidth, viewHeight, dx, dy);
			listPanel.addView(slot, layoutParams);

			this.slots[i] = slot;
			// Slot view ids 0-3 are the indexes selectSlot receives. Rows are 71 px apart starting
			// at y 10, so the last row sits at y 223.
			this.slots[i].setId(i);
			dy += 71;
		}

		// 开始游戏按钮
		LayoutHelper.createButton(this, listener, 21, "开始游戏");

		// [X]关闭按钮
		LayoutHelper.createCloseButton(this, listener);

		// Details stay hidden until a character is shown.
		this.hideDetails();
	}

	/**
	 * Only moves the highlight. Callers must set selectedIndex afterwards, because the old slot is
	 * found through it. Out-of-range indexes, including -1, are skipped by getSlot.
	 */
	private void highlightSlot(int index) {
		if (this.selectedIndex != index) {
			CharacterSlotView oldSlot = getSlot(this.selectedIndex);
			if (oldSlot != null) {
				oldSlot.setSelected(false);
			}
			CharacterSlotView newSlot = getSlot(index);
			if (newSlot != null) {
				newSlot.setSelected(true);
			}
		}
	}

	// 点击角色格子：空格子则进入创建角色，否则切换选择
	static void selectSlot(CharacterSelectDialog dialog, int index) {
		Player player = dialog.getCharacter(index);
		// An empty slot passes packet 4 to ActionPool and leaves the selection unchanged, and
		// clicking the slot that is already selected does nothing.
		if (player == null) {
			Packet packet = new Packet(4);
			ActionPool.recycle(packet);
		} else if (dialog.selectedIndex != index) {
			dialog.highlightSlot(index);
			dialog.selectedIndex = index;
			dialog.showCharacter(player);
		}
	}

	private void showCharacter(Player player) {
		this.characterInfo.setCharacter(player);
		this.characterInfo.setVisibility(View.VISIBLE);
		this.deleteButton.setVisibility(View.VISIBLE);
	}

	private Player getCharacter(int index) {
		if ((index >= 0) && (index < this.characters.length))
			return this.characters[index];
		return null;
	}

	private CharacterSlotView getSlot(int index) {
		if ((index >= 0) && (index < this.slots.length))
			return this.slots[index];
		return null;
	}

	private void hideDetails() {
		this.characterInfo.setVisibility(View.INVISIBLE);
		this.deleteButton.setVisibility(View.INVISIBLE);
	}

	// 设置角色数组
	public final int setCharacters(List chars) {
		// Returns how many of the first four entries are non-null, and a null list empties every
		// slot and returns 0.
		int count = 0;

		boolean isEmpty = (chars == null);

		for (int i = 0; i < this.characters.length; i++) {
			if (isEmpty) {
				this.characters[i] = null;
			} else {
				// Items beyond four are ignored and missing ones become null, e.g. a two-item list
				// fills slots 0 and 1 and clears slots 2 and 3.
				Player item = (i < chars.size()) ? (Player) chars.get(i) : null;
				this.characters[i] = item;
				if (item != null)
					count++;
			}
		}

		// 更新显示
		int i = 0;
		for (int size = this.characters.length; i < size; i++) {
			CharacterSlotView slot = getSlot(i);
			if (slot != null) {
				slot.bindCharacter(this.characters[i]);
			}
		}

		// 默认状态
		if (count == 0) {
			// 没有角色，隐藏角色详细信息
			hideDetails();
		} else {
			// 默认选择第零个
			Player firstChar = getCharacter(0);
			// If entry 0 is null while later entries are not, the details are not refreshed, but
			// slot 0 is still highlighted and selected.
			if (firstChar != null) {
				showCharacter(firstChar);
			}
			// When selectedIndex is already 0, highlightSlot changes nothing. With count 0,
			// selectedIndex keeps its old value, and getSelectedCharacter then returns null
			// because that entry was cleared.
			highlightSlot(0);
			this.selectedIndex = 0;
		}

		return count;
	}

	@Override
	public final void onUnhandledMessage(int msgCode, Object arg) {
		String log = "updateView: id=" + msgCode + " obj=" + arg;
		Logger.logDebug();
		switch (msgCode) {
		// 角色列表刷新
		case 1:
			// The argument is cast unchecked, and its elements are cast to Player inside
			// setCharacters.
			setCharacters((List) arg);
			break;
		default:
			break;
		}
	}

	@Override
	public final void render(Canvas2 canvas) {
		LayoutHelper.drawBackdrop(canvas);

		if (this.slots != null) {
			for (CharacterSlotView slot : this.slots) {
				if (slot == null) {
					continue;
				}
				// Slots draw their own content after the backdrop, and the detail sprite is drawn
				// on top of them.
				slot.drawContent(canvas);
			}
		}
		if (this.characterInfo != null)
			this.characterInfo.render(canvas);
	}

	@Override
	public final void release() {
	}

	// 获取选择的角色
	public final Player getSelectedCharacter() {
		// Returns null when selectedIndex is -1 or the selected entry is empty.
		return getCharacter(this.selectedIndex);
	}

	// 进行游戏
	protected final void enterGame() {
		// Nothing happens when no character is selected.
		Player character = getSelectedCharacter();
		if (character != null) {
			boolean needUpdate = false;
			if (character == null) {
				needUpdate = false;
			} else {
				long mapId = character.getMapId();
				UpdateGate.getInstance();
				// When the character's map needs an update, packet 214 is sent instead, and the
				// selected character id is not recorded.
				needUpdate = UpdateGate.isUpdateNeeded(mapId);
			}
			if (needUpdate) {
				Packet updatePacket = new Packet(214);
				ActionPool.recycle(updatePacket);
				return;
			}
			// The id is stored in SessionState before packet 205 is posted.
			SessionState.getInstance().selectedCharId = character.id;
			Packet enterPacket = new Packet(205);
			ActionPool.recycle(enterPacket);
		}
	}

	// 请求删除角色
	protected final void confirmDelete() {
		// The listener reads the selection when the player confirms, not now, so it acts on
		// whatever is selected at that moment.
		OnMessageBoxConfirmListener listener = new DeleteConfirmListener(this);
		MessageBox msgBox = Dialogs.showIndexedMessage(this,
				"提示", Descriptions.resourceString(2131099853),
				0, true, listener);
		if (msgBox != null) {
			msgBox.hideMessage();
		}
	}
}
