/*
 * Downloads one update file in the background with an HTTP range request, so an interrupted
 * transfer resumes from the bytes already on disk. Its state is kept in the asyncDown file between
 * runs. update checks the network each time 10 units of elapsed time add up, starting a transfer
 * when idle and online and stopping it when the connection drops. tryStartDownload picks the first
 * file from UpdateManager, saves the target and starts a thread that runs downloadFile through
 * run. The worker field decides which thread may still write, and progress and state changes go to
 * the optional DownloadListener.
 */
package com.garladex.download;

import app.util.FileUtils;
import app.util.Logger;

import com.garladex.ui.NetworkUtil;
import com.garladex.update.UpdateManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AsyncDownloader extends Thread
{
  private static AsyncDownloader instance = null;
  private DownloadListener listener;
  /**
   * Holds the remote version of the pending download. A value above zero makes tryStartDownload
   * resume the saved url and path without asking UpdateManager again.
   */
  public int pendingCount = 0;
  public String fileName = "";
  private String url = "";
  private String localPath = "";
  public boolean finished = false;
  /**
   * The last percentage sent to the listener; reportProgress calls onProgress only when a new
   * value differs from it.
   */
  public int progress = -1;
  private DownloadState state = DownloadState.IDLE;
  /**
   * running lets stopDownload end the read loop, while worker names the one thread allowed to
   * write, so a thread left from an earlier start quits at its next chunk.
   */
  private volatile boolean running = false;
  private volatile Thread worker = null;
  /**
   * Guards the hand-over of worker against each write, so a new start cannot swap worker between
   * an old thread's check and its write.
   */
  private final Object writeLock = new Object();
  private int bufferSize = 1024;
  /**
   * Sum of elapsed values since the last network check; update acts once it reaches 10.
   */
  private float tickAccumulator = 0.0F;

  /**
   * Restores state from the asyncDown file in the order saveState writes it. With no file, all
   * fields start empty and progress starts at 0. A read error keeps whatever fields were read
   * before it.
   */
  private AsyncDownloader()
  {
    byte[] data = FileUtils.readFileBytes("asyncDown");
    if (data == null)
    {
      Logger.logDebug();
      this.pendingCount = 0;
      this.url = "";
      this.localPath = "";
      this.finished = false;
      this.fileName = "";
      this.progress = 0;
    }
    else
    {
      ByteArrayInputStream bytesIn = new ByteArrayInputStream(data);
      DataInputStream dataIn = new DataInputStream(bytesIn);
      try
      {
        this.pendingCount = dataIn.readInt();
        this.url = dataIn.readUTF();
        this.localPath = dataIn.readUTF();
        this.finished = dataIn.readBoolean();
        this.fileName = dataIn.readUTF();
        this.progress = dataIn.readInt();
        dataIn.close();
        bytesIn.close();
        return;
      }
      catch (Exception e)
      {
        String str = "loadData, fromByte=" + e.getMessage();
        Logger.logError();
      }
    }
  }

  public static AsyncDownloader getInstance()
  {
    if (instance == null)
      instance = new AsyncDownloader();
    return instance;
  }

  /**
   * Resolves both paths canonically and checks that path lies below dir. The separator appended to
   * dir stops a sibling such as /tmp/ab from matching /tmp/a, and .. segments are resolved before
   * the test. Any IOException counts as outside.
   */
  private static boolean isWithinDir(String dir, String path)
  {
    try
    {
      String base = new File(dir).getCanonicalPath();
      String target = new File(path).getCanonicalPath();
      if (!base.endsWith(File.separator))
        base = base + File.separator;
      return target.startsWith(base);
    }
    catch (IOException e)
    {
      return false;
    }
  }

  /**
   * Converts bytes to a whole percentage; for example, 512 of 2048 gives 25. It notifies the
   * listener only when that value changes, and computes nothing when no listener is set.
   */
  private void reportProgress(long done, long total)
  {
    if (this.listener != null)
    {
      int i = (int)((float)done / (float)total * 100.0F);
      if (i != this.progress)
      {
        this.listener.onProgress(i);
        this.progress = i;
      }
    }
  }

  /**
   * Returns 0 when the file reaches its expected size or the server reports zero length, 1 when
   * the loop ends early (stopped, superseded or a short stream), -2 on any exception and -1 when
   * url or path is null.
   */
  private int downloadFile()
  {
	  int i;
    InputStream input = null;
    RandomAccessFile file = null;
    HttpURLConnection connection = null;
    // The current local file size is both the resume offset and the count of bytes already done.
    long offset = FileUtils.getFileSize(this.localPath);
    String urlStr = this.url;
    String path = this.localPath;
    if ((urlStr == null) || (path == null))
      return -1;
    new File(path).getParentFile().mkdirs();
    try
    {
      connection = (HttpURLConnection)new URL(urlStr).openConnection();
      connection.setRequestProperty("User-Agent", "NetFox");
      // Resume from the bytes already written to the local file
      connection.setRequestProperty("RANGE", "bytes=" + offset + "-");
      int contentLength = connection.getContentLength();
      if (contentLength == 0)
        return 0;
      // The expected final size is the remaining length plus what is already on disk. For example,
      // 3000 bytes left after 1000 saved gives 4000, and progress starts at 25.
      int total = (int) (contentLength + offset);
      reportProgress(offset, total);
      input = connection.getInputStream();
      byte[] buffer = new byte[bufferSize];
      file = new RandomAccessFile(path, "rw");
      // Writing starts at the old end of the file, so resumed bytes are appended instead of
      // overwriting saved ones.
      file.seek(offset);
      while (running && Thread.currentThread() == worker)
      {
        int read = input.read(buffer, 0, bufferSize);
        if (read <= 0)
          break;
        synchronized (writeLock)
        {
          // A newer transfer thread owns the file once it has been started.
          if (Thread.currentThread() != worker)
            break;
          file.write(buffer, 0, read);
        }
        offset += read;
        reportProgress(offset, total);
        try
        {
          // The 10 ms pause after each chunk limits the transfer to one buffer per pause.
          sleep(10L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
      if (offset != total)
      	i = 1;
      else {
		  Logger.logDebug();
	      i = 0;
	  }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      String str = "download Exception, ret=-2, e=" + e.toString();
      Logger.logDebug();
      i = -2;
    }
    finally
    {
      FileUtils.closeInputStream(input);
      FileUtils.closeRandomAccessFile(file);
      if (connection != null)
        connection.disconnect();
    }
    return i;
  }

  /**
   * Field order must match the constructor's read order. If writing fails, data stays null
   * and that null is passed to writeFile.
   */
  private void saveState()
  {
    ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
    DataOutputStream dataOut = new DataOutputStream(bytesOut);
    byte[] data = null;
    try
    {
      dataOut.writeInt(this.pendingCount);
      dataOut.writeUTF(this.url);
      dataOut.writeUTF(this.localPath);
      dataOut.writeBoolean(this.finished);
      dataOut.writeUTF(this.fileName);
      dataOut.writeInt(this.progress);
      data = bytesOut.toByteArray();
      dataOut.close();
      bytesOut.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    FileUtils.writeFile("asyncDown", data);
  }

  /**
   * Does nothing once finished. Otherwise it adds elapsed and checks the network only when the sum
   * reaches 10, so ten calls of 1.0 trigger one check, after which the sum restarts at 0.
   */
  public final void update(float elapsed)
  {
    boolean connected = false;
    if (this.finished)
      return;
    this.tickAccumulator += elapsed;
    if (this.tickAccumulator < 10.0F)
      return;
    this.tickAccumulator = 0.0F;
    boolean networkUp = NetworkUtil.isNetworkConnected();
    if (networkUp)
    	connected = true;
    if ((this.state == DownloadState.DOWNLOAD) && (connected == false))
      stopDownload();
    else if ((this.state == DownloadState.IDLE) && connected)
      tryStartDownload();
  }

  public final void setListener(DownloadListener listener)
  {
    this.listener = listener;
  }

  /**
   * Sets i to 1 to start a transfer or 0 to stay idle. A local version above zero, no network or a
   * finished download keeps it idle, and a saved pendingCount resumes the stored target. Otherwise
   * UpdateManager must report success, a non-empty list, a base URL and a first file that resolves
   * inside tmpDir before that file becomes the target and is saved.
   */
  public final void tryStartDownload()
  {
    UpdateManager updateManager = UpdateManager.getInstance();
    int i = UpdateManager.getLocalVersion();
    if (i > 0)
      i = 0;
    else if (!NetworkUtil.isNetworkConnected())
      i = 0;
    else if (this.finished == true)
    {
      Logger.logDebug();
      i = 0;
    }
    else if (this.pendingCount > 0)
    {
      Logger.logDebug();
      i = 1;
    }
    else
    {
      int j = updateManager.checkResources(true);
      if (j != 0)
      {
        String str1 = "canDownload, stepGetUpdateFileList ret=" + j;
        Logger.logDebug();
        i = 0;
      }
      else if ((updateManager.fileList == null) || (updateManager.fileList.size() == 0))
      {
        Logger.logDebug();
        i = 0;
      }
      else
      {
        String firstFile = (String)updateManager.fileList.get(0);
        if (updateManager.baseUrl == null)
        {
          Logger.logDebug();
          i = 0;
        }
        else if ((firstFile == null) || !isWithinDir(UpdateManager.tmpDir, UpdateManager.tmpDir + firstFile))
        {
          Logger.logDebug();
          i = 0;
        }
        else
        {
          this.fileName = firstFile;
          this.url = (updateManager.baseUrl + "/" + firstFile);
          this.localPath = (UpdateManager.tmpDir + firstFile);
          this.pendingCount = updateManager.remoteVersion;
          saveState();
          i = 1;
        }
      }
    }
    if (i == 0)
    {
      this.state = DownloadState.IDLE;
      if (this.listener != null)
        this.listener.onStateChanged(this.state);
    }
    else
    {
      this.state = DownloadState.DOWNLOAD;
      if (this.listener != null)
      {
        this.listener.onStateChanged(this.state);
        this.listener.onProgress(this.progress);
      }
      // Each start spawns a fresh Thread running this object. worker is swapped under writeLock so
      // any earlier thread stops writing, and both worker and running are set before start so the
      // new thread's loop condition holds.
      Thread thread = new Thread(this);
      synchronized (writeLock)
      {
        this.worker = thread;
      }
      this.running = true;
      thread.start();
    }
  }

  /**
   * Only clears running; the worker leaves its loop at the next chunk. The current state is saved
   * so a later start can resume.
   */
  public final void stopDownload()
  {
    this.state = DownloadState.IDLE;
    this.running = false;
    if (this.listener != null)
      this.listener.onStateChanged(this.state);
    saveState();
  }

  @Override
  public final void run()
  {
    // On completion, finished is set before stopDownload saves, so later update calls return at
    // once. Any other result resets the state only if this thread is still the current worker, so
    // a superseded thread does not stop its replacement.
    int i = downloadFile();
    if (i == 0)
    {
      this.finished = true;
      stopDownload();
      saveState();
    }
    else if (Thread.currentThread() == this.worker)
      stopDownload();
    String str = "thread done, ret=" + i;
    Logger.logDebug();
  }
}
