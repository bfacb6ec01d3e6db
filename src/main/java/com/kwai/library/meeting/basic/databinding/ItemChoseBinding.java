/*
 * Wraps an item_chose layout whose RelativeLayout root exposes no child views, so the binding
 * carries only that root.
 */
package com.kwai.library.meeting.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.basic.R;

import java.util.Objects;

public final class ItemChoseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemChoseBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added with parent.addView
   * after inflation rather than by the inflater.
   */
  @NonNull
  public static ItemChoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoseBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this one and the cast below. This throws
    // NullPointerException with the message rootView, and the cast throws ClassCastException if
    // the root is not a RelativeLayout.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemChoseBinding((RelativeLayout) rootView);
  }
}
