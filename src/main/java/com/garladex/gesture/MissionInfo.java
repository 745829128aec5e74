/*
 * Holds one mission's basic data in public fields that callers read and write directly. The
 * constructor sets status, NPC id and flags to zero and the name to an empty string, while set
 * fills the map, required ids, mission id and player in one call.
 */
package com.garladex.gesture;

import com.garladex.actor.PlayerView;

/**
 * 任务的基础数据
 */
public final class MissionInfo {
    /**
     * 地图编号
     */
    public int mapId;

    public int[] requiredIds;

    /**
     * 任务编号
     */
    public int missionId;

    public PlayerView player;

    /**
     * 任务的状态
     */
    public int status;

    /**
     * NPC编号
     */
    public int npcId;

    /**
     * 名称
     */
    public String name;

    /**
     * 标识
     */
    public byte flags;

    /**
     * 构造
     */
    public MissionInfo() {
        status = 0;
        npcId = 0;
        name = "";
        flags = 0;
    }

    /**
     * 快捷设置
     */
    public final void set(int mapId, int[] requiredIds, int missionId, PlayerView player) {
        this.mapId = mapId;
        // Stores the caller's array itself, so later changes to that array show here.
        this.requiredIds = requiredIds;
        this.missionId = missionId;
        this.player = player;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("mission=").append(missionId);
        sb.append(" npcID=").append(npcId);
        sb.append(" name=").append(name);
        sb.append(" mapID=").append(mapId);
        sb.append(" missionStatus=").append(status);
        return sb.toString();
    }
}
