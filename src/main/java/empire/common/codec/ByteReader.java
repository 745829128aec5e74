/*
 * Reads big-endian values from an in-memory byte array, consuming them strictly in call order.
 * Variable-length records carry a 4-byte length prefix (readBytes, readObject), and collections
 * carry a signed 2-byte count (readList, readIntList, readMap). readObject builds each element
 * through its class's no-argument constructor and then Decodable.fromBytes.
 */
package empire.common.codec;

import empire.common.data.KeyedData;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ByteReader
{
  /**
   * Package-private, and ControlDecoder reads dataStream directly. Since DataInputStream adds no
   * buffer, byteStream.available() equals the unread byte count.
   */
  ByteArrayInputStream byteStream = null;
  DataInputStream dataStream = null;

  public ByteReader(byte[] bytes)
  {
    this.byteStream = new ByteArrayInputStream(bytes);
    this.dataStream = new DataInputStream(this.byteStream);
  }

  public final int readInt()
    throws IOException
  {
    return this.dataStream.readInt();
  }

  public final Decodable readObject(Class type)
    throws IOException
  {
    Decodable result;
    // A null type returns null without consuming anything, so the next read starts at this
    // record's length prefix.
    if (type == null)
    {
      result = null;
    }
    else
    {
      byte[] arrayOfByte = readBytes();
      if (arrayOfByte == null)
      {
        result = null;
      }
      else
      {
        // Any failure in construction or fromBytes, including its IOException, is printed and
        // becomes null. The record's bytes are already consumed, so later reads stay aligned.
        try
        {
          result = (Decodable)type.newInstance();
          result.fromBytes(arrayOfByte);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          result = null;
        }
      }
    }
    return result;
  }

  public final void readInto(byte[] bytes)
    throws IOException
  {
    if (bytes != null)
      this.dataStream.read(bytes);
  }

  public final void readIntArray(int[] values)
    throws IOException
  {
    if (values != null)
    {
      int i = values.length;
      for (int j = 0; j < i; j++)
        values[j] = this.dataStream.readInt();
    }
  }

  public final List readList(Class type)
    throws IOException
  {
    // The count is a signed short, so a negative value yields an empty list; elements may be null
    // as readObject allows.
    int i = this.dataStream.readShort();
    ArrayList list = new ArrayList();
    for (int j = 0; j < i; j++)
    {
      list.add(readObject(type));
    }
    return list;
  }

  public final short readShort()
    throws IOException
  {
    return this.dataStream.readShort();
  }

  public final byte readByte()
    throws IOException
  {
    return this.dataStream.readByte();
  }

  public final Map readMap(Class type)
    throws IOException
  {
    List list = readList(type);
    HashMap map = new HashMap();
    Iterator it = list.iterator();
    while (it.hasNext())
    {
      // Elements must implement KeyedData or this cast throws. Null elements are skipped, and a
      // later entry with an equal key replaces the earlier one.
      KeyedData entry = (KeyedData)it.next();
      if (entry != null)
        map.put(entry.getKey(), entry);
    }
    return map;
  }

  public final long readLong()
    throws IOException
  {
    return this.dataStream.readLong();
  }

  public final String readString()
    throws IOException
  {
    return this.dataStream.readUTF();
  }

  public final boolean readBoolean()
    throws IOException
  {
    return this.dataStream.readBoolean();
  }

  public final byte[] readBytes()
    throws IOException
  {
    int i = this.dataStream.readInt();
    byte[] arrayOfByte;
    // A length of zero or below yields null after consuming only the 4 prefix bytes. For example,
    // prefix 10 with 6 bytes left throws EOFException before allocating.
    if (i <= 0)
    {
      arrayOfByte = null;
    }
    else
    {
      if (i > this.byteStream.available())
        throw new EOFException();
      arrayOfByte = new byte[i];
      this.dataStream.readFully(arrayOfByte);
    }
    return arrayOfByte;
  }

  public final List readIntList()
    throws IOException
  {
    int i = this.dataStream.readShort();
    ArrayList list = new ArrayList();
    for (int j = 0; j < i; j++)
      list.add(Integer.valueOf(this.dataStream.readInt()));
    return list;
  }
}
