/*
 * View binding for the participant list layout. bind finds five required child views by id under a
 * FrameLayout root and exposes them as final fields. Both inflate paths end in bind, which checks
 * each view in turn and fails fast with the resource name of the first missing one. As a result, a
 * constructed binding holds every view.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;

public final class FragmentParticipantListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomLineView;

  @NonNull
  public final Button muteAllMicButton;

  @NonNull
  public final View participantManagerListStatusBar;

  @NonNull
  public final TextView participantManagerTitleTextView;

  @NonNull
  public final RecyclerView participantRecyclerView;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private FragmentParticipantListBinding(@NonNull FrameLayout rootView,
      @NonNull View bottomLineView, @NonNull Button muteAllMicButton,
      @NonNull View participantManagerListStatusBar,
      @NonNull TextView participantManagerTitleTextView,
      @NonNull RecyclerView participantRecyclerView) {
    this.rootView = rootView;
    this.bottomLineView = bottomLineView;
    this.muteAllMicButton = muteAllMicButton;
    this.participantManagerListStatusBar = participantManagerListStatusBar;
    this.participantManagerTitleTextView = participantManagerTitleTextView;
    this.participantRecyclerView = participantRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParticipantListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParticipantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false still lets the parent supply layout params for the root,
    // while attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_participant_list, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParticipantListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to the error path with id still holding the
    // id that was not found.
    missingId: {
      id = R.id.bottom_line_view;
      View bottomLineView = rootView.findViewById(id);
      if (bottomLineView == null) {
        break missingId;
      }

      id = R.id.mute_all_mic_button;
      Button muteAllMicButton = rootView.findViewById(id);
      if (muteAllMicButton == null) {
        break missingId;
      }

      id = R.id.participant_manager_list_status_bar;
      View participantManagerListStatusBar = rootView.findViewById(id);
      if (participantManagerListStatusBar == null) {
        break missingId;
      }

      id = R.id.participant_manager_title_text_view;
      TextView participantManagerTitleTextView = rootView.findViewById(id);
      if (participantManagerTitleTextView == null) {
        break missingId;
      }

      id = R.id.participant_recyclerView;
      RecyclerView participantRecyclerView = rootView.findViewById(id);
      if (participantRecyclerView == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentParticipantListBinding((FrameLayout) rootView, bottomLineView,
          muteAllMicButton, participantManagerListStatusBar, participantManagerTitleTextView,
          participantRecyclerView);
    }
    // Example: if mute_all_mic_button is absent, id holds R.id.mute_all_mic_button here, and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
