/*
 * Two static helpers: concat joins two arrays into one typed like the first, and argNonNullCheck
 * rejects a null argument by throwing in Azeroth debug mode, or by logging and returning false
 * otherwise.
 */
package com.kwai.logger.utils;

import android.util.Log;

import com.kwai.middleware.azeroth.Azeroth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataUtils {

  /**
   * construct array
   */
  public static <T> T[] concat(T[] first, T[] second) {
    if (first == null || second == null) {
      return first == null ? second : first;
    }

    List<T> list = new ArrayList<>(first.length + second.length);
    Collections.addAll(list, first);
    Collections.addAll(list, second);

    // Using first as the template keeps the element type; if second is empty the list fits in
    // first, so toArray fills and returns first itself, otherwise a new array of the combined
    // length is made.
    return list.toArray(first);
  }

  public static <ARG> boolean argNonNullCheck(ARG arg, String description) {
    if (arg == null) {
      if (Azeroth.get().isDebugMode()) {
        throw new IllegalArgumentException(description + " : arg can not be null.");
      } else {
        Log.e("input param", description + " : arg out or range.");
        return false;
      }
    }

    return true;
  }
}
