package com.dorrevik.android.base.data.extra;

import com.dorrevik.android.base.data.Cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps each body in its own file under one directory, named by the hashes of the key's halves. When the files
 * pass maxBytes, the oldest are removed first.
 */
public class DiskBasedCache implements Cache {

    private final File mRootDirectory;
    private final int mMaxBytes;

    public DiskBasedCache(File rootDirectory, int maxBytes) {
        mRootDirectory = rootDirectory;
        mMaxBytes = maxBytes;
    }

    private File getFile(String key) {
        int half = key.length() / 2;
        return new File(mRootDirectory, Integer.toHexString(key.substring(0, half).hashCode())
                + Integer.toHexString(key.substring(half).hashCode()));
    }

    @Override
    public synchronized byte[] get(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    @Override
    public synchronized void put(String key, byte[] data) {
        if (data.length > mMaxBytes) {
            return;
        }
        mRootDirectory.mkdirs();
        try (FileOutputStream out = new FileOutputStream(getFile(key))) {
            out.write(data);
            out.close();
        } catch (IOException e) {
            getFile(key).delete();
            return;
        }
        trim();
    }

    private void trim() {
        File[] files = mRootDirectory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > mMaxBytes; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    @Override
    public synchronized void clear() {
        File[] files = mRootDirectory.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
