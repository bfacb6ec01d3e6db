/*
 * Gives typed access to the three views of the conference_schedule_group_layout resource under a
 * ConstraintLayout root. The inflate overloads build the tree and pass its root to bind. bind
 * finds the date text view, the divider and the week text view in that order, then builds the
 * instance or throws naming the first id it missed.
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

public final class ConferenceScheduleGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conferenceScheduleDateTextView;

  @NonNull
  public final View conferenceScheduleDividerView;

  @NonNull
  public final TextView conferenceScheduleWeekTextView;

  /**
   * Private so that only bind, after finding all three views, can create an instance.
   */
  private ConferenceScheduleGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conferenceScheduleDateTextView,
      @NonNull View conferenceScheduleDividerView,
      @NonNull TextView conferenceScheduleWeekTextView) {
    this.rootView = rootView;
    this.conferenceScheduleDateTextView = conferenceScheduleDateTextView;
    this.conferenceScheduleDividerView = conferenceScheduleDividerView;
    this.conferenceScheduleWeekTextView = conferenceScheduleWeekTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceScheduleGroupLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceScheduleGroupLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true it must be
    // non-null, as addView runs on it directly.
    View root = inflater.inflate(R.layout.conference_schedule_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceScheduleGroupLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break carries the failing id to the error path below; with both the divider and the week
    // text view absent, the divider is named because it is looked up first.
    missingId: {
      id = R.id.conference_schedule_date_text_view;
      TextView conferenceScheduleDateTextView = rootView.findViewById(id);
      if (conferenceScheduleDateTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_divider_view;
      // Declared as plain View, so any view class under this id is accepted.
      View conferenceScheduleDividerView = rootView.findViewById(id);
      if (conferenceScheduleDividerView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_week_text_view;
      TextView conferenceScheduleWeekTextView = rootView.findViewById(id);
      if (conferenceScheduleWeekTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ConferenceScheduleGroupLayoutBinding((ConstraintLayout) rootView,
          conferenceScheduleDateTextView, conferenceScheduleDividerView,
          conferenceScheduleWeekTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
