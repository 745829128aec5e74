/*
 * Turns a received ControlMessage into the PacketHolder that handles it, picking the class by the
 * message's getMsgType() value. Each call builds a new handler around the given message. Codes 1
 * to 57, except 26, map to classes in the response package; the listed codes from 100 upward map
 * to classes in this package. A null message gives null, and so does a code with no case, which
 * also writes a log line. Callers must check the result for null before using it.
 */
package com.garladex.handler;

import com.garladex.handler.response.AccountHandler;
import com.garladex.handler.response.ArmyListHandler;
import com.garladex.handler.response.BattleExitHandler;
import com.garladex.handler.response.BattleSettingHandler;
import com.garladex.handler.response.BuyShopItemHandler;
import com.garladex.handler.response.CopyHandler;
import com.garladex.handler.response.CreatePayOrderHandler;
import com.garladex.handler.response.GuildResponseHandler;
import com.garladex.handler.response.HandlerError;
import com.garladex.handler.response.HandlerResponseAck;
import com.garladex.handler.response.HandlerResponseBrowseReward;
import com.garladex.handler.response.HandlerResponseEnterGame;
import com.garladex.handler.response.HandlerResponseLogin;
import com.garladex.handler.response.HandlerResponseLoginReward;
import com.garladex.handler.response.HandlerResponseLogout;
import com.garladex.handler.response.HandlerResponseMail;
import com.garladex.handler.response.HandlerResponseShop;
import com.garladex.handler.response.HireSoldierHandler;
import com.garladex.handler.response.ItemCheckHandler;
import com.garladex.handler.response.ItemListUpdateHandler;
import com.garladex.handler.response.JoinResponseHandler;
import com.garladex.handler.response.LoginCompleteHandler;
import com.garladex.handler.response.NoticeBrowseHandler;
import com.garladex.handler.response.PanelRefreshHandler;
import com.garladex.handler.response.PayInfoHandler;
import com.garladex.handler.response.PlanValueHandler;
import com.garladex.handler.response.ReconnectHandler;
import com.garladex.handler.response.RegionListResponseHandler;
import com.garladex.handler.response.CHandlerResponseBag;
import com.garladex.handler.response.ResponseCoinAlert;
import com.garladex.handler.response.ResponseDismissSoldier;
import com.garladex.handler.response.ResponseMenuRefresh;
import com.garladex.handler.response.ResponseMissionReward;
import com.garladex.handler.response.CHandlerResponsePet;
import com.garladex.handler.response.CHandlerResponsePetInfo;
import com.garladex.handler.response.CHandlerResponsePlayerInfo;
import com.garladex.handler.response.CHandlerResponseRelation;
import com.garladex.handler.response.ResponseRoleUpdate;
import com.garladex.handler.response.ResponseUnitUpdate;
import com.garladex.handler.response.ResultCodeHandler;
import com.garladex.handler.response.RouteHandler;
import com.garladex.handler.response.ShopItemHandler;
import com.garladex.handler.response.StageCheckResponseHandler;
import com.garladex.handler.response.VersionCheckHandler;
import com.garladex.handler.response.ResponseEndBattle;
import com.garladex.handler.response.ResponseResetMap;
import com.garladex.handler.response.CHandlerResponseSellItem;
import com.garladex.handler.response.ResponseErrorCheck;
import com.garladex.handler.response.ResponseUnitAction;
import com.garladex.handler.response.ResponseEmpty;
import com.garladex.handler.response.ResponseCaptureSuccess;
import com.garladex.handler.response.ResponseTrade;
import com.garladex.handler.response.PetListHandler;
import com.garladex.handler.response.ItemUseHandler;
import com.garladex.handler.response.ErrorOnlyHandler;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.util.Log2;

public final class ControlHandlerFactory {
    
