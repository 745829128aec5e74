/*
 * Decodes a mail list response and prints every field for logging: the message type, rtCode,
 * rtText and op, then a Mail list read without checking rtCode or op.
 */
package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.Mail;
import empire.common.util.StringUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: 邮件列表</p>
 * <p>Description: </p>
 */
public final class ResponseMailList extends ControlMsgResponse {
	
	/** 操作类型 */
    public byte op;

    public List mailList = new ArrayList();
    
	public ResponseMailList() {
		super((short) 41, "");
	}

	@Override
	public final void fromBytes(byte[] bytes) throws IOException{
		ByteReader reader = new ByteReader(bytes);
		msgType = reader.readShort();
        rtCode = reader.readShort();
        rtText = reader.readString();
        
        op = reader.readByte();
        // This read always runs, so the decode expects a list after the op byte even for a failure
        // result.
        mailList = reader.readList(Mail.class);
	}
	
	@Override
	public final String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("ResponseMail: op=").append(op);
		sb.append(" rtCode=").append(rtCode);
		sb.append(" rtText=").append(rtText);
		sb.append(" mailList=").append(StringUtil.join(mailList));

		return sb.toString();
	}
}
