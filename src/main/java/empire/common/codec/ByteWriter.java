/*
 * Collects big-endian bytes, shorts and ints in memory. toBytes returns a copy of everything
 * written so far and can be called at any point without resetting the writer.
 */
package empire.common.codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ByteWriter
{
  ByteArrayOutputStream byteStream = null;
  DataOutputStream dataStream = null;

  public ByteWriter()
  {
    this.byteStream = new ByteArrayOutputStream();
    this.dataStream = new DataOutputStream(this.byteStream);
  }

  public final void writeByte(byte value)
    throws IOException
  {
    this.dataStream.writeByte(value);
  }

  public final void writeInt(int value)
    throws IOException
  {
    this.dataStream.writeInt(value);
  }

  public final void writeShort(short value)
    throws IOException
  {
    this.dataStream.writeShort(value);
  }

  public final byte[] toBytes()
  {
    return this.byteStream.toByteArray();
  }
}
