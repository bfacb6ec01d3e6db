/*
 * Gives typed access to the seven views of the conference_schedule_child_layout resource, held
 * under a ConstraintLayout root. Both inflate overloads build the tree and pass its root to bind.
 * bind resolves every id in turn, then either hands all the found views to the private constructor
 * or throws naming the first id it could not find. Once built, an instance only reads out the same
 * view objects that sit in the tree, so changes made through a field show on screen.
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

public final class ConferenceScheduleChildLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the very view that bind was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once by the constructor and is non-null after bind returns, because
   * bind returns only when every lookup succeeded.
   */
  @NonNull
  public final View conferenceScheduleDividerNumberView;

  @NonNull
  public final View conferenceScheduleDividerStartEndView;

  @NonNull
  public final TextView conferenceScheduleEndTextView;

  @NonNull
  public final TextView conferenceScheduleNumberTextView;

  @NonNull
  public final TextView conferenceScheduleStartTextView;

  @NonNull
  public final TextView conferenceScheduleStateTextView;

  @NonNull
  public final TextView conferenceScheduleTopicTextView;

  /**
   * Private so that an instance can only come from bind, the one place that checks each view
   * exists.
   */
  private ConferenceScheduleChildLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View conferenceScheduleDividerNumberView,
      @NonNull View conferenceScheduleDividerStartEndView,
      @NonNull TextView conferenceScheduleEndTextView,
      @NonNull TextView conferenceScheduleNumberTextView,
      @NonNull TextView conferenceScheduleStartTextView,
      @NonNull TextView conferenceScheduleStateTextView,
      @NonNull TextView conferenceScheduleTopicTextView) {
    this.rootView = rootView;
    this.conferenceScheduleDividerNumberView = conferenceScheduleDividerNumberView;
    this.conferenceScheduleDividerStartEndView = conferenceScheduleDividerStartEndView;
    this.conferenceScheduleEndTextView = conferenceScheduleEndTextView;
    this.conferenceScheduleNumberTextView = conferenceScheduleNumberTextView;
    this.conferenceScheduleStartTextView = conferenceScheduleStartTextView;
    this.conferenceScheduleStateTextView = conferenceScheduleStateTextView;
    this.conferenceScheduleTopicTextView = conferenceScheduleTopicTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceScheduleChildLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceScheduleChildLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only lends layout params, and attaching
    // happens by hand below. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.conference_schedule_child_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceScheduleChildLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break leaves this block with id holding the id that just failed, skipping the return.
    // Lookups go in alphabetical order of id name, so if the end and topic text views were both
    // absent, the end one is reported.
    missingId: {
      id = R.id.conference_schedule_divider_number_view;
      View conferenceScheduleDividerNumberView = rootView.findViewById(id);
      if (conferenceScheduleDividerNumberView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_divider_start_end_view;
      View conferenceScheduleDividerStartEndView = rootView.findViewById(id);
      if (conferenceScheduleDividerStartEndView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_end_text_view;
      // findViewById searches rootView and its descendants; a match that is not a TextView makes
      // this assignment throw ClassCastException rather than reaching the missing-view path.
      TextView conferenceScheduleEndTextView = rootView.findViewById(id);
      if (conferenceScheduleEndTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_number_text_view;
      TextView conferenceScheduleNumberTextView = rootView.findViewById(id);
      if (conferenceScheduleNumberTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_start_text_view;
      TextView conferenceScheduleStartTextView = rootView.findViewById(id);
      if (conferenceScheduleStartTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_state_text_view;
      TextView conferenceScheduleStateTextView = rootView.findViewById(id);
      if (conferenceScheduleStateTextView == null) {
        break missingId;
      }

      id = R.id.conference_schedule_topic_text_view;
      TextView conferenceScheduleTopicTextView = rootView.findViewById(id);
      if (conferenceScheduleTopicTextView == null) {
        break missingId;
      }

      // Reached only after all seven lookups found a view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ConferenceScheduleChildLayoutBinding((ConstraintLayout) rootView,
          conferenceScheduleDividerNumberView, conferenceScheduleDividerStartEndView,
          conferenceScheduleEndTextView, conferenceScheduleNumberTextView,
          conferenceScheduleStartTextView, conferenceScheduleStateTextView,
          conferenceScheduleTopicTextView);
    }
    // For the example above the message ends with a name of the form
    // package:id/conference_schedule_end_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
