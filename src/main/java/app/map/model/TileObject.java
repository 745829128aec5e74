package app.map.model;

import app.config.Canvas2;
import app.sprite.Sprite;

import android.graphics.PointF;
import android.graphics.RectF;

public final class TileObject extends MapObject
			   implements MapRenderable {

	/// タイルID
	public int    tileId  = 0;

	/// タイルX座標
	public int    tileX   = 0;

	/// タイルY座標
	public int    tileY   = 0;

	/// 中央x位置
	public int    centerX = 0;
	
	/// 中央y位置
	public int    centerY = 0;

	/// 従属するスプライト
	public Sprite sprite  = null;

	/// 描画範囲矩形
	public RectF bounds   = null;

	/// 描画フラグ
	public byte   flags   = 2;

	/**
	 * コンストラクタです。
	 * @see TileObject
	 */
	public TileObject()
	{
		kind = MAPOBJECT_TILE;
	}
	
	/**
	 * 初期化します。
	 */
	@Override
	public final void init()
	{
		bounds = new RectF(tileX  * map.tileWidth,
				   tileY  * map.tileHeight,
				   tileX  * map.tileWidth  + map.tileWidth,
				   tileY  * map.tileHeight + map.tileHeight);

		centerX = tileX * map.tileWidth + map.tileWidth / 2;
		centerY = tileY * map.tileHeight;
		
		if (sprite == null) {
			sprite = null;
		}
	}

	/**
	 * tileObjectを描画します。
	 * @param[in] g グラフィックデバイスのレンダラー
	 * @return 描画したかどうかのフラグ
	 */
	@Override
	public final boolean draw(final Canvas2 g)
	{
		if (sprite == null) {
		}

		return false;
	}

	/**
	 * レイヤを描画します。
	 * @param[in] g グラフィックデバイスのレンダラー
	 * @param[in] layerNo レイヤ番号
	 * @return 描画成功時は真。それ以外は偽。
	 */
	@Override
	public final boolean drawLayer(Canvas2 g, byte layerNo)
	{
		return false;
	}

	/**
	 * 描画します。
	 * @param[in] g 描画デバイスのレンダラー
	 * @param[in] scaleFactor スケーリング係数
	 * @return 描画したかどうかのフラグ
	 */
	@Override
	public final boolean drawScaled(Canvas2 g, float scaleFactor)
	{
		return false;
	}

	/**
	 * オブジェクトの表示状態を取得します。
	 * @return オブジェクトの表示状態（有効は真、無効は偽）
	 */
	@Override
	public final boolean isVisible()
	{
		return false;
	}

	/**
	 * 描画範囲を示す矩形を取得します。
	 * @return 描画範囲を示す矩形
	 */
	@Override
	public final RectF getBounds()
	{
		return bounds;
	}

	/**
	 * 描画範囲の中心を取得します。
	 * @return 描画範囲の中心（座標）
	 */
	@Override
	public final PointF getCenter()
	{
		return (new PointF(centerX, centerY));
	}
}
