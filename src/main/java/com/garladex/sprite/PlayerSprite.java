/*
 * Builds and maintains a layered player character sprite whose animation file and equipment
 * fragments are chosen from integer fragment IDs. Static helpers classify an ID by the numeric
 * band it falls in and turn the main-hand and off-hand weapon IDs into weapon types. They then
 * join the sex, the weapon combination and the world or battle stage into the animation file name
 * that createDefaultPlayerSprite loads. After loading, setupSpriteParam builds iconFragIDMapping
 * from the loaded fragment list, and updateAllFragment uses that table to swap each equipment
 * slot's fragment; slot 8 is routed to a separate BackSprite that is drawn before the body and
 * animated alongside it. updatePlayerSprite decides whether an appearance change can be applied in
 * place or needs a freshly built player or mount sprite.
 */
package com.garladex.sprite;

import app.config.Canvas2;
import app.sprite.Sprite;
import app.util.Logger;

import empire.common.data.Appearance;

public class PlayerSprite extends Sprite {

	/**
	 * World animation IDs share values with the battle IDs below, since both sets start at 0, so
	 * the back sprite's animation lookup receives mIsBattleSprite alongside the ID.
	 */
	public static final byte ANI_ID_WORLD_STAND = 0;
	public static final byte ANI_ID_WORLD_MOVE = 1;
	public static final byte ANI_ID_WORLD_ACTION = 2;

	// for battle
	// animation IDs
	public static final byte ANI_ID_BATTLE_STAND = 0;
	public static final byte ANI_ID_BATTLE_DEFENCE = 1;
	public static final byte ANI_ID_BATTLE_FALLBACK = 2;
	public static final byte ANI_ID_BATTLE_HURT = 3;
	public static final byte ANI_ID_BATTLE_ATK_BACK = 4;
	public static final byte ANI_ID_BATTLE_MAGIC = 5;
	public static final byte ANI_ID_BATTLE_USE = 6;
	public static final byte ANI_ID_BATTLE_ATK_START = 7;
	public static final byte ANI_ID_BATTLE_ATK_MOVE = 8;
	public static final byte ANI_ID_BATTLE_ATTACK = 9;
	public static final byte ANI_ID_BATTLE_CRITICAL_ATTACK = 10;
	
	public static final byte ANI_ID_NONE = 99;

	// file name prirfix
	public static final String FILE_PRIFIX_MALE = "man_";
	public static final String FILE_PRIFIX_FEMALE = "woman_";

	// file name suffix
	public static final String FILE_SUFFIX_WORLD = "_m"; // player walk
	/**
	 * getNameStagePart appends this suffix for battle sprites and _m for world sprites, so a
	 * female battle model with one sword resolves to ani/woman_sword_f.ani.
	 */
	public static final String FILE_SUFFIX_BATTLE = "_f"; // play battle

	// 武器的组合类型
	public static final String ANI_NAME_SWORD_SWORD = "sword_sword";
	/**
	 * Each two-weapon name is shared by both orders of its pair: getNameWeaponPart returns
	 * sword_axe for sword+axe and axe+sword, blade_sword for sword+blade and blade+sword, and
	 * axe_blade for axe+blade and blade+axe.
	 */
	public static final String ANI_NAME_SWORD_AXE = "sword_axe";
	public static final String ANI_NAME_BLADE_BLADE = "blade_blade";
	public static final String ANI_NAME_AXE_BLADE = "axe_blade";
	public static final String ANI_NAME_BLADE_SWORD = "blade_sword";
	public static final String ANI_NAME_AXE_AXE = "axe_axe";

	// 双手武器名称，用于组合骨骼名称
	public static final String ANI_NAME_SWORD_2HAND = "sword_2hand";
	public static final String ANI_NAME_BLADE_2HAND = "blade_2hand";
	public static final String ANI_NAME_AXE_2HAND = "axe_2hand";

	// 其它各种武器类型
	public static final String ANI_NAME_LONG_POLE = "longpole";
	public static final String ANI_NAME_BOW = "bow";
	public static final String ANI_NAME_STAFF = "staff";
	public static final String ANI_NAME_GUN = "gun";
	public static final String ANI_NAME_FIST = "fist";

	// 单手武器名称，用于组合骨骼名称
	public static final String ANI_NAME_SWORD = "sword";
	public static final String ANI_NAME_BLADE = "blade";
	public static final String ANI_NAME_AXE = "axe";

	// 空手名称
	public static final String ANI_NAME_FREEHAND = "freehand";

	// 上部装备的FrID
	/** 头发 */
	public static final int FR_ID_HAIR_START = 10001;
	/**
	 * Each equipment slot owns a 10000-wide band of frIDs, inclusive at both ends, and
	 * getIconTypeByFrID finds a slot from the band alone, so 15001 is hair.
	 */
	public static final int FR_ID_HAIR_END = 20000;
	/** 脸型 */
	public static final int FR_ID_FACE_START = 20001;
	public static final int FR_ID_FACE_END = 30000;

	/** 头部特效 */
	public static final int FR_ID_HEAD_START = 30001;
	public static final int FR_ID_HEAD_END = 40000;

	/** 头盔 */
	public static final int FR_ID_HELMET_START = 40001;
	public static final int FR_ID_HELMET_END = 50000;
	/** 头盔-皇冠部分 */
	public static final int FR_ID_HELMET_CROWN_START = 45000;
	/**
	 * The crown band lies inside the helmet band, so getIconTypeByFrID still classifies these IDs
	 * as helmet (4); only showHair treats them specially, keeping hair visible for helmet values
	 * from 45000 to 49999.
	 */
	public static final int FR_ID_HELMET_CROWN_END = 50000;

	/** 肩甲 */
	public static final int FR_ID_SHOULDER_START = 50001;
	public static final int FR_ID_SHOULDER_END = 60000;
	/** 胸铠 */
	public static final int FR_ID_CHEST_START = 60001;
	public static final int FR_ID_CHEST_END = 70000;
	/** 手镯/护腕 */
	public static final int FR_ID_WRIST_START = 70001;
	public static final int FR_ID_WRIST_END = 80000;
	/** 裤子(还包括裙子) */
	public static final int FR_ID_LEG_START = 80001;
	public static final int FR_ID_LEG_END = 90000;
	/** 脚套(鞋) */
	public static final int FR_ID_FEET_START = 90001;
	public static final int FR_ID_FEET_END = 100000;

