/*
 * Binds an item_group_title layout: a LinearLayout root and one text view found by id. inflate
 * passes the root to bind, which builds the binding or throws NullPointerException naming that id.
 */
package com.kwai.library.meeting.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.basic.R;

public final class ItemGroupTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGrounpTitle;

  private ItemGroupTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGrounpTitle) {
    this.rootView = rootView;
    this.tvGrounpTitle = tvGrounpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds to parent only when asked, which then requires a
   * non-null parent.
   */
  @NonNull
  public static ItemGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, the block has one way out to the error path, and id is always
   * R.id.tv_grounp_title there. The root must be a LinearLayout for the cast below.
   */
  @NonNull
  public static ItemGroupTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_grounp_title;
      TextView tvGrounpTitle = rootView.findViewById(id);
      if (tvGrounpTitle == null) {
        break missingId;
      }

      // Reached only when the text view was found.
      return new ItemGroupTitleBinding((LinearLayout) rootView, tvGrounpTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
