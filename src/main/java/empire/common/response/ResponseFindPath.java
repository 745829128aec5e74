package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply with message type 23; ControlDecoder maps type 23 to this class.
 */
public final class ResponseFindPath extends ControlMsgResponse
{
  public List mapPath;

  public ResponseFindPath()
  {
    super((short)23, "");
    this.mapPath = new ArrayList();
  }

  public final void fromBytes(byte[] paramArrayOfByte) throws IOException {
    ByteReader localByteReader = new ByteReader(paramArrayOfByte);
    this.msgType = localByteReader.readShort();
    this.rtCode = localByteReader.readShort();
    this.rtText = localByteReader.readString();
    // A negative rtCode sends no path, so mapPath keeps the empty list set in the constructor.
    if (this.rtCode >= 0)
      this.mapPath = localByteReader.readIntList();
  }

  public final String toString() {
    return "ResponseFindPath: rtCode=" + this.rtCode + " rtText=" + this.rtText + " mapPath:[" + StringUtil.join(this.mapPath) + "]";
  }
}
