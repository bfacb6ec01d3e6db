/*
 * View binding for custom_dialog_button_view. Its root LinearLayout is exposed both as rootView
 * and as button, and it has three required TextViews: negative, neutral and positive. inflate
 * inflates detached, adds the root to parent when attachToParent is true, and then calls bind,
 * which fails fast on the first child it cannot find.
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

public final class CustomDialogButtonViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout button;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView neutral;

  @NonNull
  public final TextView positive;

  private CustomDialogButtonViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout button, @NonNull TextView negative, @NonNull TextView neutral,
      @NonNull TextView positive) {
    this.rootView = rootView;
    this.button = button;
    this.negative = negative;
    this.neutral = neutral;
    this.positive = positive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; it must be non-null if attachToParent is true,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.custom_dialog_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogButtonViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run negative, neutral, positive, and the first null one jumps to the error path. For
    // example, with negative and neutral present but positive absent, the message names positive.
    missingId: {
      // The root is cast to LinearLayout and doubles as the button field.
      LinearLayout button = (LinearLayout) rootView;

      id = R.id.negative;
      TextView negative = rootView.findViewById(id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.neutral;
      TextView neutral = rootView.findViewById(id);
      if (neutral == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = rootView.findViewById(id);
      if (positive == null) {
        break missingId;
      }

      return new CustomDialogButtonViewBinding((LinearLayout) rootView, button, negative, neutral,
          positive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
