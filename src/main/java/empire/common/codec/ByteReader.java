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

/**
 * Reads big-endian values from one byte array, front to back. Every read consumes bytes, so the
 * read order must match the write order exactly.
 */
public final class ByteReader
{
  ByteArrayInputStream byteStream = null;
  DataInputStream dataStream = null;

  public ByteReader(byte[] paramArrayOfByte)
  {
    this.byteStream = new ByteArrayInputStream(paramArrayOfByte);
    this.dataStream = new DataInputStream(this.byteStream);
  }

  public final int readInt()
    throws IOException
  {
    return this.dataStream.readInt();
  }

  /**
   * Returns null for a null class, a non-positive length, or any exception from newInstance or
   * fromBytes. The length-prefixed bytes are consumed in every case, so the stream stays aligned.
   * The class needs an accessible no-argument constructor.
   */
  public final Decodable readObject(Class paramClass)
    throws IOException
  {
    Decodable localObject;
    if (paramClass == null)
    {
      localObject = null;
    }
    else
    {
      byte[] arrayOfByte = readBytes();
      if (arrayOfByte == null)
      {
        localObject = null;
      }
      else
      {
        try
        {
          localObject = (Decodable)paramClass.newInstance();
          ((Decodable)localObject).fromBytes(arrayOfByte);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          localObject = null;
        }
      }
    }
    return localObject;
  }

  /**
   * Uses read, not readFully, so near the end it fills only the bytes that remain, without an
   * error.
   */
  public final void readInto(byte[] paramArrayOfByte)
    throws IOException
  {
    if (paramArrayOfByte != null)
      this.dataStream.read(paramArrayOfByte);
  }

  public final void readIntArray(int[] paramArrayOfInt)
    throws IOException
  {
    if (paramArrayOfInt != null)
    {
      int i = paramArrayOfInt.length;
      for (int j = 0; j < i; j++)
        paramArrayOfInt[j] = this.dataStream.readInt();
    }
  }

  /**
   * A signed short count; zero or below gives an empty list. Null entries are kept, so the size
   * equals the count.
   */
  public final List readList(Class paramClass)
    throws IOException
  {
    int i = this.dataStream.readShort();
    ArrayList localArrayList = new ArrayList();
    for (int j = 0; j < i; j++)
    {
      Object localObject = readObject(paramClass);
      localArrayList.add(localObject);
    }
    return localArrayList;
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

  /**
   * Elements must be KeyedData, or the cast throws. Null elements are skipped, and on a duplicate
   * key the later element wins.
   */
  public final Map readMap(Class paramClass)
    throws IOException
  {
    List localList = readList(paramClass);
    HashMap localHashMap = new HashMap();
    Iterator localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      KeyedData localKeyedData = (KeyedData)localIterator.next();
      if (localKeyedData != null)
        localHashMap.put(localKeyedData.getKey(), localKeyedData);
    }
    return localHashMap;
  }

  public final long readLong()
    throws IOException
  {
    return this.dataStream.readLong();
  }

  /**
   * A two-byte length, then modified UTF-8 bytes.
   */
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

  /**
   * An int length. Zero or below returns null, never an empty array. A length beyond the remaining
   * bytes throws before allocating, so a corrupt prefix cannot demand a huge array.
   */
  public final byte[] readBytes()
    throws IOException
  {
    int i = this.dataStream.readInt();
    byte[] arrayOfByte;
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

  /**
   * A signed short count, then that many four-byte ints.
   */
  public final List readIntList()
    throws IOException
  {
    int i = this.dataStream.readShort();
    ArrayList localArrayList = new ArrayList();
    for (int j = 0; j < i; j++)
      localArrayList.add(Integer.valueOf(this.dataStream.readInt()));
    return localArrayList;
  }
}
