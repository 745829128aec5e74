/*
 * Decodes the notice that one round of attacks ended and the next group begins, type code 117. The
 * body is one list read by ByteReader.readList with BattleUnit as the element class, and toString
 * joins it for logging.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.BattleUnit;
import empire.common.util.StringUtil;

import java.io.IOException;
import java.util.List;

/**
 * <pre>
 * 一次回合性攻击结束，继续下一组攻击
 * </pre>
 */
public final class ControlBattleNextGroup extends ControlMessage {

	/** BattleModels列表：List(BattleUnit) **/
	public List battleModelList;

	public ControlBattleNextGroup() {
		super((short) 117);
	}

	@Override
	public void fromBytes(byte[] bytes) throws IOException {
		ByteReader in = new ByteReader(bytes);
		this.msgType = in.readShort();
		// The element type is stated only in this call; the field itself is a raw List.
		this.battleModelList = in.readList(BattleUnit.class);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlBattleNextGroup: ");
		sb.append(" battleModelList:\n[");
		sb.append(StringUtil.join(battleModelList));
		sb.append("]");
		return sb.toString();
	}
}
