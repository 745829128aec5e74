/*
 * Turns a chosen bag item into a use-item packet, first deciding whether the player must pick a
 * pet or confirm. useItem tests in a fixed order: a pet skill book opens the pet picker with id 2,
 * a positive power value 203 runs a world-buff check, power 218 shows a mount notice, type 40
 * opens the pet picker with id 3, and anything else follows the chest open-mode rules.
 * onItemPicked, confirmPetItem and usePetItem continue the flow from a finished selection dialog.
 * Dialogs attach to the static currentScreen, which openItemPicker sets, so it has to be set
 * before useItem runs.
 */
package com.garladex.gesture;

import android.graphics.Color;
import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;
import app.util.StringUtil;
import com.garladex.actor.GameDataCache;
import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;
import com.garladex.guide.GuideCondition;
import com.garladex.guide.GuideManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;
import com.garladex.ui.ItemPowerUtil;
import com.garladex.battle3.BattleItemList;
import com.garladex.pet.ui.PetPickDialog;
import com.garladex.r.popup.button.ItemMenuType;

import empire.common.GameCfg;
import empire.common.data.Item;
import empire.common.data.MountModel;
import empire.common.data.PetData;
import empire.common.data.PlayerItem;
import empire.common.data.WorldBuff;

import java.util.ArrayList;

/**
 * 道具的使用
 *
 */
public final class ItemUseHelper {

    // 当前界面
    public static PanelContainer currentScreen = null;

    /**
     * 选择界面的回调
     */
    private static SelectionCallback pickerListener = new EventDispatcher();

    /**
     * 确认框的回调
     */
    static OnMessageBoxConfirmListener confirmListener = new TagDispatcher();

    /**
     * 创建使用道具的数据包
     */
    private static Packet createRecord(PlayerItem item, int targetID, byte openMode) {
        // Builds packet 0x21 for the item. The target (value) is 0 or a pet id, and extra carries the
        // chest-opening method. Returns null for a null item.
        Packet packet = null;
        if(item == null) {
            return null;
        }
        packet = new Packet(0x21);
        packet.value = targetID;
        /**
         * 发包参数2
         */
        packet.extra = openMode;
        packet.data = item;
        return packet;
    }

    /**
     * 打开使用道具界面
     */
    public static BattleItemList openItemPicker(PanelContainer screen) {
        BattleItemList ret = null;
        if(screen == null) {
            return null;
        }
        // Stored before anything else because useItem and the pet callbacks read this static field
        // to find the screen for their dialogs.
        currentScreen = screen;
        ArrayList itembox = (ArrayList) WorldManager.getInstance().getBagItems();
        if((itembox != null) && (itembox.size() != 0)) {
            // While guide 18 shows, the bag item whose id is in GuideCondition.giftItemIds is moved
            // to the front of the list. If several match, the last one found moves.
            if(GuideManager.getInstance().isShowing(18)) {
                int[] giftItemIds = GuideCondition.giftItemIds;
                PlayerItem itemInfo = null;
                for(int i = 0, len = itembox.size(); i < len; i++) {
                    if(itembox.get(i) == null) {
                        continue;
                    }
                    PlayerItem item = ((PlayerItem) itembox.get(i));
                    int itemID = item.itemId;
                    for(int j = 0, dist = giftItemIds.length; j < dist; j++) {
                        if(giftItemIds[j] == itemID) {
                            itemInfo = item;
                        }
                    }
                }
                // Removing and then inserting at index 0 moves the gift item to the top without
                // changing the list size.
                if(itemInfo != null) {
                    itembox.remove(itemInfo);
                    itembox.add(0, itemInfo);
                }
            }
        } else {
            // An empty bag is turned into null, so the single check below covers both cases.
            itembox = null;
        }
        // With nothing to show, only a toast appears and the method returns null.
        if((itembox == null) || (itembox.size() == 0)) {
            Dialogs.showToast(Descriptions.resourceString(2131100113));
        } else {
            ret = new BattleItemList(screen.getContext(), "使用物品",
                itembox, PanelSize.POPUP_FULL, ItemMenuType.WORLD_USE);
            // Id 1 differs from the ids 2 and 3 given to pet pickers, which use the same
            // pickerListener.
            ret.setId(1);
            ret.setListener(pickerListener);
            screen.addPanel(ret);
        }
        return ret;
    }

