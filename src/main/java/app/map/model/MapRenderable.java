package app.map.model;

import app.config.Canvas2;

import android.graphics.PointF;
import android.graphics.RectF;

public interface MapRenderable {

	/**
	 * 描画します。
	 * @param[in] r グラフィックデバイスのレンダラー
	 * @return 描画したかどうかのフラグ
	 */
	public abstract boolean draw(Canvas2 r);

	/**
	 * 描画します。
	 * @param[in] g グラフィックデバイスのレンダラー
	 * @param[in] scaleFactor スケーリング係数
	 * @return 描画したかどうかのフラグ
	 */
	public abstract boolean drawScaled(Canvas2 g, float scaleFactor);

	/**
	 * レイヤを描画します。
	 * @param[in] g グラフィックデバイスのレンダラー
	 * @param[in] layerNo レイヤ番号
	 * @return 描画成功時は真。それ以外は偽。
	 */
	public abstract boolean drawLayer(Canvas2 g, byte layerNo);

	/**
	 * オブジェクトの表示状態を取得します。
	 * @return オブジェクトの表示状態（有効は真、無効は偽）
	 */
	public abstract boolean isVisible();

	/**
	 * オブジェクトの表示範囲を取得します。
	 * @return オブジェクトの表示範囲
	 */
	public abstract RectF getBounds();

	/**
	 * オブジェクトの表示中心座標を取得します。
	 * @return オブジェクトの表示中心座標
	 */
	public abstract PointF getCenter();
}
