/*
 * Stand-in for the in-house native bsdiff library (com.kwai.kdiff), which is not served on Maven
 * Central. Patching hands off to jbsdiff (io.sigpipe:jbsdiff), a Java bspatch for the same
 * BSDIFF40 format, when it is on the class path; without it every patch fails with
 * kBSDiffUnavailable and the offline package handler falls back to the full package.
 */
package com.kwai.kdiff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;

public class BSDiff {

  public static final int kBSDiffOk = 0;
  public static final int kBSDiffIoError = 1;
  public static final int kBSDiffInvalidPatch = 2;
  public static final int kBSDiffUnavailable = 3;

  private static final String PATCH_CLASS = "io.sigpipe.jbsdiff.Patch";

  private BSDiff() {
  }

  /**
   * Applies the patch to the old file and writes the result to newPath, which may be the old
   * file itself. Returns {@link #kBSDiffOk} or an error code.
   */
  public static int patch(String oldPath, String patchPath, String newPath) {
    Method patch;
    try {
      patch = Class.forName(PATCH_CLASS)
          .getMethod("patch", byte[].class, byte[].class, OutputStream.class);
    } catch (ReflectiveOperationException e) {
      return kBSDiffUnavailable;
    }
    try {
      byte[] oldBytes = Files.readAllBytes(new File(oldPath).toPath());
      byte[] patchBytes = Files.readAllBytes(new File(patchPath).toPath());
      ByteArrayOutputStream result = new ByteArrayOutputStream();
      patch.invoke(null, oldBytes, patchBytes, result);
      try (OutputStream out = new FileOutputStream(newPath)) {
        result.writeTo(out);
      }
      return kBSDiffOk;
    } catch (InvocationTargetException e) {
      return e.getCause() instanceof IOException ? kBSDiffIoError : kBSDiffInvalidPatch;
    } catch (IOException | IllegalAccessException e) {
      return kBSDiffIoError;
    }
  }
}
