/*
 * Builds and drives a riding sprite whose animation file is chosen by mount icon ID and gender.
 * createMountSpriteByPlayerIcon loads the file through createMountSprite, reads the gender and the
 * main-hand and off-hand icon IDs from the player's Appearance parts 14, 11 and 12, builds the
 * off-hand fragment table, and then applies all fragments. Later, part 11 changes are resolved by
 * scanning fragments, and part 12 changes go through the off-hand table. setCurrentAnimationID
 * maps each requested ID onto a mount animation using the weapon types that updateAllFragment last
 * stored.
 */
package com.garladex.sprite;

import app.util.Logger;

import empire.common.data.Appearance;

/**
 * 骑乘精灵类
 */
public class MountSprite extends PlayerSprite {
    /**
     * Stand IDs are odd and each move ID is its stand ID plus one, which getMountAniID relies on
     * when it adds one to pick the move variant.
     */
    public static final int ANI_ID_NO_PLAYER = 0;
    public static final int ANI_ID_FREEHAND_STAND = 1;
    public static final int ANI_ID_FREEHAND_MOVE = 2;
    public static final int ANI_ID_SWORD_STAND = 3;
    public static final int ANI_ID_SWORD_MOVE = 4;
    public static final int ANI_ID_SWORD_SWORD_STAND = 5;
    public static final int ANI_ID_SWORD_SWORD_MOVE = 6;
    public static final int ANI_ID_AXE_STAND = 7;
    public static final int ANI_ID_AXE_MOVE = 8;
    public static final int ANI_ID_AXE_AXE_STAND = 9;
    public static final int ANI_ID_AXE_AXE_MOVE = 10;
    public static final int ANI_ID_BLADE_STAND = 11;
    public static final int ANI_ID_BLADE_MOVE = 12;
    public static final int ANI_ID_BLADE_BLADE_STAND = 13;
    public static final int ANI_ID_BLADE_BLADE_MOVE = 14;
    public static final int ANI_ID_AXE_2HAND_STAND = 15;
    public static final int ANI_ID_AXE_2HAND_MOVE = 16;
    public static final int ANI_ID_BLADE_2HAND_STAND = 17;
    public static final int ANI_ID_BLADE_2HAND_MOVE = 18;
    public static final int ANI_ID_SWORD_2HAND_STAND = 19;
    public static final int ANI_ID_SWORD_2HAND_MOVE = 20;
    public static final int ANI_ID_LONG_POLE_STAND = 21;
    public static final int ANI_ID_LONG_POLE_MOVE = 22;
    public static final int ANI_ID_BOW_STAND = 23;
    public static final int ANI_ID_BOW_MOVE = 24;
    public static final int ANI_ID_GUN_STAND = 25;
    public static final int ANI_ID_GUN_MOVE = 26;
    public static final int ANI_ID_STAFF_STAND = 27;
    public static final int ANI_ID_STAFF_MOVE = 28;
    public static final int ANI_ID_FIST_STAND = 29;
    public static final int ANI_ID_FIST_MOVE = 30;
    public static final int ANI_ID_BLADE_SWORD_STAND = 31;
    public static final int ANI_ID_BLADE_SWORD_MOVE = 32;
    public static final int ANI_ID_AXE_BLADE_STAND = 33;
    public static final int ANI_ID_AXE_BLADE_MOVE = 34;
    public static final int ANI_ID_SWORD_AXE_STAND = 35;
    public static final int ANI_ID_SWORD_AXE_MOVE = 36;
    public static final String FILE_PRIFIX = "mount_";
    public static final String FILE_SUFFIX_MALE = "_man";
    public static final String FILE_SUFFIX_FEMALE = "_woman";
    /**
     * A type's position in this array is its slot in offHandFrIndexArray, so there are four slots:
     * sword, blade, axe and shield.
     */
    public static final PlayerSprite.AniWeaponType[] OFF_HAND_INDEX = new PlayerSprite.AniWeaponType[]{PlayerSprite.AniWeaponType.TYPE_SWORD_1, PlayerSprite.AniWeaponType.TYPE_BLADE_1, PlayerSprite.AniWeaponType.TYPE_AXE_1, PlayerSprite.AniWeaponType.TYPE_SHIELD};
    /**
     * Holds, per OFF_HAND_INDEX slot, the index into spriteData.fragmentIds of that off-hand
     * fragment, or -1 if none was found; it stays null until initOffHandFrIndexMapping runs.
     */
    private int[] offHandFrIndexArray;

    public MountSprite() {
        mIsMountSprite = true;
    }

