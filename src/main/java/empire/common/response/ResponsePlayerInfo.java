/*
 * Decodes message type 9. The layout is a short type, a short result code and a UTF string, then
 * one length-prefixed PlayerInfo record.
 */
package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.PlayerInfo;

import java.io.IOException;

public final class ResponsePlayerInfo extends ControlMsgResponse
{
  public PlayerInfo playerInfo;

  public ResponsePlayerInfo()
  {
    super((short)9, "");
  }

  public final void fromBytes(byte[] data)
    throws IOException
  {
    ByteReader reader = new ByteReader(data);
    this.msgType = reader.readShort();
    this.rtCode = reader.readShort();
    this.rtText = reader.readString();
    // playerInfo is null when the length prefix is zero or below, or when building or decoding the
    // PlayerInfo fails.
    this.playerInfo = ((PlayerInfo)reader.readObject(PlayerInfo.class));
  }

  public final String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("ResponsePlayerInfo:");
    sb.append(" rtCode=").append(this.rtCode);
    sb.append(" rtText=").append(this.rtText);
    sb.append(" playerInfo=").append(this.playerInfo);
    return sb.toString();
  }
}
