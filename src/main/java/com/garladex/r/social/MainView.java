/*
 * Runs the in-map screen: a MainHud child with dialog panels stacked above it, opened or refreshed
 * in response to numbered stage messages in onUnhandledMessage. When panels with ids 1 to 3 report
 * a change, their result becomes a Packet handed to ActionPool. Each frame, render draws the HUD
 * and then the preview and child layers, while reset advances touch and preview state, releases
 * queued level-up messages and toasts, and updates the children. release nulls mapView, which is
 * why most methods check it. Touches are filtered by menu and auto-path state before they reach
 * TouchController.
 */
package com.garladex.r.social;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import app.analytics.StatsManager;
import app.config.Canvas2;
import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;
import app.core.Stage;
import app.event.DialogEvent;
import app.event.Event;
import app.event.FlagEvent;
import app.event.HeroEvent;
import app.event.MissionEvent;
import app.mission.io.DialogMessage;
import app.util.Logger;
import app.util.ScreenLayout;

import com.garladex.actor.CompanionSprite;
import com.garladex.actor.DungeonTargets;
import com.garladex.actor.GameDataCache;
import com.garladex.actor.Hint;
import com.garladex.actor.Inventory;
import com.garladex.actor.NpcSprite;
import com.garladex.actor.PackedColor;
import com.garladex.actor.PlayerView;
import com.garladex.actor.RelationList;
import com.garladex.actor.RequestList;
import com.garladex.actor.TipRotator;
import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.base.PanelListener;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.PopupSize;
import com.garladex.event.ChoiceMenuData;
import com.garladex.event.GameEventManager;
import com.garladex.gesture.AutoPathNavigator;
import com.garladex.gesture.MissionInfo;
import com.garladex.gesture.NpcDialogManager;
import com.garladex.gesture.TouchController;
import com.garladex.gesture.WorldManager;
import com.garladex.guide.GuideManager;
import com.garladex.launch.UpdateGate;
import com.garladex.mission.MissionHelper;
import com.garladex.r.chat.ConversationDialog;
import com.garladex.r.chat.TaskDialog;
import com.garladex.r.dungeon.DungeonClearDialog;
import com.garladex.r.dungeon.DungeonEntryDialog;
import com.garladex.r.events.SchedulePopup;
import com.garladex.r.guild.BattleResultPage;
import com.garladex.r.guild.DamageTop20Page;
import com.garladex.r.guild.GuildInfoDialog;
import com.garladex.r.guild.GuildListDialog;
import com.garladex.r.hire.HireShopWindow;
import com.garladex.r.mail.MailDetailDialog;
import com.garladex.r.mail.TradeDialog;
import com.garladex.r.chat.IconDialogView;
import com.garladex.r.player.PlayerDialog;
import com.garladex.reward.signin.CheckInDialog;
import com.garladex.reward.signin.CheckInGridView;
import com.garladex.reward.signin.CheckInRetryDialog;
import com.garladex.r.shop.MessageDialog;
import com.garladex.r.ad.actionmenu.ActionMenuController;
import com.garladex.r.ad.actionmenu.LoadingIndicator;
import com.garladex.r.ad.actionmenu.ReminderType;
import com.garladex.r.ad.hud.ExpandState;
import com.garladex.r.ad.hud.MainHud;
import com.garladex.view.social.relation.RelationMenuPanel;
import com.garladex.r.ad.upgrade.FullLevelupView;
import com.garladex.r.ad.upgrade.NewSkillLevelupView;
import com.garladex.r.ad.upgrade.PlayerLevelupView;
import com.garladex.team.TeamWindow;
import com.garladex.ui.Dialogs;

import empire.common.GameCfg;
import empire.common.data.ChatMessage;
import empire.common.data.LevelUpInfo;
import empire.common.data.MapInfo;
import empire.common.data.PlayerInfo;
import empire.common.data.PlayerRelation;
import empire.common.data.ResultList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The main in-map view. Hosts the game HUD and the stack of dialog panels,
 * dispatches panel messages, opens NPC, mission, mail, guild and check-in
 * dialogs and routes touch input to the touch controller.
 */
