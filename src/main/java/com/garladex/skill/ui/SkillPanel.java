/*
 * Full-screen skill popup: a frame with a skill info panel, three action buttons, type tabs, a
 * skill count label and a list of the player's skills filtered by type. Changing the tab sets
 * skillType, rebuilds skillList through SkillFilter and selects the first entry. Picking an entry
 * copies it into selectedSkill, and refreshSlots then updates the info panel and the button
 * states. The buttons lead to forgetSkill (a confirm box whose confirmation runs learnSkill),
 * openSkillDetail (a SkillLevelDialog wired to levelHandler) and levelUpSkill. onShow rereads
 * levels and counts from WorldManager, and requests leave as ItemListMessage objects handed to
 * ActionPool.recycle.
 */
package com.garladex.skill.ui;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.core.ActionPool;
import app.core.GameThread;
import app.ui.text.TextLabel;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.GameDataCache;
import com.garladex.actor.PlayerView;
import com.garladex.base.ItemListMessage;
import com.garladex.dialog.ButtonRow;
import com.garladex.dialog.FrameKind;
import com.garladex.dialog.FrameView;
import com.garladex.dialog.ItemTypeSelector;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.util.GameUtil;
import com.garladex.gesture.WorldManager;
import com.garladex.r.popup.SkillInfoPanel;
import com.garladex.r.popup.button.SkillButtonMode;
import com.garladex.ui.list.DataPickerList;
import com.garladex.text.Descriptions;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;
import com.garladex.ui.FilterLists;
import com.garladex.ui.SkillFilter;
import com.garladex.ui.SkillFilterMode;
import com.garladex.ui.WidgetFactory;

import empire.common.GameCfg;
import empire.common.data.BattleModel;
import empire.common.data.ModelSkill;
import empire.common.data.Skill;

import java.util.ArrayList;
import java.util.List;

public final class SkillPanel extends PopupBase {

	private FrameView frameView;

    // Child views
    private DataPickerList skillListView;
    private ItemTypeSelector typeSelector;
    private SkillInfoPanel skillInfoPanel;
    private ButtonRow typeTabs;
    private TextView skillCountLabel;
    /**
     * The three buttons are addressed by id 1 to 3: SkillActionClickListener reads those ids as
     * view ids, and refreshSlots maps them back to these fields.
     */
    private TextLabel learnButton;
    private TextLabel settingsButton;
    private TextLabel studyButton;

    // Button ids
    static final int SLOT_LEARN = 1;
    static final int SLOT_CONFIG = 2;
    static final int SLOT_STUDY = 3;

    // Player
    protected PlayerView player;

    // UI State
    protected SkillFilterMode skillType = SkillFilterMode.ALL;
    /**
     * Holds ModelSkill entries for the current filter in sorted order; it stays null until
     * refreshSkillList runs with a player present.
     */
    protected List skillList;
    /**
     * A private copy of the picked entry, not the list object itself, so onShow has to refresh its
     * level separately from the list entries.
     */
    private ModelSkill selectedSkill;

    // Dialogs
    private SkillLevelDialog detailDialog;