    /** 创建坐骑精灵 */
    public static MountSprite createMountSprite(int mountIconID, byte gender) {
        // For example, mount icon 3 with gender 0 loads "ani/mount_3_man.ani".
        String fullPath = "ani/" + getMountSpriteName(mountIconID, gender);
        MountSprite sprite = new MountSprite();

        // On a failed load the method returns null, and mountIconID is set only on success.
        if (!sprite.initWithFile(fullPath, true)) {
            final String errorMessage = "createMountSprite, sprite is null, fullPath=" + fullPath;
            Logger.logError();
            sprite = null;
        } else {
            sprite.mountIconID = mountIconID;
        }

        return sprite;
    }

    /** 通过角色信息创建一个坐骑对象 */
    public static MountSprite createMountSpriteByPlayerIcon(int mountIconID, Appearance playerIcon) {
        MountSprite sprite = null;
        if (playerIcon != null) {
            // Part 14 is the gender byte, where 0 selects the male file suffix and any other value
            // selects the female one.
            byte gender = (byte) playerIcon.getPart((byte) 14);
            sprite = createMountSprite(mountIconID, gender);
            if (sprite == null) {
                Logger.logError();
            } else {
                // Parts 11 and 12 hold the main-hand and off-hand icon IDs, which are reduced to
                // weapon types here.
                int mainHandIconType = playerIcon.getPart((byte) 11);
                int offHandIconType = playerIcon.getPart((byte) 12);
                AniWeaponType mainType = getWeaponTypeByIconID(mainHandIconType);
                AniWeaponType offType = getWeaponTypeByIconID(offHandIconType);
                sprite.setupSpriteParam(gender, false, mainType, offType);
                // The table must exist before any off-hand update, because updateOffHandFr only
                // logs an error while it is still null.
                sprite.initOffHandFrIndexMapping();

                Appearance spriteIcon = getPlayerSpriteIcon(playerIcon, gender);
                String message = "createPlayerSprite, icon=" + spriteIcon.toString();
                Logger.logDebug();

                // This calls the override below, which stores the weapon types before delegating.
                sprite.updateAllFragment(spriteIcon);
            }
        }

        // Returns null when playerIcon is null or the animation file failed to load.
        return sprite;
    }

    /** 获取坐骑动画 ID */
    public static int getMountAniID(int mountIconID, AniWeaponType mainType, AniWeaponType offType) {
        // Picks a stand animation from the weapon pair, with mixed one-handed pairs treated
        // symmetrically: sword main with axe off gives 35, and axe main with sword off also gives
        // 35.
        int aniID;
        switch (mainType) {
            // With an empty main hand, a one-handed off weapon selects that weapon's single stand:
            // an axe off-hand gives 7.
            case TYPE_NONE:
                if (offType == PlayerSprite.AniWeaponType.TYPE_SWORD_1) {
                    aniID = 3;
                    break;
                }

                if (offType == PlayerSprite.AniWeaponType.TYPE_AXE_1) {
                    aniID = 7;
                    break;
                }

                if (offType == PlayerSprite.AniWeaponType.TYPE_BLADE_1) {
                    aniID = 11;
                    break;
                }

                aniID = 1;
                break;
            case TYPE_SWORD_1:
                if (offType == PlayerSprite.AniWeaponType.TYPE_SWORD_1) {
                    aniID = 5;
                    break;
                }

                if (offType == PlayerSprite.AniWeaponType.TYPE_AXE_1) {
                    aniID = 35;
                    break;
                }

                if (offType == PlayerSprite.AniWeaponType.TYPE_BLADE_1) {
                    aniID = 31;
                    break;
                }

                aniID = 3;
                break;
            case TYPE_BLADE_1:
                if (offType == PlayerSprite.AniWeaponType.TYPE_SWORD_1) {
                    aniID = 31;
                    break;
                }

                if (offType == PlayerSprite.AniWeaponType.TYPE_AXE_1) {
                    aniID = 33;
                    break;
                }

                if (offType == PlayerSprite.AniWeaponType.TYPE_BLADE_1) {
                    aniID = 13;
                    break;
                }

                aniID = 11;
                break;
            case TYPE_AXE_1:
                if (offType == PlayerSprite.AniWeaponType.TYPE_SWORD_1) {
                    aniID = 35;
                    break;
                }

                if (offType == PlayerSprite.AniWeaponType.TYPE_AXE_1) {
                    aniID = 9;
                    break;
                }

                if (offType == PlayerSprite.AniWeaponType.TYPE_BLADE_1) {
                    aniID = 33;
                    break;
                }

                aniID = 7;
                break;
            // Two-handed and ranged types ignore offType entirely.
            case TYPE_SWORD_2:
                aniID = 19;
                break;
            case TYPE_AXE_2:
                aniID = 15;
                break;
            case TYPE_BLADE_2:
                aniID = 17;
                break;
            case TYPE_POLE:
                aniID = 21;
                break;
            case TYPE_BOW:
                aniID = 23;
                break;
            case TYPE_STAFF:
                aniID = 27;
                break;
            case TYPE_GUN:
                aniID = 25;
                break;
            case TYPE_FIST:
                aniID = 29;
                break;
            // A shield main hand and any type not listed fall back to the empty-handed stand, 1.
            case TYPE_SHIELD:
            default:
                aniID = 1;
        }

        // Only a first argument of exactly 1 selects the move variant, so sword-and-axe with 1
        // gives 36 and with any other value gives 35.
        if (mountIconID == 1) {
            ++aniID;
        }

        return aniID;
    }

