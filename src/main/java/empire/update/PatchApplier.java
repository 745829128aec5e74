/*
 * Applies an update archive to an installation directory. patch picks the mode: a ZIP without a
 * "patch" entry is unpacked straight into the target. Otherwise applyPatch unpacks it into .temp,
 * reads the entry list, confirms every key resolves inside the target and checks current files
 * against their source MD5. It then builds new files into .temp2, checks them against their target
 * MD5, and only after that copies them over the target and deletes removed files. The listener
 * hears progress only during extraction, and verbose controls whether the MD5 checks print log
 * lines.
 */
package empire.update;

import empire.update.diff.BinaryPatcher;
import empire.update.diff.PatchFile;
import empire.update.diff.StreamUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class PatchApplier {

    /**
     * Appended between a directory and an entry key to build every path in the patch workflow.
     */
    public static String pathSeparator = "/";

    /**
     * When true, log prints the MD5 check steps to standard output.
     */
    public boolean verbose = false;

    private File patchFile;

    private File targetDir;

    /**
     * Optional; extractZip checks it for null before each report.
     */
    private PatchProgressListener listener = null;

    private PatchApplier(File patchFile, File targetDir) {
        this.patchFile = patchFile;
        this.targetDir = targetDir;
    }

    /**
     * Reads entries until the end of the stream; any read error ends the list.
     */
    private static final List readPatchList(String filename) throws IOException {
        // Each record is one action byte followed by the key, source MD5 and target MD5 as
        // DataInput modified-UTF-8 strings with two-byte length prefixes; a record cut short at
        // the end is dropped because it is added only after all four reads.
        List patchList = new ArrayList();
        FileInputStream in = new FileInputStream(filename);
        DataInputStream dataIn = new DataInputStream(in);
        try {
            while (true) {
                PatchEntry patchEntry = new PatchEntry();
                patchEntry.action = dataIn.readByte();
                patchEntry.key = dataIn.readUTF();
                patchEntry.sourceMd5 = dataIn.readUTF();
                patchEntry.targetMd5 = dataIn.readUTF();
                patchList.add(patchEntry);
            }
        } catch (Exception e) {
            // Returning from catch still runs finally, so both streams are closed before the list
            // is handed back.
            return patchList;
        } finally {
            dataIn.close();
            in.close();
        }
    }

    /**
     * Extracts the patch archive, builds the new files in a second temporary
     * directory, verifies them and only then copies them into the target.
     */
    private void applyPatch() throws IOException {
        // Both work directories live inside the target itself and are wiped first so leftovers
        // from an earlier run cannot mix with this one.
        String applyDir = targetDir.getAbsolutePath() + pathSeparator
            + ".temp";
        String buildDir = targetDir.getAbsolutePath() + pathSeparator
            + ".temp2";
        FileUtil.deleteRecursively(applyDir);
        FileUtil.deleteRecursively(buildDir);
        new File(applyDir).mkdirs();
        extractZip(patchFile, new File(applyDir));
        // The list file is the archive's own "patch" entry, which hasPatchEntry found before this
        // method was called.
        List patchEntries = readPatchList(applyDir + pathSeparator + "patch");
        if (patchEntries == null) {
            throw new IOException("not found patch file!");
        }
        Iterator keyIt = patchEntries.iterator();
        while (keyIt.hasNext()) {
            PatchEntry patchEntry = (PatchEntry) keyIt.next();
            if (patchEntry != null) {
                // All keys are checked before anything is built or copied, so a key such as "../x"
                // aborts the whole patch with an IOException while only the .temp work directory
                // has been written.
                checkInside(targetDir, targetDir.getAbsolutePath()
                    + pathSeparator + patchEntry.key);
            }
        }
        // Update entries are diffs, so the file they apply to must match the checksum the diff was
        // made against.
        checkSourceMd5(targetDir.getAbsolutePath(), patchEntries);
        Iterator it = patchEntries.iterator();
        while (it.hasNext()) {
            PatchEntry patchEntry = (PatchEntry) it.next();
            if (patchEntry == null) {
                continue;
            }
            String sourceFilename = applyDir + pathSeparator + patchEntry.key;
            String builtFilename = buildDir + pathSeparator + patchEntry.key;
            String targetFilename = targetDir.getAbsolutePath() + pathSeparator
                + patchEntry.key;
            // Action 1 adds a file shipped whole in the archive under the same key; it is staged
            // into the build directory rather than written to the target.
            if (patchEntry.action == 1) {
                FileUtil.copyFile(sourceFilename, builtFilename);
            } else if (patchEntry.action == 3) {
                try {
                    File oldFile = new File(targetFilename);
                    File patchFile = new File(sourceFilename + ".p");
                    File newFile = new File(builtFilename);
                    newFile.getParentFile().mkdirs();
                    PatchFile oldPatchFile = new PatchFile(oldFile, true);
                    PatchFile patchPatchFile = new PatchFile(patchFile, true);
                    PatchFile newPatchFile = new PatchFile(newFile);
                    try {
                        BinaryPatcher.patch(oldPatchFile, patchPatchFile,
                            newPatchFile, false);
                    } finally {
                        // The three files are closed even when patching fails, and the failure
                        // then surfaces as an IOException.
                        StreamUtil.closeQuietly(oldPatchFile);
                        StreamUtil.closeQuietly(patchPatchFile);
                        StreamUtil.closeQuietly(newPatchFile);
                    }
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new IOException(e.toString());
                }
            }
        }
        // Verifies every added or updated file in the build directory; a mismatch aborts before
        // any target file is replaced.
        checkTargetMd5(buildDir, patchEntries);
        it = patchEntries.iterator();
        while (it.hasNext()) {
            PatchEntry patchEntry = (PatchEntry) it.next();
            if (patchEntry == null) {
                continue;
            }
            String targetFilename = targetDir.getAbsolutePath() + pathSeparator
                + patchEntry.key;
            // Copies and deletes happen only after both checksum passes; deletes need no staging
            // since nothing is built for them.
            if (patchEntry.action == 1 || patchEntry.action == 3) {
                FileUtil.copyFile(
                    buildDir + pathSeparator + patchEntry.key, targetFilename);
            } else if (patchEntry.action == 2) {
                new File(targetFilename).delete();
            }
        }
        // Cleanup runs only on success; after an exception .temp and .temp2 stay until the next
        // run wipes them at its start.
        FileUtil.deleteRecursively(applyDir);
        FileUtil.deleteRecursively(buildDir);
    }

    private void extractZip(File zip, File outDir) throws IOException {
        int progress = 0;
        ZipFile zipFile = new ZipFile(zip);
        try {
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            // Guards against division by zero for an empty archive.
            final int total = zipFile.size() == 0 ? 1 : zipFile.size();
            Enumeration<? extends ZipEntry> e = zipFile.entries();
            int fileCount = 0;
            while (e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();
                try {
                    String entryName = entry.getName();
                    String fullname = outDir.getAbsolutePath() + "/" + entryName;
                    // Rejects entry names that resolve outside outDir, such as "../x", before
                    // anything is written for that entry.
                    checkInside(outDir, fullname);
                    if (entry.isDirectory()) {
                        File d = new File(fullname);
                        d.mkdirs();
                        continue;
                    }
                    BufferedInputStream inputStream = new BufferedInputStream(
                        zipFile.getInputStream(entry));
                    File file = new File(fullname);
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    final int SIZE = 1024;
                    FileOutputStream fos = new FileOutputStream(file);
                    BufferedOutputStream outputStream = new BufferedOutputStream(
                        fos, SIZE);
                    try {
                        int count;
                        byte data[] = new byte[SIZE];
                        while ((count = inputStream.read(data, 0, SIZE)) != -1) {
                            outputStream.write(data, 0, count);
                        }
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                    inputStream.close();
                } finally {
                    // report progress once per processed entry, also on failure
                    fileCount++;
                    // Reports only when the integer percentage changes: with 300 entries the first
                    // report, 1, comes after the third entry, then 2 after the sixth, up to 100.
                    int p = (fileCount * 100) / total;
                    if (progress != p && listener != null) {
                        listener.onProgress(p);
                        progress = p;
                    }
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /**
     * Applies a patch archive to the target directory; an archive without a
     * "patch" entry is simply extracted into it.
     */
    public static void patch(String patchFilePath, String targetDirPath,
                             PatchProgressListener listener) throws IOException {
        File patchFile = new File(patchFilePath);
        File targetDir = new File(targetDirPath);
        // A missing archive fails at once with FileNotFoundException, while a missing target
        // directory is created before either mode runs.
        if (!patchFile.exists()) {
            throw new FileNotFoundException(patchFile.getAbsolutePath());
        }
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        PatchApplier applier = new PatchApplier(patchFile, targetDir);
        applier.listener = listener;
        // The archive is opened once just to look for the "patch" entry and again for extraction.
        if (hasPatchEntry(applier.patchFile)) {
            applier.applyPatch();
        } else {
            applier.extractZip(applier.patchFile, applier.targetDir);
        }
    }

    /**
     * Only action 3 entries are checked, because only they read an existing target file; the
     * comparison ignores case, and a missing or unreadable file also fails with an IOException.
     */
    private void checkSourceMd5(String targetDir, List patchEntries)
        throws IOException {
        if (patchEntries != null) {
            log("check source md5");
            Iterator it = patchEntries.iterator();
            while (it.hasNext()) {
                PatchEntry patchEntry = (PatchEntry) it.next();
                if (patchEntry == null
                    || patchEntry.action != 3) {
                    continue;
                }
                log("checkSourceMD5: " + patchEntry);
                String md5 = FileMd5Util.fileMd5(new File(targetDir
                    + pathSeparator + patchEntry.key));
                if (md5 == null) {
                    log("checkSourceMD5: md5 is null");
                    throw new IOException("check source md5, md5 is null");
                }
                if (!md5.equalsIgnoreCase(patchEntry.sourceMd5)) {
                    log("checkSourceMD5: md5 not match, md5=" + md5);
                    throw new IOException("check source md5, md5 not match, file="
                        + patchEntry.key + " md5=" + md5 + " reqMD5="
                        + patchEntry.sourceMd5);
                }
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator is appended
     * to the base before the prefix test, so with base /app/game a path /app/game2/x is rejected
     * while /app/game/x passes; the base itself is also accepted.
     */
    private static void checkInside(File baseDir, String path)
        throws IOException {
        String base = baseDir.getCanonicalPath();
        String p = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base
            + File.separator;
        if (!p.equals(base) && !p.startsWith(prefix)) {
            throw new IOException("entry outside target directory: " + path);
        }
    }

    /**
     * Opens the archive only to test for a top-level entry named exactly "patch".
     */
    private static boolean hasPatchEntry(File file) throws IOException {
        ZipFile zipFile = new ZipFile(file);
        try {
            ZipEntry patchEntry = zipFile.getEntry("patch");
            return patchEntry != null;
        } finally {
            zipFile.close();
        }
    }

    private void log(String str) {
        if (verbose) {
            System.out.println(str);
        }
    }

    /**
     * Checks the built files under the given directory, skipping deletes since they produce no
     * file.
     */
    private void checkTargetMd5(String targetDir, List patchEntries)
        throws IOException {
        if (patchEntries != null) {
            log("check target md5");
            Iterator it = patchEntries.iterator();
            while (it.hasNext()) {
                PatchEntry patchEntry = (PatchEntry) it.next();
                if (patchEntry == null
                    || patchEntry.action == 2) {
                    continue;
                }
                log("checkTargetMD5: " + patchEntry);
                String md5 = FileMd5Util.fileMd5(new File(targetDir
                    + pathSeparator + patchEntry.key));
                if (md5 == null) {
                    log("checkTargetMD5: md5 is null");
                    throw new IOException("check target md5, md5 is null");
                }
                if (!md5.equalsIgnoreCase(patchEntry.targetMd5)) {
                    log("checkTargetMD5: md5 not match, md5=" + md5);
                    throw new IOException(
                        "check target md5, md5 not match, file="
                            + patchEntry.key + " md5=" + md5 + " reqMD5="
                            + patchEntry.targetMd5);
                }
            }
        }
    }

}
