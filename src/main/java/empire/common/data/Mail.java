/*
 * Holds one mail record decoded from a byte array by fromBytes. fromBytes fills every public field
 * in a fixed wire order, then reads a nested MailAttachment through the reader's readObject. The
 * attachment is kept private and is changed only through the setter and clearAttachment. The
 * sender checks classify a mail purely by numeric ranges of senderId, and toString renders all
 * fields for logging, formatting createTime through DateUtil.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import empire.common.util.DateUtil;
import java.io.IOException;

public class Mail implements Decodable
{
	public int attachmentId;
	
	public int senderId;
	
	public String senderName;
	
	public int receiverId;
	
	public String receiverName;
	
	public String title;
	
	public String msg;
	
	public int reqMoney1;
	
	public int reqMoney3;
	
	public byte status;
	
	public long createTime;
	
    private MailAttachment attachment = null;
	
	public final MailAttachment getAttachment() {
		return attachment;
	}
	
	public final void setAttachment(MailAttachment attachment) {
		this.attachment = attachment;		
	}
	
	public final boolean isSpecialType()
	{
		// True only for senderId 10 or 12. Sender 11 is tested separately by isTypeEleven, and any
		// value from 10000 up is matched by isLargeType instead.
		return senderId == 10 || senderId == 12;
	}
	
	public final boolean isTypeEleven()
	{
		return senderId == 11;
	}
	
	public final boolean isLargeType()
	{
		return senderId >= 10000;
	}
	
	public final void clearAttachment()
	{
		attachment = null;
	}

    @Override
    public void fromBytes(byte[] data) throws IOException 
    {
    	ByteReader br = new ByteReader(data);
    	
    	// Each read advances the reader, so this order must match the sender's byte layout
    	// exactly; swapping two lines shifts every later field.
    	attachmentId = br.readInt();
    	senderId = br.readInt();
    	senderName = br.readString();
    	receiverId = br.readInt();
    	receiverName = br.readString();
    	title = br.readString();
    	msg = br.readString();
    	reqMoney1 = br.readInt();
    	reqMoney3 = br.readInt();
    	status = br.readByte();
    	createTime = br.readLong();
    	attachment = (MailAttachment)br.readObject(MailAttachment.class);
    }
    
    @Override
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();
    	
    	sb.append("Mail: id=").append(attachmentId);
    	sb.append(" senderId=").append(senderId);
    	sb.append(" senderName=").append(senderName);
    	sb.append(" receiverId=").append(receiverId);
    	sb.append(" receiverName=").append(receiverName);
    	sb.append(" title=").append(title);
    	sb.append(" msg=").append(msg);
    	sb.append(" reqMoney1=").append(reqMoney1);
    	sb.append(" reqMoney3=").append(reqMoney3);
    	sb.append(" status=").append(status);
    	sb.append(" createTime=").append(DateUtil.formatTime(createTime));
        sb.append(" attachment=").append(attachment);
    	
    	return sb.toString();
    }
}
