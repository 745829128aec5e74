package app.map.io2;

import app.map.model2.MapArea;
import app.util.Logger;
import app.util.ResourceLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 地图下的区域信息管理器
 */
public final class MapAreaManager {
	
	/**
	 * Returns the stored areas in ascending map id order, one per map id, so every search below
	 * meets the lowest map id first.
	 */
	private static List sortedAreas() {
		List list = new ArrayList();
		//	get all map ids
		Set set = areaMap.keySet();
		List keyList = new ArrayList(set);
		//	sort list by map id
		Collections.sort(keyList);
		//	build sorted areas
		Iterator it = keyList.iterator();
		while (it.hasNext()) {
			Integer key = (Integer)it.next();
			MapArea area = (MapArea)areaMap.get(key);
			if (area != null) {
				list.add(area);
			}
		}
		//	OK!
		return list;
	}
	
	/**
	 * 获取指定区域编码的已启用区域列表
	 * @param areaId 区域编码
	 * @return 区域列表
	 */
	public static List getEnabledAreasByAreaId(int areaId) {
		//	get sorted areas
		List sorted = sortedAreas();
		//	build result list
		List list = new ArrayList();
		//	find out the enabled areas with the specified area ID
		Iterator it = sorted.iterator();
		while (it.hasNext()) {
			MapArea area = (MapArea)it.next();
			// Results keep the ascending map id order from sortedAreas.
			if ((area.isEnabled() == false) || (area.getAreaId() != areaId)) {
				continue;
			}
			list.add(area);
		}
		//	OK!
		return list;
	}
	
	/**
	 * 解析数据为地图下的区域信息列表
	 * @param data 待解析的数据
	 * @return 地图下的区域信息列表
	 */
	private static List parseAreas(byte[] data) {
		// Any read or format error is logged and yields null, and areas already read are
		// discarded.
		List result = null;
		//	parse the byte array
		try {
			MapAreaReader reader = new MapAreaReader();
			reader.setData(data);
			result = reader.readAreas();
		} catch (Exception e) {
			String msg = "read: fail to parse file. e=" + e;
			Logger.logError();
		}
		//	OK!
		return result;
	}
	
	/**
	 * 从文件读取地图下的区域信息
	 * @param file 文件路径名称
	 * @return 成功返回 true 失败返回 false
	 */
	public static boolean loadFromFile(String file) {
		boolean result = false;
		//	read content of the file
		List areas = readFileBytes(file);
		if (areas == null) {
			String msg = "MapAreaManager.loadFromLocal: result is null: file=" + file;
			Logger.logError();
		} else {
			//	clear the map
			areaMap.clear();
			//	add down
			Iterator it = areas.iterator();
			while (it.hasNext()) {
				MapArea area = (MapArea)it.next();
				if (area != null) {
					Integer key = area.getMapId();
					// Keyed by map id: a later area with the same map id replaces an earlier one.
					areaMap.put(key, area);
				}
			}
			//	OK!
			result = true;
		}
		//	OK!
		return result;
	}
	
	/**
	 * 根据所属区域编码获取区域名称
	 * @param areaId 所属区域编码
	 * @return 区域名称
	 */
	public static String getAreaName(int areaId) {
		String areaName = "";
		//	sort areas list
		List list = sortedAreas();
		//	find the specified area
		Iterator it = list.iterator();
		while (it.hasNext()) {
			MapArea area = (MapArea)it.next();
			// When several maps share this area id, the name from the lowest map id wins; an empty
			// string is returned when none matches.
			if (area.getAreaId() == areaId) {
				areaName = area.getAreaName();
				break;
			}
		}
		//	OK!
		return areaName;
	}
	
	/**
	 * 根据编码获取地图下的区域. 如果不存在返回 null
	 * @param mapId 地图的唯一编号
	 * @return 地图下的区域
	 */
	public static MapArea getArea(int mapId) {
		// Returns null when no area is stored for this map id.
		return (MapArea)areaMap.get(mapId);
	}
	
	/**
	 * 根据地图编码获取地图名称. 如果不存在返回空字符串
	 * @param mapId 地图编码
	 * @return 地图名称
	 */
	public static String getMapName(int mapId) {
		String name = "";
		MapArea area = (MapArea)areaMap.get(mapId);
		if (area != null) {
			name = area.getMapName();
		}
		//	OK!
		return name;
	}
	
	/**
	 * 从文件读取字节数据, 返回解析结果
	 * @param fileName 包含完整路径的文件名
	 * @return 解析结果, 失败返回 null
	 */
	private static List readFileBytes(String fileName) {
		byte[] data;
		//	read content of the file
		try {
			data = ResourceLoader.readBytes(fileName);
		} catch (Exception e) {
			String msg = "read: fail to read file. file=" + fileName + " e=" + e;
			Logger.logError();
			return null;
		}
		//	OK!
		return parseAreas(data);
	}
	
	//	-------------------------------------------------------------------------
	
	/**
	 * 地图下的区域信息列表表集: key=mapId, value=mapArea
	 */
	protected static HashMap areaMap = new HashMap();
}
