package app.map.model;

import app.config.Canvas2;
import app.config.Image;
import app.map.io.MapImageCache;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

public final class ImageMapObject extends MapObject
				       implements MapRenderable {

	/// 画像ID
	public int    imageId;

	/// 画像ファイル名
	public String imageName;

	/// バイナリデータ画像ファイル名
	public String imageFile;

	/// 描画領域矩形
	private RectF bounds = null;

	/// 拡大率X
	private float scaleX = 1.0f;

	/// 拡大率Y
	private float scaleY = 1.0f;

	/// 中心座標
	PointF        center;

	/**
	 * コンストラクタです。
	 */
	public ImageMapObject()
	{
		kind = MAPOBJECT_IMAGE;
		center = new PointF();
	}

	/**
	 * コンストラクタです。
	 * @param[in] imageId 画像ID
	 * @param[in] imageName 画像ファイル名
	 * @param[in] imageFile バイナリデータ画像ファイル名
	 */
	public ImageMapObject(int imageId, String imageName, String imageFile)
	{
		this();
		this.imageId     = imageId;
		this.imageName   = imageName;
		this.imageFile   = imageFile;
	}

	/**
	 * 初期化を行います。
	 */
	@Override
	public final void init()
	{
	}

	/**
	 * 描画します。
	 * @param[in] g グラフィックデバイスのレンダラー
	 * @return 描画したかどうかのフラグ
	 */
	@Override
	public final boolean draw(Canvas2 g)
	{
		return drawScaled(g, 1);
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
	 * オブジェクトの表示状態を取得します。
	 * @return オブジェクトの表示状態（有効は真、無効は偽）
	 */
	@Override
	public final boolean isVisible()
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
		final Image img = MapImageCache.getInstance().getImage(imageId);

		if (img == null) {
			return false;
		}

		g.drawImage(img, x, y, scaleX, scaleY, zOrder, scaleFactor);

		return true;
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
		center.set(x + width / 2, y + height);
		
		return center;
	}

	/**
	 * 座標を設定します。
	 * @param[in] x_ X座標
	 * @param[in] y_ Y座標
	 */
	public final void setPosition(int x_, int y_)
	{
		x = x_;
		y = y_;
		bounds = new RectF(x, y, x + width, y + height);
	}

	/**
	 * 大きさを設定します。
	 * @param[in] width_ 幅
	 * @param[in] height_ 高さ
	 */
	public final void setSize(int width_, int height_)
	{
		width  = width_;
		height = height_;
		bounds = new RectF(x, y, x + width, y + height);
	}

	/**
	 * 描画範囲と画像の大きさから拡大率を設定します。
	 */
	public final void updateScale()
	{
		if (bounds == null) {
			return;
		}

		final Image img
			= MapImageCache.getInstance().getImage(imageId);

		if (img == null) {
			return;
		}

		scaleX = bounds.width() / img.getWidth();
		scaleY = bounds.height() / img.getHeight();
	}

	/**
	 * 構造体ImageMapObjectの内容をコピーします。
	 * @param[in] src ImageMapObjectへのポインタ
	 */
	public final void copyFrom(final ImageMapObject src)
	{
		if (src == null) {
			Log.d("ImageMapObject", "copyFrom: srcObject is null");
			return;

		}

		if (src == null) {
			Log.d("GameMapObject", "copyFrom: srcObject is null");
		}
		else {
			x      = src.x;
			y      = src.y;
			width  = src.width;
			height = src.height;
			zOrder = src.zOrder;
		}

		imageId   = src.imageId;
		imageName = src.imageName;
		imageFile = src.imageFile;
		bounds    = (src.bounds == null ? null : new RectF(src.bounds));
	}
}
