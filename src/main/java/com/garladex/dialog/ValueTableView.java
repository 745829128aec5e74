package com.garladex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.GameView;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

/**
 * ValueTableView는 유닛의 능력치를 표시할 때 사용하는 View입니다.
 */
public final class ValueTableView extends GameView {
	protected int cols						= 1;

	protected TextView[][] cells			;
	protected int rows						= 1;
	protected int fontSize					;
	protected int textColor					;
	protected int width						;
	
	protected int height					;
	/**
	 * ValueTableView 생성자. 기본값 타입.<br/>
	 * 	   Table Width	: 300<br/>
	 *     Table Height : 180<br/>
	 *     FontSize		: 16pt<br/>
	 *     Table Columns: 2<br/>
	 *   각 Cell에 Weight 5x5를 더해준다.<br/>
	 * @param context Application Context.
	 */
	public ValueTableView(Context context) {
		// Defaults are 2 columns, 4 rows, gaps of 5 both ways and even cell widths.
		this(context, 300, 180, 16, Color.BLACK, 2, 4, 5, 5, null);
	}
	
	/**
	 * 간단한 Table생성자.<br/>
	 * @param context Application Context.
	 * @param width Table의 Width.
	 * @param height Table의 Height.
	 * @param fontSize 폰트크기
	 * @param textColor 폰트색상
	 * @param cols Table의 Column개수
	 * @param rows Table의 Row개수
	 */
	public ValueTableView(Context context, int width, int height, int fontSize, int textColor, int cols, int rows) {
		// With zero gaps, cells are FILL_PARENT wide and flush with the edges.
		this(context, width, height, fontSize, textColor, cols, rows, 0, 0, null);
	}
	
	/**
	 * CellWidth를 지정해주는 생성자. overloading해줌.<br/>
	 * @param context Application Context. 
	 * @param width Table의 Width.
	 * @param height Table의 Height.
	 * @param fontSize 폰트크기
	 * @param textColor 폰트색상
	 * @param cols Table의 Column개수
	 * @param rows Table의 Row개수
	 * @param cellWeightY Cell 사이의 세로 간격
	 * @param cellWeightX Cell 사이의 가로 간격. 0이면 Cell의 width는 fill_parent가 됨
	 * @param cellWidths Cell의 width.<br/>
	 *     null이 아니면 마지막 셀은 남은 길이만큼 처리함<br/>
	 */
	public ValueTableView(Context context, int width, int height, int fontSize, int textColor, int cols, int rows, int cellWeightY, int cellWeightX, int[] cellWidths) {
		super(context);
		this.width				= width;
		this.height				= height;
		this.fontSize			= fontSize;
		this.textColor			= textColor;
		
		// Non-positive cols or rows keep the default of 1, so the grid is never empty.
		if (cols > 0)
			this.cols			= cols;
		
		if (rows > 0)
			this.rows			= rows;
		
		cells					= new TextView[this.rows][this.cols];
		
		final int baseWidth		= this.width,
		          baseHeight	= this.height,
		          cellHeight	= (baseHeight - cellWeightY) / this.rows - cellWeightY;
		
		for (int row = 0, y = cellWeightY; row < this.rows; row++) {
			for (int col = 0, x = cellWeightX; col < this.cols; col++) {
				// Cells split the width evenly with gaps on both sides. For example, width 300, 2
				// columns and gap 5 give (300-5)/2-5 = 142, with cells at x 5 and 152.
				int cellWidth	= (baseWidth - cellWeightX) / this.cols - cellWeightX;
				
				// With cellWidths given, the last column takes whatever is left before the right
				// gap. Other columns use cellWidths[col] when present and otherwise the even
				// split.
				if (cellWidths != null)
					if (col == this.cols - 1)
						cellWidth	= baseWidth - x - cellWeightX;
					else if (col < cellWidths.length)
						cellWidth	= cellWidths[col];
				
				TextView tv				= new TextView(getContext());
				tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				ViewFactory.setScaledTextSize(tv, this.fontSize);
				tv.setTextColor(this.textColor);
				// A horizontal gap of 0 makes every cell FILL_PARENT wide, but x still advances by
				// the computed width.
				addView(tv, ScreenLayout.createLayoutParams(cellWeightX == 0 ? LayoutParams.FILL_PARENT : cellWidth, cellHeight, x, y));
				cells[row][col]	= tv;
				x					+= cellWidth + cellWeightX;
			}
			y						+= cellHeight + cellWeightY;
		}
	}

	/**
	 * Cell의 색 변경.<br/>
	 * @param color 색상값
	 */
	public final void setCellBackground(int color) {
		if (cells != null) {
			for (int r = 0; r < cells.length; r++) {
				for (int c = 0; c < cells[r].length; c++) {
					TextView tv		= cells[r][c];
					if (tv != null)
						tv.setBackgroundColor(color);
				}
			}
		}
	}
	
	/**
	 * 전달된 String 배열 정보를  Cell에 일렬로 배치시켜 준다.<br/>
	 * Cell의 개수와 맞지 않은 경우에는 String 배열의 개수만큼만 그려준다.<br/>   
	 * @param strList 표시하고자하는 스트링 배열
	 */
	public final void setCellsFromList(String[] strList) {
		if (strList != null) {
			// Cells fill row by row. Strings beyond rows*cols are ignored, and cells past the end
			// of strList keep their text.
			for (int r = 0, strIdx = 0; r < rows; r++) {
				for (int c = 0; c < cols && strIdx < strList.length; c++, strIdx++) {
					setCell(strList[strIdx], r, c);
				}
			}
		}
	}

	/**
	 * Cell에 Text를 지정해 줄 수 있습니다.<br/>
	 * @param values Cell에 표시하고자 하는 2차원 스트링 배열
	 */
	public final void setCells(String[][] values) {
		// values must not be null. Entries outside the grid are logged and skipped by setCell.
		for (int r = 0; r < values.length; r++) {
			for (int c = 0; c < values[r].length; c++) {
				setCell(values[r][c], r, c);
			}
		}
	}
	
	/**
	 * Cell의 정렬 방식을 변경할 수 있습니다.<br/>
	 * @param gravity 정렬 방식
	 */
	public final void setCellGravity(int gravity) {
		if (cells != null) {
			for (int r = 0; r < cells.length; r++) {
				for (int c = 0; c < cells[r].length; c++) {
					TextView tv		= cells[r][c];
					if (tv != null)
						tv.setGravity(gravity);
				}
			}
		}
	}
	
	/**
	 * Cell 지정 String Setter
	 * @param str 설정하고자 하는 Cell String 데이터
	 * @param row 설정할 Cell의 row index
	 * @param col 설정할 Cell의 col index
	 */
	private void setCell(String str, int row, int col) {
		TextView tv				= null;
		// A row or column past the end leaves tv null, so the cell is skipped instead of throwing.
		if (cells != null && row < cells.length) {
			TextView[] cols		= cells[row];
			if (col < cols.length)
				tv					= cols[col];
		}
		
		if (tv == null) {
			String message			= "ValueTableView.setContent: tv is null. r=" + row + " c=" + col;
			Logger.logError();
		} else {
			ViewFactory.setHtmlText(tv, str);
		}
	}

	
	@Override
	public final void render(Canvas2 canvas)			{	}
	@Override
	public final void reset()						{   }
	@Override
	public final void release()						{   }
}
