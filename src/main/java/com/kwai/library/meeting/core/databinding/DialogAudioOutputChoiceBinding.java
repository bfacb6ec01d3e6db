/*
 * Binds the audio-output choice layout, whose only required child is a RecyclerView under a
 * PopupLayout root. inflate builds the tree and passes it to bind, which finds the list by ID,
 * casts the root and returns the holder. Nothing here configures the list itself.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.widget.popup.common.PopupLayout;

public final class DialogAudioOutputChoiceBinding implements ViewBinding {
  @NonNull
  private final PopupLayout rootView;

  @NonNull
  public final RecyclerView audioOutputTypeRecyclerView;

  private DialogAudioOutputChoiceBinding(@NonNull PopupLayout rootView,
      @NonNull RecyclerView audioOutputTypeRecyclerView) {
    this.rootView = rootView;
    this.audioOutputTypeRecyclerView = audioOutputTypeRecyclerView;
  }

  @Override
  @NonNull
  public PopupLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioOutputChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioOutputChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent, if any, only shapes the root's layout parameters.
    // A true flag needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_audio_output_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioOutputChoiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below.
    int id;
    missingId: {
      // findViewById searches the whole subtree under the root, so the list may sit at any depth.
      id = R.id.audio_output_type_recycler_view;
      RecyclerView audioOutputTypeRecyclerView = rootView.findViewById(id);
      if (audioOutputTypeRecyclerView == null) {
        break missingId;
      }

      return new DialogAudioOutputChoiceBinding((PopupLayout) rootView, audioOutputTypeRecyclerView
          );
    }
    // Only one lookup can fail here, so the message always names audio_output_type_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
