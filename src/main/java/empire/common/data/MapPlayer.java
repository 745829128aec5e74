/*
 * Decodes a player as it appears on a map and exposes its fields through BattleModel's abstract
 * hooks, with all combat stats forced to zero by AbstractStats. fromBytes fills the private
 * fields, the inherited id, name, level and extraBuffs, and the optional mount and extra data. The
 * overridden getters then hand those fields back under BattleModel's names. getStatusResist
 * returns sex, getDebuffResist job, getElementResist race, getMoneyValue mapId, getAtkElement gx,
 * getDefElement gy and getKillCount mountId. setAttr and setFlag are the update paths, and
 * clearState drops one helper from the shared extraBuffs list.
 */
package empire.common.data;

import empire.common.MathUtil;
import empire.common.codec.ByteReader;
import empire.common.util.StringUtil;
import java.io.IOException;
import java.util.List;

public class MapPlayer extends AbstractStats {

    private byte race;
    private byte job;
    private byte sex;
    /**
     * This single long is both the map id read by fromBytes and the money value that getMoneyValue
     * returns and applyMoney overwrites.
     */
    private long mapId;
    private byte gx;
    private byte gy;
    private byte maxLevel;
    private int teamId;
    public Appearance icon;
    public PetData mount;
    public int mountId;
    public Guild extraData;

    @Override
    protected final byte getStatusResist() {
        return sex;
    }

    @Override
    protected final byte getDebuffResist() {
        return job;
    }

    @Override
    protected final byte getElementResist() {
        return race;
    }

    @Override
    protected final long getMoneyValue() {
        return mapId;
    }

    @Override
    protected final int getAtkElement() {
        return gx;
    }

    @Override
    protected final int getDefElement() {
        return gy;
    }

    @Override
    protected final int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public final int getFlag() {
        return teamId;
    }

    @Override
    public final void clearState(int id) {
        // Removes only the first helper whose id matches, and skips null entries. The break right
        // after remove is required, because the for-each iterator would throw
        // ConcurrentModificationException if it advanced after the list changed.
        for (Helper helper : (List<Helper>) extraBuffs) {
            if (helper != null && helper.id == id) {
                extraBuffs.remove(helper);
                break;
            }
        }
    }

    @Override
    protected final void applyMoney(long money) {
        // This writes over mapId, so after a money update the map id read by fromBytes is lost.
        this.mapId = money;
    }

    @Override
    protected final int getSpiritBonus() {
        // Gives 0 when no mount was decoded, otherwise the mount's id.
        return mount == null ? 0 : mount.id;
    }

    /**
     * Empty by design, so skills given to a map player are dropped.
     */
    @Override
    public final void addSkill(ModelSkill skill) {
    }

    @Override
    protected final int getSkillSlots() {
        return 0;
    }

    @Override
    protected final int getMpBonus() {
        return 0;
    }

    @Override
    protected final int getTeam() {
        return 0;
    }

    @Override
    protected final int getHpMaxBonus() {
        return 0;
    }

    @Override
    protected final byte getBodySize() {
        return 0;
    }

    @Override
    protected final byte getRace() {
        return 0;
    }

    @Override
    protected final short getLineId() {
        return 0;
    }

    @Override
    protected final byte getCamp() {
        return 0;
    }

    @Override
    protected final int getLifeSpan() {
        return 0;
    }

    @Override
    protected final int getKillCount() {
        return mountId;
    }

    @Override
    protected final int getCoolTime() {
        return 0;
    }

    @Override
    protected final int getEquipBonus(short id) {
        return 0;
    }

    @Override
    public final void setFlag(int flag) {
        this.teamId = flag;
    }

    @Override
    public final void setAttr(int id, int value) {
        // Ids not listed here are ignored silently. Every id except 79 is narrowed to a byte via
        // MathUtil.clampToByte. For example, setAttr(12, 7) sets gy to 7, which getDefElement then
        // returns, while id 79 stores the full int in mountId.
        switch (id) {
            case 6:// 种族
                this.race = MathUtil.clampToByte(value);
                break;
            case 5:// 职业
                this.job = MathUtil.clampToByte(value);
                break;
            case 1:// 等级
                // The level field is inherited and not declared in this class.
                this.level = MathUtil.clampToByte(value);
                break;
            case 4:// 性别
                this.sex = MathUtil.clampToByte(value);
                break;
            case 11:// X
                this.gx = MathUtil.clampToByte(value);
                break;
            case 12:// Y
                this.gy = MathUtil.clampToByte(value);
                break;
            case 63:
                this.maxLevel = MathUtil.clampToByte(value);
                break;
            case 79:// 坐骑
                this.mountId = value;
                break;
        }
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException {
        ByteReader reader = new ByteReader(bytes);
        // The read order is fixed by the wire format: id, name, race, job, level, sex, long mapId,
        // gx, gy, icon, maxLevel, teamId, helpers, mount, mountId, then the extra bytes.
        id = reader.readInt();
        name = reader.readString();
        race = reader.readByte();
        job = reader.readByte();
        level = reader.readByte();
        sex = reader.readByte();
        mapId = reader.readLong();
        gx = reader.readByte();
        gy = reader.readByte();
        icon = (Appearance) reader.readObject(Appearance.class);
        maxLevel = reader.readByte();
        teamId = reader.readInt();

        List helperList = reader.readList(Helper.class);
        // Appends to extraBuffs without clearing it, so calling fromBytes twice on one instance
        // leaves the helpers from both payloads in the list.
        extraBuffs.addAll(helperList);

        mount = (PetData) reader.readObject(PetData.class);
        mountId = reader.readInt();

        // 附加数据
        byte[] extraData = reader.readBytes();
        // When no extra bytes are present, the extraData field keeps whatever value it had before.
        // Otherwise a new Guild is built from only its basic fields.
        if (extraData != null) {
            this.extraData = new Guild();
            this.extraData.fromBytesBasic(extraData);
        }
    }

    @Override
    public Object getKey() {
        return id;
    }

    @Override
    public String toString() {
        return new StringBuffer()
                .append("MAP_PLAYER:").append(" id=").append(id).append(" name=").append(name)
                .append(" race=").append(race).append(" job=").append(job)
                .append(" level=").append(level).append(" sex=").append(sex)
                .append(" mapID=").append(mapId)
                .append(" gx=").append(gx).append(" gy=").append(gy)
                .append(" mountId=").append(mountId)
                .append(" teamId=").append(teamId)
                .append(" icon=").append("[").append(icon).append("]")
                .append(" helperList=").append("[").append(StringUtil.join(extraBuffs)).append("]")
                .toString();
    }

}
