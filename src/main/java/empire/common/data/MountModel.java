/*
 * Mount template with speed, a flight flag, three power slots and expiry settings. getPowerValue
 * sums the slot values for one power id. toString renders expireDate through DateUtil.formatTime.
 */
package empire.common.data;

import empire.common.util.DateUtil;

public class MountModel implements Keyed {
	public int id;
	public String name;
	public int icon;
	public byte quality;
	public byte speed;
	public boolean enableFly = false;
	public String info;
	
	public short power1;
	public int powerValue1;
	public short power2;
	public int powerValue2;
	public short power3;
	public int powerValue3;
	
	public byte reqLevel;
	/**
	 * Both expiry fields are long here, while Item keeps its minutes in a short.
	 */
	public long expireMinutes;
	public long expireDate;

	public Integer getKey() {
		return id;
	}

	/**
	 * Every matching slot adds its value: with power1 = power3 = 7 and values 10 and 4, power 7
	 * returns 14. A power in no slot returns 0.
	 */
	public int getPowerValue(int power) {
		int ret = 0;
		if (power1 == power) {
			ret += powerValue1;
		}
		if (power2 == power) {
			ret += powerValue2;
		}
		if (power3 == power) {
			ret += powerValue3;
		}
		return ret;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("MountModel ").append("id").append("=").append(id);
		sb.append(" ").append("name").append("=").append(name);
		sb.append(" ").append("info").append("=").append(info);
		sb.append(" ").append("icon").append("=").append(icon);
		sb.append(" ").append("quality").append("=").append(quality);
		sb.append(" ").append("speed").append("=").append(speed);
		sb.append(" ").append("enableFly").append("=").append(enableFly);
		sb.append(" ").append("reqLevel").append("=").append(reqLevel);
		sb.append(" ").append("power1").append("=").append(power1);
		sb.append(" ").append("powerValue1").append("=").append(powerValue1);
		sb.append(" ").append("power2").append("=").append(power2);
		sb.append(" ").append("powerValue2").append("=").append(powerValue2);
		sb.append(" ").append("power3").append("=").append(power3);
		sb.append(" ").append("powerValue3").append("=").append(powerValue3);

		// expireMinutes prints as a raw number, while expireDate on the next line is formatted as
		// a time.
		sb.append(" ").append("expireMinutes").append("=").append(expireMinutes);
		sb.append(" ").append("expireDate").append("=").append(DateUtil.formatTime(expireDate));
		return sb.toString();
	}
}