	// 武器的 frID 范围，用frId范围判断武器类型
	public static final int FR_ID_SWORD_1_START = 100001;
	/**
	 * getWeaponTypeByIconID turns the _1 bands into the one-handed types and the _2 bands into
	 * TYPE_*_2, which getNameWeaponPart names with the _2hand strings.
	 */
	public static final int FR_ID_SWORD_1_END = 110000;
	public static final int FR_ID_SWORD_2_START = 110001;
	public static final int FR_ID_SWORD_2_END = 120000;

	public static final int FR_ID_BLADE_1_START = 120001;
	public static final int FR_ID_BLADE_1_END = 130000;
	public static final int FR_ID_BLADE_2_START = 130001;
	public static final int FR_ID_BLADE_2_END = 140000;

	public static final int FR_ID_AXE_1_START = 140001;
	public static final int FR_ID_AXE_1_END = 150000;
	public static final int FR_ID_AXE_2_START = 150001;
	public static final int FR_ID_AXE_2_END = 160000;

	public static final int FR_ID_POLE_START = 160001;
	public static final int FR_ID_POLE_END = 170000;
	public static final int FR_ID_GUN_START = 170001;
	public static final int FR_ID_GUN_END = 180000;
	public static final int FR_ID_STAFF_START = 180001;
	public static final int FR_ID_STAFF_END = 190000;
	public static final int FR_ID_FIST_START = 190001;
	public static final int FR_ID_FIST_END = 200000;
	public static final int FR_ID_BOW_START = 200001;
	public static final int FR_ID_BOW_END = 210000;
	public static final int FR_ID_SHIELD_START = 210001;
	public static final int FR_ID_SHIELD_END = 220000;

	// 默认副手的frID
	public static final int DEFAULT_OFF_HAND_SWORD_ID = FR_ID_SWORD_1_END; // 110000
	public static final int DEFAULT_OFF_HAND_BLADE_ID = FR_ID_BLADE_1_END; // 130000
	public static final int DEFAULT_OFF_HAND_AXE_ID = FR_ID_AXE_1_END; // 150000
	public static final int DEFAULT_OFF_HAND_SHIELD_ID = FR_ID_SHIELD_END; // 220000

	/**
	 * For sex 1, getDefaultValue(iconType, sex) adds this to the positive defaults of sex-specific
	 * slots, and the result stays inside the same band: hair 10001 becomes 15001.
	 */
	public static final int FEMALE_FR_ID_OFFSET = 5000;

	// 武器的类型
	public enum AniWeaponType {
		/**
		 * getWeaponTypeByIconID returns TYPE_NONE both for IDs below the sword band, such as 0 or
		 * 9999, and for IDs above the shield band; it never returns TYPE_MAX.
		 */
		TYPE_NONE,
		TYPE_SWORD_1,
		TYPE_SWORD_2,
		TYPE_BLADE_1,
		TYPE_BLADE_2,
		TYPE_AXE_1,
		TYPE_AXE_2,

		TYPE_POLE,
		TYPE_GUN,
		TYPE_STAFF,
		TYPE_FIST,
		TYPE_BOW,
		TYPE_SHIELD,

		TYPE_MAX,
	}

	/**
	 * getIconValue replaces any part value at or below this with the slot default from
	 * getDefaultFrID, so 0 and 1 both count as unset.
	 */
	public static final int DEFAULT_ICON_VALUE = 1;

	/**
	 * Fixed slot order: index i stands for icon type ICON_ID_INDEX[i], so type 9 sits at index 7
	 * and the back slot 8 at index 11. Because 11 precedes 12, updateAllFragment writes the main
	 * hand before the off hand and handles 8 last.
	 */
	public static final int[] ICON_ID_INDEX = { 1, 2, 3, 4, 5, 6, 7, 9, 10,
			11, 12, 8 };
	// iconFragIDMapping[i]==j表示负责渲染部件ICON_ID_INDEX[i]
	// 的是fragments[j],-1表示无
	private int[] iconFragIDMapping = new int[ICON_ID_INDEX.length];

	/**
	 * Null until updateBackSprite creates one; backID starts at 0, so updateBackSprite(0) on a
	 * fresh sprite changes nothing.
	 */
	private BackSprite backSprite = null;
	public int backID = 0;

	public byte sex = 0;
	public boolean mIsBattleSprite = false;
	public boolean mIsMountSprite = false;

	// 主手和副手是否要交换
	public boolean needSwitchMainOffWeapon = false;

	/** 主手的武器名字，用来检测是否需要切换骨骼和动作 */
	public AniWeaponType mMainWeaponType;

	/** 副手的武器名字，用来检测是否需要切换骨骼和动作 */
	public AniWeaponType mOffWeaponType;

	protected int mountIconID = 0;

	public PlayerSprite() {
		super();
	}

	public PlayerSprite(String aniName) {
		super(aniName);
	}

	/**
	 * 根据性别、武器构造默认人物模型
	 * 
	 * @param mainWeaponType
	 *            : 主手武器类型
	 * @param offWeaponType
	 *            : 副手武器类型
	 * @param sex
	 *            : 0=male, 1=female
	 */
	public static PlayerSprite createDefaultPlayerSprite(
			AniWeaponType mainWeaponType, AniWeaponType offWeaponType,
			byte sex, boolean isBattle, int backID) {
		// Returns null if initWithFile fails. setupSpriteParam has to follow a successful load
		// because initIconFragIDMapping reads the fragment list of the sprite data just loaded.
		// Example: sex 0, TYPE_AXE_1 main, TYPE_SWORD_1 off, world stage gives
		// ani/man_sword_axe_m.ani with needSwitchMainOffWeapon set.
		PlayerSprite sprite = null;

		String aniName = getSpriteName(sex, mainWeaponType, offWeaponType,
				isBattle);

		String fullPath = "ani/" + aniName + ".ani";
		String debug = "createDefaultPlayerSprite = " + aniName;
		Logger.logDebug();

		sprite = new PlayerSprite();
		if (!sprite.initWithFile(fullPath, true)) {
			String error = "createDefaultPlayerSprite, sprite is null, fullPath="
					+ fullPath;
			Logger.logError();
			sprite = null;
		} else {
			sprite.setupSpriteParam(sex, isBattle, mainWeaponType, offWeaponType);
		}

		return sprite;
	}

