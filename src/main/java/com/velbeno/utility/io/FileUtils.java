/*
 * File helpers: a JPEG signature check, a check for a writable directory, recursive deletion, and
 * a filtered recursive directory copy built on a private stream copy.
 */
package com.velbeno.utility.io;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** Whether the file starts with the JPEG mark (FF D8 FF). */
    public static boolean isJpgFile(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] head = new byte[3];
            // A read of fewer than three bytes, as with a shorter file, counts as not JPEG;
            // masking with 0xFF turns each signed byte into 0 to 255 before comparing.
            return in.read(head) == 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8
                    && (head[2] & 0xFF) == 0xFF;
        } catch (IOException e) {
            return false;
        }
    }

    /** A directory that exists (or could be made) and can be written. */
    public static boolean isValidDir(File dir) {
        if (dir == null) {
            return false;
        }
        // A missing directory is created first; when mkdirs fails it is invalid.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        return dir.canWrite();
    }

    /** Deletes the file, or the directory with all it holds; never throws. */
    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        try {
            if (file.isDirectory()) {
                // Children go first because delete fails on a non-empty directory; a child that
                // cannot be deleted leaves its parent in place, and the parent's delete then
                // returns false.
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        deleteQuietly(child);
                    }
                }
            }
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /** Copies the files of source that the filter accepts into target, recursively. */
    public static void copyDirectory(File source, File target, FileFilter filter) throws IOException {
        if (source == null || target == null) {
            throw new NullPointerException("Source and target must not be null");
        }
        if (!source.isDirectory()) {
            throw new IOException("Source '" + source + "' is not a directory");
        }
        // Canonical paths catch one directory reached by different relative paths or links, which
        // would otherwise be copied onto itself.
        if (source.getCanonicalPath().equals(target.getCanonicalPath())) {
            throw new IOException("Source '" + source + "' and target are the same");
        }
        if (!target.exists() && !target.mkdirs()) {
            throw new IOException("Target '" + target + "' could not be created");
        }
        // The same filter is applied at every level, directories included, so a filter that
        // rejects directories stops the copy from descending.
        File[] children = filter == null ? source.listFiles() : source.listFiles(filter);
        // listFiles gives null on an I/O error or when the directory cannot be read.
        if (children == null) {
            throw new IOException("Failed to list contents of " + source);
        }
        for (File child : children) {
            File dest = new File(target, child.getName());
            if (child.isDirectory()) {
                copyDirectory(child, dest, filter);
            } else {
                copyFile(child, dest);
            }
        }
    }

    private static void copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source);
                OutputStream out = new FileOutputStream(target)) {
            // Copies in 8 KB chunks and writes only as many bytes as each read returned.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // Runs after both streams are closed, so no later write changes the copied timestamp.
        target.setLastModified(source.lastModified());
    }
}
