// Stand-in for the grid pager snap helper library (com.hhl, served on JitPack only, not on Maven
// Central).
package com.hhl.gridpagersnaphelper;

import com.hhl.gridpagersnaphelper.transform.TwoRowDataTransform;
import java.util.ArrayList;
import java.util.List;

public final class GridPagerUtils {
  private GridPagerUtils() {}

  /**
   * Pads {@code data} with nulls to whole pages and puts each page in the grid's layout order.
   */
  public static <T> List<T> transformAndFillEmptyData(TwoRowDataTransform transform, List<T> data) {
    List<T> padded = new ArrayList<>(data);
    int pageSize = transform.getPageSize();
    while (padded.size() % pageSize != 0) {
      padded.add(null);
    }
    return transform.transform(padded);
  }
}