	public static PlayerSprite createDefaultPlayerSpriteWithWeapon(
			boolean isBattle, byte sex, int mainWeaponIconFrID,
			int offWeaponIconFrID) {
		return createDefaultPlayerSpriteWithWeapon(isBattle, sex,
				mainWeaponIconFrID, offWeaponIconFrID, 0);
	}

	/**
	 * 由主手和副手的武器frID构造player sprite
	 * @param isBattle 是否要构造战斗贴图模型，否则构造迷宫行走模型
	 */
	public static PlayerSprite createDefaultPlayerSpriteWithWeapon(
			boolean isBattle, byte sex, int mainWeaponIconFrID,
			int offWeaponIconFrID, int backID) {
		// An ID outside every weapon band, such as 0 or 9999, becomes TYPE_NONE, so two empty
		// hands load the freehand model.
		PlayerSprite sprite = null;
		AniWeaponType mainWeaponAniType;
		AniWeaponType offWeaponAniType;

		mainWeaponAniType = getWeaponTypeByIconID(mainWeaponIconFrID);
		offWeaponAniType = getWeaponTypeByIconID(offWeaponIconFrID);

		sprite = createDefaultPlayerSprite(mainWeaponAniType, offWeaponAniType,
				sex, isBattle, backID);
		return sprite;
	}

	/**
	 * 根据所需的icon生成对应模型,如果生成后的模型暂时不知道是进入战斗还是留在世界地图中，
	 * 则通过参数isBattle来指定
	 */
	public static PlayerSprite createPlayerSprite(Appearance appearance,
			boolean isBattle) {
		// Returns null for a null appearance. Weapon parts 11 and 12, the sex in part 14 and the
		// back part 8 select the model; the remaining parts are applied afterwards through
		// getPlayerSpriteIcon and updateAllFragment.
		PlayerSprite newSprite;

		if (appearance == null) {
			Logger.logError();
			newSprite = null;
			return newSprite;
		}

		int mainFrID = appearance.getPart((byte) 11);
		int offFrID = appearance.getPart((byte) 12);
		byte sex = (byte) appearance.getPart((byte) 14);
		int backID = appearance.getPart((byte) 8);
		newSprite = PlayerSprite.createDefaultPlayerSpriteWithWeapon(isBattle,
				sex, mainFrID, offFrID, backID);

		// If loading fails, the fallback is the male, weaponless world model, and it is returned
		// without the appearance applied.
		if (newSprite == null) {
			newSprite = createDefaultPlayerSprite(
					PlayerSprite.AniWeaponType.TYPE_NONE,
					PlayerSprite.AniWeaponType.TYPE_NONE, (byte) 0, false,
					0);
			Logger.logError();
		} else {
			// Resets to the first animation, then builds the icon set with unset parts defaulted
			// and writes every slot into the loaded fragments.
			newSprite.setCurrentAnimationIndex(0);
			Appearance icon = PlayerSprite.getPlayerSpriteIcon(appearance, sex);
			String str = "createPlayerSprite, icon=" + icon.toString();
			Logger.logDebug();
			newSprite.updateAllFragment(icon);
		}

		return newSprite;
	}

	/**
	 * 
	 * @param x
	 *            : 绘制中心世界的x坐标
	 * @param y
	 *            : 绘制中心世界的y坐标
	 */
	private void drawBackSprite(Canvas2 canvas, int x, int y, float scaleX,
			float scaleY) {
		// Nothing is drawn while there is no back sprite or while this sprite is stopped, finished
		// or hidden. The attachment data must hold exactly three values: x offset, y offset and
		// rotation.
		if (backSprite == null || this.isStop() || this.isFinish() || !visible) {
			return;
		}
		float[] bip = BackSprite.getPositionAndRotate(this);
		if (bip == null || bip.length != 3) {
			return;
		}
		float bipedLinkTransX = bip[0];
		float bipedLinkTransY = bip[1];
		float rotate = bip[2];

		backSprite.flipX = this.flipX;
		backSprite.rotate = rotate;

		// Offsets are scaled like the body, and flipping mirrors the x offset and the rotation.
		// Example: {10, -4, 30} at scale 2 with flipX gives dx -20, dy -8 and rotate -30.
		int dx = (int) (bipedLinkTransX * scaleX);
		int dy = (int) (bipedLinkTransY * scaleY);
		if (this.flipX) {
			// 翻转角度
			backSprite.rotate = -backSprite.rotate;
			// 翻转坐标
			dx = -dx;
		}
		backSprite.draw(canvas, x + dx, y + dy, scaleX, scaleY);
	}

	/**
	 * 返回某个部件type的默认frID
	 */
	public static int getDefaultFrID(byte type) {
		// Only hair, face, head, chest and leg get a band start here. Every other type, including
		// helmet and both weapon slots, falls back to 9999, which getIconTypeByFrID and
		// getWeaponTypeByIconID treat as no match.
		int ret = 9999;

		switch (type) {
		case 1:
			ret = FR_ID_HAIR_START;
			break;
		case 2:
			ret = FR_ID_FACE_START;
			break;
		case 3:
			ret = FR_ID_HEAD_START;
			break;
		case 6:
			ret = FR_ID_CHEST_START;
			break;
		case 9:
			ret = FR_ID_LEG_START;
			break;
		}

		return ret;
	}

