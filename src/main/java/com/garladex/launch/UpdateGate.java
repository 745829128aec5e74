/*
 * Sets the UpdateManager mode once, on the first getInstance call, from whether a local resource
 * version above zero exists, and decides whether an ID needs a resource update. isUpdateNeeded
 * calls getInstance first so the mode is chosen before it checks.
 */
package com.garladex.launch;

import com.garladex.update.UpdateManager;
import com.garladex.update.UpdateMode;

/**
 * 资源启动门控：根据本地资源情况设定更新模式，并判定是否需要更新资源。
 */
public final class UpdateGate {

    /** 排除名单中的 ID */
    private static final int[] excludedIds = {
        6000, 6020, 6001, 6002, 6003, 6005, 6012,
        6100, 6120, 6101, 6103, 6105, 6112
    };

    private static UpdateGate instance = null;

    private UpdateGate() {
        // 无本地资源时跳过下载，否则正常更新
        if (!hasLocalResources()) {
            UpdateManager.getInstance().setMode(UpdateMode.NEWBIE_SKIP_DOWNLOAD);
        } else {
            UpdateManager.getInstance().setMode(UpdateMode.NORMAL_UPDATE);
        }
    }

    public static UpdateGate getInstance() {
        if (instance == null) {
            instance = new UpdateGate();
        }
        return instance;
    }

    /**
     * 判定 ID 是否在排除名单中。
     *
     * @param id 待判定的 ID
     * @return true 表示在排除名单中
     */
    public static boolean isExcluded(long id) {
        // Linear scan of the thirteen listed IDs; each int is widened before comparing, so a long
        // outside int range never matches.
        for (int excludedId : excludedIds) {
            if (id == (long) excludedId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测本地是否已有游戏资源。
     * 通过检查本地版本号是否 > 0 判定。
     *
     * @return true 表示已有本地资源
     */
    public static boolean hasLocalResources() {
        UpdateManager.getInstance();
        int version = UpdateManager.getLocalVersion();
        return version > 0;
    }

    /**
     * 判定是否需要执行资源更新：本地无资源且不在排除名单中。
     *
     * @param mapId 待判定的 ID
     * @return true 表示需要更新资源，false 表示跳过
     */
    public static boolean isUpdateNeeded(long mapId) {
        getInstance();
        boolean hasResources = hasLocalResources();
        boolean excluded = isExcluded(mapId);

        // True only with no local version and an unlisted ID: version 0 with ID 7000 gives true,
        // while ID 6000 gives false.
        return !hasResources && !excluded;
    }
}