    /**
     * 打开宠物选择界面
     */
    private static PetPickDialog openPetPicker(PanelContainer screen, PlayerItem item, int dialogId) {
        // Returns null without opening anything when the screen or item is null (after logging),
        // when there is no player or pet list, or when the pet list is empty (after a toast).
        PetPickDialog ret = null;
        if(screen == null) {
            Logger.logError();
        } else if(item == null) {
            Logger.logError();
        } else {
            PlayerView player = WorldManager.getInstance().player;
            if(player != null) {
                ArrayList pets = player.getPetList();
                if(pets != null) {
                    if((pets == null) || (pets.isEmpty())) {
                        Dialogs.showToast("你还没有宠物,不能使用该物品！");
                    } else {
                        ret = new PetPickDialog(screen.getContext(),
                            Descriptions.resourceString(2131100193),
                            pets, PanelSize.POPUP_FULL);
                        // dialogId is 2 for pet skill books and 3 for
                        // type-40 items. The item travels as the tag.
                        ret.setId(dialogId);
                        ret.setTag(item);
                        ret.setListener(pickerListener);
                        screen.addPanel(ret);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 道具选择后使用选中的道具
     */
    static void onItemPicked(SelectionDialog dialog) {
        // Only a PlayerItem selection continues. A missing selection or any other type is ignored.
        if(dialog != null) {
            Object selected = dialog.getSelected();
            if((selected != null) && (selected instanceof PlayerItem)) {
                useItem((PlayerItem) selected);
            }
        }
    }

    /**
     * 根据道具信息，选择性地弹出不同的窗口。 主要是需要询问确认的道具
     */
    public static void useItem(PlayerItem item) {
        // Pet skill books are checked first, so a skill book that also has a power 203 value still
        // goes to the pet picker.
        boolean needPetPicker = false;
        if(item != null) {
            Item itemInfo = item.getItem();
            if(itemInfo != null) {
                needPetPicker = (itemInfo.isPetSkillBook());
            }
        }
        if(needPetPicker) {
            openPetPicker(currentScreen, item, 2);
            return;
        }
        // A positive power value 203 selects the buff path, and the same value is the world buff
        // id looked up below.
        boolean needBuffCheck = false;
        if(item != null) {
            Item itemInfo = item.getItem();
            needBuffCheck = ((itemInfo != null)
                && (ItemPowerUtil.getPowerValue203(itemInfo) > 0));
        }
        if(needBuffCheck) {
            if(item == null) {
                Logger.logError();
                return;
            }
            Item itemInfo = item.getItem();
            if(itemInfo == null) {
                Logger.logError();
                return;
            }
            // Stays -20 when no buff spec is found, so the confirm box still appears. Only a 0
            // from checkBuff sends immediately.
            int msgId = -20;
            int buffId = ItemPowerUtil.getPowerValue203(itemInfo);
            // 检查buff的使用限制
            if(buffId > 0) {
                WorldBuff buffspec = GameDataCache.getInstance2().getWorldBuff(buffId);
                if(buffspec != null) {
                    msgId = WorldManager.getInstance().checkBuff(buffspec);
                }
            }
            // The packet is built before the decision, so the same record is either sent at once
            // or stored as the confirm box's tag. Buff items always use target 0 and open mode 0.
            Packet record = createRecord(item, 0, (byte) 0);
            if(msgId == 0) {
                executeRecord(record);
            } else {
                // A nonzero result from checkBuff, or the default -20, picks the prompt text
                // through Descriptions.confirmPrompt.
                String msg = Descriptions.confirmPrompt(msgId);
                Dialogs.showMessageBox(currentScreen, "提示",
                    msg, 0, true, confirmListener)
                    .setTag(record);
            }
            return;
        }

        // Power 218 marks a mount item. Its powerValue1 is the mount model id used to show the
        // mount's name.
        boolean needMountPrompt = false;
        if(item != null) {
            Item itemInfo = item.getItem();
            needMountPrompt = ((itemInfo != null)
                && (itemInfo.power1 == 218));
        }
        if(needMountPrompt) {
            PanelContainer screen = currentScreen;
            if((screen == null) || (item == null)) {
                return;
            }
            Item itemInfo = item.getItem();
            if(itemInfo == null) {
                return;
            }
            MessageBox msgbox = null;
            int mountId = itemInfo.powerValue1;
            StringBuilder paragraphs = new StringBuilder();

            MountModel mountInfo = GameDataCache.getInstance2().getMountModel(mountId);
            // If the mount model is missing, the name sentence is skipped and only the binding
            // notice is shown.
            if(mountInfo != null) {
                // 使用后可以获得<mount>坐骑
                paragraphs.append("使用后可以获得");
                paragraphs.append(Descriptions.colorize(Color.BLUE, mountInfo.name));
                paragraphs.append("坐骑。");
                paragraphs.append("<BR/>");
            }
            // 获得的坐骑将<自动绑定>无法交易
            paragraphs.append("获得的坐骑将")
                .append(Descriptions.colorize(Color.BLUE, "自动绑定"));
            paragraphs.append("无法交易哦！");
            String msg = paragraphs.toString();
            msgbox = Dialogs.showMessageBox(screen, Descriptions.resourceString(2131099769),
                msg, 0, true, confirmListener);
            if(msgbox != null) {
                msgbox.hideMessage();
            }
            // The mount packet also uses target 0 and open mode 0 and travels on the box as its
            // tag.
            msgbox.setTag(createRecord(item, 0, (byte) 0));
            screen.addPanel(msgbox);
            return;
        }
        // Type 40 is reached only after the skill-book, buff and mount checks all fail.
        boolean needPetCheck = false;
        if(item != null) {
            Item itemInfo = item.getItem();
            needPetCheck = ((itemInfo != null) && (itemInfo.type == 40));
        }
        if(needPetCheck) {
            openPetPicker(currentScreen, item, 3);
            return;
        }
        boolean needPrompt = false;
        /**
         * 开宝箱方式，也会影响拼包的行为
         */
        byte openMode = 0;

        // 开宝箱。可以这样做：如果这个物品的类型是宝箱，而且根据它的ID在人物的包包里找不到钥匙，则需要询问用户以何种方式开箱子
        Item itemInfo = item.getItem();
        if(itemInfo != null) {
            PlayerView player = WorldManager.getInstance().player;
            if(player != null) {
                // Only gold-key chests can get a nonzero mode. A held gold key gives 0. Otherwise
                // stat 8 is compared with MONEY2 before stat 7 is compared with MONEY1, so a
                // player who can pay both gets mode 2, and a player who can pay neither gets 0 and
                // the item is sent at once.
                int needKey = itemInfo.getChestKey();
                // 金钥匙宝箱
                if(needKey == GameCfg.CHEST_KEY_GOLD) {
                    // 查看钥匙是否足够
                    if(WorldManager.getInstance().player.getItemTableView().countItem(needKey) > 0) {
                        openMode = 0;
                    }
                    else if((player.getStat(8)
                        >= GameCfg.COST_OPEN_CHEST_MONEY2)) {
                        openMode = 2;
                    }
                    else if(player.getStat(7) >= GameCfg.COST_OPEN_CHEST_MONEY1) {
                        openMode = 1;
                    } else {
                        openMode = 0;
                    }
                }
                else {
                    openMode = 0;
                }
            }
        }
        // Mode 0 sends straight away, while modes 1 and 2 ask the player first.
        needPrompt = (openMode != 0);// 询问开箱子的方式

        Packet record = createRecord(item, 0, openMode);
        if(needPrompt) {
            String costText = "";
            // For mode 1, MONEY1 goes in the first joinStats argument; for mode 2, MONEY2 goes in
            // the second.
            if(openMode == 1) {
                costText = Descriptions.joinStats(GameCfg.COST_OPEN_CHEST_MONEY1,
                    0, 0, Color.BLUE);
            }
            if(openMode == 2) {
                costText = Descriptions.joinStats(0, GameCfg.COST_OPEN_CHEST_MONEY2, 0,
                    Color.BLUE);
            }
            // Unlike the other prompts, this one carries the packet in its own UseConfirmListener
            // rather than as a box tag.
            UseConfirmListener openChestConfirm = new UseConfirmListener(record);
            String msg = "是否使用" + costText + "直接打开宝箱？";
            // With no current screen, the prompt is skipped and nothing is sent.
            if(currentScreen != null) {
                Dialogs.showCancellableMessageBox(currentScreen, "提示",
                    msg, 0, true, true,
                    openChestConfirm);
            }
            return;
        }
        executeRecord(record);
    }

    /**
     * 执行发包
     */
    static void executeRecord(Packet rec) {
        // A null packet is ignored; otherwise the packet goes to ActionPool.recycle. The
        // direct-use paths and UseConfirmListener both hand off here.
        if(rec != null) {
            ActionPool.recycle(rec);
        }
    }

    /**
     * 选定宠物后，确认让宠物学习技能
     */
    static void confirmPetItem(SelectionDialog dialog) {
        // Needs a PetData selection and the PlayerItem that openPetPicker set as the dialog tag.
        // Any mismatch returns quietly.
        if(dialog == null) {
            return;
        }
        Object selected = dialog.getSelected();
        if((selected == null) || !(selected instanceof PetData)) {
            return;
        }
        PetData pet = (PetData) selected;
        Object tag = dialog.getTag();
        if((tag == null) || !(tag instanceof PlayerItem)) {
            return;
        }
        PlayerItem item = (PlayerItem) tag;
        PanelContainer screen = currentScreen;
        if((screen == null) || (pet == null) || (item == null)) {
            return;
        }
        Item itemInfo = item.getItem();
        if(itemInfo == null) {
            return;
        }
        String petName = pet.name;
        String itemName = itemInfo.name;
        String msg = "";
        // If either name is null, the box opens with empty text.
        if((petName != null) && (itemName != null)) {
            msg = String.format("确认让%s学习技能<BR/>\"%s\"?",
                StringUtil.colorize(petName, Color.BLUE), StringUtil.colorize(itemName, Color.BLUE));
        }
        MessageBox msgbox = Dialogs.showMessageBox(screen, Descriptions.resourceString(2131099769),
            msg, 0, true, confirmListener);
        // The pet id becomes the packet target, so the skill book is used on that pet once
        // confirmed.
        msgbox.setTag(createRecord(item, pet.id, (byte) 0));
        screen.addPanel(msgbox);
    }

    /**
     * 选定宠物后，直接对该宠物使用道具
     */
    static void usePetItem(SelectionDialog dialog) {
        // Unlike confirmPetItem, this shows no confirm box and sends at once, with the selected
        // pet id as the target.
        if(dialog == null) {
            return;
        }
        Object selected = dialog.getSelected();
        if((selected == null) || !(selected instanceof PetData)) {
            return;
        }
        PetData pet = (PetData) selected;
        Object tag = dialog.getTag();
        if((tag != null) && (tag instanceof PlayerItem)) {
            executeRecord(createRecord((PlayerItem) tag, pet.id, (byte) 0));
        }
    }
}
