/*
 * Gives typed access to the views of the view_video_hungup_bottom layout, which holds a title,
 * leave and end meeting entries, a divider and a cancel entry. inflate builds the tree and
 * optionally attaches it to a parent, then passes the root to bind. bind looks up each required
 * child and fails fast, naming the first ID it cannot find. The root LinearLayout is exposed both
 * through getRoot and as bottomSheet.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;

public final class ViewVideoHungupBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final View endMeetingDividerView;

  @NonNull
  public final TextView endMeetingTextView;

  @NonNull
  public final TextView leaveMeetingTextView;

  @NonNull
  public final TextView titleTextView;

  private ViewVideoHungupBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull TextView cancelTextView,
      @NonNull View endMeetingDividerView, @NonNull TextView endMeetingTextView,
      @NonNull TextView leaveMeetingTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelTextView = cancelTextView;
    this.endMeetingDividerView = endMeetingDividerView;
    this.endMeetingTextView = endMeetingTextView;
    this.leaveMeetingTextView = leaveMeetingTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoHungupBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoHungupBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation; when attachToParent is set, the root is added by hand
    // on the next lines.
    View root = inflater.inflate(R.layout.view_video_hungup_bottom, parent, false);
    if (attachToParent) {
      // parent is @Nullable but must be non-null on this branch, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoHungupBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bottomSheet is the root itself and needs no lookup, so it never triggers the missing-ID
      // path. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      // The children are checked in a fixed order: cancel, divider, end meeting, leave meeting,
      // then title. The first null stops the checks, so only that one ID is reported even if later
      // ones are also missing.
      id = R.id.cancel_text_view;
      TextView cancelTextView = rootView.findViewById(id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.end_meeting_divider_view;
      // The divider is looked up as a plain View, so any widget type with this ID satisfies the
      // check.
      View endMeetingDividerView = rootView.findViewById(id);
      if (endMeetingDividerView == null) {
        break missingId;
      }

      id = R.id.end_meeting_text_view;
      TextView endMeetingTextView = rootView.findViewById(id);
      if (endMeetingTextView == null) {
        break missingId;
      }

      id = R.id.leave_meeting_text_view;
      TextView leaveMeetingTextView = rootView.findViewById(id);
      if (leaveMeetingTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ViewVideoHungupBottomBinding((LinearLayout) rootView, bottomSheet, cancelTextView,
          endMeetingDividerView, endMeetingTextView, leaveMeetingTextView, titleTextView);
    }
    // id still holds the ID whose lookup returned null; its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
