package empire.update;

import java.io.IOException;

/**
 * Where ResourceLoader reads resource files by relative path before it falls back to assets.
 */
public interface ResourceSource {

    /**
     * Returns the file's bytes, or null when this source does not hold it.
     */
    byte[] read(String path) throws IOException;

}
