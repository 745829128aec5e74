/*
 * Decides which actions a pair of BattleModels allows, based on their map, the current map's
 * pkType and team membership. getTemplate reads a model's flag as a team id and looks up the team;
 * a model counts as bound when its Member entry in that team reports isFollow(). canTrade, canPk
 * and canJoinTeam are aliases for isTradeable, canTransfer and isTemplateToEmpty.
 */
package com.garladex.ui;

import empire.common.data.BattleModel;
import empire.common.data.MapInfo;
import empire.common.data.Member;
import empire.common.data.Team;

import com.garladex.gesture.WorldManager;

public final class TradeRules {
    /* 获取玩家所属队伍 */
    public static Team getTemplate(BattleModel model) {
        int teamId = model.getFlag();
        // A flag of 0 or below means the model belongs to no team.
        if (teamId <= 0) {
            return null;
        }
        return WorldManager.getInstance().getTeam(teamId);
    }

    public static boolean isTradeable(BattleModel src, BattleModel tar) {
        boolean result = false;
        // Both models must be non-null and on the same map, the map's pkType must not be 0, and
        // neither may be bound to a team.
        if (isSameOwner(src, tar)) {
            MapInfo mi = WorldManager.getInstance().mapInfo;
            if (mi != null && mi.pkType != 0 && !isBound(src) && !isBound(tar)) {
                result = true;
            }
        }        
        return result;
    }

    private static boolean isBound(BattleModel model) {
        boolean  result = false;
        if (model != null) {
            Team team = getTemplate(model); 
            if (team != null) {
                Member mem = team.findMember(model.id);
                if (mem != null) {
                    result = mem.isFollow();
                }
            }
        }
        return result;
    }

    public static boolean canTransfer(BattleModel src, BattleModel tar) {
        boolean result = false;
        if (isSameOwner(src, tar)) {
            MapInfo mi = WorldManager.getInstance().mapInfo;
            // A pkType of 0 or 2 blocks this; any other value lets the team rules below decide.
            if (mi != null && mi.pkType != 0 && mi.pkType != 2) { 

                Team srcTemplate = getTemplate(src);
                Team tarTemplate = getTemplate(tar);
                // Two models with no team pass at once. Otherwise neither may be bound and their
                // leaders must differ; since isSameTemplateType is false when either has no team,
                // one teamless model paired with an unbound teamed model passes.
                if (srcTemplate == null && tarTemplate == null) {
                    result = true;
                } else if (!isBound(src) && !isBound(tar) && !isSameTemplateType(src, tar)) {
                    result = true;
                } 
            }
        }

        return result;
    }

    /**
     * 两者所属队伍的队长是否相同
     */
    public static boolean isSameTemplateType(BattleModel src, BattleModel tar) {
        boolean result = false;
        if (src != null && tar != null) {
            Team srcTemplate = getTemplate(src);
            Team tarTemplate = getTemplate(tar);
            if (srcTemplate != null && tarTemplate != null 
                    && srcTemplate.getLeaderId() == tarTemplate.getLeaderId()) {
                result = true;
            }
        }
        return result;
    }

    // the names the nearby menu uses for the checks above
    public static boolean canTrade(BattleModel src, BattleModel tar) { return isTradeable(src, tar); }
    public static boolean canPk(BattleModel src, BattleModel tar) { return canTransfer(src, tar); }
    public static boolean canJoinTeam(BattleModel src, BattleModel tar) { return isTemplateToEmpty(src, tar); }

    private static boolean isSameOwner(BattleModel src, BattleModel tar) {
        return src != null && tar!= null && src.getMapId() == tar.getMapId();
    }

    public static boolean isLocalMove(BattleModel src, BattleModel tar) {
        Team srcTemplate = getTemplate(src);
        // True when src has no team or a team that is not full, and tar has no team.
        return (srcTemplate == null || !srcTemplate.isFull()) && (getTemplate(tar) == null);
    }

    public static boolean isTemplateToEmpty(BattleModel src, BattleModel tar) {
        return getTemplate(src) == null && getTemplate(tar) != null;
    }
}