	/**
	 * Unlike getDefaultFrID, this covers helmet, shoulder, wrist and feet. It gives both weapon
	 * slots the one-handed axe band start and returns 0 for the back slot 8 and for unknown types.
	 */
	public static int getDefaultValue(int iconType) {
		int ret = 0;

		switch (iconType) {
		case 1:
			ret = FR_ID_HAIR_START;
			break;
		case 2:
			ret = FR_ID_FACE_START;
			break;
		case 3:
			ret = FR_ID_HEAD_START;
			break;
		case 4:
			ret = FR_ID_HELMET_START;
			break;
		case 5:
			ret = FR_ID_SHOULDER_START;
			break;
		case 6:
			ret = FR_ID_CHEST_START;
			break;
		case 7:
			ret = FR_ID_WRIST_START;
			break;
		case 11:
		case 12:
			ret = FR_ID_AXE_1_START;
			break;
		case 9:
			ret = FR_ID_LEG_START;
			break;
		case 10:
			ret = FR_ID_FEET_START;
			break;
		case 8:
			ret = 0;
			break;
		}

		return ret;
	}

	public static int getDefaultValue(int iconType, byte sex) {
		int ret = getDefaultValue(iconType);
		if (!hasSexPart(iconType)) {
			return ret;
		}
		// The ret > 0 check keeps zero defaults at zero. Example: type 6 for sex 1 gives 60001 +
		// 5000 = 65001, while type 2 stays 20001 because hasSexPart(2) is false.
		if (sex == 1 && ret > 0) {
			ret += FEMALE_FR_ID_OFFSET;
		}
		return ret;
	}

	/**
	 * Bands are tested in slot order. Any weapon or shield ID maps to 11 or 12 depending only on
	 * isOffHand, and crown IDs come back as helmet 4.
	 */
	public static int getIconTypeByFrID(int frID, boolean isOffHand) {
		int ret = -1;
		// Unmatched IDs such as 0 or 9999 return -1.
		if (isRange(frID, FR_ID_HAIR_START, FR_ID_HAIR_END)) {
			ret = 1;
		} else if (isRange(frID, FR_ID_FACE_START, FR_ID_FACE_END)) {
			ret = 2;
		} else if (isRange(frID, FR_ID_HEAD_START, FR_ID_HEAD_END)) {
			ret = 3;
		} else if (isRange(frID, FR_ID_HELMET_START, FR_ID_HELMET_END)) {
			ret = 4;
		} else if (isRange(frID, FR_ID_SHOULDER_START, FR_ID_SHOULDER_END)) {
			ret = 5;
		} else if (isRange(frID, FR_ID_CHEST_START, FR_ID_CHEST_END)) {
			ret = 6;
		} else if (isRange(frID, FR_ID_WRIST_START, FR_ID_WRIST_END)) {
			ret = 7;
		} else if (isRange(frID, FR_ID_LEG_START, FR_ID_LEG_END)) {
			ret = 9;
		} else if (isRange(frID, FR_ID_FEET_START, FR_ID_FEET_END)) {
			ret = 10;
		} else if (isWeaponFragment(frID)) {
			ret = (isOffHand ? 12 : 11);
		}

		return ret;
	}

	private static int getIconValue(int value, byte iconType) {
		// Example: a hair value of 0 becomes 10001, but a helmet or weapon value of 0 becomes 9999
		// because getDefaultFrID has no case for those slots.
		if (value <= DEFAULT_ICON_VALUE) {
			return getDefaultFrID(iconType);
		} else {
			return value;
		}
	}

	public static String getNameSexPart(byte sex) {
		String name = null;
		if (sex == 1) {
			name = FILE_PRIFIX_FEMALE;
		} else if (sex == 0) {
			name = FILE_PRIFIX_MALE;
		} else {
			String error = "getNameSexPart, sex is wrong, sex=" + sex;
			Logger.logError();
		}

		return name;
	}

	public static String getNameStagePart(boolean isBattle) {
		return isBattle ? FILE_SUFFIX_BATTLE : FILE_SUFFIX_WORLD;
	}

	public static String getNameWeaponPart(AniWeaponType mainWeaponType,
			AniWeaponType offWeaponType) {
		String name = null;

		// Only a one-handed sword, blade or axe, or an empty main hand, looks at the off hand;
		// two-handed and other main-hand types ignore it.
		switch (mainWeaponType) {
		case TYPE_SWORD_1:
			if (offWeaponType == AniWeaponType.TYPE_SWORD_1) {
				// 主手单手剑，副手单手剑（在人体上表现为主手剑，副手单手剑）
				name = ANI_NAME_SWORD_SWORD;
			} else if (offWeaponType == AniWeaponType.TYPE_AXE_1) {
				name = ANI_NAME_SWORD_AXE;
			} else if (offWeaponType == AniWeaponType.TYPE_BLADE_1) {
				name = ANI_NAME_BLADE_SWORD;
			} else {
				name = ANI_NAME_SWORD;
			}
			break;
		case TYPE_BLADE_1:
			if (offWeaponType == AniWeaponType.TYPE_SWORD_1) {
				name = ANI_NAME_BLADE_SWORD;
			} else if (offWeaponType == AniWeaponType.TYPE_AXE_1) {
				name = ANI_NAME_AXE_BLADE;
			} else if (offWeaponType == AniWeaponType.TYPE_BLADE_1) {
				name = ANI_NAME_BLADE_BLADE;
			} else {
				name = ANI_NAME_BLADE;
			}
			break;
		case TYPE_AXE_1:
			if (offWeaponType == AniWeaponType.TYPE_SWORD_1) {
				name = ANI_NAME_SWORD_AXE;
			} else if (offWeaponType == AniWeaponType.TYPE_AXE_1) {
				name = ANI_NAME_AXE_AXE;
			} else if (offWeaponType == AniWeaponType.TYPE_BLADE_1) {
				name = ANI_NAME_AXE_BLADE;
			} else {
				name = ANI_NAME_AXE;
			}
			break;
		case TYPE_SWORD_2:
			name = ANI_NAME_SWORD_2HAND;
			break;
		case TYPE_BLADE_2:
			name = ANI_NAME_BLADE_2HAND;
			break;
		case TYPE_AXE_2:
			name = ANI_NAME_AXE_2HAND;
			break;
		case TYPE_BOW:
			name = ANI_NAME_BOW;
			break;
		case TYPE_GUN:
			name = ANI_NAME_GUN;
			break;
		case TYPE_STAFF:
			name = ANI_NAME_STAFF;
			break;
		case TYPE_POLE:
			name = ANI_NAME_LONG_POLE;
			break;
		case TYPE_FIST:
			name = ANI_NAME_FIST;
			break;
		// An empty main hand with a one-handed off-hand weapon uses that weapon's single model, so
		// NONE + TYPE_AXE_1 gives axe; any other off hand, a shield included, gives freehand.
		case TYPE_NONE:
			if (offWeaponType == AniWeaponType.TYPE_SWORD_1) {
				name = ANI_NAME_SWORD;
			} else if (offWeaponType == AniWeaponType.TYPE_AXE_1) {
				name = ANI_NAME_AXE;
			} else if (offWeaponType == AniWeaponType.TYPE_BLADE_1) {
				name = ANI_NAME_BLADE;
			} else {
				name = ANI_NAME_FREEHAND;
			}
			break;
		case TYPE_SHIELD:
		default:
			name = ANI_NAME_FREEHAND;
			break;
		}

		return name;
	}

