package com.garladex.sprite;

import app.sprite.Sprite;

/**
 * NPC 小人精灵类
 */
public class NPCSprite extends Sprite {
    /** 世界地图移动 */
    public static final byte ANI_ID_WORLD_MOVE = 1;
    /** 世界地图站立 */
    public static final byte ANI_ID_WORLD_STAND = 0;
    /** 世界地图动作 */
    public static final byte ANI_ID_WORLD_ACTION = 2;
    /** 战斗站立 */
    public static final byte ANI_ID_BATTLE_STAND = 3;
    /** 战斗防御 */
    public static final byte ANI_ID_BATTLE_DEFENCE = 4;
    /** 战斗撤退 */
    public static final byte ANI_ID_BATTLE_FALLBACK = 5;
    /** 战斗受击 */
    public static final byte ANI_ID_BATTLE_HURT = 6;
    /** 战斗攻击返回动作 */
    public static final byte ANI_ID_BATTLE_ATK_BACK = 7;
    /** 战斗魔法动作 */
    public static final byte ANI_ID_BATTLE_MAGIC = 8;
    /** 战斗使用道具 */
    public static final byte ANI_ID_BATTLE_USE = 9;
    /** 战斗攻击前准备动作 */
    public static final byte ANI_ID_BATTLE_ATK_START = 10;
    /** 战斗攻击位移动作 */
    public static final byte ANI_ID_BATTLE_ATK_MOVE = 11;
    /** 战斗攻击动作1 */
    public static final byte ANI_ID_BATTLE_ATTACK1 = 12;
    /** 战斗攻击动作2 */
    public static final byte ANI_ID_BATTLE_ATTACK2 = 13;
    /** 战斗暴击攻击1 */
    public static final byte ANI_ID_BATTLE_CRITICAL_ATTACK1 = 14;
    /** 战斗暴击攻击2 */
    public static final byte ANI_ID_BATTLE_CRITICAL_ATTACK2 = 15;
    /** 战斗胜利 */
    public static final byte ANI_ID_BATTLE_WIN = 16;
    /** 战斗失败 */
    public static final byte ANI_ID_BATTLE_FAILED = 17;
}
