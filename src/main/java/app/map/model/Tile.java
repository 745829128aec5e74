package app.map.model;

import app.config.Image;

public final class Tile {

	/// リソースのインデックス
	public int    index = 0;
	
	/// イメージID
	public int    imageId = 0;
	
	/// レイヤ
	public byte   layer;

	/// x座標
	public int    x;

	/// y座標
	public int    y;

	/// イメージ
	public Image  bitmap = null;

	/**
	 * コンストラクタです。
	 */
	public Tile()
	{
	}
}
