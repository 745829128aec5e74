package empire.update;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Resources as plain files under a directory; path is relative to it.
 */
public final class DirectorySource implements ResourceSource {

    private final String dir;

    public DirectorySource(String dir) {
        this.dir = dir;
    }

    public byte[] read(String path) throws IOException {
        File file = new File(dir + path);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0, n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

}
