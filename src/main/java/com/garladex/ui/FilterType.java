package com.garladex.ui;

/** 本类定义了可供选择的物品/符文的过滤条件 */
public enum FilterType {
    // 行为过滤 ---
    /** 可装备的*/
    CAN_EQUIP,
    /** 可在世界场景中使用的 */
    WORLD_USEABLE,
    /** 可在战斗中使用的 */
    BATTLE_USEABLE,
    /** 宠物物品*/
    PET_ITEM,
    /** 宠物果实 */
    PET_FRUIT,
    /** 捕捉宠物蛋 */
    PET_CATCH,
    /** 宠物技能书 */
    PET_SKILL_BOOK,
    /** 恢复宠物的hp/mp */
    PET_RECOVER,
    /** 宠物疲劳药水*/
    PET_TIREDNESS,
    /** 可强化的装备*/
    CAN_IMPROVE,
    /** 可镶嵌的装备 */
    CAN_GEM,
    /** 属性符*/
    GEM,
    /** 所有物品 */
    ALL,
    /** 已穿戴的装备 */
    EQUIPED_ITEM,
    // 装备过滤 ---
    /** 头盔 */
    HELMET,
    /** 肩甲 */
    SHOULDER,
    /** 衣服 */
    CHEST,
    /** 腕甲*/
    WRIST,
    /** 披风*/
    BACK,
    /** 靴子*/
    FEET,
    /** 戒指*/
    RING,
    /** 项链*/
    NECK,
    /** 耳环*/
    EARRING,
    /** 法宝*/
    TRINKET,
    /** 武器*/
    WEAPON,
    /** 防御类装备 */
    ARMOR,
    /** 副手*/
    OFF_HAND,
    /** 时装*/
    FASHION,
    /** 可以合成/制药（含配方、魔石等) */
    CAN_MAKE,
    /** 配方书 */
    FORMULA_BOOK,
    /** 已学会的配方 */
    FORMULA_LEARN,
    /** 才能配方 */
    FORMULA_TALENT,
    /** 消耗品 */
    CONSUME,
    /** 任务物品 */
    MISSION,
    /** 道具包括普通道具和任务道具 */
    PROP,
    /** 可进行交易的 */
    CAN_TRADING,
    /**可分解*/
    CAN_DECOMPOSE,
    /** 角色等级段 */
    LEVEL_10,
    /**
     * Each band ends at its number and starts one above the previous band, so LEVEL_20 is 11 to
     * 20. LEVEL_10 starts at 0 and LEVEL_60 has no upper limit.
     */
    LEVEL_20,
    LEVEL_30,
    LEVEL_40,
    LEVEL_50,
    LEVEL_60,
    ;
}
