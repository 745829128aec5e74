package app.map.model;

import app.util.ScreenInfo;

import android.graphics.PointF;
import android.graphics.RectF;

public final class Viewport {

	/// 単位係数の1.3倍
	public static float         MAX_ZOOM_BASE
		= (UNIT_SCALE = Math.round(370.0f / ScreenInfo.screenWidth * 100.0f) / 100.0f) * 1.3f;

	/// 単位係数
	public static float         UNIT_SCALE;
	
	/// マップ幅
	public float         mapWidth;

	/// マップ高さ
	public float         mapHeight;

	/// 表示域幅
	public float         viewWidth;

	/// 表示域高さ
	public float         viewHeight;

	/// 描画範囲
	public RectF         bounds;

	/// 最大ズーム率
	public float         maxZoom = 1.0f / ScreenInfo.scale;

	/// 最小ズーム率
	public float         minZoom = 0.5f / ScreenInfo.scale;

	/// 描画範囲のx座標
	public int           offsetX;

	/// 描画範囲のy座標
	public int           offsetY;

	/// ズーム率
	public float         zoom;

	/// 前回のズーム率
	public float         previousZoom = 1.0f;

	/// ダーティフラグ
	private boolean      dirty = false;

	/// 直前の描画範囲
	public int           lastOffsetX;
	public int           lastOffsetY;
	
	/**
	 * コンストラクタです。
	 * @param[in] mapWidth マップ幅
	 * @param[in] mapHeight マップ高さ
	 * @param[in] viewWidth 表示領域幅
	 * @param[in] viewHeight 表示領域高さ
	 * @param[in] zoom ズーム率
	 */
	private Viewport(float mapWidth, float mapHeight, float viewWidth, float viewHeight, float zoom)
	{
		this.mapWidth   = mapWidth;
		this.mapHeight  = mapHeight;
		this.viewWidth  = viewWidth;
		this.viewHeight = viewHeight;

		maxZoom         = this.mapWidth / this.viewWidth;

		final float maxZoom0 = this.mapHeight / this.viewHeight;

		if (maxZoom > maxZoom0) {
			maxZoom = maxZoom0;
		}

		bounds          = new RectF();
		offsetX         = 0;
		offsetY         = 0;
		this.zoom       = zoom;

		updateBounds();
		lastOffsetX  = 0;
		lastOffsetY  = 0;
		previousZoom = zoom;
	}

	/**
	 * コンストラクタです。
	 * @param[in] map マップ情報の構造体のポインタ
	 */
	public Viewport(MapData map)
	{
		this(map, UNIT_SCALE);
	}
	
	/**
	 * コンストラクタです。
	 * @param[in] map マップ情報の構造体のポインタ
	 * @param[in] baseUnit ズーム率
	 */
	private Viewport(MapData map, float baseUnit)
	{
		this(map.pixelWidth, map.pixelHeight,
		     ScreenInfo.screenWidth, ScreenInfo.screenHeight, 
		     baseUnit);
	}

	/**
	 * 描画範囲の領域を更新します。
	 */
	private void updateBounds()
	{
		bounds.left    = offsetX * zoom;
		bounds.top     = offsetY * zoom;
		bounds.right   = bounds.left + viewWidth * zoom;
		bounds.bottom  = bounds.top + viewHeight * zoom;
	}

	/**
	 * 表示域の中心を基準にズーム率を設定します。
	 * @param[in] zoom 設定するズーム率
	 * @return 実際に設定されたズーム率
	 */
	public final float zoomToCenter(float zoom)
	{
		float x = (offsetX + (viewWidth  * 0.5f)) * this.zoom;
		float y = (offsetY + (viewHeight * 0.5f)) * this.zoom;
		
		final PointF         currentCenter = new PointF(x, y);

		return setZoom(zoom, currentCenter.x, currentCenter.y);
	}

	/**
	 * ズーム率を設定し、ズーム座標を返します。
	 * @param[in] zoom 設定するズーム率
	 * @param[in] centerX 現在の中心x座標
	 * @param[in] centerY 現在の中心y座標
	 * @return 実際に設定されたズーム率
	 */
	public final float setZoom(float zoom, float centerX, float centerY)
	{
		if (zoom < minZoom) {
			zoom = minZoom;
		}

		if (zoom > maxZoom) {
			zoom = maxZoom;
		}

		if (zoom != this.zoom) {
			previousZoom = this.zoom;
			this.zoom    = zoom;
			Viewport.this.centerOn(centerX, centerY);
		}

		return this.zoom;
	}

	/**
	 * 座標系をスクリーン座標からワールド座標に変換します。
	 * @param[in] screen スクリーン座標系での位置
	 * @return ワールド座標系での位置
	 */
	public final PointF toWorld(PointF screen)
	{ 
		float x = (offsetX + (screen.x)) * zoom;
		float y = (offsetY + (screen.y)) * zoom;
		
		return new PointF(x, y);
	}

	/**
	 * 座標系をワールド座標からスクリーン座標に変換します。
	 * @param[in] world ワールド座標系での位置
	 * @return スクリーン座標系での位置
	 */
	public final PointF toScreen(PointF world)
	{
		float x = (world.x / zoom) - offsetX;
		float y = (world.y / zoom) - offsetY;
		
		return new PointF(x, y);
	}

	/**
	 * ビューをスクリーン座標内の点にスクロールします。
	 * マップ境界でクリップされます。
	 * @param[in] x スクリーン座標のx位置
	 * @param[in] y スクリーン座標のy位置
	 */
	public final void centerOn(float x, float y)
	{
		lastOffsetX = offsetX;
		lastOffsetY = offsetY;

		float ox = (x - viewWidth * 0.5f * zoom) / zoom;
		float oy = (y - viewHeight * 0.5f * zoom) / zoom;
		
		offsetX = (int)Math.min(Math.max(0, ox),
				       (mapWidth - (viewWidth * zoom)) / zoom);

		offsetY = (int)Math.min(Math.max(0, oy),
				       (mapHeight - (viewHeight * zoom)) / zoom);
		
		updateBounds();
	}
}
