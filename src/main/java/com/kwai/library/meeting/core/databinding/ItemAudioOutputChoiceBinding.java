/*
 * Holds the two views of one audio output row, a name label and a selection icon, under a
 * RelativeLayout root. inflate creates the row and passes it to bind, which locates both views by
 * id and throws if either is absent.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;

public final class ItemAudioOutputChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView audioOutputTypeNameTextView;

  @NonNull
  public final ImageView audioOutputTypeSelectedImageView;

  private ItemAudioOutputChoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView audioOutputTypeNameTextView,
      @NonNull ImageView audioOutputTypeSelectedImageView) {
    this.rootView = rootView;
    this.audioOutputTypeNameTextView = audioOutputTypeNameTextView;
    this.audioOutputTypeSelectedImageView = audioOutputTypeSelectedImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioOutputChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioOutputChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching happens
    // separately, so bind always receives the row itself rather than the parent.
    View root = inflater.inflate(R.layout.item_audio_output_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioOutputChoiceBinding bind(@NonNull View rootView) {
    int id;
    // Looks up the views in order and updates id before each lookup, so the exception names the
    // first missing view. For example, if the text view exists but the image does not, the message
    // names audio_output_type_selected_image_view.
    missingId: {
      id = R.id.audio_output_type_name_text_view;
      TextView audioOutputTypeNameTextView = rootView.findViewById(id);
      if (audioOutputTypeNameTextView == null) {
        break missingId;
      }

      id = R.id.audio_output_type_selected_image_view;
      ImageView audioOutputTypeSelectedImageView = rootView.findViewById(id);
      if (audioOutputTypeSelectedImageView == null) {
        break missingId;
      }

      return new ItemAudioOutputChoiceBinding((RelativeLayout) rootView, audioOutputTypeNameTextView,
          audioOutputTypeSelectedImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Appends the resource's full name to the message of the NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
