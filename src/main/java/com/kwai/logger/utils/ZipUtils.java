/*
 * Writes one zip file from files and folders. Each existing source becomes an entry named after
 * it, and folders are walked recursively, so a folder "logs" holding a.txt gives the entry
 * "logs/a.txt". Any IOException aborts the whole archive with false.
 */
package com.kwai.logger.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips files and folders; a folder keeps its name as the top of its entries.
 */
public class ZipUtils {

  public static boolean zip(File src, File zipFile) {
    return zip(new File[]{src}, zipFile);
  }

  /**
   * Missing sources are skipped; false if nothing could be written.
   */
  public static boolean zip(File[] srcFiles, File zipFile) {
    if (srcFiles == null || srcFiles.length == 0 || zipFile == null) {
      return false;
    }
    File parent = zipFile.getParentFile();
    // Missing parent folders of the zip are created first.
    if (parent != null && !parent.exists()) {
      parent.mkdirs();
    }
    ZipOutputStream zos = null;
    try {
      zos = new ZipOutputStream(new FileOutputStream(zipFile));
      boolean added = false;
      for (File file : srcFiles) {
        if (file != null && file.exists()) {
          addEntry(zos, file, file.getName());
          added = true;
        }
      }
      // Closed inside the try so that an error while finishing the archive also returns false; the
      // finally close covers the failure paths.
      zos.close();
      // False when no source existed, even though an empty zip file was written.
      return added;
    } catch (IOException e) {
      return false;
    } finally {
      CloseUtils.closeQuietly(zos);
    }
  }

  private static void addEntry(ZipOutputStream zos, File file, String name) throws IOException {
    if (file.isDirectory()) {
      File[] children = file.listFiles();
      if (children == null || children.length == 0) {
        // An empty or unreadable folder becomes an entry ending in "/" so it still appears in the
        // archive.
        zos.putNextEntry(new ZipEntry(name + "/"));
        zos.closeEntry();
        return;
      }
      for (File child : children) {
        addEntry(zos, child, name + "/" + child.getName());
      }
      return;
    }
    zos.putNextEntry(new ZipEntry(name));
    InputStream in = new FileInputStream(file);
    try {
      byte[] buffer = new byte[8192];
      int read;
      while ((read = in.read(buffer)) != -1) {
        zos.write(buffer, 0, read);
      }
    } finally {
      CloseUtils.closeQuietly(in);
    }
    zos.closeEntry();
  }
}
