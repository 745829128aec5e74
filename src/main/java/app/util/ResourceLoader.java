/*
 * Loads game resources by path from a swappable source, either a packed archive built from the
 * data and data.idx assets or a directory under the work dir. It falls back to the app's assets
 * when the source is unset, the path is null, the source returns null, or the read throws
 * IOException. Every load method goes through readFromSource, so the fallback order is the same
 * everywhere. After release, every lookup goes straight to assets.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import empire.update.ArchiveSource;
import empire.update.DirectorySource;
import empire.update.ResourceSource;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源装载类
 * 
 */
public final class ResourceLoader {
    /**
     * Shared by all callers and replaced by openPackedArchive or openDirectory.
     */
    public static ResourceSource source = null;
	public static void openPackedArchive()
	{
        InputStream pak = FileUtils.openAsset("data");
        InputStream idx = FileUtils.openAsset("data.idx");
		source = new ArchiveSource(pak,idx);
	}
	/**
	 * Gives the same result as readBytes.
	 */
	public static byte[] loadBytes(String path) {
		byte[] d = readFromSource(path);
    	if (d == null)
    		return FileUtils.readAssetBytes(path);
    	else
    		return d;
	}
    public static Bitmap loadBitmap(String path) {
		byte[] d = readFromSource(path);
    	if (d != null) {
    		return BitmapFactory.decodeByteArray(d, 0, d.length);
    	}
        return FileUtils.loadBitmapFromAssets(path);
    }
	/** Updates are unpacked into the res folder of the work dir (UpdateManager, PatchApplier). */
	public static void openDirectory()
	{
		String dir = FileUtils.workDir + "/res/";
		source = new DirectorySource(dir);
	}
	/** 获取 InputStream.
	 * 先尝试从 source 读取，
	 * 如果失败，尝试使用Asset. */
	public static InputStream openStream(String path)
	{
		byte[] data = readFromSource(path);
		if (data != null) {
			return new ByteArrayInputStream(data);
		}
		return FileUtils.openAsset(path);
	}
    public static void release() {
    	if (source != null) {
    		source = null;
    		System.gc();
    	}
    }
    public static byte[] readBytes(String path) {
    	byte[] data = readFromSource(path);
    	if (data==null) {
    		data = FileUtils.readAssetBytes(path);
    	}
    	return data;
	}
	
	/**
	 * Returns null, after logging, when neither the source nor the assets yield a stream.
	 */
	public static DataInputStream openDataStream(String filePath)
	{
		InputStream is = openStream(filePath);
		DataInputStream inf = null;
		if (is == null) {
			String errorInfo = "getDataInputStream, is is null, filename="+filePath;
			Logger.logError();
		} else {
			inf = new DataInputStream(is);
		}
		return inf;
	}
	/**
	 * An IOException is printed and treated as a miss, so callers fall back to assets.
	 */
	private static byte[] readFromSource(String path) {
    	if (path != null && source != null) {
    		try {
    			return source.read(path);
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}
    	return null;
	}
}