    /**
     * Order matters here: levelHandler exists before any dialog is opened, and typeTabs and
     * skillListView exist before setSkillType, which selects a tab and fills the list. onShow at
     * the end fills the count label and the tab labels.
     */
    public SkillPanel(Context context) {
        super(context, PopupType.FULL);

        // Create handlers
        levelHandler = new SkillLevelEventHandler(this);

        // full skill panel frame
        FrameView frame = new FrameView(getContext(), FrameKind.FULL_MID, (byte) 0);
        // The frame sits at the origin with its own reported size, and the later bounds are laid
        // out against it.
        addView(frame, ScreenLayout.createLayoutParams(frame.getFrameWidth(), frame.getFrameHeight(), 0, 0));
        frameView = frame;

        int w = frame.getFrameWidth();
        int infoW = w - 10;
        SkillInfoPanel panel = new SkillInfoPanel(getContext(), infoW);
        addView(panel, panel.createInfoLayout());
        skillInfoPanel = panel;

        // The button row is computed from the frame height less 100 (80 plus 20) as its vertical
        // space.
        int vspace = frame.getFrameHeight() - 80 - 20;
        AbsoluteLayout.LayoutParams[] buttonBar = ScreenLayout.createBottomButtonRow(frame.getFrameWidth(), vspace);
        SkillActionClickListener listener = new SkillActionClickListener(this);

        AbsoluteLayout.LayoutParams buttonParams1 = buttonBar[0];
        String buttonLabel1 = "遗忘";
        // Buttons are added to the frame with ids 1, 2 and 3, which must match the cases in
        // SkillActionClickListener.
        learnButton = WidgetFactory.createLabelToggleWithParams(frame, listener, SLOT_LEARN, buttonLabel1, buttonParams1);

        AbsoluteLayout.LayoutParams buttonParams2 = buttonBar[1];
        String buttonLabel2 = "设定";
        settingsButton = WidgetFactory.createLabelToggleWithParams(frame, listener, SLOT_CONFIG, buttonLabel2, buttonParams2);

        AbsoluteLayout.LayoutParams buttonParams3 = buttonBar[2];
        String buttonLabel3 = "学习";
        studyButton = WidgetFactory.createLabelToggleWithParams(frame, listener, SLOT_STUDY, buttonLabel3, buttonParams3);

        // Create skill filter lists
        ArrayList skillList = FilterLists.createSkillList();
        SkillTypeListener skillTypeListener = new SkillTypeListener(this);
        ItemTypeSelector selector = FilterLists.createItemList(this, ScreenLayout.createLayoutParamsFromArray(TYPE_SELECTOR_BOUNDS), "技能类型",skillList,  skillTypeListener);
        // The type selector is created but hidden, so types normally change through the tabs,
        // while SkillTypeListener still handles any change the selector reports.
        selector.setVisibility(View.GONE);
        typeSelector = selector;
        TextView label = ViewFactory.addText(this, -16777216, 18.0F, "技能数：??/??", ScreenLayout.createLayoutParamsFromArray(TYPE_LABEL_BOUNDS));
        // Gravity 21 is right aligned and vertically centered; the placeholder text stays until
        // onShow replaces it.
        label.setGravity(21);
        skillCountLabel = label;

        int count = TYPE_NAMES.length;
        ButtonRow row = new ButtonRow(getContext(), count);
        for (int i = 0; i < count; i++) {
            // Each tab's tag is its Integer index, which SkillSelectListener unboxes and passes
            // back to setSkillType.
            row.setButtonText(i, TYPE_NAMES[i], Integer.valueOf(i));
        }

        SkillSelectListener selectListener = new SkillSelectListener(this);
        row.setListener(selectListener);

        addView(row, ScreenLayout.createLayoutParamsFromArray(TYPE_TABS_BOUNDS));

        typeTabs = row;

        PlayerView player = WorldManager.getInstance().player;
        // Without a player the list is built with a null battle model.
        BattleModel battleModel = player != null ? player.model:null;
        DataPickerList list = new DataPickerList(GameThread.context, null, PanelSize.FULLSCREEN_HALF,  SkillButtonMode.PLAYER_LEARN, battleModel);
        AbsoluteLayout.LayoutParams skillListParams = ScreenLayout.createLayoutParamsFromArray(LIST_BOUNDS);
        SkillListItemListener skillListener = new SkillListItemListener(this);
        list.setOnSelectListener(skillListener);
        addView(list, skillListParams);
        skillListView = list;
        PlayerView player2 = WorldManager.getInstance().player;
        // Without a player, skillList stays null and the list stays empty. defaultTypeIndex 0 maps
        // to ACTIVE, which differs from the initial ALL, so the first setSkillType call always
        // builds the list.
        if (player2 != null) {
            this.player = player2;
            setSkillType(defaultTypeIndex);
        }
        onShow();
    }

    // Stores the skill in the given slot and sends the updated slot list
    static void setPlayerPassiveSkillSlot(int skillId, int slotIndex) {
        // The model's array is changed in place and the same array becomes the payload of message
        // code 40; an index outside the array changes nothing and sends nothing. Mode 1 of
        // SkillLevelEventHandler calls this.
        int[] slots = WorldManager.getInstance().player.model.extraValues;
        if (slotIndex >= 0 && slotIndex < slots.length) {
            slots[slotIndex] = skillId;
            ItemListMessage message = new ItemListMessage(40);
            message.payload = slots;
            ActionPool.recycle(message);
        }
    }

