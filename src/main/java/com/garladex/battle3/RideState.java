/*
 * Static store for the battle's two chosen options, the active slot and the other slot. Each slot
 * has a state byte, where -1 marks a cleared state, and the store also holds auto and skip flags.
 * setMount and getMount write and read a slot. resolveMount checks the stored option and returns a
 * fresh empty option when it cannot be used. refreshStates clears the state of slots whose option
 * is missing or has been reset, and reset clears both state bytes. All members are static, so
 * every caller shares one copy.
 */
package com.garladex.battle3;

import com.garladex.battle.BattleInfo;
import com.garladex.battle.BattleUtil;
import com.garladex.gesture.WorldManager;

public final class RideState {
    private static BattleOption primaryMount = null;
    private static byte primaryState = -1;
    private static BattleOption secondaryMount = null;
    private static byte secondaryState = -1;
    /**
     * Auto starts off and skip starts on.
     */
    private static boolean autoEnabled = false;
    private static boolean skipEnabled = true;

    /**
     * Returns -1 for a missing option, or for type 1 with arg 2 or 3; any other option keeps the
     * given state. The arg change is made on the stored object itself, so the slot keeps the reset
     * value.
     */
    private static byte resolveState(BattleOption action, byte state) {

        if (action == null) {
            state = -1;
        } else if (action.type == 1 &&
                (action.arg == 2
                        || action.arg == 3)) {
            // put the argument back to 1 and clear the stored state
            action.arg = 1;
            state = -1;
        }
        return state;
    }

    /**
     * Type 1 with 1 as its second argument; each call builds a new instance, so one caller can
     * change its copy without affecting another's.
     */
    public static BattleOption newEmptyMount() {
        return new BattleOption((byte) 1, 1);
    }

    /**
     * The stored slot is never replaced here. A rejected option is swapped for an empty one only
     * in the return value, so the next call checks the same stored option again.
     */
    public static BattleOption resolveMount(BattleInfo info, boolean isActiveMount) {
        BattleOption mount = getMount(isActiveMount);
        if (mount == null) {
            mount = newEmptyMount();
        } else {
            int type = mount.type;
            boolean usable = false;

            if (mount == null) {
                mount = newEmptyMount();
            } else {

                // An active type 4 option skips the usability checks and is resolved by
                // chooseFallbackTarget; a type 4 in the other slot goes through the switch
                // instead.
                if (isActiveMount && type == 4) {
                    return BattleUtil.chooseFallbackTarget(info, mount);
                } else {

                    // Types other than 1 to 4 leave usable false, so they fall back to the empty
                    // option.
                    switch (type) {
                        case 1:
                            usable = true;
                            break;
                        case 2:
                            usable = BattleUtil.tryUseSkill(mount.getSkillId(), isActiveMount);

                            break;
                        case 3:
                            WorldManager.getInstance();
                            // Type 3 counts as usable only while WorldManager.hasItem accepts the
                            // option's arg.
                            usable = WorldManager.hasItem(mount.arg);
                            break;
                        case 4:
                            usable = BattleUtil.isFeatureOff();


                            break;
                    }
                    if (!usable) {
                        mount = newEmptyMount();
                    }
                }

            }
        }

        return mount;


    }

    public static byte getState(boolean isActiveMount) {
        return isActiveMount ? primaryState : secondaryState;
    }


    public static void setMount(boolean isActiveMount, BattleOption action, byte state) {
        if (isActiveMount) {
            primaryMount = action;
            primaryState = state;
        } else {
            secondaryMount = action;
            secondaryState = state;
        }
    }

    public static BattleOption getMount(boolean isActiveMount) {
        return isActiveMount ? primaryMount : secondaryMount;
    }

    public static boolean isAutoEnabled() {
        return autoEnabled;
    }

    public static void setAutoEnabled(boolean enabled) {
        autoEnabled = enabled;
    }

    public static boolean isSkipEnabled() {
        return skipEnabled;
    }

    /**
     * Runs both slots through resolveState and writes the results back.
     */
    public static void refreshStates() {
        primaryState = resolveState(primaryMount, primaryState);
        secondaryState = resolveState(secondaryMount, secondaryState);
    }

    public static void setSkipEnabled(boolean enabled) {
        skipEnabled = enabled;
    }

    /**
     * Only the states are cleared; the stored options and both flags keep their values.
     */
    public static void reset() {
        primaryState = -1;
        secondaryState = -1;
    }


}
