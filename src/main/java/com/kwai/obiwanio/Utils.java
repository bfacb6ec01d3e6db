package com.kwai.obiwanio;

import java.io.File;

public class Utils {

  /**
   * True when every bit of flag is set in mask, e.g. has(63, 4) but not has(3, 4).
   */
  public static boolean has(int mask, int flag) {
    return (mask & flag) == flag;
  }

  /**
   * Deletes a file, or a folder with all it holds. Returns false if anything stays.
   */
  public static boolean deleteFile(File file) {
    if (file == null || !file.exists()) {
      return true;
    }
    if (file.isDirectory()) {
      File[] children = file.listFiles();
      if (children != null) {
        for (File child : children) {
          deleteFile(child);
        }
      }
    }
    return file.delete();
  }
}
