/*
 * Decodes a server entry from a byte array: a type byte followed by name, HTTP address and socket
 * address strings, in that order. toString labels the type as "id".
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;

import java.io.IOException;

public class ServerInfo implements Decodable {
	public byte type;

	public String name;

	public String httpUrl;

	public String socketUrl;

	public void fromBytes(byte data[]) throws IOException {
		ByteReader byteData = new ByteReader(data);
		type = byteData.readByte();
		name = byteData.readString();
		httpUrl = byteData.readString();
		socketUrl = byteData.readString();
	}

	public String toString() {
		return new StringBuffer().append("SERVER: ").append("id=" + type)
				.append(" name=" + name).append(" httpURL=" + httpUrl).append(
						" socketURL=" + socketUrl).toString();
	}
}
