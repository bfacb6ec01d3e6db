/*
 * Helpers to create directories, copy a file through a temporary file, delete recursively, compare
 * bytes, hash with MD5, list a directory and size the data partition. Most failures come back as
 * false or an empty string and are logged, while comparison and hashing throw IOException.
 */
package com.kuaishou.webkit.internal;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/** File helpers of the core's installer. */
public final class FileUtils {
    private static final String TAG = "FileUtils";
    private static final int BUFFER_SIZE = 64 * 1024;

    private FileUtils() {
    }

    public static boolean makeSureDirExist(File dir) {
        // False when a plain file already sits at the path, since it is not a directory and mkdirs
        // cannot create one there.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean copyFile(File source, File dest) {
        return copyFile(source, dest, false);
    }

    /**
     * Copies through a temporary file beside dest and renames it into place, so dest is never
     * seen half written. With sync the data is forced to the disk before the rename.
     */
    public static boolean copyFile(File source, File dest, boolean sync) {
        if (source == null || !source.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null) {
            // The result is ignored; if the parent is still missing, opening the temp stream fails
            // and the copy returns false.
            makeSureDirExist(parent);
        }
        // For example, dest "/a/lib.so" gives temp "/a/lib.so.tmp"; a temp file left from an
        // earlier failure is truncated and overwritten.
        File temp = new File(dest.getPath() + ".tmp");
        try (InputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            if (sync) {
                out.getFD().sync();
            }
        } catch (IOException e) {
            Logger.w(TAG, "copyFile " + source + " -> " + dest + ": " + e);
            // The partial temp file is removed, so a failed copy leaves dest as it was.
            temp.delete();
            return false;
        }
        // The old dest is removed before the rename, because renameTo may not replace an existing
        // file; between the two steps dest briefly does not exist.
        if (dest.exists() && !dest.delete()) {
            temp.delete();
            return false;
        }
        return temp.renameTo(dest);
    }

    /** Deletes a file, or a directory with all it holds. True when nothing is left. */
    public static boolean deleteFileOrDir(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // Children go first because a directory can only be deleted once empty; a child that fails
        // shows up only as the final delete failing.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileOrDir(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean contentEquals(File a, File b) throws IOException {
        if (a.length() != b.length()) {
            return false;
        }
        try (InputStream inA = new BufferedInputStream(new FileInputStream(a));
             InputStream inB = new BufferedInputStream(new FileInputStream(b))) {
            byte[] bufA = new byte[BUFFER_SIZE];
            byte[] bufB = new byte[BUFFER_SIZE];
            while (true) {
                // Each buffer is filled completely unless its stream ends, so the two streams are
                // compared in matching blocks even when their reads return different chunk sizes.
                int readA = readFully(inA, bufA);
                int readB = readFully(inB, bufB);
                if (readA != readB) {
                    return false;
                }
                // Both streams ended together, either at a block boundary or after the final short
                // block.
                if (readA <= 0) {
                    return true;
                }
                if (!Arrays.equals(Arrays.copyOf(bufA, readA), Arrays.copyOf(bufB, readB))) {
                    return false;
                }
            }
        }
    }

    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int read = in.read(buffer, total, buffer.length - total);
            // Fewer than buffer.length bytes come back only at end of stream; 0 means nothing was
            // left.
            if (read == -1) {
                break;
            }
            total += read;
        }
        return total;
    }

    /** The MD5 of a file's content as lower-case hex. */
    public static String calculateFileMD5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each byte is masked to 0–255 so negative bytes print as two hex digits; the 16-byte
            // digest gives 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The names in a directory joined by the separator; "" for an empty or unreadable one. */
    public static String listDirToString(String separator, File dir) {
        String[] names = dir.list();
        return names == null ? "" : TextUtils.join(separator, names);
    }

    public static long getRomTotalSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The long product avoids int overflow; e.g. 1,000,000 blocks of 4096 bytes give
        // 4,096,000,000 bytes.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getRomAvailableSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
