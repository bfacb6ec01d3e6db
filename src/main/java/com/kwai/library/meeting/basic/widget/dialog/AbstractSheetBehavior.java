package com.kwai.library.meeting.basic.widget.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

/**
 * Places a sheet inside a CoordinatorLayout by its state: expanded (peekOffset of the sheet
 * shown, or all of it when peekOffset is 0, within the parent), collapsed (only peekHeight shown)
 * or hidden. The states are BottomSheetBehavior's. Subclasses give the direction the sheet moves in.
 * While drag-down is enabled, the sheet follows a downward drag and is hidden when it is let go
 * more than a quarter of its height down.
 */
public abstract class AbstractSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

  /** Told each time the sheet's state changes. */
  public interface SheetCallback {
    void onStateChanged(@NonNull View sheet, int newState);
  }

  private final List<SheetCallback> callbacks = new ArrayList<>();
  private int state = BottomSheetBehavior.STATE_COLLAPSED;
  private int peekHeight;
  private int peekOffset;
  private V sheet;
  private boolean dragDownEnabled;
  private boolean dragging;
  private float downY;

  public int getState() {
    return state;
  }

  public void setState(int state) {
    if (this.state == state) {
      return;
    }
    this.state = state;
    if (sheet != null) {
      sheet.requestLayout();
      for (SheetCallback callback : new ArrayList<>(callbacks)) {
        callback.onStateChanged(sheet, state);
      }
    }
  }

  public int getPeekHeight() {
    return peekHeight;
  }

  /** The part shown while collapsed, in pixels; 0 shows the whole sheet. */
  public void setPeekHeight(int peekHeight) {
    this.peekHeight = Math.max(0, peekHeight);
    if (sheet != null) {
      sheet.requestLayout();
    }
  }

  public int getPeekOffset() {
    return peekOffset;
  }

  /** How much of the expanded sheet shows, in pixels, as the callers size the open sheet; 0 shows all. */
  public void setPeekOffset(int peekOffset) {
    this.peekOffset = Math.max(0, peekOffset);
    if (sheet != null) {
      sheet.requestLayout();
    }
  }

  public void setDragDownEnabled(boolean enabled) {
    dragDownEnabled = enabled;
  }

  @Override
  public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child,
      @NonNull MotionEvent ev) {
    if (!dragDownEnabled) {
      return false;
    }
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      dragging = false;
      downY = ev.getY();
      return false;
    }
    if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
        && parent.isPointInChildBounds(child, (int) ev.getX(), (int) downY)
        && ev.getY() - downY > ViewConfiguration.get(parent.getContext()).getScaledTouchSlop()) {
      dragging = true;
    }
    return dragging;
  }

  @Override
  public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child,
      @NonNull MotionEvent ev) {
    if (!dragging) {
      return false;
    }
    float moved = Math.max(0, ev.getY() - downY);
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_MOVE:
        child.setTranslationY(moved);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        dragging = false;
        child.setTranslationY(0);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && moved > child.getHeight() / 4f) {
          setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        break;
      default:
        break;
    }
    return true;
  }

  public void addSheetCallback(@NonNull SheetCallback callback) {
    callbacks.add(callback);
  }

  public void removeSheetCallback(@NonNull SheetCallback callback) {
    callbacks.remove(callback);
  }

  @Override
  public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child,
      int layoutDirection) {
    sheet = child;
    parent.onLayoutChild(child, layoutDirection);
    offset(parent, child, state);
    return true;
  }

  /**
   * The shown extent of the sheet for a state, given the sheet's size and the parent's size along
   * the direction the sheet moves in.
   */
  protected int shownExtent(int state, int sheetSize, int parentSize) {
    int expanded = Math.min(sheetSize, parentSize);
    if (peekOffset > 0) {
      expanded = Math.min(expanded, peekOffset);
    }
    switch (state) {
      case BottomSheetBehavior.STATE_HIDDEN:
        return 0;
      case BottomSheetBehavior.STATE_COLLAPSED:
        return peekHeight > 0 ? Math.min(peekHeight, expanded) : expanded;
      default:
        return expanded;
    }
  }

  /** Moves the child so that it shows as much as its state asks for. */
  protected abstract void offset(@NonNull ViewGroup parent, @NonNull V child, int state);
}
