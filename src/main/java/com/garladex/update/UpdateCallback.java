package com.garladex.update;

/**
 * 更新回调接口。
 */
public interface UpdateCallback {
    /** 更新开始 */
    void onStart();

    /** 进度百分比 */
    void onDownloadPercent(int percent);

    /** 下载传输详情 (percent, transferredBytes, speed) */
    void onDownloadSpeed(int percent, int transferredBytes, int speed);

    /** 错误回调 */
    void onError(int errorCode, String errorMessage);

    /** 解压开始 */
    void onUnzipStart(String fileName);

    /** 文件开始下载，给出文件总大小 */
    void onFileProgress(String fileName, int percent);

    /** 已取得待下载的文件列表 */
    void onResChecked();

    /** 解压完成 */
    void onUnzipDone();

    /** 数据库更新开始 */
    void onUpdateDbStart();

    /** 数据库更新完成 */
    void onUpdateDbDone();

    /** 更新流程完成 */
    void onFinish();
}
