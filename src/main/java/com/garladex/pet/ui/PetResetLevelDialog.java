/*
 * Shows a pet-rejuvenation screen with the pet's panel, a table comparing its current model's
 * growth values with those of the model it resets to, and the reset cost. The pet is looked up
 * from the player through petIndex, both at construction and in onShow. onShow redraws the panel,
 * table and cost. Pressing the button goes through PetResetLevelClickListener to a confirm box.
 * Confirming reaches PetResetLevelDialogListener, which calls requestResetLevel with petIndex.
 * Events are passed on to the pet panel.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garladex.actor.GameDataCache;
import com.garladex.actor.PlayerView;
import com.garladex.base.ItemListMessage;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.ValueTableView;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.WidgetFactory;
import com.garladex.gesture.WorldManager;
import app.core.ActionPool;
import app.event.Event;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import empire.common.GameCfg;
import empire.common.data.PetData;
import empire.common.data.PetModel;

/**
 * 宠物还童界面
 *
 */
public final class PetResetLevelDialog extends BaseDialog {
    public static final int textColor = Colors.gold;
    /**
     * Starts at a GameCfg default and is replaced by the quality-based price whenever refreshCost
     * finds a player.
     */
    protected int resetCost = GameCfg.COST_RESET_PET_LEVEL_MONEY2;
    /**
     * Both listeners are built in field initializers, so they already exist when the constructor
     * body creates the button and when the confirm box is opened later.
     */
    private View.OnClickListener resetClickListener = new PetResetLevelClickListener(this);
    OnMessageBoxConfirmListener dialogListener = new PetResetLevelDialogListener(this);
    private PetImproveCompositePanel petView;
    private ValueTableView statList;
    private TextView costText;
    int petIndex;

    public PetResetLevelDialog(Context context, int petIndex) {
        super(context, Descriptions.resourceString(2131100197), PopupSize.BIG, false);
        this.petIndex = petIndex;
        // All widgets are built only when a pet is found. With no player or no pet, petView,
        // statList and costText stay null.
        PetData pet = getSelectedPet();
        if(pet != null) {
            int step = 0;
            int y = getContentTop(20);
            TextView tips = ViewFactory.addTextWithGravity(this, Color.BLACK, 18, "", Gravity.TOP | Gravity.CENTER_HORIZONTAL, 412, 30, offsetX(step), y);
            ViewFactory.setHtmlText(tips, Descriptions.translate("/h4还童/能令宠物变成/h4宝宝/，拥有更好的成长率"));
            petView = new PetImproveCompositePanel(getContext(), false, false);
            petView.setPet(pet);
            addContentView(petView);
            step = 0;
            int x = offsetX(step);
            // The stats block starts 260 below the content top: the caption, then the table 30
            // below it and 56 to the right, since (412 - 300) / 2 = 56 centers the 300-wide table
            // in the 412-wide column.
            y = getContentTop(260);
            TextView label = ViewFactory.addTextWithGravity(this, Color.BLACK, 16, "成长率变化", Gravity.TOP | Gravity.CENTER_HORIZONTAL, 412, 30, x, y);
            label.setGravity(Gravity.CENTER);
            ValueTableView tableView = new ValueTableView(getContext());
            tableView.setCellBackground(textColor);
            tableView.setCellGravity(Gravity.CENTER);
            addView(tableView, ScreenLayout.createLayoutParams(300, 180, x + 56, y + 30));
            statList = tableView;
            showStats(pet);
            step = 0;
            costText = ViewFactory.addTextWithBounds(this, Color.DKGRAY, 24, "", 412, 50, offsetX(step), 600);
            costText.setGravity(Gravity.CENTER);
            // Must run after costText is created, since refreshCost writes into it.
            refreshCost(pet);
            tips = ViewFactory.addTextWithGravity(this, Color.BLACK, 16, "", Gravity.TOP | Gravity.CENTER_HORIZONTAL, 412, 30, offsetX(step), getContentTop(470));
            ViewFactory.setHtmlText(tips, Descriptions.translate("还童后，宠物会返回/h4LV1/，宠物资质不变。"));
            // The button is created with view id 0, the only id PetResetLevelClickListener reacts
            // to.
            WidgetFactory.createDefaultToggle(this, resetClickListener, 0, Descriptions.resourceString(2131100251), 152, 60, 160, 650);
        }
    }

    /**
     * Reads the same eight stat codes from the current and the reset model and fills the table
     * with one formatted line per code.
     */
    private void showStats(PetData pet) {
        // 500为出生类型，其余为各项成长属性
        short[] types = {500, 26, 27, 30, 28, 29, 35, 52};
        // models[0] is the pet's current model and models[1] the one it resets to. Either may be
        // null, and then all of its values are -1.
        PetModel[] models = getPetModels(pet);
        PetModel current = models[0];
        PetModel next = models[1];
        int[] nvalues = getStatValues(current, types);
        int[] values = getStatValues(next, types);
        String[] texts = formatStatLines(types, nvalues, values);
        statList.setCellsFromList(texts);
    }

