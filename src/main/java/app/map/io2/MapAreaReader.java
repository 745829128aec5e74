/*
 * Decodes a byte array into MapArea records with big-endian DataInputStream reads; setData must be
 * called first, because readAreas reads from the stream setData creates.
 */
package app.map.io2;

import app.map.model2.MapArea;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图下的区域信息读取器
 */
public final class MapAreaReader {
	
	/**
	 * 设置数据流
	 * @param data 数据流
	 */
	public final void setData(byte[] data) {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		this.input = new DataInputStream(bais);
	}
	
	/**
	 * 读取地图下的区域信息
	 * @return 地图下的区域信息
	 * @throws IOException 处理 IO 异常
	 */
	public final List readAreas() throws IOException {
		// Layout is an int count, then per record an int map id, UTF map name, short area id, UTF
		// area name, three shorts for X, Y, Z and a boolean: 17 fixed bytes plus both name
		// payloads. A zero or negative count gives an empty list, and data that ends early throws
		// EOFException.
		List areaList = new ArrayList();
		int count = this.input.readInt();
		for (int i = 0; i < count; i++) {
			MapArea ma = new MapArea();
			ma.setMapId(this.input.readInt());
			ma.setMapName(this.input.readUTF());
			ma.setAreaId(this.input.readShort());
			ma.setAreaName(this.input.readUTF());
			ma.setPosX(this.input.readShort());
			ma.setPosY(this.input.readShort());
			ma.setPosZ(this.input.readShort());
			ma.setEnabled(this.input.readBoolean());
			//	add to list
			areaList.add(ma);
		}
		//	OK!
		return areaList;
	}
	
	//	-------------------------------------------------------------------------
	
	/**
	 * 数据输入流
	 */
	protected DataInputStream input;
}
