/*
 * An object layer tagged as the group kind, which the reader shares and appends tile objects to.
 */
package app.map.model;

public class ObjectGroupLayer extends ObjectLayer {
	
	/**
	 * コンストラクタです。
	 */
	public ObjectGroupLayer()
	{
		type = MAPLAYER_OBJECTROUP;
	}
}
