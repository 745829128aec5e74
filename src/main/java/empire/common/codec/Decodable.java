/*
 * Contract for objects rebuilt from a byte array by fromBytes.
 */
package empire.common.codec;

import java.io.IOException;

public abstract interface Decodable
{
  public abstract void fromBytes(byte[] data)
    throws IOException;
}