public final class MainView extends PanelContainer implements PanelListener {
    /**
     * The HUD. release sets it to null, so most calls guard against that.
     */
    private MainHud mapView;
    /**
     * Check-in list dialog, built on first use and reused for every later list.
     */
    private CheckInDialog listView;
    /**
     * Guild list dialog, built once. Later opens either refresh it or add it again.
     */
    private GuildListDialog infoPanel;

    /**
     * Check-in retry dialog, built on first message 51 and reused afterwards.
     */
    private CheckInRetryDialog secondListView;
    /**
     * Grid opened by the most recent message 56, or null if that open could not build one. Message
     * 57 resets its signed state.
     */
    private CheckInGridView tradeView;

    public MainView(Context context) {
        super(context);
        this.mapView = new MainHud(context);
        addView(this.mapView, ScreenLayout.SIZED_PARAMS);
        // Both steps write into the HUD, so they must run after mapView is created.
        updateFindPathTarget();
        initMapState();
        if (this != null) {
            // A pending system text from WorldManager is shown once as a confirm popup, and only
            // at player level 13 or higher. It is cleared either way, so it never appears later,
            // even after the player levels up.
            String systemMessage = WorldManager.getSessionKey();
            if (systemMessage != null) {
                if (WorldManager.getInstance().getPlayerLevel() >= 13) {
                    Dialogs.showConfirmMessage(this, "系统", systemMessage, PopupSize.MID, false);
                }
                WorldManager.setSessionKey(null);
            }
        }
        if (this != null) {
            // A pending message likewise opens one MessageDialog and is then cleared.
            String pendingMessage = WorldManager.getAccountName();
            if (pendingMessage != null) {
                addPanel(new MessageDialog(getContext(), pendingMessage));
                WorldManager.setAccountName(null);
            }
        }
        // From here on both singletons hold this view as their host.
        NpcDialogManager.getInstance().setHost(this);
        ActionMenuController.getInstance().setHost(this);
        Stage stage = GameThread.getInstance().getCurrentStage();
        // The bottom panel is refreshed only when the previous stage id was 4.
        if (stage != null && stage.previousStageId == 4) {
            this.mapView.refreshBottomPanel();
        }
    }
    /**
     * Shows the pending request count in the HUD slot, then fires the PK and team-invite
     * reminders. The reminders fire even after the HUD has been released.
     */
    public final void refreshInviteCount() {
        int count = RequestList.getInstance().getCount();
        if (this.mapView != null) {
            this.mapView.setSlotValue(count);
        }
        WorldManager.getInstance();
        WorldManager.triggerReminder(ReminderType.PK);
        WorldManager.getInstance();
        WorldManager.triggerReminder(ReminderType.TEAM_INVITE);
    }
    /**
     * Acts only when the top view is a SchedulePopup; otherwise the tab request is dropped.
     */
    private void selectScheduleTab(int tab) {
        View view = getTopView();
        if (view != null && (view instanceof SchedulePopup)) {
            ((SchedulePopup) view).selectTab(tab);
        }
    }

    /**
     * Chooses the auto-path target for the current map type. Type zero uses the mission tracker,
     * and type one the dungeon target. Type two uses the first NPC whose dialog root holds a flag
     * event equal to SECRET_PLACE_MONSTER_GROUP, wrapped in a MissionInfo with status 4. Any other
     * type, or no match, gives null.
     */
    private void updateFindPathTarget() {
        MissionInfo missionInfo = null;
        if (MapInfo.isTypeZero(WorldManager.currentMapId)) {
            missionInfo = MissionHelper.findPathTarget(WorldManager.getInstance().missionTracker);
        } else if (MapInfo.isTypeOne(WorldManager.currentMapId)) {
            missionInfo = DungeonTargets.findTarget();
        } else if (MapInfo.isTypeTwo(WorldManager.currentMapId)) {
            Logger.logDebug();
            List<NpcSprite> npcs = WorldManager.getInstance().getNpcs();
            NpcSprite boss = null;
            if (npcs != null) {
                Iterator<NpcSprite> it = npcs.iterator();
                // Stops at the first match, so when several NPCs qualify the earliest in list
                // order wins.
                while (it.hasNext()) {
                    NpcSprite npc = it.next();
                    Event event = npc.getDialogRoot();
                    if (event != null) {
                        FlagEvent flagEvent = event.findFlagEvent();
                        if (flagEvent != null && flagEvent.value == GameCfg.SECRET_PLACE_MONSTER_GROUP) {
                            boss = npc;
                            break;
                        }
                    }
                }
                if (boss == null) {
                    Logger.logDebug();
                    missionInfo = null;
                } else {
                    MissionInfo missionInfo2 = new MissionInfo();
                    missionInfo2.name = boss.getName();
                    missionInfo2.npcId = boss.getNpcId();
                    // The map id comes from the player's current map index, not from the NPC.
                    missionInfo2.mapId = WorldManager.getInstance().player.getMapIndex();
                    missionInfo2.status = 4;
                    missionInfo = missionInfo2;
                    Logger.logDebug();
                }
            } else {
                Logger.logDebug();
                missionInfo = null;
            }
        } else {
            Logger.logError();
        }
        // Written even when null, so a target left from a previous map is cleared.
        WorldManager.getInstance().currentTarget = missionInfo;
        if (this.mapView != null) {
            this.mapView.setTarget(missionInfo);
        }
    }

