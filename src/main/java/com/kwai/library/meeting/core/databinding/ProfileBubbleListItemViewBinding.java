/*
 * Finds and holds the three views of the bubble list item: an image icon, a text item and a red
 * dot view. bind looks them up in order inside the missingId block. The first null result breaks
 * out with id holding that view's id, and the code after the block reports it by resource name.
 * Otherwise the binding is built with the root cast to ConstraintLayout.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;
import com.velbeno.gifshow.image.KwaiImageView;

public final class ProfileBubbleListItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KwaiImageView icon;

  @NonNull
  public final TextView item;

  @NonNull
  public final View redDotView;

  private ProfileBubbleListItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull KwaiImageView icon, @NonNull TextView item, @NonNull View redDotView) {
    this.rootView = rootView;
    this.icon = icon;
    this.item = item;
    this.redDotView = redDotView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBubbleListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBubbleListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_bubble_list_item_view, parent, false);
    // attachToParent true with a null parent throws at addView; inflating detached first keeps
    // bind working on the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBubbleListItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      KwaiImageView icon = (KwaiImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item;
      TextView item = (TextView) rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = R.id.red_dot_view;
      // No cast is needed because the field is typed as plain View, so any view type under this id
      // is accepted.
      View redDotView = rootView.findViewById(id);
      if (redDotView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a ConstraintLayout fails
      // this cast.
      return new ProfileBubbleListItemViewBinding((ConstraintLayout) rootView, icon, item,
          redDotView);
    }
    // For example, a layout without red_dot_view reaches here with id equal to R.id.red_dot_view,
    // so the message names it even though icon and item were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
