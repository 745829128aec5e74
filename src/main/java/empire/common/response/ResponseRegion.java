/*
 * Decodes message type 1: a short type followed directly by a count-prefixed list of Region
 * records. Unlike the other responses here, it reads no result code or text.
 */
package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.Region;
import empire.common.util.StringUtil;

import java.io.IOException;
import java.util.List;

public final class ResponseRegion extends ControlMsgResponse
{
  public List regions;

  public ResponseRegion()
  {
    super((short)1, "");
    // regions stays null until fromBytes runs.
    this.regions = null;
  }

  public final void fromBytes(byte[] data)
    throws IOException
  {
    ByteReader reader = new ByteReader(data);
    this.msgType = reader.readShort();
    this.regions = reader.readList(Region.class);
  }

  public final String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("REGION:\n");
    sb.append(StringUtil.join(this.regions));
    return sb.toString();
  }
}
