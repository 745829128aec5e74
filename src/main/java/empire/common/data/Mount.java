package empire.common.data;

import empire.common.GameData;
import empire.common.codec.ByteReader;

import java.io.IOException;

/**
 * 玩家拥有的坐骑; keyed by mountId, the MountModel id, as Player.mounts and attr 79 use it.
 */
public class Mount implements KeyedData {
	public int id;
	public int mountId;
	/** 到期时间(毫秒), 0 for none */
	public long expireTime;

	/**
	 * Returns null while GameData is not set or has no model for mountId.
	 */
	public MountModel getMountModel() {
		GameData gd = GameData.getInstance();
		return gd == null ? null : gd.getMountModel(mountId);
	}

	/**
	 * The value the mount's model gives to the power (attribute) id, 0 without a model.
	 */
	public int getMountPower(short power) {
		MountModel model = getMountModel();
		return model == null ? 0 : model.getPowerValue(power);
	}

	public Object getKey() {
		return mountId;
	}

	/**
	 * Wire order: i32 id, i32 mountId, i64 expireTime.
	 */
	public void fromBytes(byte[] bytes) throws IOException {
		ByteReader reader = new ByteReader(bytes);
		id = reader.readInt();
		mountId = reader.readInt();
		expireTime = reader.readLong();
	}

	public String toString() {
		return "Mount: id=" + id + " mountId=" + mountId + " expireTime=" + expireTime;
	}
}
