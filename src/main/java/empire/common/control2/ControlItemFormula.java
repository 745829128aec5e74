/*
 * Decodes changes to a formula list, type code 126. The op byte and a formula type byte always
 * come first. OP_ADD then reads a list of ints that replaces formulaList, and OP_REMOVE reads a
 * single formula id.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 配方列表操作通知
 * 
 */
public final class ControlItemFormula extends ControlMessage {
    public static final byte OP_ADD = 1;
    public static final byte OP_REMOVE = 2;
    
    /**
     * 操作类型 
     */
    public byte op;
    
    /**
     * 配方类型
     */
    public byte formulaType;
    
    /**
     * 配方Id
     */
    public int formulaId;
    
    /**
     * OP_ADD
     * List(int)	配方Id 列表
     */
    public List formulaList = new ArrayList();

    /**
     * 创建通知消息
     * 
     */
    public ControlItemFormula() {
	super((short) 126);
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException {
	ByteReader in = new ByteReader(bytes);
	this.msgType = in.readShort();
	this.op = in.readByte();
	this.formulaType = in.readByte();
	switch (op) {
	case OP_ADD:
	    this.formulaList = in.readIntList();
	    break;
	case OP_REMOVE:
	    this.formulaId = in.readInt();
	    break;
	}
    }
    
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(" ControlItemFormula: op=").append(op);
		sb.append(" formulaType=").append(formulaType);
		// formulaId is printed for every op, so for OP_ADD it shows whatever value it held before,
		// zero on a fresh object.
		sb.append(" formulaId=").append(formulaId);
		switch(op){
		case OP_ADD:
			sb.append(" [OP_ADD]]");
			sb.append(" formulaList: ").append(StringUtil.join(formulaList));
			break;
		case OP_REMOVE:
			sb.append(" [OP_REMOVE]");
			sb.append(" formulaId=").append(formulaId);
			break;
		}
		return sb.toString();
	}
    
    
}
