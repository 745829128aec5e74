package com.garladex.bag.ui;

/**
 * Which parts of BagPanel handleUpdate refreshes. The constructor arguments follow the order
 * equip, bag, info, close, count. When both are set, close overrides info.
 */
final class ActionFlags {
    public boolean equip = false;
    public boolean bag = false;
    public boolean info = false;
    public boolean close = false;
    public boolean count = false;
    final BagPanel owner;

    /**
     * The four-flag form leaves count false. For example, (owner, true, true, false, true)
     * refreshes the equipment and the bag and closes the selection.
     */
    public ActionFlags(final BagPanel owner, boolean update1, boolean update2, boolean update3, boolean update4) {
        this(owner, update1, update2, update3, update4, false);
    }

    public ActionFlags(final BagPanel owner2, boolean update1, boolean update2, boolean update3, boolean update4, boolean update5) {
        owner = owner2;
        // These resets are overwritten at once, so only the arguments decide the flags.
        equip = false;
        bag = false;
        info = false;
        close = false;
        count = false;
        this.equip = update1;
        this.bag = update2;
        this.info = update3;
        this.close = update4;
        this.count = update5;
    }

    @Override
    public final String toString() {
        StringBuffer sb2 = new StringBuffer();
        sb2.append("equip=");
        sb2.append(equip);
        sb2.append(" bag=");
        sb2.append(bag);
        sb2.append(" info=");
        sb2.append(info);
        sb2.append(" close=");
        sb2.append(close);
        sb2.append(" count=");
        sb2.append(count);
        return sb2.toString();
    }
}
