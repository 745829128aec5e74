/*
 * Buffers incoming BattleAction requests in one shared list and answers single requests through
 * the static handleRequest. addRequest appends a request and increments count. count is a separate
 * counter that only clearRequests and resetCount set back to zero; removeRequest leaves it
 * unchanged. removeRequest drops every buffered request with the same actor and type, then
 * refreshes the PK and TEAM_INVITE reminders. handleRequest maps the action type to a packet type
 * when that type's check passes, and passes the packet carrying the action id to
 * ActionPool.recycle.
 */
package com.garladex.actor;

import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;
import com.garladex.gesture.WorldManager;
import com.garladex.r.ad.actionmenu.ReminderManager;
import com.garladex.r.ad.actionmenu.ReminderType;
import com.garladex.ui.TradeRules;
import empire.common.data.BattleAction;
import empire.common.data.BattleModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 暂存要求清单，登记 BattleAction 资料。<br>
 * 也提供请求回应的方法 handleRequest()
 */
public final class RequestList
{
    private int count = 0;
    public ArrayList requests;
    protected static RequestList instance;

    private RequestList()
    {
        requests = new ArrayList();
    }

    public static RequestList getInstance()
    {
        if(instance == null)
            instance = new RequestList();

        return instance;
    }

    /**
     * Returns 0 when a packet was built and handed on. It returns -3 when a type 4 action produced
     * no packet. It returns -1 for a null action, an unhandled type, or a failed check.
     */
    public static int handleRequest(BattleAction action)
    {
        int packetType;
        int result;
        Packet packet;

        packetType = -1;

        if(action == null)
        {
            result = -1;
            packet = null;
        }
        else
        {
            WorldManager world = WorldManager.getInstance();
            // The int ids are widened to long for the lookup. An actor that is not found leaves
            // its model null.
            MapActor actorView = world.getActor((long) action.actorId);
            MapActor targetView = world.getActor((long) action.targetId);

            BattleModel src = (actorView == null ? null : actorView.model);
            BattleModel dest = (targetView == null ? null : targetView.model);
            packet = null;

            int actionId = action.id;
            int actionType = action.type;

            int i = 0;
            switch(actionType)
            {
                // Packet 43 is chosen when either model is missing or when
                // TradeRules.isTemplateToEmpty holds.
                case 3:
                    if((src == null) || (dest == null))
                        i = 1;
                    else if(TradeRules.isTemplateToEmpty(src, dest))
                        i = 1;
                    if(i != 0)
                        packetType = 43;

                    break;

                case 1: // pk request
                    // Both models must exist and TradeRules.isTradeable must hold before packet 41
                    // is chosen.
                    if((src != null) && (dest != null) && TradeRules.isTradeable(src, dest))
                        i = 1;
                    if(i != 0)
                        packetType = 41;

                    break;

                case 4: // guild invite
                    PlayerView playerView = WorldManager.getInstance().player;
                    // Packet 154 is chosen only when the local player has no guild. Example:
                    // hasGuild is true, so i stays 0, packetType stays -1, and the result is -3.
                    if(!playerView.hasGuild())
                        i = 1;

                    if(i != 0)
                        packetType = 154;

                    break;

                case 2:
                    // Packet 42 is chosen when either model is missing or when
                    // TradeRules.isLocalMove holds.
                    if((src == null) || (dest == null))
                        i = 1;
                    else if(TradeRules.isLocalMove(src, dest))
                        i = 1;
                    if(i != 0)
                        packetType = 42;

                    break;
            }

            // Action types not listed above leave packetType at -1, so no packet is built.
            if(packetType >= 0)
            {
                packet = new Packet(packetType);
                packet.value = actionId;
            }

            if(packet != null)
            {
                ActionPool.recycle(packet);
                result = 0;
            }
            else // packet is null
            {
                if(action.type == 4)
                {
                    // Remind user - you have a Guild
                    result = -3;
                }
                else
                {
                    result = -1;
                }
            }
        }

        return result;
    }

    public final void addRequest(BattleAction action)
    {
        if(action != null)
        {
            requests.add(action);

            count++;
        }
    }

    /**
     * 清除所有暂存的请求。
     */
    public final void clearRequests()
    {
        requests.clear();

        count = 0;
    }

    /**
     * 移除暂存的行动资料。<br>
     * 一般上行动资料会一次解决。<br>
     * 但是有些情况是一个人向多个对象发出邀请或要求。<br>
     * 但是只需要回复一个人就可以刪除邀请或要求的资料。<br>
     * 所以这里的刪除，会把同一个发送对象、同一种类的邀请或要求刪除。
     *
     * @param action 行动资料。
     */
    public final void removeRequest(BattleAction action)
    {
        if(action == null)
            return;

        ArrayList trash;

        trash = new ArrayList();

        // Matches are collected first and removed afterward, so the list is not changed while it
        // is being iterated. Example: removing with actor 5 and type 1 drops both of actor 5's
        // type 1 requests to different targets and keeps actor 5's type 2 request.
        for(Iterator i = requests.iterator(); i.hasNext();)
        {
            BattleAction act = (BattleAction) i.next();
            if((act != null) && (act.actorId == action.actorId) && (act.type == action.type))
                trash.add(act);
        }

        for(Iterator i = trash.iterator(); i.hasNext();)
        {
            BattleAction act = (BattleAction) i.next();
            requests.remove(act);
        }
        // Both reminders are refreshed even when nothing was removed.
        ReminderManager.getInstance().refresh(ReminderType.PK);
        ReminderManager.getInstance().refresh(ReminderType.TEAM_INVITE);
    }

    /**
     * 判断是否有关于 PK 的要求。
     *
     * @return 有传回 true，无传回 false。
     */
    public final boolean hasPkRequest()
    {
        List reqCache = requests;

        String tmp = "hasPKReq(), size = " + reqCache.size();
        Logger.logDebug();

        if(reqCache == null || reqCache.size() == 0)
            return false;

        for(Iterator i = reqCache.iterator(); i.hasNext();)
        {
            BattleAction ba = (BattleAction) i.next();
            // Only type 1 entries count as PK requests.
            if((ba != null) && (ba.type == 1))
                return true;
        }

        return false;
    }

    /**
     * 取得请求的总数。
     *
     * @return 这个 object 所存放的请求总数。
     */
    public final int getCount()
    {
        // This can differ from requests.size(), because removeRequest takes entries out without
        // lowering count.
        return count;
    }

    /**
     * 重设请求的总数。
     */
    public final void resetCount()
    {
        count = 0;
    }
}
