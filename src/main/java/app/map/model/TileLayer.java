/*
 * A grid of per-cell tile bytes, indexed [row][column] and placed at a cell offset.
 */
package app.map.model;

public final class TileLayer extends MapLayer {

	/// オフセットx
	public int         offsetX;

	/// オフセットy
	public int         offsetY;

	/// 行数
	public int         rowCount;

	/// カラム数
	public int         columnCount;

	/// タイルデータ
	public byte[][]    tileData;

	/**
	 * コンストラクタです。
	 */
	public TileLayer()
	{
		type = MAPLAYER_TILE;
	}
}