    /**
     * Returns {current, next}, where next is looked up through the current model's resetModelId. A
     * null pet gives two nulls, and a missing current model or a resetModelId of 0 gives a null
     * next.
     */
    private static PetModel[] getPetModels(PetData pets) {
        PetModel oldModel = null;
        PetModel newModel = null;
        if(pets != null) {
            oldModel = GameDataCache.getInstance2().getPetModel(pets.modelId);
            int nextId = oldModel == null ? 0 : oldModel.resetModelId;
            String modelMsg = "petModel=" + pets.modelId;
            Logger.logDebug();
            String petMsg = "pet=" + pets.id;
            Logger.logDebug();
            String ownerMsg = "ownerID=" + pets.ownerId;
            Logger.logDebug();
            String nextMsg = "nextPetModel=" + nextId;
            Logger.logDebug();
            newModel = nextId == 0 ? null : GameDataCache.getInstance2().getPetModel(nextId);
        }
        return new PetModel[] {oldModel, newModel};
    }

    /**
     * Maps each stat code to one PetModel field in the given order, so values[i] belongs to
     * statType[i]. A null model, or a code not in the switch, leaves -1.
     */
    private static int[] getStatValues(PetModel petModel, short[] statType) {
        int[] values = new int[statType.length];
        for(int i = 0; i < statType.length; i++) {
            short type = statType[i];
            int value = -1;
            if(petModel != null) {
                switch(type) {
                    case 500:
                        value = petModel.birthPlace;
                        break;
                    case 26:
                        value = petModel.addStr;
                        break;
                    case 27:
                        value = petModel.addCon;
                        break;
                    case 30:
                        value = petModel.addAgi;
                        break;
                    case 28:
                        value = petModel.addIlt;
                        break;
                    case 29:
                        value = petModel.addWil;
                        break;
                    case 35:
                        value = petModel.addArmor;
                        break;
                    case 52:
                        value = petModel.addRstMagic;
                        break;
                }
            }
            values[i] = value;
        }
        return values;
    }

    /**
     * Builds one line per code from the before and after values. The birth code shows place names:
     * 1 → 3 gives 野生→宝宝, with the new name in green. Other codes show the stat name and the
     * numbers: 10 → 12 shows 12 in green, while 12 → 10 or 12 → 12 stays plain.
     */
    private static String[] formatStatLines(final short[] statType, final int[] values1, final int[] values2) {
        String[] texts = new String[statType.length];
        for(int i = 0; i < statType.length; i++) {
            short type = statType[i];
            int value1 = values1[i];
            int value2 = values2[i];
            if(type == 500) {
                StringBuffer buf = new StringBuffer();
                // This local hides the static textColor field. Only a raised value is drawn green.
                int textColor = value2 > value1 ? Colors.green : Color.BLACK;
                buf.append(getTabView(value1)).append("→").append(Descriptions.colorize(textColor, getTabView(value2)));
                texts[i] = buf.toString();
            } else {
                StringBuffer buf = new StringBuffer();
                buf.append(Descriptions.statName(type));
                buf.append("：");
                buf.append(value1);
                buf.append(" ").append("→").append(" ");
                if(value2 > value1) {
                    buf.append(Descriptions.formatValue(Colors.green, value2));
                } else {
                    buf.append(value2);
                }
                texts[i] = buf.toString();
            }
        }
        return texts;
    }

    /**
     * Queues action 69 with the pet index in arg1, not the pet id.
     */
    static void requestResetLevel(int petIndex) {
        ItemListMessage action = new ItemListMessage(69);
        action.arg1 = petIndex;
        ActionPool.recycle(action);
    }

    /**
     * Recomputes resetCost from the pet's quality and writes it into costText. The text is black
     * when the player's stat 8 reaches the cost and red when it falls short. With no player, both
     * the text and resetCost are left unchanged.
     */
    private void refreshCost(PetData pets) {
        PlayerView player = WorldManager.getInstance().player;
        if(player != null) {
            resetCost = GameCfg.getPetResetLevelCostMoney(pets.quality);
            int textColor = player.getStat(8) >= resetCost ? Color.BLACK : Color.RED;
            String text = Descriptions.resourceString(2131100191) + Descriptions.formatIconValue((short) 8, textColor, resetCost);
            ViewFactory.setHtmlText(costText, text);
        }
    }

    /**
     * Only 2, 3 and 4 have their own names. Any other value shows 野生, including the -1 used for a
     * missing model.
     */
    private static String getTabView(int birth) {
        String place = "野生";
        switch(birth) {
            case (byte) 2:
                place = "合成";
                break;
            case (byte) 3:
                place = "宝宝";
                break;
            case (byte) 4:
                place = "神兽";
                break;
        }
        return place;
    }

    /**
     * Passes petIndex to getPetById. A null player or an unknown pet yields null, which both
     * callers check.
     */
    private PetData getSelectedPet() {
        PlayerView player = WorldManager.getInstance().player;
        return player == null ? null : player.getPetById(petIndex);
    }

    @Override
    public void onShow() {
        // Re-reads the pet so the panel, table and cost show its current data each time the dialog
        // appears.
        PetData pet = getSelectedPet();
        if(pet != null) {
            petView.refreshPet(pet);
            showStats(pet);
            refreshCost(pet);
            requestLayout();
        }
    }

    @Override
    public void handleEvent(Event e) {
        // petView is null when no pet was found at construction, hence the check.
        if(petView != null) petView.handleEvent(e);
    }
}
