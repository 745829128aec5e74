package empire.update;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The packed resources: "data" holds the files one after another, "data.idx" names them, as
 * repeated {UTF path, i32 offset, i32 length} until its end.
 */
public final class ArchiveSource implements ResourceSource {

    private byte[] pack;

    private final Map index = new HashMap();

    /**
     * A null stream gives an empty source; both streams are read whole and closed.
     */
    public ArchiveSource(InputStream pak, InputStream idx) {
        try {
            try {
                pack = readAll(pak);
            } catch (IOException e) {
                if (idx != null) {
                    idx.close();
                }
                throw e;
            }
            if (idx != null) {
                DataInputStream in = new DataInputStream(idx);
                try {
                    while (true) {
                        String path = in.readUTF();
                        index.put(path, new int[] { in.readInt(), in.readInt() });
                    }
                } catch (EOFException e) {
                    // end of the index
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * Returns null for a path the index does not name; an entry beyond the pack is an error.
     */
    public byte[] read(String path) throws IOException {
        int[] entry = (int[]) index.get(path);
        if (entry == null) {
            return null;
        }
        int offset = entry[0], length = entry[1];
        if (offset < 0 || length < 0 || offset + length > pack.length) {
            throw new IOException("bad index entry: " + path);
        }
        byte[] data = new byte[length];
        System.arraycopy(pack, offset, data, 0, length);
        return data;
    }

}
