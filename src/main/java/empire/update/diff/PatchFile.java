package empire.update.diff;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file that BinaryPatcher reads (the old file and the ".p" diff) or writes (the new file).
 */
public class PatchFile extends RandomAccessFile {

    /**
     * Opens the file for reading, or, when readOnly is false, empties it for writing.
     */
    public PatchFile(File file, boolean readOnly) throws IOException {
        super(file, readOnly ? "r" : "rw");
        if (!readOnly) {
            setLength(0);
        }
    }

    public PatchFile(File file) throws IOException {
        this(file, false);
    }

}