    // Stores the skill in the given slot and sends the updated slot list
    static void setPlayerSkillSlot(int skillId, int slotIndex) {
        // Works like the passive version for the battle setting list with code 11;
        // getBattleSettingSkills must return an array, since its length is read without a check.
        int[] slots = WorldManager.getInstance().getBattleSettingSkills();
        if (slotIndex >= 0 && slotIndex < slots.length) {
            slots[slotIndex] = skillId;
            ItemListMessage message = new ItemListMessage(11);
            message.payload = slots;
            ActionPool.recycle(message);
        }
    }

    // ---- Layout constants ----

    // Type selector
    protected static final int[] TYPE_SELECTOR_BOUNDS = new int[]{150, 50, 0, 340};
    // Type label
    protected static final int[] TYPE_LABEL_BOUNDS = new int[]{300, 50, 150, 340};
    // Type tabs
    protected static final int[] TYPE_TABS_BOUNDS = new int[]{340, 50, 0, 340};
    // Skill list area
    public static final int[] LIST_BOUNDS = new int[]{450, 240, 0, 400};

    // ---- Slot IDs ----

    private static final int[] SLOT_IDS = new int[]{1, 2, 3};

    // ---- Skill type tabs ----

    private static final String[] TYPE_NAMES = new String[]{"主动", "被动", "自动"};

    private static final byte[] TYPE_CODES = new byte[]{1, 2, 3};
    /**
     * Indexed by tab number: 0 active, 1 passive, 2 round. setSkillType only rejects negatives, so
     * the valid indexes are 0 to 2.
     */
    private static final SkillFilterMode[] SKILL_TYPES = new SkillFilterMode[]{SkillFilterMode.ACTIVE, SkillFilterMode.PASSIVE, SkillFilterMode.ROUND};
    /**
     * Tab selected when the panel is built.
     */
    private static byte defaultTypeIndex = 0;

    // ---- Helper: format tab label with count ----

    private static String formatTypeLabel(int index, int count) {
        // For example, index 1 with count 4 gives the second tab name followed by " (4)".
        StringBuffer buffer = new StringBuffer();
        buffer.append(TYPE_NAMES[index]);
        buffer.append(" ");
        buffer.append("(");
        buffer.append(count);
        buffer.append(")");
        return buffer.toString();
    }
    /**
     * Given to every SkillLevelDialog opened by openSkillDetail; the constructor assigns it first.
     */
    protected SkillLevelHandler levelHandler;

    /**
     * Does nothing without a player; otherwise it filters every skill entry by skillType, sorts
     * the result, replaces skillList and pushes it to the list view.
     */
    final void refreshSkillList() {
        if (player != null) {
            List list = SkillFilter.filterSkills(player.getAllSkillEntries(), skillType);
            SkillFilter.sortSkills(list);
            skillList = list;
            updateListView();
        }
    }

    private void updateListView() {
        DataPickerList listView=skillListView;
        if (skillList != null) {

            // An empty filtered list shows the empty message text; any other list clears it.
            if (skillList.size() == 0) {
                listView.setEmptyMessage("暂时没有相关技能");
            } else {
                listView.setEmptyMessage("");
            }
            listView.setItems(skillList);
        }
    }

    /**
     * Updates the info panel and the three button states from selectedSkill. A level of zero or
     * below is looked up as level 1, so an unlearned skill still shows its data; if the lookup
     * fails, the buttons keep their earlier states.
     */
    private void refreshSlots() {
        if (skillInfoPanel != null && selectedSkill != null) {
            int skillId = selectedSkill.skillId;
            byte level = selectedSkill.level;
            if(level<=0){
                level=1;
            }
            Skill skill = GameDataCache.getInstance().getSkill(skillId, level);
            SkillInfoPanel panel=skillInfoPanel;
            panel.setSkill(skill);

            if (skill != null) {
                byte skillType = skill.type;

                // Button 1 always gets WARN, button 2 is DISABLE unless the skill type is 3, and
                // button 3 is NORMAL; for example, a type 1 skill gives WARN, DISABLE, NORMAL.
                for (int t=0;t<SLOT_IDS.length;t++) {

                    ButtonState slotState = null;
                    if(t==0){
                        slotState=ButtonState.WARN;
                    }
                    else if (t==1 && skillType != 3) {
                        slotState = ButtonState.DISABLE;
                    } else {
                        slotState = ButtonState.NORMAL;
                    }
                    // t + 1 turns the loop index into the button id 1 to 3 used in the switch
                    // below.
                    final int slotId=t+1;
                    TextLabel btn = null;
                     switch (slotId) {
                        case 1:
                            btn =learnButton;
                            break;
                        case 2:
                            btn =settingsButton;
                            break;
                        case 3:
                            btn =studyButton;
                            break;
                    }
                    if(btn!=null){

                        WidgetFactory.applyState(btn, slotState);
                    }
                }
            }
        }
    }

