/*
 * Shares pet screen state through public fields on one lazily created instance, plus static
 * helpers. getPetsByRace reads the pet wiki list from GameDataCache and may filter it by race.
 * containsPetId checks a pet against the enabledIds list. loadPetHead builds an asset path and
 * loads a bitmap from it.
 */
package com.garladex.actor;

import android.graphics.Bitmap;

import app.config.Image;
import app.util.ResourceLoader;
import empire.common.data.PetModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 提供宠物资料的共享。
 */
public final class PetCache
{
    public boolean loaded = false;
    public int count = 0;
    public int page = 0;
    public List enabledIds;
    public Map petIndex;
    public PetModel currentPet = null;
    public Image petListA;
    public Image petListB;
    public Image petListC;
    protected static PetCache instance;

    private PetCache()
    {

    }

    public static PetCache getInstance()
    {
        if(instance == null)
            instance = new PetCache();

        return instance;
    }

    /**
     * 取得指定种族的所有宠物数据。
     *
     * @param race 种族。如果是 0，代表所有种族。
     * @return 指定种族的宠物数据。
     */
    public static List getPetsByRace(int race)
    {
        List source;
        List result = null;
        GameDataCache cache;

        cache = GameDataCache.getInstance2();

        source = cache.getPetWikiList();

        // A null source gives null. Race 0 returns the cache's own list object, so callers that
        // change it change the shared list. Any other race gets a new list of the entries whose
        // race matches, with null entries skipped.
        if(source == null)
            result = null;
        else if(race == 0)
            result = source;
        else
        {
            result = new ArrayList();
            for(Iterator it = source.iterator(); it.hasNext();)
            {
                PetModel pm = (PetModel) it.next();
                if((pm != null) && (pm.race == race))
                    result.add(pm);
            }
        }

        return result;
    }

    /**
     * 判断指定的宠物 id 是否在这份可用宠物的清单中。
     *
     * @param petmodel 宠物资料。
     * @return 如果有找到，就传回 true；否则传回 false。
     */
    public final boolean containsPetId(PetModel petmodel)
    {
        if(enabledIds == null)
            return false;

        if(petmodel == null)
            return false;

        // enabledIds must hold Integer values, which are unboxed here. The scan is linear and
        // stops at the first matching id.
        for(Iterator i = enabledIds.iterator(); i.hasNext();)
        {
            int enabledPetId = ((Integer) i.next()).intValue();
            if(petmodel.id == enabledPetId)
                return true;
        }

        return false;
    }

    public static Bitmap loadPetHead(int petId)
    {
        // Example: petId 12 gives "common/pethead/pet_12.png".
        String path = "common/pethead/pet_" + petId + ".png";
        return ResourceLoader.loadBitmap(path);
    }

}