    private void refreshHudStatus() {
        if (this.mapView != null) {
            this.mapView.refreshStatusBar();
        }
    }

    /**
     * Puts the inventory's current value into the HUD header and fires the mail reminder. Runs at
     * construction and again on message 36.
     */
    private void initMapState() {
        int itemCount = Inventory.getInstance().getCurrentValue();
        if (this.mapView != null) {
            this.mapView.setPanelHeader(itemCount);
        }
        WorldManager.getInstance();
        WorldManager.triggerReminder(ReminderType.MAIL);
    }

    /**
     * Handles only BaseDialog panels. Ids 1 and 2 send packets 19 and 20 tagged with the panel's
     * tag and return without removing the panel. Id 3 sends packet 37 and then falls through to
     * removePanel, as every other id does.
     */
    @Override
    public final void onPanelChanged(PanelContainer panelView) {
        if (panelView != null && (panelView instanceof BaseDialog)) {
            BaseDialog dialog = (BaseDialog) panelView;
            switch (panelView.getId()) {
                case 1:
                    Packet packet = new Packet(19);
                    packet.tag = panelView.getTag();
                    ActionPool.recycle(packet);
                    return;
                case 2:
                    Packet packet2 = new Packet(20);
                    packet2.tag = panelView.getTag();
                    // -1 matches the arg that onPanelChangedAt sends for an index below 1000, when
                    // no option was picked.
                    packet2.arg = -1;
                    ActionPool.recycle(packet2);
                    return;
                case 3:
                    Packet packet3 = new Packet(37);
                    packet3.tag = panelView.getTag();
                    ActionPool.recycle(packet3);
                    break;
            }
            removePanel(dialog);
        }
    }

    /**
     * Panels with ids 1, 2 and 3 must be IconDialogView, ConversationDialog and TaskDialog
     * respectively, or the casts throw. Every path of those three cases breaks out, so only other
     * ids reach removeView.
     */
    @Override
    public final void onPanelChangedAt(PanelContainer panelView, int newIndex) {
        if (panelView != null) {
            switch (panelView.getId()) {
                case 1:
                    IconDialogView npcDialog = (IconDialogView) panelView;
                    Packet packet = new Packet(19);
                    packet.tag = npcDialog.getTag();
                    ActionPool.recycle(packet);
                    break;
                case 2:
                    ConversationDialog cd = (ConversationDialog) panelView;
                    int selectId = -1;
                    // An index of 1000 or more encodes a chosen option: 1003 sends arg 3, and any
                    // index below 1000 sends -1.
                    if (newIndex >= 1000) {
                        selectId = newIndex - 1000;
                    }
                    Packet packet2 = new Packet(20);
                    packet2.tag = cd.getTag();
                    packet2.arg = selectId;
                    ActionPool.recycle(packet2);
                    break;
                case 3:
                    TaskDialog taskDialog = (TaskDialog) panelView;
                    // The task dialog is removed from the NPC dialog manager before any packet is
                    // built, whichever index arrived.
                    NpcDialogManager.getInstance().removeView(taskDialog);
                    int actionType = 0;
                    // Index 2 maps to action 27 and index 1 to action 26. Any other index sends
                    // the same packet 37 that onPanelChanged sends for id 3.
                    if (newIndex == 2) {
                        actionType = 27;
                    } else if (newIndex == 1) {
                        actionType = 26;
                    }
                    if (actionType != 0) {
                        app.mission.model.MissionInfo mi = taskDialog.getTask();
                        // Without a task, nothing is sent for 26 or 27; only an error is logged.
                        if (mi == null) {
                            Logger.logError();
                            break;
                        } else {
                            int touchId = taskDialog.index;
                            Packet packet3 = new Packet(actionType);
                            packet3.arg = mi.getId();
                            // The task id travels as arg and the dialog's index as extra,
                            // alongside the tag.
                            packet3.extra = touchId;
                            packet3.tag = taskDialog.getTag();
                            ActionPool.recycle(packet3);
                            break;
                        }
                    } else {
                        Packet packet3 = new Packet(37);
                        packet3.tag = taskDialog.getTag();
                        ActionPool.recycle(packet3);
                        break;
                    }
                default:
                    removeView(panelView);
                    break;
            }
        }
    }

