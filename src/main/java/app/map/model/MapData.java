package app.map.model;

import app.util.Logger;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MapData {

	/// バージョン
	public int            version;

	/// タイル幅
	public int            tileWidth;
	
	/// タイル高さ
	public int            tileHeight;

	/// y方向のタイル数
	public int            columns;

	/// x方向のタイル数
	public int            rows;

	/// マップ幅
	public int            pixelWidth;

	/// マップ高さ
	public int            pixelHeight;

	/// リビジョン
	public int            revision;

	/// パレット
	public int[]          palette;

	/// 最小タイル
	public byte           minTile = 1;

	/// 最大タイル
	public byte           maxTile = 1;

	/// 編集可能か
	public boolean        editable = false;
	
	/// イメージオブジェクトリスト
	protected SparseArray imageObjects = new SparseArray();
	
	/// タイル
	protected SparseArray tiles;
	
	/// マップ名
	public String         name;

	/// マップID (map/map/<id>.m)
	public int            mapId;

	/// 種類 (マップキーの上位バイト)
	public byte           mapType;

	public boolean        flagged = false;

	/// 縦のマス数 (columns) と横のマス数 (rows): PathFinder, GridMovement と MaskLayer.toGrid の並び
	public int            width;
	public int            height;

	/// 通行データ (MaskLayer.toGrid、1 が通行不可: GridMovement.isBlocked)
	public int[]          crossData;

	/// レイヤ
	protected List        layers;

	/// タイルオブジェクトリスト
	private List          tileObjects = new ArrayList();

	/**
	 * コンストラクタです。
	 * @see MapData
	 */
	public MapData()
	{
	}

	/**
	 * バッファ上のタイルデータをクリアします。
	 */
	public final void clear()
	{
		if (imageObjects != null)
		{
			imageObjects.clear();
		}

		if (tiles != null) {
			tiles.clear();
		}
	}

	/**
	 * マップに画像オブジェクトを関連付けます。
	 * @param[in] list 追加する画像オブジェクトのリスト
	 */
	public final void setImageObjects(final List list)
	{
		if (list == null) {
			Logger.logError();
			return;
		}

		final int  size = list.size();

		for (int i = 0; i < size ; i++) {
			final ImageMapObject obj = (ImageMapObject) list.get(i);
			
			if (obj == null) {
				continue;
			}
			
			imageObjects.put(obj.imageId, obj);
		}
	}

	/**
	 * マップにタイルオブジェクトを設定します。
	 * @param[in] list 追加するオブジェクトのリスト
	 */
	public final void setTileObjects(List list)
	{
		final int size = list.size();
		MapObject obj;

		tileObjects.clear();

		for (int i = 0; i < size; i++) {
			obj = (MapObject) list.get(i);
			
			if (obj == null) {
				continue;
			}
			
			if (obj instanceof TileObject) {
				tileObjects.add(obj);
			}
		}
	}

	/**
	 * マップにタイルを追加します。
	 * @param[in] list 追加するタイルのリスト
	 */
	public final void setTiles(List list)
	{
		if (tiles == null) {
			tiles = new SparseArray();
		}
		
		if (list == null) {
			return;
		}

		Tile tile;
		
		for (Iterator i = list.iterator(); i.hasNext();) {
			tile = (Tile) i.next();
			tiles.put(tile.index, tile);
		}
	}

	/**
	 * マップにレイヤを設定します。
	 * @param[in] layers 構造体MapLayerのリスト
	 */
	public final void setLayers(List layers)
	{
		this.layers = layers;
	}

	/**
	 * レイヤ数を取得します。
	 * @return レイヤ数
	 */
	public final int getLayerCount()
	{
		return layers == null ? 0 : layers.size();
	}

	/**
	 * レイヤをインデックスから取得します。
	 * @param[in] id インデックス
	 * @return 構造体MapLayerのポインタ。見つからない場合ヌル
	 */
	public final MapLayer getLayer(int id)
	{
		return (MapLayer)(layers == null ? null : layers.get(id));
	}

	/**
	 * マスク用のレイヤを取得します。
	 * @return 構造体MaskLayerへのポインタ。見つからない場合ヌル
	 */
	public final MaskLayer getMaskLayer()
	{
		for (int i = 0; i < layers.size(); i++)
		{
			final MapLayer layer = (MapLayer) layers.get(i);
			
			if (layer == null)
			{
				continue;
			}

			if (layer.type == MapLayer.MAPLAYER_MASK)
			{
				return (MaskLayer) layer;
			}
		}
		
		return null;
	}

	/**
	 * タイルを取得します。
	 * @return タイルのSparseArray
	 */
	public final SparseArray getTiles()
	{
		return tiles;
	}

	/**
	 * 画像オブジェクトを取得します。
	 * @param[in] imageId 画像ID
	 * @return 構造体ImageMapObjectへのポインタ。見つからない場合ヌル
	 */
	public final ImageMapObject getImageObject(final byte imageId)
	{
		return (imageObjects == null
				? null
				: (ImageMapObject) imageObjects.get(new Integer(imageId)));
	}

	/**
	 * タイルを取得します。
	 * @param[in] id インデックス
	 * @return タイルへのポインタ。見つからない場合ヌル
	 */
	public final Tile getTile(final int id)
	{
		return (Tile) tiles.get(id);
	}

	/**
	 * タイルレイヤのデータを返します。
	 * @return バイト配列のポインタ。見つからない場合ヌル
	 */
	public final byte[][] getTileLayerData()
	{
		for (int i = 0; i < layers.size(); i++) {
			final MapLayer base = (MapLayer) layers.get(i);
			
			if (base == null) {
				continue;
			}

			if (base instanceof TileLayer) {
				final TileLayer layer = (TileLayer) base;
				
				return layer.tileData;
			}
		}

		return null;
	}

}
