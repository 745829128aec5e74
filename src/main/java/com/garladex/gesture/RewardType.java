/*
 * The five kinds of reward that RewardAnimation can show.
 */
package com.garladex.gesture;

/**
 * 奖励种类
 */
public enum RewardType {

    PLAYEREXP, PETEXP, MONEY3, MONEY2, ITEM;
}
