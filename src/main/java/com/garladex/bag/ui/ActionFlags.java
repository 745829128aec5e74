/*
 * Carries five refresh switches that BagPanel.handleUpdate builds for each server result and then
 * reads to decide which views to refresh, clear or reselect; the object has no behaviour beyond
 * its fields and a debug string.
 */
package com.garladex.bag.ui;

final class ActionFlags {
    public boolean equip = false;
    public boolean bag = false;
    public boolean info = false;
    public boolean close = false;
    public boolean count = false;
    final BagPanel owner;

    /**
     * The five-argument form is for results that don't touch the capacity label, so count stays
     * false.
     */
    public ActionFlags(final BagPanel owner, boolean updateEquip, boolean updateBag, boolean updateInfo, boolean updateClose) {
        this(owner, updateEquip, updateBag, updateInfo, updateClose, false);
    }

    public ActionFlags(final BagPanel bagPanel, boolean updateEquip, boolean updateBag, boolean updateInfo, boolean updateClose, boolean updateCount) {
        owner = bagPanel;
        equip = false;
        bag = false;
        info = false;
        close = false;
        count = false;
        this.equip = updateEquip;
        this.bag = updateBag;
        this.info = updateInfo;
        this.close = updateClose;
        this.count = updateCount;
    }

    /**
     * Produces text such as "equip=true bag=true info=false close=true count=false".
     */
    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("equip=");
        sb.append(equip);
        sb.append(" bag=");
        sb.append(bag);
        sb.append(" info=");
        sb.append(info);
        sb.append(" close=");
        sb.append(close);
        sb.append(" count=");
        sb.append(count);
        return sb.toString();
    }
}
