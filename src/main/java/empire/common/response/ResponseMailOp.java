/*
 * Decodes a mail-operation result whose body is just the header fields plus one op byte, with no
 * mail data. toString labels it ResponseMail, the same prefix the mail list response uses.
 */
package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import java.io.IOException;

/**
 * <p>Title: 邮件操作的返回</p>
 * <p>Description: </p>
 */
public final class ResponseMailOp extends ControlMsgResponse {
	
	/** 操作类型 */
    public byte op;
    
	public ResponseMailOp() {
		super((short) 44, "");
	}

	@Override
	public final void fromBytes(byte[] bytes) throws IOException{
		ByteReader reader = new ByteReader(bytes);
		
		msgType = reader.readShort();
        rtCode = reader.readShort();
        rtText = reader.readString();
        
        // Nothing is read after op, so any remaining bytes are ignored.
        op = reader.readByte();
	}
	
	@Override
	public final String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("ResponseMail: op=").append(op);
		sb.append(" rtCode=").append(rtCode);
		sb.append(" rtText=").append(rtText);

		return sb.toString();
	}
}
