/*
 * Holds a passability bit mask placed at a cell offset, and expands it into a grid of 1s and 0s
 * over a whole map.
 */
package app.map.model;

public final class MaskLayer extends MapLayer {

	/// オフセットX
	public int       offsetX = 0;

	/// オフセットY
	public int       offsetY = 0;

	/// 幅
	public int       width = 0;

	/// 高さ
	public int       height = 0;

	/// マスクデータ
	private byte[]   mask = null;

	/**
	 * コンストラクタです。
	 */
	public MaskLayer()
	{
		type = MAPLAYER_MASK;
	}
	
	/**
	 * マスクデータを設定します。
	 * @param[in] mask 設定するマスクデータ
	 */
	public final void setMask(final byte[] mask)
	{
		this.mask = mask;
	}

	/**
	 * マスクを1/0の配列に変換します。
	 * マスク範囲外とデータ外は1になります。
	 * @param[in] col 列数
	 * @param[in] row 行数
	 * @return 変換した配列
	 */
	public final int[] toGrid(int col, int row)
	{
		int ret[] = new int[row * col];
		
		for (int  i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				final int x = j - offsetX;
				final int y = i - offsetY;
				// Cell (x, y) of the mask is bit index width*y+x, low bit first: with width 10,
				// cell (3, 2) is index 23, byte 23 >> 3 = 2, bit 23 & 7 = 7. Cells outside the
				// mask, past the array, or with no mask at all give 1. The output is row-major at
				// i*col+j.
				final boolean passable
					= mask == null
					? true
					: (x < 0 || x >= width || y < 0 || y >= height)
						? true
						: ((((width * y)+x) >> 3) >= mask.length)
							? true
							: ((mask[((width * y)+x) >> 3] & (1 << (((width * y)+x) & 7))) != 0);
				
				if (passable) {
					ret[(i * col)+j] = 1;
				}
				else {
					ret[(i * col)+j] = 0;
				}
			}
		}
		return ret;
	}
}