    /**
     * The tab is selected with false as second argument, then the list is rebuilt only when the
     * mapped filter differs, so tapping the current tab keeps the selection. A negative index does
     * nothing.
     */
    public final void setSkillType(byte i) {
        if (i >= 0) {

            if (i >= 0) {
                typeTabs.select(i, false);
            }
            SkillFilterMode skillType = SKILL_TYPES[i];
            if (skillType != this.skillType) {
                this.skillType = skillType;
                refreshSkillList();
                selectFirstSkill();
            }
        }
    }

    /**
     * Indexes outside skillList, or calls made before it exists, are ignored.
     */
    protected final void selectIndex(int index) {
        if (skillList != null && index >= 0 && index < skillList.size()) {
            ModelSkill selection = (ModelSkill) skillList.get(index);
            selectSkill(selection);
        }
    }

    /**
     * A null selection, or one with the same skill id and level as the current one, changes
     * nothing. An empty list therefore leaves the previous selectedSkill and button states in
     * place.
     */
    private void selectSkill(ModelSkill selection) {
        if (selection != null) {
            boolean same = false;
            if (selectedSkill != null && selection != null && selectedSkill.skillId == selection.skillId) {

                same = selectedSkill.level == selection.level;
            }
            if (!same) {
                // A fresh ModelSkill is stored so that later changes to the list entry do not
                // alter the selection.
                selectedSkill = new ModelSkill(selection.owner, selection.skillId, selection.level);
                refreshSlots();
            }
        }

    }

    @Override
    public final void onShow() {
        super.onShow();
        if (selectedSkill != null) {

            // WorldManager's player must be present once a selection exists, because its level is
            // read without a check.
            selectedSkill.level = WorldManager.getInstance().player.getSkillLevel(selectedSkill.skillId);
            refreshSlots();
        }
        // List entries get their levels refreshed in place, then the list view is reset with the
        // same list.
        if (skillList != null) {
            for (Object item : skillList) {
                ModelSkill t = (ModelSkill) item;
                if (t != null) {
                    t.level = WorldManager.getInstance().player.getSkillLevel(t.skillId);

                }
            }
            updateListView();
        }
        // getSkillCounts must return at least four values: index 0 is the total, and indexes 1, 2
        // and 3 label tabs 0, 1 and 2 in that order.
        int[] count = WorldManager.getInstance().getSkillCounts();
        int totalCount = count[0];
        int passiveCount = count[1];
        int activeCount = count[2];
        int autoCount = count[3];
        StringBuffer buffer = new StringBuffer();
        buffer.append("技能数：");
        // The label reads the total against GameCfg.MAX_PLAYER_SKILL_COUNT, for example 12 / 30.
        buffer.append(totalCount);
        buffer.append(" / ");
        buffer.append(GameCfg.MAX_PLAYER_SKILL_COUNT);
        skillCountLabel.setText(buffer.toString());

        typeTabs.setButtonLabel(0, formatTypeLabel(0, passiveCount));
        typeTabs.setButtonLabel(1, formatTypeLabel(1, activeCount));
        typeTabs.setButtonLabel(2, formatTypeLabel(2, autoCount));

    }

    /**
     * Needs a selected skill the player can use, then asks for confirmation and quotes the fee
     * DROP_SKILL_MONEY3. Confirming runs learnSkill through SkillForgetConfirmListener; no request
     * leaves from here.
     */
    protected final void forgetSkill() {
        if (selectedSkill == null) {
            Dialogs.showToast("没有已选的技能");
            return;
        }
        boolean valid = WorldManager.getInstance().player.canUseSkill(selectedSkill.skillId);
        if (!valid) {
            Dialogs.showToast("技能未学习");
            return;
        }
        int paid = GameCfg.DROP_SKILL_MONEY3;
        String skillName = GameUtil.getSkillName(selectedSkill.skillId);
        String titleText = "是否确定遗忘";
        String skillTitle = "“"
                + Descriptions.colorize(Colors.indigo, skillName)
                + "”";
        titleText = titleText + skillTitle + "？";
        // The fee is formatted with icon code 9 in indigo and appended after a line break.
        String paidLabel = Descriptions.formatIconValue((short) 9, Colors.indigo, paid);
        String message = "<BR/>" + "费用：" + paidLabel;
        OnMessageBoxConfirmListener listener = new SkillForgetConfirmListener(this);
        String title = "";
        // The box opens in the parent panel with an empty title and all the text in the message,
        // and hideMessage is then applied to the returned box.
        MessageBox dialog = Dialogs.showMessageBox(this.getParentPanel(), title, titleText + message, 0, true, listener);
        if (dialog != null) {
            dialog.hideMessage();
        }

    }