	/**
	 * 根据玩家装备数组获得部件数组
	 **/
	public static Appearance getPlayerSpriteIcon(Appearance appearance,
			byte sex) {
		Appearance icon;
		if (appearance == null) {
			icon = null;
		} else {
			// Builds a new Appearance and fills unset parts through getIconValue; part 14 is not
			// copied into it.
			icon = new Appearance();
			icon.setPart((byte) 1, getIconValue(appearance
					.getPart((byte) 1), (byte) 1));
			icon.setPart((byte) 3, getIconValue(appearance
					.getPart((byte) 3), (byte) 3));
			icon.setPart((byte) 2, getIconValue(appearance
					.getPart((byte) 2), (byte) 2));
			// The helmet is resolved after hair so it can override it: when showHair rejects the
			// helmet value, hair is forced to 9999. Helmet 40500 hides hair, 46000 in the crown
			// band keeps it, and an unset helmet becomes 9999 and keeps it.
			int hairOrHelmet = getIconValue(appearance
					.getPart((byte) 4), (byte) 4);
			icon.setPart((byte) 4, hairOrHelmet);
			showHair(hairOrHelmet);
			// helmet上的头发需要处理后位
			if (!showHair(hairOrHelmet)) {
				icon.setPart((byte) 1, 9999);
			}
			icon.setPart((byte) 6, getIconValue(appearance
					.getPart((byte) 6), (byte) 6));
			icon.setPart((byte) 11, getIconValue(appearance
					.getPart((byte) 11),
					(byte) 11));
			icon.setPart((byte) 12, getIconValue(appearance
					.getPart((byte) 12),
					(byte) 12));
			icon.setPart((byte) 5, getIconValue(appearance
					.getPart((byte) 5),
					(byte) 5));
			icon.setPart((byte) 7, getIconValue(appearance
					.getPart((byte) 7), (byte) 7));
			icon.setPart((byte) 9, getIconValue(appearance
					.getPart((byte) 9), (byte) 9));
			icon.setPart((byte) 10, getIconValue(appearance
					.getPart((byte) 10), (byte) 10));
			// 背部物件不使用默认值
			icon.setPart((byte) 8, appearance
					.getPart((byte) 8));
		}

		return icon;
	}

	/**
	 * @param sex
	 *            :0=male 1=female
	 * @param mainWeaponType
	 *            : 主手武器类型
	 * @param offWeaponType
	 *            : 副手武器类型
	 */
	public static String getSpriteName(byte sex,
			AniWeaponType mainWeaponType, AniWeaponType offWeaponType,
			boolean isBattle) {
		// Example: sex 0, TYPE_BLADE_2, world stage gives man_blade_2hand_m.
		String name = getNameSexPart(sex) + getNameWeaponPart(mainWeaponType, offWeaponType)
				+ getNameStagePart(isBattle);

		return name;
	}

	public static AniWeaponType getWeaponTypeByIconID(int mainWeaponIconFrID) {
		AniWeaponType weaponType;

		// Everything below the sword band, 0 and 9999 included, is TYPE_NONE before any band is
		// tested.
		if (mainWeaponIconFrID < FR_ID_SWORD_1_START) {
			weaponType = AniWeaponType.TYPE_NONE;
		} else if (isRange(mainWeaponIconFrID, FR_ID_SWORD_1_START,
				FR_ID_SWORD_1_END)) {
			weaponType = AniWeaponType.TYPE_SWORD_1;
		} else if (isRange(mainWeaponIconFrID, FR_ID_SWORD_2_START,
				FR_ID_SWORD_2_END)) {
			weaponType = AniWeaponType.TYPE_SWORD_2;
		} else if (isRange(mainWeaponIconFrID, FR_ID_BLADE_1_START,
				FR_ID_BLADE_1_END)) {
			weaponType = AniWeaponType.TYPE_BLADE_1;
		} else if (isRange(mainWeaponIconFrID, FR_ID_BLADE_2_START,
				FR_ID_BLADE_2_END)) {
			weaponType = AniWeaponType.TYPE_BLADE_2;
		} else if (isRange(mainWeaponIconFrID, FR_ID_AXE_1_START,
				FR_ID_AXE_1_END)) {
			weaponType = AniWeaponType.TYPE_AXE_1;
		} else if (isRange(mainWeaponIconFrID, FR_ID_AXE_2_START,
				FR_ID_AXE_2_END)) {
			weaponType = AniWeaponType.TYPE_AXE_2;
		} else if (isRange(mainWeaponIconFrID, FR_ID_POLE_START,
				FR_ID_POLE_END)) {
			weaponType = AniWeaponType.TYPE_POLE;
		} else if (isRange(mainWeaponIconFrID, FR_ID_GUN_START, FR_ID_GUN_END)) {
			weaponType = AniWeaponType.TYPE_GUN;
		} else if (isRange(mainWeaponIconFrID, FR_ID_STAFF_START,
				FR_ID_STAFF_END)) {
			weaponType = AniWeaponType.TYPE_STAFF;
		} else if (isRange(mainWeaponIconFrID, FR_ID_FIST_START, FR_ID_FIST_END)) {
			weaponType = AniWeaponType.TYPE_FIST;
		} else if (isRange(mainWeaponIconFrID, FR_ID_BOW_START, FR_ID_BOW_END)) {
			weaponType = AniWeaponType.TYPE_BOW;
		} else if (isRange(mainWeaponIconFrID, FR_ID_SHIELD_START,
				FR_ID_SHIELD_END)) {
			weaponType = AniWeaponType.TYPE_SHIELD;
		} else {
			weaponType = AniWeaponType.TYPE_NONE;
		}

		return weaponType;
	}

