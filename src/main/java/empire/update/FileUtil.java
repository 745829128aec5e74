/*
 * Static file helpers used by the updater: recursive delete and listing, copying a file while
 * creating target directories, and reading a text file into one string. Each method opens and
 * closes its own streams. Copy and read failures propagate as IOException, while deleteRecursively
 * returns nothing and does not report whether deletion succeeded.
 */
package empire.update;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FileUtil {

    public static void deleteRecursively(String filename) {
        File dir = new File(filename);
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                dir.delete();
            } else {
                File[] files = dir.listFiles();
                // Children are removed first because File.delete only removes an empty directory.
                for (File f : files) {
                    deleteRecursively(f.getAbsolutePath());
                }
                dir.delete();
            }
        }
    }

    public static void copyFile(String sourceFilename, String targetFilename)
        throws IOException {
        File targetFile = new File(targetFilename);
        // Missing parent directories of the target are created, so the copy can write into a fresh
        // build tree.
        targetFile.getParentFile().mkdirs();
        FileInputStream in = new FileInputStream(sourceFilename);
        FileOutputStream out;
        try {
            out = new FileOutputStream(targetFilename);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        byte[] buf = new byte[1024];
        int offset = 0;
        try {
            // read returns -1 at end of file; a count of 0 writes nothing.
            while ((offset = in.read(buf)) >= 0) {
                out.write(buf, 0, offset);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    public final static String readText(String filename) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(filename));
        boolean firstLine = true;
        StringBuffer sBuffer = new StringBuffer();
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Lines are joined with "\n" and the final line terminator is dropped, so a file
                // holding "a\r\nb\n" reads back as "a\nb".
                if (firstLine) {
                    firstLine = false;
                } else {
                    sBuffer.append("\n");
                }
                sBuffer.append(line);
            }
        } finally {
            reader.close();
        }
        return sBuffer.toString();
    }

    /**
     * Returns File objects for regular files only; directories are descended into but never added.
     * A path that is a file gives a one-element list, and a path that cannot be listed gives an
     * empty list.
     */
    public static List listFilesRecursively(String path) {
        List files = new ArrayList();
        File f = new File(path);
        if (f.isFile()) {
            files.add(f);
        } else {
            File[] childFiles = f.listFiles();
            if (childFiles == null) {
                files = new ArrayList();
            } else {
                for (int i = 0; i < childFiles.length; i++) {
                    if (childFiles[i] == null) {
                        continue;
                    }
                    if (childFiles[i].isDirectory()) {
                        files.addAll(listFilesRecursively(childFiles[i].getAbsolutePath()));
                    } else {
                        files.add(childFiles[i]);
                    }
                }
            }
        }
        return files;
    }

}
