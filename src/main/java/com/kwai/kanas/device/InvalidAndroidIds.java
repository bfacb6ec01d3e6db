package com.kwai.kanas.device;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Android ids that many devices share, so they cannot tell devices apart.
 */
public final class InvalidAndroidIds {
  public static final Set<String> IDS = new HashSet<>(Arrays.asList(
      "9774d56d682e549c",
      "0123456789abcdef",
      "0000000000000000",
      "1234567890abcdef",
      "ffffffffffffffff"));

  private InvalidAndroidIds() { }
}
