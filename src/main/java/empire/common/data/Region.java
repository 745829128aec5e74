/*
 * Describes one server region decoded from bytes and keyed by its code string.
 */
package empire.common.data;

import empire.common.codec.ByteReader;

import java.io.IOException;

public class Region implements KeyedData
{
    public String code;
    public String name;
    public String httpUrl;
    public String socketUrl;
    /**
     * Not read by fromBytes, so a decoded region keeps it null unless it is set elsewhere, and
     * toString then prints null.
     */
    public String tag;
    public byte status;

    @Override
    public void fromBytes(byte[] bytes) throws IOException
    {
        ByteReader r = new ByteReader(bytes);

        this.code = r.readString();
        this.name = r.readString();
        this.httpUrl = r.readString();
        this.socketUrl = r.readString();

        // status is the single byte that follows the four strings in the stream.
        this.status = r.readByte();
    }

    @Override
    public Object getKey()
    {
        return this.code;
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("REGION: ");
        sb.append("code=").append(this.code);
        sb.append(" name=").append(this.name);
        sb.append(" httpURL=").append(this.httpUrl);
        sb.append(" socketURL=").append(this.socketUrl);
        sb.append(" tag=").append(this.tag);
        sb.append(" status=").append(this.status);

        return sb.toString();
    }
}
