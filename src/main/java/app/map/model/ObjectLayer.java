/*
 * Holds a layer's map objects and picks out the drawable ones.
 */
package app.map.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ObjectLayer extends MapLayer {

	/// オブジェクトのリスト
	protected List objects = null;

	/**
	 * コンストラクタです。
	 */
	public ObjectLayer()
	{
		type = MAPLAYER_OBJECT;
	}

	/**
	 * このレイヤのオブジェクトのうち描画可能なものをすべて取得します。
	 */
	public List getDrawables()
	{
		// Returns a new list on each call; null entries fail instanceof and, like non-renderable
		// ones, are left out.
		List dst = new ArrayList();
		
		if (objects != null) {
			for (Iterator i = objects.iterator(); i.hasNext();) {
				MapObject obj = (MapObject) i.next();
				
				if (obj instanceof MapRenderable) {
					dst.add((MapRenderable) obj);
				}
			}			
		}
		
		return dst;
	}
	
	/**
	 * オブジェクトのリストをメンバ変数に代入します。
	 * @param list オブジェクトのリスト
	 */
	public void setObjects(List list)
	{
		objects = list;
	}

	/**
	 * オブジェクトのリストをメンバ変数に追加します。
	 * @param list オブジェクトのリスト
	 */
	public void addObjects(List list)
	{
		// An empty layer takes the given list itself, so later appends also change the caller's
		// list.
		if (objects == null) {
			objects = list;
		}
		else {
			objects.addAll(list);
		}
	}
}
