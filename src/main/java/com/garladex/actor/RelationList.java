/*
 * Holds one shared list of PlayerRelation entries. setRelations replaces it with the caller's list
 * object. Lookups and removal match on playerId. The three type getters return filtered copies.
 * dump turns the list into text with one line per entry.
 */
package com.garladex.actor;

import app.util.Logger;
import empire.common.data.PlayerRelation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 提供社交名单资料的共享。
 *
 */
public final class RelationList
{
    /**
     * Starts as an empty list, but setRelations can put null here. removeRelation and findRelation
     * return early when it is null; the other methods read it directly.
     */
    private List relations = new ArrayList();
    protected static RelationList instance;

    private RelationList()
    {

    }

    public static RelationList getInstance()
    {
        if(instance == null)
            instance = new RelationList();

        return instance;
    }

    /**
     * 依关系种类，取得符合的结果。
     *
     * @param type 关系种类。
     * @return 传回符合关系种类的清单。
     */
    private List filterByType(byte type)
    {
        // A new list is built on each call, so callers can change the result without touching the
        // stored relations. Null entries are skipped.
        List result = new ArrayList();
        for(int i = 0; i < relations.size(); i++)
        {
            PlayerRelation r = (PlayerRelation) relations.get(i);
            if((r != null) && (r.type == type))
                result.add(r);
        }

        return result;
    }

    /**
     * 移除指定的关系。
     *
     * @param id player id。
     */
    public final void removeRelation(int id)
    {
        if(relations == null)
            return;

        // Only the first entry with a matching playerId is removed. The break right after remove
        // stops iteration, so the iterator is not advanced after the list has changed.
        for(Iterator iterator = relations.iterator(); iterator.hasNext();)
        {
            PlayerRelation relation = (PlayerRelation) iterator.next();
            if((relation != null) && (relation.playerId == id))
            {
                relations.remove(relation);
                break;
            }
        }
    }

    public final void setRelations(List relations)
    {
        // Stores the reference itself, so later changes the caller makes to that list show up
        // here.
        this.relations = relations;
    }

    public final PlayerRelation findRelation(int id)
    {
        if(relations == null)
            return null;
        // The first matching entry wins when several share a playerId.
        for(Iterator iterator = relations.iterator(); iterator.hasNext();)
        {
            PlayerRelation r = (PlayerRelation) iterator.next();
            if((r != null) && (r.playerId == id))
                return r;
        }

        return null;
    }

    public final void clearRelations()
    {
        relations.clear();
    }

    /**
     * 取得种类 1 的关系清单。
     *
     * @return 种类 1 的关系清单。
     */
    public final List getTypeOneRelations()
    {
        return filterByType((byte) 1);
    }

    /**
     * 取得种类 3 的关系清单。
     *
     * @return 种类 3 的关系清单。
     */
    public final List getTypeThreeRelations()
    {
        return filterByType((byte) 3);
    }

    /**
     * 取得种类 2 的关系清单。
     *
     * @return 种类 2 的关系清单。
     */
    public final List getTypeTwoRelations()
    {
        return filterByType((byte) 2);
    }

    public final String dump()
    {
        StringBuffer buf;
        PlayerRelation r;
        int size = relations.size();

        buf = new StringBuffer();
        // Example: with two entries where the second is null, the text is "** RelationList size:
        // 2", then "relation[0]" followed by the first entry's toString, then "relation[1]null ".
        buf.append("** RelationList size: " + size);
        buf.append("\n");

        for(int i = 0; i < size; i++)
        {
            buf.append("relation[" + i + "]");
            r = (PlayerRelation) relations.get(i);
            if(r == null)
            {
                buf.append("null \n");
                continue;
            }

            buf.append(r.toString());
            buf.append("\n");
        }

        String result = buf.toString();

        Logger.logDebug();

        return result;
    }
}
