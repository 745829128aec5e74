/*
 * Runs the resource update as a step loop. CHECK_LAST_RES reads the saved version and status, and
 * GET_NEW_FILE asks the server for a version and file list. DOWNLOAD and UPZIP then repeat once
 * per listed file, and UDPATE_DB copies the table database. start halts after the list is fetched,
 * so startDownload must follow; startUnzipPending enters at UPZIP. Progress flows from
 * FileDownloader and PatchApplier through listener adapters to one UpdateCallback. A two-int
 * lastResInfo file lets an interrupted unpack be detected on the next run.
 */
package com.garladex.update;

import app.util.FileUtils;
import app.util.Logger;
import app.util.ProgressListener;

import com.garladex.login.LoginConfig;
import com.garladex.download.AsyncDownloader;

import empire.update.FileMd5Util;
import empire.update.PatchApplier;
import empire.update.PatchProgressListener;
import empire.update.UpdateClient;
import empire.update.UpdateInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 更新管理器。
 *
 * 职责:
 * 1. 检测本地版本 vs 服务端版本
 * 2. 驱动步骤流水线: START → CHECK_LAST_RES → GET_NEW_FILE → DOWNLOAD → UPZIP → UDPATE_DB → DONE
 * 3. 新手模式: 不取文件列表，跳过下载
 */
public final class UpdateManager {
    /**
     * Version on disk, set by CHECK_LAST_RES and after each unpack. It is sent with the server
     * check and replaced by remoteVersion when the loop finishes without error and a callback is
     * set.
     */
    public int localVersion = 0;
    public int remoteVersion = 0;
    /**
     * Name of the file being downloaded, read by StepProgressListener.
     */
    String currentFileName;
    private UpdateStep step = UpdateStep.START;
    private UpdateMode mode = UpdateMode.NORMAL_UPDATE;
    public String baseUrl = null;
    public String backupUrl = null;
    /**
     * Remaining archive names; entry 0 is downloaded and unpacked, then removed, until the list is
     * empty.
     */
    public List fileList = null;
    /**
     * Paths here are fixed at class load from FileUtils.workDir, so workDir must be set before
     * this class is first used.
     */
    private static final String resRoot = FileUtils.workDir.getPath() + "/res/";
    public static final String tmpDir = resRoot + "tmp/";
    private static final String tableDbPath = resRoot + "table.db";
    private static final String tableReadDbPath = resRoot + "table_read.db";
    private DownloadListener downloadListener = new StepProgressListener(this);
    private PatchProgressListener unzipListener = new FileProgressListener(this);
    private ProgressListener rmsListener = new ProgressForwarder(this);
    /**
     * MD5 of table.db taken at the server check; UDPATE_DB copies the database only when this
     * differs or was never taken.
     */
    private String lastTableHash = null;
    /**
     * While true, the loop stops once GET_NEW_FILE returns a list, leaving the download to
     * startDownload.
     */
    private boolean autoContinue = true;
    private static UpdateManager instance = null;
    /**
     * When set, unzipFile reads from assets instead of tmpDir, and UDPATE_DB loops back to
     * CHECK_LAST_RES.
     */
    private boolean richUpdatePending = false;
    public static String serverMessage = "";
    public static String serverUrl = "";
    /**
     * When false, server code -102 ends the check with -10; when true the check continues past it.
     */
    public static boolean acceptRedirect = false;
    private boolean newbiePreDownloadPending = false;
    UpdateCallback callback;

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    private UpdateManager() {
    }

    /**
     * Maps the loop's negative result codes to user text. -9, -10 and -12 return the last server
     * message, and any other code becomes rt_ plus the number, e.g. -11 gives rt_-11.
     */
    public static String describeError(int code) {
        String desc;
        switch(code) {
            case -12:
            case -10:
            case -9:
                desc = serverMessage;
                break;
            case -8:
                desc = "呜呜呜……亲，人家，人家盟盟比较肥啊！你的内存卡人家挤不进去啊啊啊啊！>_<";
                break;
            case -7:
                desc = "下载超时";
                break;
            case -6:
                desc = "解压错误";
                break;
            case -5:
                desc = "没有解压文件";
                break;
            case -4:
                desc = "下载错误";
                break;
            case -3:
                desc = "没有文件下载";
                break;
            case -2:
                desc = "世界上最遥远的距离，是你已经打开了盟盟，却发现断网了……";
                break;
            case -1:
                desc = "取得文件列表错误";
                break;
            default:
                desc = "rt_" + code;
        }
        return desc;
    }

