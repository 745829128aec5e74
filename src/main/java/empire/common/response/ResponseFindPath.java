/*
 * Decodes message type 23. The layout is a short type, a short result code and a UTF string,
 * followed, only when the code is zero or above, by a short count and that many ints.
 */
package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResponseFindPath extends ControlMsgResponse
{
  public List mapPath;

  public ResponseFindPath()
  {
    super((short)23, "");
    // With a negative code this empty list is kept, so mapPath is never null after construction.
    this.mapPath = new ArrayList();
  }

  public final void fromBytes(byte[] data) throws IOException {
    ByteReader reader = new ByteReader(data);
    this.msgType = reader.readShort();
    this.rtCode = reader.readShort();
    this.rtText = reader.readString();
    if (this.rtCode >= 0)
      this.mapPath = reader.readIntList();
  }

  public final String toString() {
    return "ResponseFindPath: rtCode=" + this.rtCode + " rtText=" + this.rtText + " mapPath:[" + StringUtil.join(this.mapPath) + "]";
  }
}
