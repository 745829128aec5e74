/*
 * Base for map layers; each subclass sets type to the code that tags it in map files.
 */
package app.map.model;

public abstract class MapLayer {

	/// 種別ID
	public static final byte MAPLAYER_MASK       =  1;
	public static final byte MAPLAYER_TILE       =  2;
	public static final byte MAPLAYER_OBJECT     =  3;
	public static final byte MAPLAYER_OBJECTROUP =  4;
	
	/// 種別
	public byte              type;
}