    /**
     * Checks the same DROP_SKILL_MONEY3 fee with hasMoney, then sends code 12 with the skill id.
     * selectedSkill is read without a null check, which relies on forgetSkill having required a
     * selection before the box opened.
     */
    protected final void learnSkill() {
        int paid = GameCfg.DROP_SKILL_MONEY3;
        boolean success = WorldManager.getInstance().hasMoney(0, 0, paid);
        if (!success) {
            String paidLabel = "对不起，你没有足够银币！";
            Dialogs.showToast(paidLabel);
        }
        else {
            int skillId = selectedSkill.skillId;
            byte skillLevel = selectedSkill.level;
            ItemListMessage message = new ItemListMessage(12);
            message.arg1 = skillId;
            ActionPool.recycle(message);
        }
    }

    /**
     * Checks in order: a selection, cached skill data, usability, type 3 and a level above 0. A
     * skill of another type returns without any message.
     */
    protected final void openSkillDetail() {
        if (selectedSkill == null) {
            Dialogs.showToast("没有已选的技能");
            return;
        }
        Skill skill = GameDataCache.getInstance().getSkillByRef(selectedSkill);
        if (skill == null) {
            Dialogs.showToast("找不到相关技能");
            return;
        }

        boolean valid = WorldManager.getInstance().player.canUseSkill(skill.id);
        if (!valid) {
            Dialogs.showToast("技能未学习");
            return;
        }
        byte skillType = skill.type;
        if(skillType!=3){
            return;
        }
        if(skill.level<=0){
            Dialogs.showToast("技能未曾学习");
            return;
        }

        switch (skillType) {

            case 3:
                Context context = getContext();
                // The dialog is kept in detailDialog so that refreshDetailDialog can later redraw
                // its slots.
                SkillLevelDialog dialog = new SkillLevelDialog(context, skill);
                detailDialog = dialog;
                SkillLevelHandler handler = levelHandler;
                dialog.setLevelHandler(handler);
                addItem(dialog);
                break;
        }
    }

    /**
     * Asks GameUtil for the status of the next level; level 3, for example, checks 4. The sum is
     * cast to byte, so level 127 wraps to -128.
     */
    protected final void levelUpSkill() {
        if (selectedSkill == null) {
            Dialogs.showToast("没有已选的技能");
            return;
        }
        int skillId = selectedSkill.skillId;
        byte nextLevel = (byte)(selectedSkill.level + 1);
        byte result = GameUtil.getSkillStatus(skillId, nextLevel);
        if (result == GameUtil.SKILL_NOT_FOUND) {
            Dialogs.showToast("技能已到最高等级");
            return;
        }
        if (result == GameUtil.SKILL_LOW_LEVEL) {
            Dialogs.showToast("你的等级未达需求");
            return;
        }
        if (result == GameUtil.SKILL_OTHER) {
            Dialogs.showToast("你的金钱不足");
            return;
        }
        // Any status other than the three failure codes sends code 17 with the skill id.
        ItemListMessage message = new ItemListMessage(17);
        message.arg1 = skillId;
        ActionPool.recycle(message);
    }

    /**
     * Only the most recently opened dialog is refreshed, and only while detailDialog is set.
     */
    final public void refreshDetailDialog() {
        if (detailDialog != null) {
            detailDialog.refreshSlots();
        }
    }

    /**
     * Highlights index 0 in the list view and selects it; an empty or missing list passes null,
     * which selectSkill ignores.
     */
    public final void selectFirstSkill() {
        ModelSkill selection = null;
        DataPickerList listView=skillListView;
        if (skillList != null) {
            int index = 0;
            if (skillList.size() > index) {
                selection = (ModelSkill) skillList.get(index);
                listView.selectIndex(index);

            }
        }
        selectSkill(selection);

    }


}
