package com.garladex.ui;

public enum SortMode {
    /** 售价 */
    SELL_PRICE,
    /** 品质 */
    QUALILY,
    /** 品质, 等级*/
    LEVEL_AND_QUALTILY,
    /**
     * COUNT's ordinal, 3, equals the number of modes before it.
     */
    COUNT;
}