	// 该部件的默认值是否区分性别
	public static boolean hasSexPart(int partID) {
		// Hair, head, shoulder, chest and feet differ by sex; face, helmet, wrist, leg, weapons
		// and back keep one default for both sexes.
		boolean hasSex = false;

		switch (partID) {
		case 1:
		case 3:
		case 5:
		case 6:
		case 10:
			hasSex = true;
			break;
		default:
			hasSex = false;
			break;
		}

		return hasSex;
	}

	/**
	 * 有些frID是默认的，不需要攻击、防御等动作切换形态，这种情况不需要做裁剪和粘帖
	 */
	public static boolean isDefaultOffFragment(int iconType) {
		// The argument is compared against frIDs, and only the four DEFAULT_OFF_HAND constants
		// match.
		return (iconType == DEFAULT_OFF_HAND_SWORD_ID
				|| iconType == DEFAULT_OFF_HAND_BLADE_ID
				|| iconType == DEFAULT_OFF_HAND_AXE_ID || iconType == DEFAULT_OFF_HAND_SHIELD_ID);

	}

	// 该部件是否必须设置默认值
	public static boolean isMustPart(byte partID) {
		// setIconToDefault gives slots 1, 3, 6 and 10 a default and clears every other slot to 0.
		boolean ret = false;

		switch (partID) {
		case 1:
		case 3:
		case 6:
		case 10:
			ret = true;
			break;
		}

		return ret;
	}

	/**
	 * Inclusive at both ends; an inverted range matches nothing.
	 */
	private static boolean isRange(int value, int begin, int end) {
		if (end < begin || value < begin || value > end) {
			return false;
		}

		return true;
	}

	public static boolean isWeaponFragment(int newFragmentID) {
		return newFragmentID >= FR_ID_SWORD_1_START
				&& newFragmentID <= FR_ID_SHIELD_END;
	}

	/**
	 * 主手和副手武器是否需要交换
	 */
	public static boolean needSwitchMainOffWeapon(
			AniWeaponType mainWeaponType, AniWeaponType offWeaponType) {
		// True for exactly three pairs: sword with blade, axe with sword, and blade with axe. In
		// each, getNameWeaponPart names the off-hand weapon first (blade_sword, sword_axe,
		// axe_blade), and updateAllFragment then routes the main-hand weapon into slot 12; the
		// reverse orders are not swapped.
		return ((mainWeaponType == AniWeaponType.TYPE_SWORD_1 && offWeaponType == AniWeaponType.TYPE_BLADE_1)
				|| (mainWeaponType == AniWeaponType.TYPE_AXE_1 && offWeaponType == AniWeaponType.TYPE_SWORD_1) || (mainWeaponType == AniWeaponType.TYPE_BLADE_1 && offWeaponType == AniWeaponType.TYPE_AXE_1));
	}

	/**
	 * The back animation depends on mount and battle state as well as on the body's current
	 * animation ID.
	 */
	private void setBackSpriteAnimationID() {
		if (backSprite != null) {
			int boneID = BackSprite.getSpriteAnimationID(mIsMountSprite,
					currentAnimationID, mIsBattleSprite);
			backSprite.setCurrentAnimationID(boneID);
		}
	}

	/**
	 * 设置人物sprite的各部位icon
	 */
	public static void setIcon(Appearance icon, byte sex, int head, int hair,
			int face) {
		if (icon != null) {
			icon.setPart((byte) 14, sex);
			icon.setPart((byte) 2, face);
			icon.setPart((byte) 1, hair);
			icon.setPart((byte) 3, head);
		}
	}

	public static void setIconToDefault(Appearance appearance, byte sex) {
		// Walks parts 1 to 12 and zeroes every part that is not mandatory, including back 8 and
		// weapons 11 and 12. Example for sex 1: hair 15001, head 35001, chest 65001, feet 95001.
		// appearance must not be null.
		for (byte i = 1; i <= 12; ++i) {
			int defaultValue = 0;
			if (isMustPart(i)) {
				defaultValue = getDefaultValue(i, sex);
			}
			appearance.setPart(i, defaultValue);
		}

		appearance.setPart((byte) 14, sex);
	}

	/**
	 * True keeps hair visible: the helmet value is unset (9999 or at most 0) or lies in the crown
	 * band, whose upper end is excluded here.
	 */
	public static boolean showHair(int defaultValue) {
		return defaultValue == 9999 
				|| defaultValue <= 0 
				|| (defaultValue >= FR_ID_HELMET_CROWN_START && defaultValue < FR_ID_HELMET_CROWN_END);
	}

	private void updateBackSprite(int newFragmentID) {
		// Rebuilds only when the ID changes. backID is updated even if createBackSprite returns
		// null, so the same ID is not retried. A new back sprite is set to the body's current
		// animation at once rather than waiting for the next setCurrentAnimationID.
		if (backID != newFragmentID) {
			backSprite = null;
			backID = newFragmentID;
			backSprite = BackSprite.createBackSprite(backID);
			if (backSprite != null) {
				int boneID = BackSprite.getSpriteAnimationID(mIsMountSprite,
						currentAnimationID, mIsBattleSprite);
				backSprite.setCurrentAnimationID(boneID);
			}
		}
	}

