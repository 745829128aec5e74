package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.PlayerInfo;

import java.io.IOException;

/**
 * Reply with message type 9; ControlDecoder maps that type here.
 */
public final class ResponsePlayerInfo extends ControlMsgResponse
{
  public PlayerInfo playerInfo;

  public ResponsePlayerInfo()
  {
    super((short)9, "");
  }

  public final void fromBytes(byte[] paramArrayOfByte)
    throws IOException
  {
    ByteReader localByteReader = new ByteReader(paramArrayOfByte);
    this.msgType = localByteReader.readShort();
    this.rtCode = localByteReader.readShort();
    this.rtText = localByteReader.readString();
    // playerInfo is null when its length prefix is zero or negative, or when PlayerInfo fails to
    // decode. Callers must allow for null even with a non-negative rtCode.
    this.playerInfo = ((PlayerInfo)localByteReader.readObject(PlayerInfo.class));
  }

  public final String toString()
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("ResponsePlayerInfo:");
    localStringBuffer.append(" rtCode=").append(this.rtCode);
    localStringBuffer.append(" rtText=").append(this.rtText);
    localStringBuffer.append(" playerInfo=").append(this.playerInfo);
    return localStringBuffer.toString();
  }
}
