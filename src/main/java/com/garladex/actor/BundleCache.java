/*
 * Keeps one shared map from int ids to ResultList bundles. The map is created on the first
 * getInstance call. setBundle stores a new ResultList filled from the caller's list, not the
 * caller's object. clearBundle empties the stored list but keeps its entry.
 */
package com.garladex.actor;

import android.util.SparseArray;

import empire.common.data.ResultList;

public final class BundleCache
{
    private SparseArray bundles = new SparseArray();
    protected static BundleCache instance;

    private BundleCache()
    {

    }

    public static BundleCache getInstance()
    {
        if(instance == null)
            instance = new BundleCache();

        return instance;
    }

    public final void clearBundle(int id)
    {
        // The entry stays in the map after clear, so a later getBundle returns this same emptied
        // object rather than null.
        ResultList bundle = (ResultList) bundles.get(id);
        if(bundle != null)
            bundle.clear();
    }

    public final void setBundle(int id, ResultList bundle)
    {
        ResultList copy = new ResultList();
        copy.addAll(bundle);

        bundles.put(id, copy);

    }

    public final ResultList getBundle(int id)
    {
        return (ResultList) bundles.get(id);
    }
}
