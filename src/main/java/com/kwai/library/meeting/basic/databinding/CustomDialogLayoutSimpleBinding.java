/*
 * View binding for custom_dialog_layout_simple, whose root is a PopupLayout holding two required
 * TextViews, detail and title. inflate builds the views detached and adds them to parent only when
 * attachToParent is true. Both inflate overloads end in bind, which resolves the children and
 * throws a NullPointerException naming the first one missing.
 */
package com.kwai.library.meeting.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.basic.R;
import com.kwai.library.widget.popup.common.PopupLayout;

public final class CustomDialogLayoutSimpleBinding implements ViewBinding {
  @NonNull
  private final PopupLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView title;

  private CustomDialogLayoutSimpleBinding(@NonNull PopupLayout rootView, @NonNull TextView detail,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.detail = detail;
    this.title = title;
  }

  @Override
  @NonNull
  public PopupLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogLayoutSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogLayoutSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching, when requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_dialog_layout_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogLayoutSimpleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // detail is looked up before title, so if both are absent the message names detail.
    missingId: {
      id = R.id.detail;
      TextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to PopupLayout only after both children are found. A missing child is
      // therefore reported before a wrong root type would throw ClassCastException.
      return new CustomDialogLayoutSimpleBinding((PopupLayout) rootView, detail, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
