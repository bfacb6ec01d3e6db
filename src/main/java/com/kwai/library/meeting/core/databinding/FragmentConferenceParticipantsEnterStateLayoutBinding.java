/*
 * Holds direct references to the views of the participants layout so callers do not have to look
 * them up again. Callers get an instance through inflate, which builds the view tree and hands it
 * to bind. bind resolves each required child by id and fails at once if any of them is absent. The
 * private constructor sets every field exactly once.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;

public final class FragmentConferenceParticipantsEnterStateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLineView;

  @NonNull
  public final Button moreButton;

  @NonNull
  public final Button muteAllMicButton;

  @NonNull
  public final RecyclerView participantRecyclerView;

  private FragmentConferenceParticipantsEnterStateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLineView, @NonNull Button moreButton, @NonNull Button muteAllMicButton,
      @NonNull RecyclerView participantRecyclerView) {
    this.rootView = rootView;
    this.bottomLineView = bottomLineView;
    this.moreButton = moreButton;
    this.muteAllMicButton = muteAllMicButton;
    this.participantRecyclerView = participantRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConferenceParticipantsEnterStateLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConferenceParticipantsEnterStateLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand afterwards. Passing
    // attachToParent as true therefore needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.fragment_conference_participants_enter_state_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConferenceParticipantsEnterStateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path while id still holds
    // the id being looked up. For example, if bottom_line_view is found but more_button is absent,
    // the exception names more_button.
    missingId: {
      id = R.id.bottom_line_view;
      View bottomLineView = rootView.findViewById(id);
      if (bottomLineView == null) {
        break missingId;
      }

      id = R.id.more_button;
      Button moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.mute_all_mic_button;
      Button muteAllMicButton = rootView.findViewById(id);
      if (muteAllMicButton == null) {
        break missingId;
      }

      id = R.id.participant_recyclerView;
      RecyclerView participantRecyclerView = rootView.findViewById(id);
      if (participantRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentConferenceParticipantsEnterStateLayoutBinding((ConstraintLayout) rootView,
          bottomLineView, moreButton, muteAllMicButton, participantRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
