/*
 * Parses a binary map stream into a MapData. The stream is a run of sections, each an int byte
 * count followed by that many bytes, and read() consumes them in a fixed order: header, image
 * objects, tile sets, layers, tile objects. Each section is buffered whole into its own
 * DataInputStream, so running out of data inside one throws EOFException instead of reading into
 * the next. readLayers and readTileObjects put their section in sectionStream, which readLayer,
 * readObjects and readTileObject then read from. The image section registers ids in the
 * MapImageCache singleton, which the later steps use to find bitmaps.
 */
package app.map.io;

import app.config.Image;
import app.core.GameThread;
import app.map.model.ImageMapObject;
import app.map.model.MapData;
import app.map.model.MapLayer;
import app.map.model.MapObject;
import app.map.model.MaskLayer;
import app.map.model.ObjectGroupLayer;
import app.map.model.ObjectLayer;
import app.map.model.Tile;
import app.map.model.TileLayer;
import app.map.model.TileObject;
import app.util.Logger;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class GameMapReader {

	/// 入力ストリーム
	protected DataInputStream   input;

	/// マップ
	protected MapData           map = null;

	/// グループレイヤ
	protected ObjectGroupLayer  groupLayer = null;

	/// セクション
	protected DataInputStream   sectionStream;

	/**
	 * コンストラクタです。
	 */
	public GameMapReader()
	{
		// Each reader fills exactly one MapData, created here and returned by read().
		map = new MapData();
	}

	/**
	 * マップデータを読み込みます。
	 * @param[in] bytes 読み込むマップデータのストリーム
	 * @param[in] objLayer オブジェクトグループレイヤ
	 * @return 構造体MapDataへのポインタ。失敗時はヌル
	 */
	public static MapData read(final InputStream bytes, final ObjectGroupLayer objLayer)
	{
		final GameMapReader reader = new GameMapReader();

		// Group-layer entries and all tile objects go into this layer; when the caller passes
		// null, readLayer creates one the first time a group entry appears.
		reader.groupLayer = objLayer;
		
		try {
		
			reader.input = new DataInputStream(bytes);

			// The first section is the header.
			final DataInputStream stream = reader.readSection();
			
			final int     version       = stream.readInt();
			final String  mapname       = stream.readUTF();
			// These are signed single bytes, so each value lies in -128..127.
			final byte    tileWidth     = stream.readByte();
			final byte    tileHeight    = stream.readByte();
			final byte    rows          = stream.readByte();
			final byte    columns       = stream.readByte();
			final int     revision      = stream.readInt();
			// The trailing header fields are optional: when the section has no more bytes, minTile
			// and maxTile become 1 and editable false, the same as the MapData defaults.
			final byte    minTile       = readOptionalByte(stream);
			final byte    maxTile       = readOptionalByte(stream);
			final boolean editable      = (stream.available() <= 0 ? false : stream.readBoolean());
			
			reader.map.version     = version;
			reader.map.name        = mapname;
			reader.map.tileWidth   = tileWidth;
			reader.map.tileHeight  = tileHeight;
			reader.map.revision    = revision;
			reader.map.minTile     = minTile;
			reader.map.maxTile     = maxTile;
			reader.map.editable    = editable;

			/// マップ情報の構造体ポインタに代入
			reader.map.columns     = columns;
			reader.map.rows        = rows;
			// For example, 20 rows with a tileWidth of 16 give a pixelWidth of 320.
			reader.map.pixelWidth  = reader.map.rows * reader.map.tileWidth;
			reader.map.pixelHeight = reader.map.columns * reader.map.tileHeight;
			reader.map.width       = columns;
			reader.map.height      = rows;

			// The order matters: the image section fills MapImageCache and the map's image
			// objects, which the tile bitmap cut in appendTiles and the image objects in
			// readObjects look up by id.
			reader.readImageObjects();
			reader.readTileSets();
			reader.readLayers();
			reader.readTileObjects();
			
			return reader.map;
		}
		catch (Exception e) {
			// Any exception ends the parse, is logged, and makes read() return null instead of a
			// partly filled map.
			Log.d("GameMapReader", "read: e=" + e);
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * セクションを読み込みます。
	 * @return セクションのストリーム。サイズが負の場合はヌル
	 */
	private DataInputStream readSection()
		throws IOException
	{
		DataInputStream ret;
		// A negative size yields null instead of a stream.
		final int       size     = input.readInt();
		
		if (size < 0) {
			ret = null;
		}
		else {
			byte[] buffer = readBytes(input, size);
			
			final ByteArrayInputStream  bytes
				= new ByteArrayInputStream(buffer);
			
			ret = new DataInputStream(bytes);
		}
		
		return ret;
	}

	/**
	 * 指定バイト数をストリームから順に読み込みます。
	 * @param[in] in 入力ストリーム
	 * @param[in] size 読み込むバイト数
	 * @return 読み込んだバイト配列
	 */
	private static byte[] readBytes(final DataInputStream in, final int size)
		throws IOException
	{
		// The loop is needed because read may return fewer bytes than asked. The start capacity is
		// capped at 8192, so a large size prefix does not allocate up front; a size of 20000 is
		// read as 8192, 8192 and 3616 bytes, or fewer per call. The stream ending early throws
		// EOFException.
		final ByteArrayOutputStream out   = new ByteArrayOutputStream(Math.min(size, 8192));
		final byte[]                chunk = new byte[8192];
		int                         remaining = size;

		while (remaining > 0) {
			final int n = in.read(chunk, 0, Math.min(chunk.length, remaining));

			if (n < 0) {
				throw new EOFException();
			}

			out.write(chunk, 0, n);
			remaining -= n;
		}

		return out.toByteArray();
	}

	/**
	 * 画像オブジェクトのセクションを読み込み、マップに設定します。
	 */
	private void readImageObjects()
		throws IOException
	{
		final DataInputStream stream = readSection();
		final MapImageCache   images = MapImageCache.getInstance();
		
		// Clearing the id-to-path map stops ids from an earlier map resolving; the images
		// themselves stay in ImageCache.
		images.clear();

		List list = new ArrayList();
		
		// The count is a signed byte, so a zero or negative count adds no images.
		final byte imageNum = stream.readByte();
		
		for (int i = 0; i < imageNum; i++) {
			final String         imageName = stream.readUTF();
			final String         imageFile = stream.readUTF();
			// The loop index is the image id, used both for the object and for the cache entry.
			final ImageMapObject obj       = new ImageMapObject(i, imageName, imageFile);
			
			list.add(obj);
			
			// When loading fails this returns null and the object keeps width and height 0.
			final Image image = images.addImage(i, imageName);

			if (image != null) {
				image.invalidate();
				obj.width  = image.getWidth();
				obj.height = image.getHeight();
			}
		}
		
		map.setImageObjects(list);
	}

	/**
	 * タイルセットのセクションを読み込み、マップに設定します。
	 */
	private void readTileSets()
		throws IOException
	{
		final DataInputStream  stream = readSection();
		final byte             num    = stream.readByte();
		// Tile ids run on across sets: a first set of 12 tiles gets ids 0 to 11, and the next set
		// starts at 12.
		int                    index  = 0;
		final List             list   = new ArrayList();

		/// タイル読み込み
		for (int i = 0; i < num; i++) {
			final int    imageId    = stream.readByte();
			final byte   rows       = stream.readByte();
			final byte   columns    = stream.readByte();
			final byte   layer      = stream.readByte();
			
			// The first dimension byte read becomes appendTiles' cols argument and the second its
			// rows argument.
			index = appendTiles(index, imageId, rows, columns, layer, list);
		}
		
		map.setTiles(list);
	}

	/**
	 * タイルセットからタイルを作成し、リストに追加します。
	 * @param[in] tileId 最初のタイルのインデックス
	 * @param[in] id 画像ID
	 * @param[in] cols 横方向のタイル数
	 * @param[in] rows 縦方向のタイル数
	 * @param[in] layer レイヤ
	 * @param[in] outputList 追加先のリスト
	 * @return 次のタイルのインデックス
	 */
	private int appendTiles(int tileId, final int id, final byte cols, final byte rows, final byte layer, List outputList)
	{
		// A null list adds nothing and returns tileId unchanged, so numbering does not advance.
		if (outputList == null) {
			Log.d("GameMapReader", "createTileSet: outputList is null");
			return tileId;
		}
		
		// Tiles are made row by row. Each one's x and y is its pixel origin in the source image;
		// with 16-pixel tiles, row 1 and column 2 give (32, 16).
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				final Tile tile = new Tile();
				tile.index      = tileId;
				tile.x          = map.tileWidth * j;
				tile.y          = map.tileHeight * i;
				tile.imageId    = id;
				tile.layer      = layer;
				
				final int tileWidth  = map.tileWidth;
				final int tileHeight = map.tileHeight;
				
				/// タイルごとに画像を切り出すレンダラーの場合
				if (GameThread.renderer.usesTileBitmaps()) {
					// The image comes from the ids readImageObjects registered. If the renderer
					// does not use tile bitmaps, or the image or bitmap is missing, tile.bitmap
					// stays null. Bitmap.createBitmap throws IllegalArgumentException when the
					// rectangle goes past the source, which aborts the read.
					final Image mapImage
						= MapImageCache.getInstance().getImage(tile.imageId);
				
					/// 画像が存在する場合
					if (mapImage != null) {
						final Bitmap mapBitmap
							= mapImage.getBitmap();
						
						/// 画像データが存在する場合
						if (mapBitmap != null) {
							/// タイルデータを設定
							tile.bitmap = Image.fromBitmap(Bitmap.createBitmap(mapBitmap,
									tile.x, tile.y,
									tileWidth, tileHeight));
						}
					}
				}
				
				// The tile is added even without a bitmap, so ids stay contiguous.
				outputList.add(tile);
				tileId++;
			}
		}
		
		return tileId;
	}

	
	/**
	 * 構造体MapLayerへのポインタを返します。
	 * @return 構造体MapLayerへのポインタ
	 */
	private MapLayer readLayer()
		throws IOException
	{
		MapLayer val = null;

		// An unknown type byte matches no case and yields null, which readLayers skips.
		final byte type = sectionStream.readByte();

		switch (type) 
		{
		case MapLayer.MAPLAYER_MASK: 
			{
				final int offsetX = sectionStream.readByte();
				final int offsetY = sectionStream.readByte();
				final int width   = sectionStream.readByte();
				final int height  = sectionStream.readByte();
				
				// マスクのバイト数を算出
				final byte[] mask = new byte[((width  * height) >> 3) + 1];
				
				// The mask holds one bit per cell in (width * height >> 3) + 1 bytes; a 10 by 10
				// mask is 100 >> 3 = 12, plus 1, giving 13 bytes.
				sectionStream.read(mask);
				
				final MaskLayer layer = new MaskLayer();
				layer.offsetX = offsetX;
				layer.offsetY = offsetY;
				layer.width   = width;
				layer.height  = height;
				layer.setMask(mask); 
				
				val           = layer;

				break;
			}
			
		case MapLayer.MAPLAYER_TILE: 
			{
				final int offsetX = sectionStream.readByte();
				final int offsetY = sectionStream.readByte();

				// 列数、行数の順に格納されている
				final byte columns = sectionStream.readByte();
				final byte rows    = sectionStream.readByte();
				// The data is indexed [row][column], and each row is read with one call.
				final byte[][] data
					= new byte[rows][columns];
				
				for (int i = 0; i < data.length; i++) {
					sectionStream.read(data[i]);
				}
				
				final TileLayer  layer = new TileLayer();

				layer.offsetX = offsetX;
				layer.offsetY = offsetY;

				// With zero rows or columns, rowCount and columnCount stay 0 and tileData null,
				// but the layer is still returned.
				if (data.length == 0) {
					Log.d("TileLayer", "setLayerData: invalid size 1");
				}
				else if (data[0] == null || data[0].length == 0) {
					Log.d("TileLayer", "setLayerData: invalid size 2");
				}
				else {
					layer.rowCount    = data.length;
					layer.columnCount = data[0].length;
					layer.tileData    = data;
				}
				
				val               = layer;
				
				break;
			}
			
		case MapLayer.MAPLAYER_OBJECT: {
			final List        objects   = readObjects();
			final ObjectLayer layer     = new ObjectLayer();
			
			layer.setObjects(objects);
			
			val = layer;	   
			
			break;
		}

		case MapLayer.MAPLAYER_OBJECTROUP: {
			if (groupLayer == null) {
				Logger.logDebug();
				groupLayer = new ObjectGroupLayer();
			}
			
			// Every group entry resolves to this same instance, and each entry's setObjects
			// replaces the objects set by any earlier one.
			final ObjectGroupLayer layer = groupLayer;
			
			if (layer == null) {
				Logger.logDebug();
			}
			
			final List        objects = readObjects();

			layer.setObjects(objects);
			
			val = layer;	   

			break;
		}
		}
		
		return val;
	}

	/**
	 * レイヤのセクションを読み込み、マップに設定します。
	 */
	private void readLayers()
		throws IOException
	{
		// This section stays in sectionStream for readLayer and readObjects.
		sectionStream
			= readSection();

		final List     list = new ArrayList();
		
		final byte len
			= sectionStream.readByte();
			
			for (int i = 0; i < len; i++) {
				final MapLayer layer =  readLayer();

				// Skipping null layers means the list can be shorter than the count byte.
				if (layer == null) {
					continue;
				}
				
				list.add(layer);
			}

			map.setLayers(list);
	}

	/**
	 * マップオブジェクトのリストを読み込みます。
	 * @return 構造体MapObjectのリスト
	 */
	private List readObjects()
		throws IOException
	{
		MapObject       object  = null;
		final List      list    = new ArrayList();
		// The object count is a signed short, and one type byte comes before each object's fields.
		final short     len     = sectionStream.readShort();
		
		for (int i = 0; i < len; i++) {
			switch (sectionStream.readByte()) {
			case MapObject.MAPOBJECT_TILE:
				object = readTileObject();
				break;

			case MapObject.MAPOBJECT_IMAGE: {
				// An image object is four shorts (x, y, width, height) and then two bytes: the
				// image id and the z order.
				final short     x        = sectionStream.readShort();
				final short     y        = sectionStream.readShort();
				final short     width    = sectionStream.readShort();
				final short     height   = sectionStream.readShort();

				/// イメージID
				final byte      imageId  = sectionStream.readByte();
				final byte      zOrder   = sectionStream.readByte();

				/// マップに登録済みの画像オブジェクトを元にする
				final ImageMapObject srcObj
					= map.getImageObject(imageId);
				
				// A missing template drops the object; its fields have already been read, so the
				// next object still starts in the right place.
				if (srcObj == null) {
					Log.d("GameMapReader",
							"readImageMapObject: srcObject is null");
					object = null;
					break;
				}
		     
				final ImageMapObject imageObj = new ImageMapObject();
				object = imageObj;
				// copyFrom copies position, size, z order and bounds from the template, so the
				// setters and the zOrder assignment must come after it to take effect.
				imageObj.copyFrom(srcObj);
				imageObj.zOrder = zOrder;
				imageObj.setPosition(x, y);
				imageObj.setSize(width, height);
				// The scale is the bounds size over the image size; a 32-pixel image with a width
				// of 64 gives scaleX 2.
				imageObj.updateScale();
				break;
			}

			default:
				object = null;
				break;
			}

			if (object != null) {
				// map must be set before init, because TileObject.init computes its bounds from
				// map.tileWidth and tileHeight.
				object.map = map;
				object.init();
			}

			if (object != null) {
				list.add(object);
			}
		}

		return list;
	}

	/**
	 * タイルオブジェクトのセクションを読み込み、マップに設定します。
	 */
	private void readTileObjects()
		throws IOException
	{
		// Objects here are added without setting map or calling init, so their bounds stay null.
		sectionStream
			= readSection();

		final byte len
			= sectionStream.readByte();
		
		List list = new ArrayList();
		
		for (int i = 0; i < len; i++) {
			list.add(readTileObject());
		}

		if (groupLayer != null) {
			// If the group layer has no objects yet, addObjects takes this same list object, which
			// is then also passed to setTileObjects.
			groupLayer.addObjects(list);
		}
		
		// setTileObjects copies only the TileObject entries into the map's own list.
		map.setTileObjects(list);
	}

	/**
	 * 構造体TileObjectを読み込みます。
	 * @return 構造体TileObjectへのポインタ
	 */
	private TileObject readTileObject()
		throws IOException
	{
		// Each tile object is seven bytes: an int tile id, then signed bytes for x, y and flags.
		final int    num         = sectionStream.readInt();
		final byte   x           = sectionStream.readByte();
		final byte   y           = sectionStream.readByte();
		final byte   flags       = sectionStream.readByte();

		final TileObject tileObj = new TileObject();
		
		tileObj.tileId = num;
		tileObj.tileX = x;
		tileObj.tileY  = y;
		tileObj.flags  = flags;
		
		return tileObj;
	}

	/**
	 * データが残っていれば1バイト読み込みます。
	 * @return 読み込んだ値。データがない場合は1
	 */
	private static byte readOptionalByte(DataInputStream stream)
		throws IOException
	{
		// Because the stream wraps a byte array, available() is the exact count of bytes left, so
		// 1 is returned only when the section is used up.
		return (byte)(stream.available() <= 0 ? 1
				: stream.readByte());
	}
}