	/**
	 * 根据是否为坐骑以及所需的icon生成对应坐骑模型
	 * 
	 * @param sprite
	 *            : 当前人物sprite
	 * @param isMountSprite
	 *            : 要求更新的sprite是不是坐骑模型
	 */
	public static PlayerSprite updatePlayerSprite(PlayerSprite sprite,
			int newMountIconID, Appearance newPlayerIcon, boolean isMountSprite) {
		// Returns either the same sprite updated in place or a new one, so callers must keep the
		// return value. Rebuilds happen on a player/mount change, on a different mount ID, or, for
		// a player sprite, when the weapon model name or the hand-swap flag changes. Going from
		// sword+blade to blade+sword keeps the name blade_sword but flips the swap flag, so it
		// rebuilds.
		if (sprite == null) {
			return null;
		}

		// The mount branches cast, so any sprite with mIsMountSprite set must be a MountSprite.
		if (sprite.mIsMountSprite && !isMountSprite) {
			// 如果原来是坐骑的sprite，要改成非坐骑sprite
			sprite = PlayerSprite.createPlayerSprite(newPlayerIcon, false);
		} else if (!sprite.mIsMountSprite && isMountSprite) {
			// 如果原来是非坐骑的sprite，要改成坐骑sprite
			sprite = MountSprite.createMountSpriteByPlayerIcon(newMountIconID,
					newPlayerIcon);
		} else if (sprite.mIsMountSprite && isMountSprite
				&& ((MountSprite) sprite).needSwitchMountSprite(newMountIconID)) {
			// 如果原来是坐骑的sprite，现在也是坐骑sprite，坐骑换了就重构整个sprite
			sprite = MountSprite.createMountSpriteByPlayerIcon(
					newMountIconID, newPlayerIcon);
		} else if (!sprite.mIsMountSprite && !isMountSprite
				&& (sprite.needSwitchSprite(newPlayerIcon)
				|| sprite.needSwitchMainOffWeapon != needSwitchMainOffWeapon(
						getWeaponTypeByIconID(newPlayerIcon.getPart((byte) 11)),
						getWeaponTypeByIconID(newPlayerIcon.getPart((byte) 12))))) {
			// 如果原来是非坐骑的sprite，现在也是非坐骑sprite，武器组合变了就重构整个sprite
			sprite = PlayerSprite.createPlayerSprite(newPlayerIcon, false);
		} else {
			// Uses the same icon preparation as createPlayerSprite, then rewrites every slot, back
			// item included, without reloading the animation file.
			Appearance icon = PlayerSprite.getPlayerSpriteIcon(newPlayerIcon,
					(byte) newPlayerIcon.getPart((byte) 14));
			// 更新各个部件
			String debug = "## setPlayerSprite, icon=" + icon.toString();
			Logger.logDebug();
			sprite.updateAllFragment(icon);
		}

		return sprite;
	}

	/**
	 * The back item is drawn first so the body paints over it.
	 */
	@Override
	public void draw(Canvas2 canvas, int x, int y, float scaleX, float scaleY) {
		// 先渲染背部物件， 再渲染sprite
		drawBackSprite(canvas, x, y, scaleX, scaleY);
		super.draw(canvas, x, y, scaleX, scaleY);
	}

	/**
	 * 根据iconType返回对应的fragment索引，找不到返回-1
	 */
	public int getFrIndexByIconType(int iconType) {
		// Two lookups: icon type to slot index through ICON_ID_INDEX, then slot index to fragment
		// index. The result is -1 with an error logged for an unlisted type, and -1 without
		// logging when the loaded model has no fragment for that slot.
		int frIndex = -1;
		int iconIndex = getIconFragIDMappingIndex(iconType);
		if (iconIndex < 0 || iconIndex >= iconFragIDMapping.length) {
			String error = "getFragFileIDByIconType, index out of bound:"
					+ iconIndex;
			Logger.logError();
		} else {
			frIndex = iconFragIDMapping[iconIndex];
		}
		return frIndex;
	}

	/**
	 * Linear search over the slot list; any type not listed, such as 14, gives -1.
	 */
	public int getIconFragIDMappingIndex(int iconType) {
		int index = -1;
		for (int i = 0, count = ICON_ID_INDEX.length; i < count; i++) {
			if (ICON_ID_INDEX[i] == iconType) {
				index = i;
				break;
			}
		}
		return index;
	}

	public int getMountIconID() {
		return mountIconID;
	}

	public String infoIconFragIDMapping() {
		StringBuffer sb = new StringBuffer();
		return sb.toString();
	}

	/**
	 * 目的是为了无论frIndex怎样组装，在修改icon时一定只能通过iconType进行计算。 于是使用这个数组来表示对应关系
	 **/
	public void initIconFragIDMapping() {
		// Without loaded sprite data the table is left as it was. With data it is first cleared to
		// -1, so slots absent from the new model do not keep indices from an earlier one.
		if (spriteData == null) {
			return;
		}
		int[] fr = spriteData.fragmentIds;
		if (fr == null) {
			Logger.logError();
			return;
		}
		// reset
		for (int i = 0, count = iconFragIDMapping.length; i < count; i++) {
			iconFragIDMapping[i] = -1;
		}
		for (int iconIndex = 0, count = fr.length; iconIndex < count; iconIndex++) {
			int frId = fr[iconIndex];
			// Only the four default off-hand IDs are filed under slot 12; any other weapon
			// fragment lands in slot 11. IDs outside every band give -1 and are skipped, and if
			// two fragments map to one slot the later index wins.
			int iconType = getIconTypeByFrID(frId, isDefaultOffFragment(frId));
			int lookUpIndex = getIconFragIDMappingIndex(iconType);
			if (lookUpIndex < 0 || lookUpIndex >= iconFragIDMapping.length) {
				continue;
			}
			iconFragIDMapping[lookUpIndex] = iconIndex;
		}
	}

	/**
	 * The upper end is exclusive, so 220000 itself is not counted as a shield here.
	 */
	public boolean isShield(int value) {
		return (value >= FR_ID_SHIELD_START && value < FR_ID_SHIELD_END);
	}

	public boolean needSwitchMountSprite(int newMountIconID) {
		// Never switches when both IDs are 0 or below; otherwise any difference switches, such as
		// 0 to 3 or 3 to 0.
		return ((mountIconID > 0 || newMountIconID > 0) && mountIconID != newMountIconID);
	}

