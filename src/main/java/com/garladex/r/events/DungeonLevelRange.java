package com.garladex.r.events;

/**
 * 副本等级筛选枚举
 */
public enum DungeonLevelRange {
    
    /**
     * 全部等级
     */
    ALL,
    
    /**
     * 1~10级
     */
    LEVEL_1_10,
    
    /**
     * 11~20级
     */
    LEVEL_11_20,
    
    /**
     * 21~30级
     */
    LEVEL_21_30,
    
    /**
     * 31~40级
     */
    LEVEL_31_40,
    
    /**
     * 41~50级
     */
    LEVEL_41_50,
    
    /**
     * 51~60级
     */
    LEVEL_51_60;
}
