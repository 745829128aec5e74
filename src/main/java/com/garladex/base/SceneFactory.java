/*
 * Builds a new Stage object for a numeric id on each call, and returns null for any id it does not
 * know. Ids 1 to 20 give in-game screens, except 19, which gives ConfigCheckStage from the flow
 * package. Ids 102, 103 and 111 to 115 give the startup flow stages: version check, resource
 * update, server and region selection, loading and the action handler.
 */
package com.garladex.base;

import app.core.Stage;
import app.core.StageProvider;

import com.garladex.stage.ChatState;
import com.garladex.stage.ComposeState;
import com.garladex.stage.DialogStage;
import com.garladex.stage.EquipState;
import com.garladex.stage.EquipStage;
import com.garladex.stage.GameScene;
import com.garladex.stage.GuildStage;
import com.garladex.stage.ItemStage;
import com.garladex.stage.ItemStage2;
import com.garladex.stage.ItemState;
import com.garladex.stage.ListState;
import com.garladex.stage.MenuStage;
import com.garladex.stage.NpcShopStage;
import com.garladex.stage.PetActionState;
import com.garladex.stage.ProfileState;
import com.garladex.stage.ResetState;
import com.garladex.stage.RewardStage;
import com.garladex.stage.SkillState;
import com.garladex.stage.TradeHouseStage;
import com.garladex.stage.flow.ConfigCheckStage;
import com.garladex.stage.flow.LoadingStage;
import com.garladex.stage.flow.RegionListStage;
import com.garladex.stage.flow.RegionSelectStage;
import com.garladex.stage.flow.ResourceUpdateStage;
import com.garladex.stage.flow.ServerSelectStage;
import com.garladex.stage.flow.VersionCheckStage;
import com.garladex.stage.flow.action.ActionHandler;

public final class SceneFactory implements StageProvider
{
    @Override
    public final Stage getStage(final int stageID) {
        GameScene gameScene = null;
        switch (stageID) {
            // Unmapped ids such as 0, 21 or 101 give null, so callers must handle a missing stage.
            default: {
                gameScene = null;
                return gameScene;
            }
            // Id 2 is also the id that BaseScene checks before flushing pending chat.
            case 2: {
                gameScene = new GameScene();
                return gameScene;
            }
            case 114: {
                return new RegionSelectStage();
            }
            case 102: {
                return new ActionHandler();
            }
            case 18: {
                return new ItemState();
            }
            case 19: {
                return new ConfigCheckStage();
            }
            case 111: {
                return new VersionCheckStage();
            }
            case 112: {
                return new ResourceUpdateStage();
            }
            // 113 is the value BaseScene.process returns after a type 127 packet.
            case 113: {
                return new ServerSelectStage();
            }
            case 1: {
                return new EquipState();
            }
            case 3: {
                return new ComposeState();
            }
            case 4: {
                return new DialogStage();
            }
            case 6: {
                return new ListState();
            }
            case 5: {
                return new PetActionState();
            }
            case 9: {
                return new ChatState();
            }
            case 7: {
                return new ItemStage();
            }
            case 8: {
                return new TradeHouseStage();
            }
            case 10: {
                return new NpcShopStage();
            }
            case 11: {
                return new ItemStage2();
            }
            case 12: {
                return new MenuStage();
            }
            case 13: {
                return new RewardStage();
            }
            case 115: {
                return new RegionListStage();
            }
            case 14: {
                return new EquipStage();
            }
            case 15: {
                return new ResetState();
            }
            case 16: {
                return new ProfileState();
            }
            case 17: {
                return new GuildStage();
            }
            case 20: {
                return new SkillState();
            }
            case 103: {
                return new LoadingStage();
            }
        }
    }
}