	/**
	 * Compares model names rather than weapon types, so pairs that share a name need no reload:
	 * TYPE_NONE+TYPE_SWORD_1 and TYPE_SWORD_1+TYPE_NONE both give sword.
	 */
	public boolean needSwitchSprite(int newMainWeaponIconFrID,
			int newOffWeaponIconFrID) {

		AniWeaponType newMainWeaponType = getWeaponTypeByIconID(newMainWeaponIconFrID);
		AniWeaponType newOffWeaponType = getWeaponTypeByIconID(newOffWeaponIconFrID);
		return (!PlayerSprite.getNameWeaponPart(newMainWeaponType,
				newOffWeaponType).equals(
				PlayerSprite.getNameWeaponPart(mMainWeaponType, mOffWeaponType)));
	}

	public boolean needSwitchSprite(Appearance icon) {
		return needSwitchSprite(icon.getPart((byte) 11), icon
				.getPart((byte) 12));
	}

	/**
	 * 判断icon[副手]是否需要渲染在主手上
	 * @return 返回true表示icon[副手]需要渲染在主手上
	 */
	public boolean needSwitchToMain(Appearance icon) {
		// A shield off hand always stays in slot 12, and so do two empty hands. When only the main
		// hand is 9999 the off-hand weapon moves to slot 11; otherwise it moves only for a swapped
		// pair. The 9999 test matches the value getPlayerSpriteIcon gives unset weapon parts.
		boolean ret = false;
		if (icon != null) {
			int offFrameId = icon.getPart((byte) 12);
			if (isShield(offFrameId)) {
				return false;
			}
			int mainFrameId = icon.getPart((byte) 11);
			if (mainFrameId == 9999
					&& offFrameId == 9999) {
				return false;
			}
			if (mainFrameId == 9999) {
				ret = true;
			} else if (needSwitchMainOffWeapon) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Both animation setters forward the change to the back sprite after the body has switched,
	 * keeping the two in step.
	 */
	@Override
	public void setCurrentAnimationID(int value) {
		super.setCurrentAnimationID(value);

		setBackSpriteAnimationID();
	}

	@Override
	public void setCurrentAnimationIndex(int value, int startFrame,
			boolean resetTime) {
		super.setCurrentAnimationIndex(value, startFrame, resetTime);

		setBackSpriteAnimationID();
	}

	/**
	 * The mapping is rebuilt from the freshly loaded fragments; the weapon types and swap flag
	 * stored afterwards are what needSwitchSprite and updateAllFragment consult.
	 */
	protected void setupSpriteParam(byte sex, boolean isBattle,
			AniWeaponType mainWeaponType, AniWeaponType offWeaponType) {
		initIconFragIDMapping();
		this.sex = sex;
		this.mIsBattleSprite = isBattle;
		mMainWeaponType = mainWeaponType;
		mOffWeaponType = offWeaponType;
		if (needSwitchMainOffWeapon(mainWeaponType, offWeaponType)) {
			needSwitchMainOffWeapon = true;
		} else {
			needSwitchMainOffWeapon = false;
		}
	}

	@Override
	public void update(float dt) {
		super.update(dt);
		// The back sprite advances by the same dt as the body.
		if (backSprite != null) {
			backSprite.update(dt);
		}
	}

	/**
	 * 更新全部部件
	 */
	public void updateAllFragment(Appearance icon) {
		// icon must not be null. With an empty main hand and no swap, the 11 step writes 9999 into
		// slot 11, and the 12 step then overwrites slot 11 with the off-hand weapon.
		int currIcon;
		for (int i = 0, count = ICON_ID_INDEX.length; i < count; i++) {
			currIcon = ICON_ID_INDEX[i];
			switch (currIcon) {
			case 1:
				updateOneFragment(
						1,
						icon.getPart((byte) 1));
				break;
			case 2:
				updateOneFragment(
						2,
						icon.getPart((byte) 2));
				break;
			case 3:
				updateOneFragment(
						3,
						icon.getPart((byte) 3));
				break;
			case 4:
				updateOneFragment(
						4,
						icon.getPart((byte) 4));
				break;
			case 5:
				updateOneFragment(
						5,
						icon.getPart((byte) 5));
				break;
			case 6:
				updateOneFragment(
						6,
						icon.getPart((byte) 6));
				break;
			case 7:
				updateOneFragment(
						7,
						icon.getPart((byte) 7));
				break;
			case 9:
				updateOneFragment(
						9,
						icon.getPart((byte) 9));
				break;
			case 10:
				updateOneFragment(
						10,
						icon.getPart((byte) 10));
				break;
			case 11: {
				int newIcon = icon.getPart((byte) 11);
				// For a swapped pair the main-hand weapon goes into slot 12, while
				// needSwitchToMain moves the off-hand weapon into 11.
				int typeMain = (needSwitchMainOffWeapon ? 12
						: 11); // 在艺术修改变换人体模型时，此时需判断是否需要交换左右手。
				updateOneFragment(typeMain, newIcon);
			}
				break;
			case 12: {
				int offNewIcon = icon.getPart((byte) 12);
				int typeOff = (needSwitchToMain(icon) ? 11
						: 12);

				String str = "**** needSwitch=" + needSwitchMainOffWeapon
						+ " type=" + typeOff + " offHand=" + offNewIcon;
				Logger.logDebug();
				updateOneFragment(typeOff, offNewIcon);
			}
				break;
			case 8:
				updateOneFragment(
						8,
						icon.getPart((byte) 8));
				break;
			}
		}
	}

	/**
	 * Every slot except the back item resolves to a fragment index in the loaded model; a slot the
	 * model lacks is logged and not written.
	 */
	public void updateOneFragment(int iconType, int newFragmentID) {
		// 8 为背部物件，由单独的BackSprite渲染
		if (iconType == 8) {
			updateBackSprite(newFragmentID);
		} else {
			int frIndex = getFrIndexByIconType(iconType);
			if (frIndex < 0) {
				String error = "updateOneFragment, getFrIndexByIconType frIndex < 0:"
						+ frIndex
						+ " iconType="
						+ iconType
						+ "  newFragmentID=" + newFragmentID;
				Logger.logError();
			} else {
				String debug = "iconType=" + iconType + " frIndex=" + frIndex
						+ " fragID=" + newFragmentID;
				Logger.logDebug();
				updateFragmentFileID(frIndex, newFragmentID);
			}
		}
	}
}
