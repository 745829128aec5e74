/*
 * Maps the small integer image ids from a map file to asset paths under "map/png/". The images
 * themselves live in the shared ImageCache, marked with group 2 so that trim can drop them
 * together. addImage loads or reuses an image and records its id; getImage goes from id to path to
 * cached image. clear only forgets the ids.
 */
package app.map.io;

import app.config.Image;
import app.config.ImageCache;
import app.util.Logger;

import android.util.SparseArray;

public final class MapImageCache {

	/// シングルトンなインスタンス
	protected static MapImageCache instance = null;
	
	/// パス
	protected SparseArray paths = new SparseArray();

	/**
	 * コンストラクタです。
	 */
	private MapImageCache()
	{
	}

	/**
	 * インスタンスを取得します。
	 * @return シングルトンなインスタンス
	 */
	public static MapImageCache getInstance()
	{
		// The instance is made on the first call, and every later call returns it.
		if (instance != null) {
			return instance;
		}

		/// インスタンスがない場合は生成
		instance = new MapImageCache();
		
		return instance;
	}

	/**
	 * マップ用の画像グループをキャッシュから削除します。
	 */
	public static void trim()
	{
		// Group 2 is the group addImage gives to newly loaded map images.
		ImageCache.getInstance().removeGroup(2);
	}

	/**
	 * 画像をメモリ上に読み込みます。
	 * @param[in] id 画像ID
	 * @param[in] file 画像ファイル名
	 * @return 読み込んだデータのアドレス
	 */
	public final Image addImage(final int id, final String file)
	{
		// A null file name logs, records no mapping, and returns null.
		if (file == null) {
			final String message
				= "MapImageCache: addImage:"
				+ " file is null imageID=" + id;
			Logger.logError();
			return null;
		}

		final String path    = "map/png/" + file;
		final Image  mapData;
		
		// An image already cached under this path is reused rather than loaded again.
		if (ImageCache.getInstance().containsImage(path)) {
			mapData = loadBitmap(path);
			cachePath(id, path);
		}
		else {
			mapData = Image.fromPath(path);

			// A failed load records no id mapping, so getImage returns null for this id.
			if (mapData == null) {
				final String message
					= "MapImageCache: addImage:"
					+ " fail to load. file=" + file + " imageID=" + id;
				Logger.logError();
				return null;
			}
		
			mapData.setGroupId(2);
			ImageCache.getInstance().putImage(path, mapData);
			
			cachePath(id, path);
		}
		
		return mapData;
	}

	private static Image loadBitmap(final String fileName)
	{
		return ImageCache.getInstance().getImage(fileName);
	}

	private void cachePath(final int id, final String path)
	{
		paths.put(new Integer(id), path);
	}

	/**
	 * 画像をメモリ上から読み込みます。
	 * @param[in] mapId 画像ID
	 * @return 読み込んだデータのアドレス
	 */
	public final Image getImage(final int mapId)
	{
		final String       path  = (String) paths.get(new Integer(mapId));
		
		// An id never added, or forgotten by clear, gives null.
		return path == null ? null : loadBitmap(path);
	}

	/**
	 * 領域を解放します。
	 */
	public final void clear()
	{
		// Only the id mappings are dropped; the images stay in ImageCache until trim.
		paths.clear();
	}
	
}
