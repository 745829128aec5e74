/*
 * Parses one "~"-separated record into a hint's type, name, icon and two translated texts, and
 * missing fields become empty strings.
 */
package com.garladex.actor;

import com.garladex.R;
import com.garladex.text.Descriptions;

public final class Hint {
	
	public byte id;
	public int icon;
	public byte type;
	public String name;
	public String message;
	public String howtoMsg;
	
	private Hint(byte id) {
		this.id = (byte)0;
		icon = R.drawable.exclamation;
		type = (byte)1;
		name = "";
		message = "";
		howtoMsg = "";
		this.id = id;
	}
	
	public Hint(byte id, String data) {
		this(id);		
		String[] f = data.split("~");
		// Only a first field equal to "defeat", ignoring case, gives type 1. Anything else,
		// including an empty record, gives 2.
		type = "defeat".equalsIgnoreCase(f.length <= 0 ? "" : f[0]) ? (byte)1 : (byte)2;
		name = f.length <= 1 ? "" : f[1];
		String v = f.length <= 2 ? "" : f[2];
		// The third field picks the icon from a fixed keyword list, and unknown or missing
		// keywords fall back to offline, so the exclamation default from the private constructor
		// never survives here. For example, "defeat~Boss~gem" gives type 1, name Boss, icon
		// gemstone, and translates empty strings for both texts.
		icon = "blacksmith".equals(v) ? R.drawable.smith :
			"gem".equals(v) ? R.drawable.gemstone :
			"skill".equals(v) ? R.drawable.skill :
			"catch".equals(v) ? R.drawable.pokeball :
			"pet".equals(v) ? R.drawable.pet :
			"party".equals(v) ? R.drawable.party :
			"buff".equals(v) ? R.drawable.buff :
			"soldier".equals(v) ? R.drawable.soldier :
			R.drawable.offline;
		message = Descriptions.translate(f.length <= 3 ? "" : f[3]);
		howtoMsg = Descriptions.translate(f.length <= 4 ? "" : f[4]);
	}
	
	@Override
	public final String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("id=").append(id);
		buf.append(" type=").append(type);
		buf.append(" name=").append(name);
		buf.append(" icon=").append(icon);
		buf.append(" message=").append(message);
		buf.append(" howtoMsg=").append(howtoMsg);
		return buf.toString();
	}
}
