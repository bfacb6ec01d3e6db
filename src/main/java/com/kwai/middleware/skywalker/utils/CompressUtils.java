package com.kwai.middleware.skywalker.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class CompressUtils {

    private CompressUtils() {
    }

    public static boolean unzipFolder(String zipPath, String outFolder) {
        try (InputStream in = new FileInputStream(zipPath)) {
            return unzipFolder(in, outFolder);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Extracts the zip stream into the folder. An entry that would land outside the folder fails
     * the whole extraction.
     */
    public static boolean unzipFolder(InputStream zipStream, String outFolder) {
        try (ZipInputStream zip = new ZipInputStream(zipStream)) {
            File root = new File(outFolder).getCanonicalFile();
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(root, entry.getName()).getCanonicalFile();
                if (!target.getPath().startsWith(root.getPath() + File.separator)
                        && !target.equals(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