    /**
     * Dispatches stage messages by number; obj is a payload whose expected type depends on the
     * case. Most cases check the payload type and ignore a mismatch, and several act only when the
     * matching dialog is on top. Numbers with no case are ignored.
     */
    @Override
    public final void onUnhandledMessage(int value, Object obj) {
        Point point;
        switch (value) {
            case 1:
                // Payload is [name, message, DialogEvent]. A shorter list logs an error and shows
                // nothing. Elements are cast without checks, so a wrong element type throws
                // ClassCastException.
                if (obj != null && (obj instanceof ArrayList)) {
                    ArrayList arrayList = (ArrayList) obj;
                    int size = arrayList.size();
                    if (size >= 3) {
                        String name = (String) arrayList.get(0);
                        String message = (String) arrayList.get(1);
                        NpcDialogManager.getInstance().showEvent(name, message, (DialogEvent) arrayList.get(2));
                        break;
                    } else {
                        Logger.logError();
                        break;
                    }
                }
                break;
            case 2:
                if (obj != null && (obj instanceof ChoiceMenuData)) {
                    NpcDialogManager.getInstance().showNpcPanel((ChoiceMenuData) obj, (short) 2);
                    break;
                }
                break;
            case 4:
                if (obj != null && (obj instanceof ArrayList)) {
                    ArrayList arrayList2 = (ArrayList) obj;
                    int size2 = arrayList2.size();
                    // Payload is [DialogMessage, Integer, NpcSprite, MissionEvent]. The Integer is
                    // unboxed and passed first; fewer than four elements only log an error.
                    if (size2 >= 4) {
                        DialogMessage dialogMessage = (DialogMessage) arrayList2.get(0);
                        NpcDialogManager.getInstance().showOptionDialog(((Integer) arrayList2.get(1)).intValue(), (NpcSprite) arrayList2.get(2), dialogMessage, (MissionEvent) arrayList2.get(3));
                    } else {
                        Logger.logError();
                    }
                }
                break;
            case 5:
                LoadingIndicator.showPanel(this);
                break;
            case 8:
                if (obj != null && (obj instanceof Point)) {
                    // A Point payload goes to the HUD's coordinate display; any other payload is
                    // ignored.
                    point = (Point) obj;
                    if (this.mapView != null) {
                        this.mapView.setCoordinates(point);
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 9:
            case 18:
            case 19:
                // Messages 9, 18 and 19 share this path: refresh the HUD title, then recompute the
                // path target.
                if (this.mapView != null) {
                    this.mapView.refreshTitle();
                }
                updateFindPathTarget();
                break;
            case 10:
                selectScheduleTab(1);
                break;
            case 11:
                updateFindPathTarget();
                break;
            case 13:
                refreshInviteCount();
                break;
            case 16:
                if (obj != null && (obj instanceof HeroEvent)) {
                    HeroEvent hev = (HeroEvent) obj;
                    // The dialog receives normalID + 1000 together with normalID itself; for
                    // example normalID 5 passes 1005 and 5.
                    int v = hev.normalID + 1000;
                    if (this != null) {
                        DungeonEntryDialog dialog = new DungeonEntryDialog(getContext(), v, hev.normalID);
                        addPanel(dialog);
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 17:
                if (obj != null) {
                    List cfgItems = (List) obj;
                    if (this != null) {
                        // Rewards reach only a DungeonClearDialog that is the last child, the top
                        // of the stack; otherwise the list is dropped. The payload is cast to List
                        // without a check.
                        int childCount = getChildCount();
                        View lastChild = getChildAt(childCount - 1);
                        if (lastChild != null && (lastChild instanceof DungeonClearDialog)) {
                            ((DungeonClearDialog) lastChild).setRewards(cfgItems);
                        }
                    }
                }
                break;
            case 20:
                selectScheduleTab(2);
                break;
            case 21:
                if (obj != null && (obj instanceof Integer)) {
                    int dungeonId = ((Integer) obj).intValue();
                    if (this != null) {
                        DungeonClearDialog dlg = new DungeonClearDialog(getContext(), dungeonId);
                        addPanel(dlg);
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 22:
                // A null mercenary list does nothing, and an empty one only shows a toast; the
                // shop opens only with at least one entry.
                ResultList mercenaries = GameDataCache.getInstance2().worldSetting;
                if (mercenaries != null) {
                    if (mercenaries.size() <= 0) {
                        Dialogs.showToast("目前还没有任何佣兵可出售");
                        break;
                    }
                    if (this != null) {
                        addPanel(new HireShopWindow(getContext(), mercenaries));
                    }
                }
                break;
            case 24:
                if (this != null) {
                    BaseDialog topPanel = getTopPanel();
                    // Opens a trade dialog only if one is not already on top; otherwise the
                    // message is ignored.
                    if (topPanel == null || !(topPanel instanceof TradeDialog)) {
                        TradeDialog recDialog = new TradeDialog(getContext());
                        // If guide 10 is showing, tab 2 is chosen. Then, when the inventory max
                        // value is zero or less, tab 1 wins if the min value is positive, else tab
                        // 2 if the extra value is positive. Later calls override earlier ones: max
                        // 0 and min 3 give tab 1 even while guide 10 shows.
                        if (GuideManager.getInstance().isShowing(10)) {
                            recDialog.setTabIndex(2);
                        }
                        if (Inventory.getInstance().getMaxValue() <= 0) {
                            if (Inventory.getInstance().getMinValue() > 0) {
                                recDialog.setTabIndex(1);
                            } else if (Inventory.getInstance().getExtraValue() > 0) {
                                recDialog.setTabIndex(2);
                            }
                        }
                        addPanel(recDialog);
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 26:
                BaseDialog topPanel2 = getTopPanel();
                if (topPanel2 != null && (topPanel2 instanceof TradeDialog)) {
                    // Full refresh of the top trade dialog, in this order: tabs, unload, reset,
                    // currencies.
                    TradeDialog tadlg = (TradeDialog) topPanel2;
                    tadlg.refreshTabs();
                    tadlg.unloadTabs();
                    tadlg.reset();
                    tadlg.refreshCurrencies();
                    break;
                } else {
                    return;
                }
            case 27:
                BaseDialog topPanel3 = getTopPanel();
                if (topPanel3 != null && (topPanel3 instanceof TradeDialog)) {
                    ((TradeDialog) topPanel3).refreshTabs();
                    break;
                } else {
                    return;
                }
            case 28:
                BaseDialog topPanel4 = getTopPanel();
                if (topPanel4 != null && (topPanel4 instanceof TradeDialog)) {
                    ((TradeDialog) topPanel4).notifyAction(0, null);
                    break;
                } else {
                    return;
                }
            case 29:
                View topView = getTopView();
                if (topView != null && (topView instanceof HireShopWindow)) {
                    ((HireShopWindow) topView).refresh();
                    break;
                } else {
                    return;
                }
            case 30:
                View topView2 = getTopView();
                if (topView2 != null && (topView2 instanceof TeamWindow)) {
                    ((TeamWindow) topView2).updateTeam();
                    break;
                } else {
                    return;
                }
            case 32:
                View topView3 = getTopView();
                if (topView3 != null && (topView3 instanceof TeamWindow)) {
                    ((TeamWindow) topView3).updateHelpers();
                    break;
                } else {
                    return;
                }
            case 33:
                BaseDialog topPanel5 = getTopPanel();
                // Message 33 has two uses. With a trade dialog on top it is forwarded to that
                // dialog as message 0; otherwise a RelationMenuPanel opens.
                if (topPanel5 == null || !(topPanel5 instanceof TradeDialog)) {
                    if (this != null) {
                        addPanel(new RelationMenuPanel(getContext()));
                        break;
                    } else {
                        return;
                    }
                } else {
                    ((TradeDialog) topPanel5).onMessage(0, null);
                    break;
                }
            case 34:
                BaseDialog topPanel6 = getTopPanel();
                // The top relation panel receives the same value and payload unchanged.
                if (topPanel6 != null && (topPanel6 instanceof RelationMenuPanel)) {
                    RelationMenuPanel panel = (RelationMenuPanel) topPanel6;
                    if (panel != null) {
                        panel.dispatchMessage(value, obj);
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 35:
                if (obj != null && (obj instanceof Integer)) {
                    int relationId = ((Integer) obj).intValue();
                    // An unknown relation id logs an error and opens nothing. Otherwise a mail
                    // detail dialog opens, given the relation's name and false.
                    PlayerRelation relation = RelationList.getInstance().findRelation(relationId);
                    if (relation == null) {
                        Logger.logError();
                        break;
                    }
                    MailDetailDialog dialog2 = new MailDetailDialog(getContext());
                    dialog2.setTitleClickable(relation.name, false);
                    addPanel(dialog2);
                    break;
                } else {
                    return;
                }
            case 36:
                initMapState();
                break;
            case 37:
                if (obj != null && (obj instanceof PlayerInfo)) {
                    PlayerInfo playerInfo = (PlayerInfo) obj;
                    if (this != null) {
                        addPanel(new PlayerDialog(getContext(), playerInfo));
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 39:
                refreshHudStatus();
                break;
            case 40:
                if (this.mapView != null) {
                    this.mapView.refreshInfo();
                }
                break;
            case 41:
                if (obj != null && (obj instanceof String)) {
                    String msg = (String) obj;
                    if (this != null) {
                        BaseDialog msgBox = Dialogs.showConfirmMessage(this, "公告", msg, PopupSize.BIG, false);
                        if (msgBox != null || (msgBox instanceof MessageBox)) {
                            ((MessageBox) msgBox).setMultiLine();
                            break;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 42:
            case 43:
                // 42 builds a full level-up view for the player, and 43 builds a new-skill view
                // for the companion. On an excluded map, or for 43 without a companion, no view
                // opens. Every path that receives a LevelUpInfo re-enables the guide, which reset
                // disabled when it sent these messages.
                if (obj != null && (obj instanceof LevelUpInfo)) {
                    LevelUpInfo levelUpInfo = (LevelUpInfo) obj;
                    if (this != null && levelUpInfo != null) {
                        UpdateGate.getInstance();
                        if (UpdateGate.isExcluded(WorldManager.currentMapId)) {
                            GuideManager.getInstance().setEnabled(true);
                            return;
                        }
                        WorldManager worldManager = WorldManager.getInstance();
                        PlayerLevelupView levelupView = null;
                        if (value == 42) {
                            levelupView = new FullLevelupView(getContext(), worldManager.player, levelUpInfo);
                        } else if (value == 43) {
                            CompanionSprite companion = worldManager.getCompanion();
                            if (companion == null) {
                                GuideManager.getInstance().setEnabled(true);
                                return;
                            }
                            levelupView = new NewSkillLevelupView(getContext(), levelUpInfo, companion);
                        }
                        if (levelupView != null) {
                            addPanel(levelupView);
                        }
                    }
                    GuideManager.getInstance().setEnabled(true);
                    return;
                }
                break;
            case 45:
                Event n = null;
                // A null or non-Event payload still calls hideStaleView, passing null.
                if (!(obj == null || !(obj instanceof Event))) {
                    n = (Event) obj;
                }
                NpcDialogManager.getInstance().hideStaleView(n);
                break;
            case 46:
                removeAllPanels();
                break;
            case 47:
                if (obj != null && (obj instanceof ChatMessage)) {
                    ChatMessage message2 = (ChatMessage) obj;
                    if (this.mapView != null) {
                        this.mapView.setData(message2);
                    }
                }
                break;
            case 48:
                refreshHudStatus();
                // The status bar is refreshed first in every case. A tip popup then opens only
                // when GameEventManager reports idle; if the rotator has no tip, the just-added
                // dialog is removed at once.
                if (GameEventManager.getInstance().isIdle()) {
                    HintDialog dialog3 = new HintDialog(getContext());
                    addPanel(dialog3);
                    Hint loadTip = TipRotator.next();
                    if (loadTip == null) {
                        dialog3.removeFromParent();
                    } else {
                        dialog3.showTargetInfo(loadTip);
                    }
                }
                break;
            case 50:
                if (obj != null && (obj instanceof List)) {
                    List list = (List) obj;
                    // The same instance is refilled and passed to addPanel on every message 50.
                    if (this.listView == null) {
                        this.listView = new CheckInDialog(getContext());
                    }
                    this.listView.setItems(list);
                    addPanel(this.listView);
                }
                break;
            case 51:
                // Unlike 50, the retry dialog is built even when the payload is not a list, but it
                // is shown only with one.
                if (this.secondListView == null) {
                    this.secondListView = new CheckInRetryDialog(getContext());
                }
                if (obj != null && (obj instanceof List)) {
                    List list2 = (List) obj;
                    this.secondListView.setItems(list2);
                    addPanel(this.secondListView);
                }
                break;
            case 52:
                if (this.mapView != null) {
                    this.mapView.refreshMinimap();
                }
                break;
            case 54:
                NpcDialogManager.getInstance().clear();
                break;
            case 55:
                resetMapView();
                break;
            case 56:
                CheckInGridView gridView = null;
                if (!(this == null || obj == null)) {
                    List items = (List) obj;
                    PlayerView player = WorldManager.getInstance().player;
                    if (player != null) {
                        // Days received is stat 74 minus one, so a stat of 4 gives 3. Whether stat
                        // 75 equals zero is passed as the grid's boolean argument.
                        int receivedDays = player.getStat(74) - 1;
                        gridView = new CheckInGridView(getContext(), items, receivedDays, player.getStat(75) == 0);
                        addPanel(gridView);
                    }
                }
                // Assigned even when no grid was built, so a failed open clears the previous grid
                // and a later 57 does nothing.
                this.tradeView = gridView;
                break;
            case 57:
                Logger.logDebug();
                if (this.tradeView != null) {
                    this.tradeView.resetSigned();
                }
                break;
            case 59:
                PlayerView player2 = WorldManager.getInstance().player;
                if (player2 != null) {
                    boolean isMemeber = player2.hasGuild();
                    boolean flag = player2.canCreateGuild();
                    // Built once with the membership and create flags read at the first open;
                    // later opens keep those first values.
                    if (this.infoPanel == null) {
                        this.infoPanel = new GuildListDialog(getContext(), isMemeber, flag);
                    }
                    View topView4 = getTopView();
                    // If a guild list is already on top, only its guilds are refreshed from
                    // PackedColor's pending data. Otherwise the cached dialog is attached with
                    // addView rather than addPanel.
                    if (topView4 instanceof GuildListDialog) {
                        this.infoPanel.setGuilds(PackedColor.getInstance().pending);
                    } else {
                        addView(this.infoPanel);
                    }
                }
                break;
            case 60:
                addPanel(new DamageTop20Page(getContext()));
                break;
            case 61:
                PlayerView player3 = WorldManager.getInstance().player;
                if (player3 != null) {
                    boolean hasGuild = player3.hasGuild();
                    PackedColor packedColor = PackedColor.getInstance();
                    // Guild info uses PackedColor's player entry and the current player's guild
                    // membership.
                    addPanel(new GuildInfoDialog(getContext(), packedColor.player, hasGuild));
                }
                break;
            case 62:
                Logger.logDebug();
                addPanel(new BattleResultPage(getContext()));
                break;
            case 103:
                if (this.mapView != null) {
                    this.mapView.show();
                }
                break;
            case 105:
                if (this.mapView != null) {
                    this.mapView.hide();
                }
                break;
            case 106:
                if (this.mapView != null) {
                    // The HUD panel's active state follows whether auto-pathing is running.
                    this.mapView.setPanelActive(AutoPathNavigator.getInstance().isActive());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws in order: HUD, then preview panels, then the container's own dispatch. Later steps
     * therefore draw after the HUD.
     */
    @Override
    public final void render(Canvas2 canvas2) {
        if (this.mapView != null) {
            this.mapView.render(canvas2);
        }
        PreviewPanelManager.getInstance().dispatch(canvas2);
        dispatchEvent(canvas2);
    }

    /**
     * Per-frame update: advances the HUD, then the touch controller by the frame delta, then
     * preview panels; the container's children update last.
     */
    @Override
    public final void reset() {
        if (this.mapView != null) {
            this.mapView.reset();
        }
        float deltaTime = GameThread.getInstance().getDeltaTime();
        TouchController.getInstance().update(deltaTime);
        PreviewPanelManager.getInstance().update();
        // Queued level-up results are sent only while neither the guide nor a game event is
        // running. Each is sent once and cleared, and the guide is disabled until the 42 and 43
        // cases of onUnhandledMessage re-enable it. The new-skill result is sent before the full
        // level-up.
        if (!GuideManager.getInstance().isActive() && !GameEventManager.getInstance().isEventRunning()) {
            WorldManager worldManager = WorldManager.getInstance();
            GameThread.getInstance().getCurrentStage();
            if (worldManager.pendingNewSkill != null) {
                Stage.sendMessage(43, worldManager.pendingNewSkill);
                worldManager.pendingNewSkill = null;
                GuideManager.getInstance().setEnabled(false);
            }
            if (worldManager.pendingFullLevelup != null) {
                // The level report runs only when a full level-up is actually being sent.
                StatsManager.getInstance().reportLevelIfEnabled();
                Stage.sendMessage(42, worldManager.pendingFullLevelup);
                worldManager.pendingFullLevelup = null;
                GuideManager.getInstance().setEnabled(false);
            }
        }
        // A pending toast is shown once and then cleared, whatever the guide state.
        if (WorldManager.getInstance().pendingToast != null) {
            Dialogs.showToast(WorldManager.getInstance().pendingToast);
            WorldManager.getInstance().pendingToast = null;
        }
        super.updateAll();
    }

    /**
     * Releases the HUD and drops the reference. After this, the null checks elsewhere turn HUD
     * calls into no-ops.
     */
    @Override
    public final void release() {
        this.mapView.release();
        this.mapView = null;
    }

    /**
     * Always returns true, so the event counts as consumed whether or not it was forwarded.
     * Nothing is forwarded unless WorldManager allows the menu.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean processed = true;
        if (WorldManager.getInstance().canOpenMenu()) {
            WorldManager.getInstance();
            // With input unlocked, a touch during auto-pathing first sends message 38 through
            // ActionPool and then is handled as usual.
            if (!WorldManager.inputLocked && AutoPathNavigator.getInstance().isActive()) {
                ActionPool.recycle(new ItemListMessage(38));
            }
            // While auto-pathing with locked input, touches are swallowed.
            if (AutoPathNavigator.getInstance().isActive()) {
                WorldManager.getInstance();
                if (WorldManager.inputLocked) {
                    processed = false;
                }
            }
            if (processed) {
                if (event != null) {
                    // The mask keeps the action code. Down and pointer-down start a touch, up
                    // and pointer-up finish a gesture, and move goes to onTouchMove. Cancel and
                    // the other codes are ignored.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_POINTER_DOWN:
                            TouchController.getInstance().handleTouch(event);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_POINTER_UP:
                            TouchController.getInstance().dispatchGesture(event);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            TouchController.getInstance().onTouchMove(event);
                            break;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Reports COLLAPSE once the HUD has been released.
     */
    public final ExpandState getMapMode() {
        return this.mapView != null ? this.mapView.getPanelState() : ExpandState.COLLAPSE;
    }

    /**
     * Also reached through message 55; does nothing once the HUD has been released.
     */
    public final void resetMapView() {
        if (this.mapView != null) {
            this.mapView.collapsePanel();
        }
    }
}
