package com.garladex.update;

/**
 * 更新模式枚举
 */
public enum UpdateMode {
    /** 新手跳过下载 */
    NEWBIE_SKIP_DOWNLOAD,
    /** 大文件下载模式 */
    BIGFILE_DOWLOAD,
    /** 普通更新 */
    NORMAL_UPDATE
}
