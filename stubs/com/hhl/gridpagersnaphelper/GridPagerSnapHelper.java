// Stand-in for the grid pager snap helper library (com.hhl, served on JitPack only, not on Maven
// Central).
package com.hhl.gridpagersnaphelper;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps a horizontal grid to whole pages of {@code row} x {@code column} items, each page as wide
 * as the RecyclerView.
 */
public class GridPagerSnapHelper extends SnapHelper {
  private int row = 1;
  private int column = 1;
  private RecyclerView recyclerView;

  public GridPagerSnapHelper setRow(int row) {
    this.row = row;
    return this;
  }

  public GridPagerSnapHelper setColumn(int column) {
    this.column = column;
    return this;
  }

  @Override
  public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    super.attachToRecyclerView(recyclerView);
  }

  private int pageWidth() {
    return Math.max(1, recyclerView.getWidth());
  }

  @Nullable
  @Override
  public int[] calculateDistanceToFinalSnap(
      @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
    int page = layoutManager.getPosition(targetView) / (row * column);
    int offset = recyclerView.computeHorizontalScrollOffset();
    return new int[] {page * pageWidth() - offset, 0};
  }

  @Nullable
  @Override
  public View findSnapView(RecyclerView.LayoutManager layoutManager) {
    int page = Math.round((float) recyclerView.computeHorizontalScrollOffset() / pageWidth());
    View view = layoutManager.findViewByPosition(page * row * column);
    return view != null ? view : (layoutManager.getChildCount() > 0 ? layoutManager.getChildAt(0) : null);
  }

  @Override
  public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
    int itemCount = layoutManager.getItemCount();
    if (itemCount == 0) {
      return RecyclerView.NO_POSITION;
    }
    int page = recyclerView.computeHorizontalScrollOffset() / pageWidth();
    if (velocityX > 0) {
      page++;
    }
    int pageCount = (itemCount + row * column - 1) / (row * column);
    page = Math.max(0, Math.min(page, pageCount - 1));
    return page * row * column;
  }
}
