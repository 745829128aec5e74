package app.map.model;

public abstract class MapObject {

	/// 種別: 画像オブジェクト
	public static final byte MAPOBJECT_IMAGE = 2;

	/// 種別: タイルオブジェクト
	public static final byte MAPOBJECT_TILE  = 4;

	/// X座標
	public int          x;

	/// Y座標
	public int          y;

	/// 幅
	public int          width;

	/// 高さ
	public int          height;

	/// Zオーダー
	public byte         zOrder;

	/// 種別
	public byte         kind;

	/// 所属するマップ
	public MapData map;

	/**
	 * コンストラクタ
	 */
	public MapObject()
	{
		map = null;
	}

	/**
	 * 初期化します。
	 */
	public abstract void init();
}
