// Stand-in for the grid pager snap helper library (com.hhl, served on JitPack only, not on Maven
// Central).
package com.hhl.gridpagersnaphelper.transform;

import java.util.ArrayList;
import java.util.List;

/**
 * Reorders row-major pages of two rows for a horizontal grid, which lays items out column by
 * column: a page [a, b, c, d] with two columns becomes [a, c, b, d], so it reads "a b / c d".
 */
public class TwoRowDataTransform {
  private final int column;

  public TwoRowDataTransform(int column) {
    this.column = column;
  }

  /** Items per page. */
  public int getPageSize() {
    return 2 * column;
  }

  /** {@code data} holds whole pages. */
  public <T> List<T> transform(List<T> data) {
    List<T> result = new ArrayList<>(data.size());
    int pageSize = getPageSize();
    for (int start = 0; start < data.size(); start += pageSize) {
      for (int col = 0; col < column; col++) {
        result.add(data.get(start + col));
        result.add(data.get(start + column + col));
      }
    }
    return result;
  }
}
