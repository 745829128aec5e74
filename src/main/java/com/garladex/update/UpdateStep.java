/*
 * The states runSteps moves through; reaching DONE ends the loop.
 */
package com.garladex.update;

/**
 * 内部步骤状态机枚举
 */
enum UpdateStep {
    START,
    CHECK_LAST_RES,
    GET_NEW_FILE,
    DOWNLOAD,
    UPZIP,
    UDPATE_DB,
    DONE
}