    /**
     * 获取一个骑乘 SpriteName
     */
    public static String getMountSpriteName(int mountIconID, byte gender) {
        return FILE_PRIFIX + mountIconID + (gender == 0 ? FILE_SUFFIX_MALE : FILE_SUFFIX_FEMALE) + ".ani";
    }

    /** 初始化副手武器iconID 映射index 关系 */
    private void initOffHandFrIndexMapping() {
        int len = OFF_HAND_INDEX.length;
        offHandFrIndexArray = new int[len];

        int i;
        // The loop body is empty; the update clause fills every slot with -1 before the scan.
        for (i = 0; i < len; offHandFrIndexArray[i++] = -1) {
        }

        // With no spriteData or no fragmentIds, every slot stays -1, and later off-hand updates
        // log errors.
        if (spriteData != null) {
            int[] frFileIDArray = spriteData.fragmentIds;
            if (frFileIDArray == null) {
                Logger.logError();
            } else {
                int frCount = frFileIDArray.length;

                for (i = 0; i < frCount; ++i) {
                    int frFileID = frFileIDArray[i];
                    String message = "initOffHandFrIndexMapping frFileID == " + frFileID + " index ==" + i;
                    Logger.logDebug();
                    // Only off-hand fragments are mapped, and a later fragment of the same type
                    // overwrites an earlier one. For example, an off-hand sword at fragment index
                    // 5 sets slot 0 to 5.
                    boolean isOff = isDefaultOffFragment(frFileID);
                    if (isOff) {
                        AniWeaponType offHandType = getWeaponTypeByIconID(frFileID);
                        int offHandFragIDMappingIndex = getOffHandFragIDMappingIndex(offHandType);
                        // Types missing from OFF_HAND_INDEX give -1 here and are skipped.
                        if (offHandFragIDMappingIndex >= 0 && offHandFragIDMappingIndex < offHandFrIndexArray.length) {
                            offHandFrIndexArray[offHandFragIDMappingIndex] = i;
                        }
                    }
                }

                for (i = 0; i < len; ++i) {
                    String message = "initOffHandFrIndexMapping offHandFrIndexArray[" + i + "]:" + offHandFrIndexArray[i];
                    Logger.logDebug();
                }

            }
        }
    }

    /** 更新主手武器的图标 */
    private void updateMainHandFr(int newFragmentID) {
        // 11 is the main-hand part number, matching the part read from Appearance.
        int iconType = 11;
        // Finds the first fragment whose weapon type matches the new icon's type and whose icon
        // type is 11. If there is no such fragment, nothing is replaced.
        int frIndex = getWeaponFrIndex(iconType, newFragmentID);
        if (frIndex < 0) {
            String message = "MountSprite updateOneFragment(Weapon), getFrIndexByIconType frIndex < 0:" + frIndex + "  newFragmentID=" + newFragmentID;
            Logger.logError();
        } else {
            String message = "iconType=" + iconType + " frIndex=" + frIndex + " fragID=" + newFragmentID;
            Logger.logDebug();
            updateFragmentFileID(frIndex, newFragmentID);
        }
    }

