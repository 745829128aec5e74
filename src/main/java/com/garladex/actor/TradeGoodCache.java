/*
 * Caches trade goods in two SparseArrays, one keyed by index and one keyed by id, and PetData in a
 * third keyed by id. putGood, removeGood, getGoodById, listGoodsAsc and countGoods work on the
 * id-keyed array. The index-keyed array is read by listGoodsDesc and reached by callers through
 * getGoodsByIndex. The static fillGoods and addGoods load a list into any SparseArray keyed by
 * good id, and dumpGoods formats one as text.
 */
package com.garladex.actor;

import android.util.SparseArray;

import empire.common.data.PetData;
import empire.common.data.TradeGood;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TradeGoodCache
{
    public int tradeVersion = 0;
    /**
     * Nothing in this class inserts into this array. It is filled through the object that
     * getGoodsByIndex returns.
     */
    private SparseArray goodsByIndex;   // type = TradeGood
    private SparseArray goodsById;      // Map(TradeGood.id, TradeGood)
    private SparseArray infoById;
    protected static TradeGoodCache instance;

    private TradeGoodCache()
    {
        goodsByIndex = new SparseArray();
        goodsById = new SparseArray();
        infoById = new SparseArray();
    }

    public static TradeGoodCache getInstance()
    {
        if(instance == null)
            instance = new TradeGoodCache();

        return instance;
    }

    /**
     * 取得内容资料的字串。
     *
     * @param maps 贩卖的商品。
     * @return 一段带有内容资料的字串。
     */
    public static String dumpGoods(SparseArray maps)
    {
        String result;
        int size;
        StringBuffer sb;

        if(maps == null)
            result = "null";
        else
        {
            sb = new StringBuffer();
            size = maps.size();
            sb.append("** TradeGoodArray size = " + size);
            sb.append("\n");

            for(int i = 0; i < size; i++)
            {
                // valueAt walks entries in ascending key order, so the printed number is the
                // position, not the key. Example: keys 4 and 10 print as "0:" and "1:".
                TradeGood g = (TradeGood) maps.valueAt(i);

                if(g == null)
                {
                    sb.append(i + ": null");
                    sb.append("\n");
                }
                else
                {
                    sb.append(i + ":" + g.toString());
                    sb.append("\n");
                }
            }

            result = sb.toString();
        }

        return result;
    }

    /**
     * 清除 SparseArray 后，把 TradeGoods 资料填入其中。
     *
     * @param array 目标 SparseArray。
     * @param list  商品清单。
     */
    public static void fillGoods(SparseArray array, List list)
    {
        // A null list leaves the array as it was, without clearing it. Otherwise the array is
        // cleared and refilled by id, null goods are skipped, and when ids repeat the later good
        // wins.
        if(list == null)
            return;

        array.clear();

        for(Iterator i = list.iterator(); i.hasNext();)
        {
            TradeGood g = (TradeGood) i.next();
            if(g != null)
                array.put(g.id, g);
        }
    }

    /**
     * 将 TradeGoods 资料加入 SparseArray 中(不清除原有资料)。
     *
     * @param array 目标 SparseArray。
     * @param list  商品清单。
     */
    public static void addGoods(SparseArray array, List list)
    {
        if(list == null)
            return;

        // Merges into the existing entries, and a good with an id already present replaces the old
        // one.
        for(Iterator i = list.iterator(); i.hasNext();)
        {
            TradeGood g = (TradeGood) i.next();
            if(g != null)
                array.put(g.id, g);
        }
    }

    /**
     * 传回指定 id 的商品。
     *
     * @param id 商品的 id。
     * @return 如果有传回商品的资料，否则传回 null。
     */
    public final TradeGood getGoodById(int id)
    {
        return (TradeGood) goodsById.get(id);
    }

    public final void putInfo(PetData info)
    {
        if(info == null)
            return;

        // An entry with the same id is replaced.
        infoById.put(info.id, info);
    }

    public final void putGood(TradeGood good)
    {
        if(good == null)
            return;

        goodsById.put(good.id, good);
    }

    public final SparseArray getGoodsByIndex()
    {
        // Returns the live array, so changes the caller makes affect this cache.
        return goodsByIndex;
    }

    public final void removeGood(int id)
    {
        goodsById.remove(id);
    }

    /**
     * 取得商品的对应资料。
     *
     * @return 传回所有的商品资料(对应 id)。
     */
    public final SparseArray getGoodsById()
    {
        return goodsById;
    }

    public final PetData getInfo(int id)
    {
        return (PetData) infoById.get(id);
    }

    /**
     * 传回商品清单，依 key 由大排到小。
     *
     * @return 传回商品的清单。
     */
    public final List listGoodsDesc()
    {
        List result = new ArrayList();

        int size = goodsByIndex.size();

        for(int i = 0; i < size; i++)
        {
            // Reading from the end reverses the ascending key order. Example: keys 3, 7 and 9 with
            // size 3 give valueAt(2) first, which is key 9.
            TradeGood g = (TradeGood) goodsByIndex.valueAt(size - i - 1);

            result.add(g);
        }

        return result;
    }

    /**
     * 传回商品清单，依 id 由小排到大。
     *
     * @return 传回商品的清单。
     */
    public final List listGoodsAsc()
    {
        List result = new ArrayList();
        // Since putGood keys by good id, walking positions in order yields ascending ids.
        for(int i = 0; i < goodsById.size(); i++)
        {
            TradeGood g = (TradeGood) goodsById.valueAt(i);
            result.add(g);
        }

        return result;
    }

    /**
     * 传回商品总数。
     *
     * @return 传回现有的商品总数。
     */
    public final int countGoods()
    {
        // Counts only the id-keyed goods, not the index-keyed array.
        return goodsById.size();
    }

    public final void clearGoodsByIndex()
    {
        goodsByIndex.clear();
    }

    public final void clearGoodsById()
    {
        goodsById.clear();
    }

    public final void clearInfos()
    {
        infoById.clear();
    }
}
