package com.kwai.obiwanio;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the log files and folders, leaving out the tracers' memory-mapped buffer files, which
 * stay in use while logging runs.
 */
public class MMAPFileFilter implements FileFilter {

  private static final String MMAP_EXT = ".mmap";

  @Override
  public boolean accept(File file) {
    return file != null && !file.getName().endsWith(MMAP_EXT);
  }
}