    /** 更新副手武器的图标 */
    private void updateOffHandFr(int newFragmentID) {
        if (offHandFrIndexArray == null) {
            Logger.logError();
        } else {
            AniWeaponType type = getWeaponTypeByIconID(newFragmentID);
            // 盾牌图标
            if (newFragmentID == 9999) {
                type = AniWeaponType.TYPE_SHIELD;
            }

            // A type outside OFF_HAND_INDEX yields -1 and falls into the out-of-bound branch
            // below.
            int offHandFragIDMappingIndex = getOffHandFragIDMappingIndex(type);
            if (offHandFragIDMappingIndex >= 0 && offHandFragIDMappingIndex < offHandFrIndexArray.length) {
                int frIndex = offHandFrIndexArray[offHandFragIDMappingIndex];
                // -1 means no off-hand fragment of this type was present when the table was built.
                if (frIndex < 0) {
                    String message = "MountSprite updateOneFragment(offHand), getFrIndexByIconType frIndex < 0:" + frIndex + " iconType=" + 12 + "  newFragmentID=" + newFragmentID;
                    Logger.logError();
                } else {
                    updateFragmentFileID(frIndex, newFragmentID);
                }
            } else {
                String message = "MountSprite updateOneFragment, OFF_HAND: index out of bound:" + offHandFragIDMappingIndex;
                Logger.logError();
            }

        }
    }

    /** 获取坐骑 iconID */
    @Override
    public int getMountIconID() {
        return mountIconID;
    }

    /**
     * Linear search returning the type's position in OFF_HAND_INDEX, or -1 when it is absent or
     * null.
     */
    public int getOffHandFragIDMappingIndex(AniWeaponType offHandType) {
        int len = OFF_HAND_INDEX.length;

        for (int i = 0; i < len; ++i) {
            if (OFF_HAND_INDEX[i] == offHandType) {
                return i;
            }
        }

        return -1;
    }

    /** 获得图标对应的图片帧的 index */
    public int getWeaponFrIndex(int iconType, int iconID) {
        // Returns the first matching fragment index, or -1 when spriteData or fragmentIds is null
        // or nothing matches.
        int index = -1;
        if (spriteData != null) {
            int[] frFileIDArray = spriteData.fragmentIds;
            if (frFileIDArray == null) {
                Logger.logError();
            } else {
                AniWeaponType srcHandType = getWeaponTypeByIconID(iconID);
                int frCount = frFileIDArray.length;

                for (int i = 0; i < frCount; ++i) {
                    int frFileID = frFileIDArray[i];
                    // A fragment must match both the weapon type and the requested icon type.
                    // Same-type fragments whose icon type differs are skipped.
                    if (srcHandType == getWeaponTypeByIconID(frFileID)) {
                        boolean isOff = isDefaultOffFragment(frFileID);
                        if (getIconTypeByFrID(frFileID, isOff) == iconType) {
                            return i;
                        }
                    }
                }
            }
        }

        return index;
    }

    /** 判断坐骑改换图标时是否需要切换骑乘精灵 */
    @Override
    public boolean needSwitchMountSprite(int newMountID) {
        // A switch is needed only when the IDs differ and at least one is positive. For example, 0
        // to 2 gives true, 2 to 2 gives false, and -1 to 0 gives false.
        boolean need = false;
        if (mountIconID > 0 || newMountID > 0) {
            need = mountIconID != newMountID;
        }

        return need;
    }

    @Override
    public boolean needSwitchSprite(int newSkinID, int newWeaponID) {
        // Always false, so skin and weapon changes on a mount are handled by fragment updates
        // rather than by a new sprite.
        return false;
    }

    /** 坐骑精灵需要适配原来的动画 ID */
    @Override
    public void setCurrentAnimationID(int animationID) {
        // The incoming animation ID fills the mountIconID parameter of getMountAniID, so an ID of
        // 1 selects the move variant and any other value selects the stand variant of the current
        // weapon pair.
        animationID = getMountAniID(animationID, mMainWeaponType, mOffWeaponType);
        super.setCurrentAnimationID(animationID);
    }

    /** 设置无人骑乘的动画 */
    public void setNoPlayerAnimationID() {
        // Calls the superclass directly so that 0 bypasses the weapon mapping in the override
        // above.
        super.setCurrentAnimationID(0);
    }

    @Override
    public void updateAllFragment(Appearance icon) {
        int mainHandIconType = icon.getPart((byte) 11);
        int offHandIconType = icon.getPart((byte) 12);
        AniWeaponType mainType = getWeaponTypeByIconID(mainHandIconType);
        AniWeaponType offType = getWeaponTypeByIconID(offHandIconType);
        // These fields must be updated before delegating, because setCurrentAnimationID reads them
        // to pick the mount animation.
        mMainWeaponType = mainType;
        mOffWeaponType = offType;
        super.updateAllFragment(icon);
    }

    @Override
    public void updateOneFragment(int iconType, int newFragmentID) {
        // Parts 11 and 12 use the mount's own fragment lookups, and every other part uses the
        // inherited handling.
        if (iconType == 11) {
            updateMainHandFr(newFragmentID);
        } else if (iconType == 12) {
            updateOffHandFr(newFragmentID);
        } else {
            super.updateOneFragment(iconType, newFragmentID);
        }

    }
}
