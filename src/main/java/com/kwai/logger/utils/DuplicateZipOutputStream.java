package com.kwai.logger.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DuplicateZipOutputStream extends ZipOutputStream {


  private Map<String, Integer> mDupCount = new HashMap<>();

  public DuplicateZipOutputStream(OutputStream out) {
    super(out);
  }

  /**
   * Counts are kept per original name, and a repeat gets a counter before its first dot, or at
   * the end of a name without a dot. The
   * second "a.log" becomes "a(1).log" and the third "a(2).log".
   */
  @Override
  public void putNextEntry(ZipEntry e) throws IOException {
    String fileName = e.getName();
    ZipEntry newZipEntry = e;
    Integer dupCount = mDupCount.get(fileName);
    if (dupCount != null && dupCount > 0) { // 当前重复
      newZipEntry = new ZipEntry(fileName.contains(".")
          ? fileName.replaceFirst("\\.", "(" + dupCount + ").")
          : fileName + "(" + dupCount + ")"); // 重命名
      dupCount = dupCount + 1;
    } else {
      dupCount = 1;
    }

    mDupCount.put(fileName, dupCount);
    super.putNextEntry(newZipEntry);
  }
}
