/*
 * Binds an item_group_child layout whose LinearLayout root holds a RelativeLayout container and
 * two text views, exposing them as typed final fields. inflate produces a detached tree and passes
 * its root to bind. bind resolves the three children by id in a fixed order. It then either calls
 * the private constructor or throws NullPointerException naming the first id that was not found.
 */
package com.kwai.library.meeting.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.basic.R;

public final class ItemGroupChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlGroupChildContainer;

  @NonNull
  public final TextView tvGroupChildTitle;

  @NonNull
  public final TextView tvLingqu;

  /**
   * Private, so every instance comes from bind with all three views already found.
   */
  private ItemGroupChildBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlGroupChildContainer, @NonNull TextView tvGroupChildTitle,
      @NonNull TextView tvLingqu) {
    this.rootView = rootView;
    this.rlGroupChildContainer = rlGroupChildContainer;
    this.tvGroupChildTitle = tvGroupChildTitle;
    this.tvLingqu = tvLingqu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the root is added after inflation, not by the
   * inflater.
   */
  @NonNull
  public static ItemGroupChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast at construction fails with ClassCastException
   * after all lookups pass.
   */
  @NonNull
  public static ItemGroupChildBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.rl_group_child_container;
      RelativeLayout rlGroupChildContainer = rootView.findViewById(id);
      if (rlGroupChildContainer == null) {
        break missingId;
      }

      id = R.id.tv_group_child_title;
      TextView tvGroupChildTitle = rootView.findViewById(id);
      if (tvGroupChildTitle == null) {
        break missingId;
      }

      // If the first two lookups succeed but this one does not, id stays R.id.tv_lingqu at the
      // break, and the message shows that resource name.
      id = R.id.tv_lingqu;
      TextView tvLingqu = rootView.findViewById(id);
      if (tvLingqu == null) {
        break missingId;
      }

      // Reached only after all three views are found.
      return new ItemGroupChildBinding((LinearLayout) rootView, rlGroupChildContainer,
          tvGroupChildTitle, tvLingqu);
    }
    // Only reachable through a break; id then holds the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
