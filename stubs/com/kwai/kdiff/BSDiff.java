/*
 * Stand-in for the in-house native bsdiff library (com.kwai.kdiff), which is not served on Maven
 * Central. Patching hands off to jbsdiff, a Java bspatch for the same BSDIFF40 format.
 */
package com.kwai.kdiff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import io.sigpipe.jbsdiff.InvalidHeaderException;
import io.sigpipe.jbsdiff.Patch;

public class BSDiff {

  public static final int kBSDiffOk = 0;
  public static final int kBSDiffIoError = 1;
  public static final int kBSDiffInvalidPatch = 2;

  private BSDiff() {
  }

  /**
   * Applies the patch to the old file and writes the result to newPath, which may be the old
   * file itself. Returns {@link #kBSDiffOk} or an error code.
   */
  public static int patch(String oldPath, String patchPath, String newPath) {
    try {
      byte[] oldBytes = Files.readAllBytes(new File(oldPath).toPath());
      byte[] patchBytes = Files.readAllBytes(new File(patchPath).toPath());
      ByteArrayOutputStream result = new ByteArrayOutputStream();
      Patch.patch(oldBytes, patchBytes, result);
      try (OutputStream out = new FileOutputStream(newPath)) {
        result.writeTo(out);
      }
      return kBSDiffOk;
    } catch (InvalidHeaderException e) {
      return kBSDiffInvalidPatch;
    } catch (Exception e) {
      return kBSDiffIoError;
    }
  }
}