    /**
     * Reads version and status ints from lastResInfo. With no file it returns version 0 and status
     * 3; a read failure keeps whatever was read before it.
     */
    private static int[] loadLastResInfo() {
        byte[] data = FileUtils.readFileBytes("lastResInfo");
        int ver = 0;
        int status = 3;
        if (data != null) {
            ByteArrayInputStream bi = new ByteArrayInputStream(data);
            DataInputStream diStream = new DataInputStream(bi);

            try {
                ver = diStream.readInt();
                status = diStream.readInt();
                diStream.close();
                bi.close();
            } catch (Exception e) {
                String msg = "TutorialRMS, fromByte=" + e.getMessage();
                Logger.logError();
            }
        } else {
            Logger.logDebug();
        }

        return new int[]{ver, status};
    }

    /**
     * Joins a server-supplied name onto tmpDir and returns null unless its canonical path lies
     * inside tmpDir, so a name such as ../x is refused.
     */
    private static String resolvePath(String fileName) {
        File base = new File(tmpDir);
        File target = new File(base, fileName);
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            if (!targetPath.startsWith(basePath + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return tmpDir + fileName;
    }

    /**
     * Stores version then status as two big-endian ints, the layout loadLastResInfo reads. Status
     * 1 is written before an unpack, 2 when a patch reports 100 percent, and 3 after an unpack
     * succeeds.
     */
    static void saveLastResInfo(int version, int status) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream doStream = new DataOutputStream(bo);
        byte[] data = null;

        try {
            doStream.writeInt(version);
            doStream.writeInt(status);
            data = bo.toByteArray();
            doStream.close();
            bo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        FileUtils.writeFile("lastResInfo", data);
    }

    /**
     * Each pass runs the current step to an int result, then picks the next step; any negative
     * result leads to DONE. When DONE is chosen with a callback set, a negative result goes to
     * onError and any other to onFinish; the DONE pass itself only logs and returns.
     */
    private void runSteps(UpdateStep initial) {
        UpdateStep currentStep = initial;

        while (true) {
            step = currentStep;
            int result;
            String msg;
            String filePath;
            switch (step) {
                case START:
                    if (callback != null) {
                        callback.onStart();
                    }

                    Logger.logDebug();
                    result = 0;
                    break;
                case CHECK_LAST_RES: {
                    int[] nRet = loadLastResInfo();
                    if (nRet != null && nRet.length == 2) {
                        int version = nRet[0];
                        int status = nRet[1];
                        // Status 1 keeps the saved pre-unpack version, status 2 forces version 0
                        // and wipes resRoot so everything is fetched again, and any other status
                        // rereads the version from disk.
                        switch (status) {
                            case 1:
                                break;
                            case 2:
                                version = 0;
                                break;
                            default:
                                version = UpdateClient.readLocalVersion(resRoot);
                                break;
                        }
                        localVersion = version;
                        if (status == 2) {
                            FileUtils.deleteRecursive(resRoot);
                        }
                        result = 0;
                        break;
                    }

                    Logger.logError();
                    result = -11;
                    break;
                }
                case GET_NEW_FILE:
                    result = checkResources(false);
                    break;
                case DOWNLOAD:
                    FileDownloader.getInstance().setListener(downloadListener);
                    // Only the first remaining file is handled per pass; UPZIP removes it and
                    // sends the loop back here for the next.
                    if (baseUrl != null && fileList != null) {
                        filePath = (String)fileList.get(0);
                        currentFileName = filePath;
                        String fullUrl = baseUrl + "/" + filePath;
                        String fullPath = resolvePath(filePath);
                        if (fullPath == null) {
                            Logger.logError();
                            result = -4;
                            break;
                        }
                        msg = "stepDownload, fullUrl=" + fullUrl;
                        Logger.logDebug();
                        msg = "stepDownload, fullPath=" + fullPath;
                        Logger.logDebug();
                        // The partial file's current size is the resume offset, so an interrupted
                        // download continues where it stopped.
                        long fileSize = FileUtils.getFileSize(fullPath);
                        result = FileDownloader.getInstance().download(fullUrl, fullPath, fileSize);
                        // 主地址失败（空间不足除外）时改用备用地址
                        if (result < 0 && result != -2) {
                            String backupFullUrl = backupUrl + "/" + filePath;
                            // Size is read again because the failed primary attempt may have
                            // written bytes.
                            long backupFileSize = FileUtils.getFileSize(fullPath);
                            result = FileDownloader.getInstance().download(backupFullUrl, fullPath, backupFileSize);
                        }

                        // Downloader codes are remapped: -1 becomes -7, -2 becomes -8, any other
                        // negative becomes -4, and success becomes 0; a socket error on both hosts
                        // yields -7.
                        if (result < 0) {
                            if (result == -1) {
                                result = -7;
                            } else if (result == -2) {
                                result = -8;
                            } else {
                                result = -4;
                            }
                        } else {
                            result = 0;
                        }
                        break;
                    }

                    Logger.logError();
                    result = -3;
                    break;
                case UPZIP:
                    if (fileList != null && fileList.size() > 0) {
                        filePath = (String)fileList.get(0);
                        // Status 1 is saved before unpacking, so after an interruption the next
                        // CHECK_LAST_RES keeps this version.
                        saveLastResInfo(localVersion, 1);
                        if (callback != null) {
                            callback.onUnzipStart(filePath);
                        }

                        result = unzipFile(filePath);
                        if (result >= 0) {
                            // The version is reread because the applied archive changes it, then
                            // status 3 marks the unpack complete.
                            localVersion = UpdateClient.readLocalVersion(resRoot);
                            saveLastResInfo(localVersion, 3);
                            if (callback != null) {
                                callback.onUnzipDone();
                            }

                            fileList.remove(0);
                            msg = "fileList.size()=" + fileList.size();
                            Logger.logDebug();
                            // Result 1 means the list is exhausted and leads to UDPATE_DB; 0 sends
                            // the loop back to DOWNLOAD.
                            if (fileList.size() == 0) {
                                Logger.logDebug();
                                result = 1;
                            } else {
                                result = 0;
                            }
                        }
                        break;
                    }

                    Logger.logError();
                    result = -5;
                    break;
                case UDPATE_DB: {
                    boolean tableChanged;
                    // With no hash taken at the server check, the copy always runs.
                    if (lastTableHash == null) {
                        tableChanged = true;
                    } else {
                        String hash = computeTableHash();
                        tableChanged = !lastTableHash.equals(hash);
                    }

                    if (tableChanged) {
                        if (callback != null) {
                            callback.onUpdateDbStart();
                        }

                        FileUtils.copyFile(tableDbPath, tableReadDbPath);
                        if (callback != null) {
                            callback.onUpdateDbDone();
                        }
                    }
                    result = 0;
                    break;
                }
                default:
                    result = 0;
                    break;
            }

            msg = "doStep:" + step + " ret=" + result;
            Logger.logDebug();
            // Callbacks were already fired when DONE was chosen, so this pass just ends the loop.
            if (step == UpdateStep.DONE) {
                return;
            }

            UpdateStep nextStep = UpdateStep.DONE;
            if (result < 0) {
                nextStep = UpdateStep.DONE;
            } else {
                switch (step) {
                    case START:
                        nextStep = UpdateStep.CHECK_LAST_RES;
                        break;
                    case CHECK_LAST_RES:
                        nextStep = UpdateStep.GET_NEW_FILE;
                        break;
                    case GET_NEW_FILE:
                        // Result 2 means nothing to fetch, so the run finishes; otherwise, with
                        // autoContinue set, the loop returns and waits for startDownload.
                        if (result == 2) {
                            nextStep = UpdateStep.DONE;
                        } else if (autoContinue) {
                            return;
                        } else {
                            nextStep = UpdateStep.DOWNLOAD;
                        }
                        break;
                    case DOWNLOAD:
                        nextStep = UpdateStep.UPZIP;
                        break;
                    case UPZIP:
                        if (result == 1) {
                            nextStep = UpdateStep.UDPATE_DB;
                        } else {
                            nextStep = UpdateStep.DOWNLOAD;
                        }
                        break;
                    case UDPATE_DB:
                        // After a pending rich or newbie unpack the flag is cleared and the loop
                        // restarts at CHECK_LAST_RES with the new version, which fetches a fresh
                        // list.
                        if (richUpdatePending) {
                            richUpdatePending = false;
                            if (result >= 0) {
                                localVersion = UpdateClient.readLocalVersion(resRoot);
                                nextStep = UpdateStep.CHECK_LAST_RES;
                                msg = "rich versionUpdate done, ver=" + localVersion;
                                Logger.logDebug();
                            }
                        } else if (newbiePreDownloadPending) {
                            newbiePreDownloadPending = false;
                            if (result >= 0) {
                                localVersion = UpdateClient.readLocalVersion(resRoot);
                                nextStep = UpdateStep.CHECK_LAST_RES;
                                msg = "isPreDownloadInNewbie done, ver=" + localVersion;
                                Logger.logDebug();
                            }
                        } else {
                            nextStep = UpdateStep.DONE;
                        }
                        break;
                    default:
                        break;
                }
            }

            currentStep = nextStep;
            if (nextStep == UpdateStep.DONE && callback != null) {
                if (result < 0) {
                    callback.onError(result, describeError(result));
                } else {
                    // On success localVersion takes remoteVersion, which startUnzipPending sets
                    // from the downloader's pendingCount.
                    localVersion = remoteVersion;
                    // Newbie mode keeps res/tmp/; every other mode deletes it.
                    if (mode != UpdateMode.NEWBIE_SKIP_DOWNLOAD) {
                        String delMsg = "deleteTmpFile, isExist:" + FileUtils.fileExists("res/tmp/");
                        Logger.logDebug();
                        FileUtils.deleteRecursive("res/tmp/");
                    }

                    UpdateCallback finishCallback = callback;
                    describeError(result);
                    finishCallback.onFinish();
                }
            }
        }
    }

    /**
     * Returns 0 on success and -8 when free space is under 1.2 times the archive size. It returns
     * -6 for a null name, a rejected path or a patch I/O error. With richUpdatePending set, it
     * unzips the named asset instead and reports progress through rmsListener.
     */
    private int unzipFile(String fileName) {
        int ret = -6;
        if (fileName != null) {
            String fullPath;
            if (richUpdatePending) {
                FileUtils.setProgressListener(rmsListener);
                FileUtils.unzipFromAssets(fileName, "");
                ret = 0;
            } else {
                fullPath = resolvePath(fileName);
                if (fullPath == null) {
                    Logger.logError();
                    return ret;
                }
                long archiveSize = FileUtils.getFileSize(fullPath);
                // A 500-byte archive needs 600 bytes free.
                long minSize = (long)((float)archiveSize * 1.2F);
                long freeSpace = FileUtils.getAvailableWorkDirSpace();
                String msg = "zipFileSize=" + archiveSize;
                Logger.logDebug();
                msg = "freeSize=" + freeSpace;
                Logger.logDebug();
                msg = "minNeedSize=" + minSize;
                Logger.logDebug();
                boolean sufficient = freeSpace >= minSize;
                if (!sufficient) {
                    ret = -8;
                } else {
                    try {
                        PatchApplier.patch(fullPath, resRoot, unzipListener);
                        ret = 0;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Sends the local version to the update server. Returns 0 when a non-empty file list was
     * stored and 2 when there is nothing to fetch. It returns -1 with no reply, -9 for server code
     * -101, -10 for -102 unless acceptRedirect is set, -12 for -100 and -2 for -99; other negative
     * codes fall through.
     */
    private int requestResInfo(boolean ignoreNewbie) {
        int ret = 2;
        UpdateInfo info = null;

        try {
            info = UpdateClient.requestUpdate("https://res.example:9100/res/check", localVersion, LoginConfig.maxRetries, LoginConfig.appKey);
        } catch (IOException e) {
            e.printStackTrace();
            info = null;
        }

        String msg;
        if (info == null) {
            Logger.logError();
            ret = -1;
        } else {
            short rtCode = info.rtCode;
            if (rtCode < 0) {
                msg = "rtCode=" + rtCode + " rtText=" + info.rtText;
                Logger.logDebug();
                if (rtCode == -101) {
                    serverMessage = info.rtText;
                    return -9;
                }

                if (rtCode == -102) {
                    msg = "url=" + info.clientUrl;
                    Logger.logDebug();
                    serverMessage = info.rtText;
                    serverUrl = info.clientUrl;
                    if (!acceptRedirect) {
                        return -10;
                    }
                } else if (rtCode == -100) {
                    msg = "url=" + info.clientUrl;
                    Logger.logDebug();
                    serverMessage = info.rtText;
                    serverUrl = info.clientUrl;
                    return -12;
                }

                if (rtCode == -99) {
                    return -2;
                }
            }

            // In newbie mode, unless ignoreNewbie is set, the reply is only checked for errors and
            // 2 is returned, so no download follows.
            if (ignoreNewbie || mode != UpdateMode.NEWBIE_SKIP_DOWNLOAD) {
                // The hash is taken before any new files arrive, so UDPATE_DB can tell whether
                // they changed table.db.
                lastTableHash = computeTableHash();
                remoteVersion = info.version;
                baseUrl = info.mainUrl;
                backupUrl = info.prepareUrl;
                msg = "ResChecker.checkRes update url=" + baseUrl;
                Logger.logDebug();
                // No main URL leaves the result at 2, although remoteVersion was already taken
                // from the reply.
                if (baseUrl == null) {
                    Logger.logDebug();
                } else {
                    fileList = info.fileList;
                    if (fileList != null && fileList.size() != 0) {
                        String sizeMsg = "fileList.size =" + fileList.size();
                        Logger.logDebug();
                        if (callback != null) {
                            UpdateCallback checkedCallback = callback;
                            List files = fileList;
                            checkedCallback.onResChecked();
                        }

                        ret = 0;
                    } else {
                        Logger.logDebug();
                    }
                }
            }
        }

        return ret;
    }

    public final void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public final void setMode(UpdateMode m) {
        mode = m;
    }

    public final UpdateMode getMode() {
        return mode;
    }

    public final void start() {
        autoContinue = true;
        runSteps(UpdateStep.START);
    }

    public final int checkResources(boolean ignoreNewbie) {
        String msg = "curVresion = " + localVersion;
        Logger.logDebug();
        return requestResInfo(ignoreNewbie);
    }

    /**
     * Unpacks a file the AsyncDownloader already holds by making it the only list entry and
     * entering at UPZIP. newbiePreDownloadPending sends the loop back to CHECK_LAST_RES after
     * UDPATE_DB. It does nothing when no file name is held.
     */
    public final void startUnzipPending() {
        String fileName = AsyncDownloader.getInstance().fileName;
        if (fileName != null) {
            fileList = new ArrayList();
            fileList.add(fileName);
            newbiePreDownloadPending = true;
            remoteVersion = AsyncDownloader.getInstance().pendingCount;
            runSteps(UpdateStep.UPZIP);
        }

    }

    /**
     * Continues at DOWNLOAD with the baseUrl and fileList stored by the last server check; without
     * them the step fails with -3.
     */
    public final void startDownload() {
        runSteps(UpdateStep.DOWNLOAD);
    }

    private static String computeTableHash() {
        return FileMd5Util.fileMd5(new File(tableDbPath));
    }

    /**
     * Reads straight from resRoot rather than the cached localVersion field.
     */
    public static int getLocalVersion() {
        return UpdateClient.readLocalVersion(resRoot);
    }
}
