/*
 * Decodes a battle animation message, type code 109, into a next-round flag and a list of
 * animation entries. fromBytes reads the header and a signed 16-bit entry count. It then passes
 * each entry's byte block to createAnim, which picks the animation class by a one-byte type tag.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.battle.anim.AnimAffect;
import empire.common.battle.anim.AnimBase;
import empire.common.battle.anim.AnimPlan;
import empire.common.control.ControlMessage;
import empire.common.util.Log2;
import empire.common.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 即时行动的 动画
 */
public final class BattleAnim extends ControlMessage {

	/**
	 * 是否进入下一回合
	 */
	public byte nextRound;

	/**
	 * 战斗的动画列表：存放 AnimAffect AnimPlan
	 */
	public List animList;

	public BattleAnim() {
		super((short) 109);
	}
	
	// type 0: AnimAffect, type 1: AnimPlan, 其他类型返回null
	private static AnimBase createAnim(byte type, byte[] bytes){
		IOException err = null;
		
		switch(type){
		case 0:
			try{
				return new AnimAffect(bytes);
			}catch(IOException e){
				err = e;
				break;
			}
		case 1:
			try{
				return new AnimPlan(bytes);
			}catch(IOException e){
				err = e;
				break;
			}
		default:
			return null;
		}
		
		Log2.log("createAnim: err=" + err.toString());
		return null;
	}

	@Override
	public void fromBytes(byte[] bytes) throws IOException {
		ByteReader in = new ByteReader(bytes);
		this.msgType = in.readShort();
		this.nextRound = in.readByte();
		List list = new ArrayList();
		int cnt = in.readShort();
		AnimBase anim = null;
		for (int i = 0; i < cnt; i++) {
			byte type = in.readByte();
			// A negative tag marks an empty slot with no byte block after it. A null is stored so
			// the list still holds cnt entries.
			if (type < 0) {
				list.add(null);
			} else {
				// A non-negative tag always consumes its byte block, even when createAnim does not
				// know the tag, so reading stays in step with the entries that follow.
				anim = createAnim(type, in.readBytes());
				list.add(anim);
			}
		}
		this.animList = list;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("BattleAnim:");
		sb.append(" nextRound=");
		sb.append(nextRound);
		sb.append(" animList=\n");
		sb.append(StringUtil.join(animList));
		return sb.toString();
	}

}
