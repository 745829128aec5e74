package app.map.model2;

/**
 * 地图下的区域信息
 */
public final class MapArea {
	
	/**
	 * 判断地图下的区域是否启用
	 * @return 地图下的区域是否启用
	 */
	public final boolean isEnabled() {
		// getEnabledAreasByAreaId returns only areas with this flag set; the other lookups in
		// MapAreaManager ignore it.
		return this.enabled;
	}
	
	/**
	 * 获取所属地图编码
	 * @return 所属地图编码
	 */
	public final int getMapId() {
		// MapAreaManager stores areas under this map id, so it can hold only one area per map id.
		return this.mapId;
	}

	/**
	 * 获取所属地图名称
	 * @return 所属地图名称
	 */
	public final String getMapName() {
		return this.mapName;
	}

	/**
	 * 获取区域编码
	 * @return 区域编码
	 */
	public final short getAreaId() {
		// Area ids are shorts (-32768 to 32767); MapAreaManager compares them with int ids after
		// widening.
		return this.areaId;
	}

	/**
	 * 获取区域名称
	 * @return 区域名称
	 */
	public final String getAreaName() {
		return this.areaName;
	}

	/**
	 * 获取区域 X 坐标
	 * @return 区域 X 坐标
	 */
	public final short getPosX() {
		return this.posX;
	}

	/**
	 * 获取区域 Y 坐标
	 * @return 区域 Y 坐标
	 */
	public final short getPosY() {
		return this.posY;
	}
	
	/**
	 * 获取区域 Z 坐标
	 * @return 区域 Z 坐标
	 */
	public final short getPosZ() {
		return this.posZ;
	}

	/**
	 * 设置所属地图编码
	 * @param mapId 所属地图编码
	 */
	public final void setMapId(int mapId) {
		this.mapId = mapId;
	}

	/**
	 * 设置所属地图名称
	 * @param mapName 所属地图名称
	 */
	public final void setMapName(String mapName) {
		this.mapName = mapName;
	}

	/**
	 * 设置区域编码
	 * @param areaId 区域编码
	 */
	public final void setAreaId(short areaId) {
		this.areaId = areaId;
	}
	
	/**
	 * 设置区域名称
	 * @param areaName 区域名称
	 */
	public final void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	
	/**
	 * 设置区域 X 坐标
	 * @param posX 区域 X 坐标
	 */
	public final void setPosX(short posX) {
		this.posX = posX;
	}
	
	/**
	 * 设置区域 Y 坐标
	 * @param posY 区域 Y 坐标
	 */
	public final void setPosY(short posY) {
		this.posY = posY;
	}
	
	/**
	 * 设置区域 Z 坐标
	 * @param posZ 区域 Z 坐标
	 */
	public final void setPosZ(short posZ) {
		this.posZ = posZ;
	}

	/**
	 * 设置地图下的区域是否启用
	 * @param enabled 地图下的区域是否启用
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * 显示地图下的区域信息
	 */
	@Override
	public final String toString() {
		// posZ is not part of the text; the output reads like "MapArea:MapID 5.name Area
		// 2.name(10,20) Enable=true".
		StringBuffer buf = new StringBuffer();
		buf.append("MapArea:MapID ").append(this.mapId).append(".").append(this.mapName)
		.append(" Area ").append(this.areaId).append(".").append(this.areaName)
		.append("(").append(this.posX).append(",").append(this.posY).append(")")
		.append(" Enable=").append(this.enabled);
		//	ok!
		return buf.toString();
	}
	
	//	-------------------------------------------------------------------------
	
	/**
	 * 地图下的区域是否启用
	 */
	private boolean enabled;
	
	/**
	 * 区域所属地图编码
	 */
	private int mapId;
	
	/**
	 * 区域所属地图名称
	 */
	private String mapName;
	
	/**
	 * 区域编码
	 */
	private short areaId;
	
	/**
	 * 区域名称
	 */
	private String areaName;
	
	/**
	 * 区域 X 坐标
	 */
	private short posX;
	
	/**
	 * 区域 Y 坐标
	 */
	private short posY;
	
	/**
	 * 区域 Z 坐标
	 */
	private short posZ;
}
