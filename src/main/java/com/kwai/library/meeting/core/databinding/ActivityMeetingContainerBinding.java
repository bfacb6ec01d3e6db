/*
 * Binds the activity_meeting_container layout, whose root FrameLayout is also exposed as
 * containerMeeting. There are no child lookups: bind only rejects a null root and casts it.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;

public final class ActivityMeetingContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerMeeting;

  private ActivityMeetingContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerMeeting) {
    this.rootView = rootView;
    this.containerMeeting = containerMeeting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent; the
    // view is added by hand below.
    View root = inflater.inflate(R.layout.activity_meeting_container, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingContainerBinding bind(@NonNull View rootView) {
    // There are no lookups to fail on, so a null root is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as rootView. The cast throws a ClassCastException if the layout root is not
    // a FrameLayout.
    FrameLayout containerMeeting = (FrameLayout) rootView;

    return new ActivityMeetingContainerBinding((FrameLayout) rootView, containerMeeting);
  }
}
