/*
 * Binds a date and time picker layout with a ConstraintLayout root holding two ImageViews, a
 * TextView and a DateAndTimePicker. inflate builds the tree and passes it to bind. bind finds the
 * four children by ID, casts the root and returns the holder, or throws a NullPointerException
 * naming the first missing ID. Only view lookup happens here: no picker value is read or set.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.basic.widget.timepicker.DateAndTimePicker;
import com.kwai.library.meeting.core.R;

public final class DialogDateTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelImageView;

  @NonNull
  public final ImageView confirmImageView;

  @NonNull
  public final DateAndTimePicker singleDateTimePicker;

  @NonNull
  public final TextView titleTextView;

  private DialogDateTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelImageView, @NonNull ImageView confirmImageView,
      @NonNull DateAndTimePicker singleDateTimePicker, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cancelImageView = cancelImageView;
    this.confirmImageView = confirmImageView;
    this.singleDateTimePicker = singleDateTimePicker;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. When attachToParent is true it is added
    // through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_date_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateTimePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below.
    int id;
    missingId: {
      // The order is cancel, confirm, picker, then title, so when several are missing the earliest
      // in this order is the one reported.
      id = R.id.cancel_image_view;
      ImageView cancelImageView = rootView.findViewById(id);
      if (cancelImageView == null) {
        break missingId;
      }

      id = R.id.confirm_image_view;
      ImageView confirmImageView = rootView.findViewById(id);
      if (confirmImageView == null) {
        break missingId;
      }

      id = R.id.single_date_time_picker;
      DateAndTimePicker singleDateTimePicker = rootView.findViewById(id);
      if (singleDateTimePicker == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every lookup succeeds, and it fails with
      // ClassCastException for another root type.
      return new DialogDateTimePickerBinding((ConstraintLayout) rootView, cancelImageView,
          confirmImageView, singleDateTimePicker, titleTextView);
    }
    // getResourceName turns the int in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