    /**
     * A null message returns null at once, without logging.
     */
    public static PacketHolder create(final ControlMessage control) {
        PacketHolder handler = null;
        if (control == null) {
            return handler;
        }
        
        // getMsgType is read once to choose the case. The default branch reads it again only to
        // build its log text.
        switch (control.getMsgType()) {
            case 1:
                handler = new RegionListResponseHandler(control);
                break;
            case 2:
                handler = new HandlerResponseEnterGame(control);
                break;
            // Code 3 names the response-package MapDataHandler in full because this package has
            // its own MapDataHandler, which code 121 creates. Importing the response class would
            // make the plain name at code 121 resolve to it instead.
            case 3:
                handler = new com.garladex.handler.response.MapDataHandler(control);
                break;
            case 4:
                handler = new HandlerResponseLogin(control);
                break;
            case 5:
                handler = new HandlerResponseLogout(control);
                break;
            case 6:
            	handler = new ItemCheckHandler(control);
            	break;
            case 7:
            	handler = new CHandlerResponseBag(control);
            	break;
            case 8:
            	handler = new StageCheckResponseHandler(control);
            	break;
            case 9:
            	handler = new CHandlerResponsePlayerInfo(control);
            	break;
            case 10:
            	handler = new ShopItemHandler(control);
            	break;
            case 11:
            	handler = new ResponseUnitAction(control);
            	break;
            case 12:
            	handler = new BattleSettingHandler(control);
            	break;
            case 13:
            	handler = new BattleExitHandler(control);
            	break;
            case 14:
            	handler = new ReconnectHandler(control);
            	break;
            case 15:
            	handler = new PlanValueHandler(control);
            	break;
            case 16:
            	handler = new HandlerError(control);
            	break;
            case 17:
            	handler = new ResponseEmpty(control);
            	break;
            case 18:
            	handler = new BuyShopItemHandler(control);
            	break;
            case 19:
            	handler = new ResponseCaptureSuccess(control);
            	break;
            case 20:
            	handler = new ResponseCoinAlert(control);
            	break;
            // This class is not RelationHandler; code 128 creates RelationHandler from this
            // package.
            case 21:
            	handler = new CHandlerResponseRelation(control);
            	break;
            case 22:
            	handler = new ResponseRoleUpdate(control);
            	break;
            case 23:
            	handler = new RouteHandler(control);
            	break;
            // ItemUseHandler here and HandlerItemUse at code 142 are separate classes in separate
            // packages.
            case 24:
            	handler = new ItemUseHandler(control);
            	break;
            case 25:
            	handler = new ResponseEndBattle(control);
            	break;
            // Code 26 has no case, so a message of that type reaches the default branch and yields
            // null.
            case 27:
            	handler = new ResponseMissionReward(control);
            	break;
            case 28:
            	handler = new ResponseErrorCheck(control);
            	break;
            case 29:
            	handler = new VersionCheckHandler(control);
            	break;
            case 30:
            	handler = new CHandlerResponseSellItem(control);
            	break;
            case 31:
            	handler = new ArmyListHandler(control);
            	break;
            case 32:
            	handler = new CopyHandler(control);
            	break;
            case 33:
            	handler = new ItemListUpdateHandler(control);
            	break;
            case 34:
            	handler = new HireSoldierHandler(control);
            	break;
            case 35:
            	handler = new ResponseDismissSoldier(control);
            	break;
            case 36:
            	handler = new CHandlerResponsePet(control);
            	break;
            case 37:
            	handler = new JoinResponseHandler(control);
            	break;
            case 38:
            	handler = new LoginCompleteHandler(control);
            	break;
            case 39:
            	handler = new HandlerResponseAck(control);
            	break;
            case 40:
            	handler = new ResponseUnitUpdate(control);
            	break;
            case 41:
            	handler = new HandlerResponseMail(control);
            	break;
            // ResponseTrade is separate from TradeGoodHandler, which code 131 creates for
            // trade-house changes.
            case 42:
            	handler = new ResponseTrade(control);
            	break;
            case 43:
            	handler = new CHandlerResponsePetInfo(control);
            	break;
            case 44:
            	handler = new ResponseMenuRefresh(control);
            	break;
            case 45:
            	handler = new NoticeBrowseHandler(control);
            	break;
            case 46:
            	handler = new ResponseResetMap(control);
            	break;
            case 47:
            	handler = new HandlerResponseBrowseReward(control);
            	break;
            case 48:
                handler = new PayInfoHandler(control);
                break;
            case 49:
                handler = new CreatePayOrderHandler(control);
                break;
            case 50:
                handler = new PanelRefreshHandler(control);
                break;
            case 51:
                handler = new ResultCodeHandler(control);
                break;
            case 52:
            	handler = new HandlerResponseLoginReward(control);
            	break;
            case 53:
            	handler = new HandlerResponseShop(control);
            	break;
            case 54:
            	handler = new ErrorOnlyHandler(control);
            	break;
            case 55:
                handler = new PetListHandler(control);
                break;
            // GuildResponseHandler here and HandlerGuild at code 141 are separate classes.
            case 56:
                handler = new GuildResponseHandler(control);
                break;
            case 57:
                handler = new AccountHandler(control);
                break;
            // Codes 100 to 143 map to handlers in this package. Codes 120 and 140 have no case,
            // nor does anything from 58 to 99 or above 143.
            case 100:
            	// From this case on, the classes live in this package and need no import.
            	handler = new NoOpHandler(control);
            	break;
            case 101:
            	handler = new AlterPlayerHandler(control);
            	break;
            case 102:
            	handler = new BagHandler(control);
            	break;
            // AlterIconHandler acts only when the message is a ControlAlterIcon. For any other
            // class its getType returns 0 and does nothing, so a code that does not match its
            // class fails silently.
            case 103:
            	handler = new AlterIconHandler(control);
            	break;
            // MapEnterHandler expects a ControlUpdateWorld and rebuilds the world from it. Any
            // other message class is ignored.
            case 104:
            	handler = new MapEnterHandler(control);
            	break;
        	case 105:
            	handler = new MapChangeHandler(control);
            	break;
            case 106:
            	handler = new HandlerMove(control);
            	break;
            case 107:
            	handler = new HandlerSkill(control);
            	break;
            case 108:
            	handler = new WorldUpdateHandler(control);
            	break;
            case 109:
            	handler = new MapStateHandler(control);
            	break;
            case 110:
            	handler = new MapFlagHandler(control);
            	break;
            case 111:
            	handler = new ItemAddHandler(control);
            	break;
            // TeamOpHandler reads a ControlTeam and ignores any other message class.
            case 112:
            	handler = new TeamOpHandler(control);
            	break;
            case 113:
            	handler = new HandlerTeamInvite(control);
            	break;
            // WorldBuffHandler needs a ControlWorldBuff and a local player view. Without either,
            // it returns 0 and changes nothing.
            case 114:
            	handler = new WorldBuffHandler(control);
            	break;
            case 115:
            	handler = new DebugHandler(control);
            	break;
            case 116:
            	handler = new HandlerMission(control);
            	break;
            case 117:
            	handler = new MapObjectListHandler(control);
            	break;
            case 118:
            	handler = new ObjectUpdateHandler(control);
            	break;
            case 119:
            	handler = new ErrorMessageHandler(control);
            	break;
            // This is the same-package MapDataHandler, which reads ControlUpdatePlayerDungeon. It
            // is a different class from the one at code 3.
            case 121:
            	handler = new MapDataHandler(control);
            	break;
            case 122:
            	handler = new HandlerNamedModel(control);
            	break;
            case 123:
            	handler = new HandlerBattlePet(control);
            	break;
            case 124:
            	handler = new AlterPetHandler(control);
            	break;
            case 125:
            	handler = new AlterPlayerItemHandler(control);
            	break;
            case 126:
            	handler = new ItemFormulaHandler(control);
            	break;
            case 127:
            	handler = new MailControlHandler(control);
            	break;
            // RelationHandler acts on a ControlRelation with op 1 or 2 only.
            case 128:
            	handler = new RelationHandler(control);
            	break;
            case 129:
            	handler = new HandlerMapUpdate(control);
            	break;
            case 130:
            	handler = new PetLevelInfoHandler(control);
            	break;
            // TradeGoodHandler updates the trade-good cache from a ControlTradeHouse and then
            // notifies the current stage.
            case 131:
            	handler = new TradeGoodHandler(control);
            	break;
            case 132:
            	handler = new HandlerMessage(control);
            	break;
            // PlayerStatHandler accepts only a ControlUpdateEnergy.
            case 133:
            	handler = new PlayerStatHandler(control);
            	break;
            case 134:
            	handler = new HandlerMapNpc(control);
            	break;
            case 135:
            	handler = new BattleAutoSkillHandler(control);
            	break;
            case 136:
            	handler = new HandlerPayAnalytic(control);
            	break;
            case 137:
            	handler = new HandlerNotify(control);
            	break;
            case 138:
            	handler = new EquipmentHandler(control);
            	break;
            // VipExpireHandler accepts only a ControlTime and writes its time into the local
            // player.
            case 139:
            	handler = new VipExpireHandler(control);
            	break;
            case 141:
            	handler = new HandlerGuild(control);
            	break;
            case 142:
            	handler = new HandlerItemUse(control);
            	break;
            case 143:
                handler = new HandlerBattleStatus(control);
                break;
            // An unmatched code is logged and leaves handler null. For example, a message of type
            // 120 logs "createControlHandler, unknown ctype:120" and null is returned.
            default:
                Log2.log(new StringBuilder(64).append("createControlHandler, unknown ctype:").append(control.getMsgType()).toString());
                break;
        }
        return handler;
    }
}
