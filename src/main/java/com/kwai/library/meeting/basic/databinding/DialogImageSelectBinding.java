/*
 * Binds a dialog_image_select layout whose LinearLayout root holds camera, gallery and cancel text
 * views and a divider view, and gives callers typed access to them. inflate builds the tree and
 * hands its root to bind. bind finds the four children by id and throws NullPointerException
 * naming the first one absent. The root is exposed twice, as getRoot and as bottomSheet.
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

public final class DialogImageSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes it from a cast of the root, not from a lookup.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final View endMeetingDividerView;

  @NonNull
  public final TextView fromCameraTextView;

  @NonNull
  public final TextView fromGalleryTextView;

  private DialogImageSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull TextView cancelTextView,
      @NonNull View endMeetingDividerView, @NonNull TextView fromCameraTextView,
      @NonNull TextView fromGalleryTextView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelTextView = cancelTextView;
    this.endMeetingDividerView = endMeetingDividerView;
    this.fromCameraTextView = fromCameraTextView;
    this.fromGalleryTextView = fromGalleryTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so bind receives the layout root, then attaches by hand;
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static DialogImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, since it is cast before any lookup. Because bottomSheet is
   * never looked up, it can never be the view named in the missing-view message.
   */
  @NonNull
  public static DialogImageSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      LinearLayout bottomSheet = (LinearLayout) rootView;

      // Lookups run in this order. If both cancel_text_view and from_gallery_text_view are absent,
      // the message names cancel_text_view.
      id = R.id.cancel_text_view;
      TextView cancelTextView = rootView.findViewById(id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.end_meeting_divider_view;
      View endMeetingDividerView = rootView.findViewById(id);
      if (endMeetingDividerView == null) {
        break missingId;
      }

      id = R.id.from_camera_text_view;
      TextView fromCameraTextView = rootView.findViewById(id);
      if (fromCameraTextView == null) {
        break missingId;
      }

      id = R.id.from_gallery_text_view;
      TextView fromGalleryTextView = rootView.findViewById(id);
      if (fromGalleryTextView == null) {
        break missingId;
      }

      // The root is cast a second time here, so the first two constructor arguments refer to the
      // same view.
      return new DialogImageSelectBinding((LinearLayout) rootView, bottomSheet, cancelTextView,
          endMeetingDividerView, fromCameraTextView, fromGalleryTextView);
    }
    // Only a failed lookup reaches this point; the resource name of the stored id becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
