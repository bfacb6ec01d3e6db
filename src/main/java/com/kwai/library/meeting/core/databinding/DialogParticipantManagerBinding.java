/*
 * Binds the participant management popup layout as twenty public final fields: an avatar image,
 * six RelativeLayout containers, six image views and seven text views. Instances come from
 * inflate, which builds R.layout.dialog_participant_manager, or from bind on a tree that already
 * exists. Both paths end in bind, where every lookup must succeed before the constructor runs. So
 * each field of a returned instance refers to a view found under the root, and getRoot returns
 * that root as a PopupLayout.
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
import com.kwai.library.widget.popup.common.PopupLayout;
import com.velbeno.gifshow.image.KwaiImageView;

public final class DialogParticipantManagerBinding implements ViewBinding {
  @NonNull
  private final PopupLayout rootView;

  @NonNull
  public final KwaiImageView avatarImageView;

  @NonNull
  public final RelativeLayout cameraLayout;

  @NonNull
  public final ImageView cameraStateImageView;

  @NonNull
  public final TextView cameraStateTextView;

  @NonNull
  public final TextView coHostFlagTextView;

  @NonNull
  public final RelativeLayout coHostLayout;

  @NonNull
  public final ImageView coHostStateImageView;

  @NonNull
  public final TextView coHostStateTextView;

  @NonNull
  public final RelativeLayout controlMicrophoneLayout;

  @NonNull
  public final ImageView controlMicrophoneStateImageView;

  @NonNull
  public final TextView controlMicrophoneStateTextView;

  @NonNull
  public final ImageView hostSetImageView;

  @NonNull
  public final TextView hostSetTextView;

  @NonNull
  public final RelativeLayout hostStateLayout;

  @NonNull
  public final ImageView kickOutImageView;

  @NonNull
  public final RelativeLayout kickOutLayout;

  @NonNull
  public final RelativeLayout microphoneLayout;

  @NonNull
  public final ImageView microphoneStateImageView;

  @NonNull
  public final TextView microphoneStateTextView;

  @NonNull
  public final TextView nameTextView;

  /**
   * The constructor is private, so the only way to get an instance is through bind. Its parameters
   * follow the same order as the fields and the lookups.
   */
  private DialogParticipantManagerBinding(@NonNull PopupLayout rootView,
      @NonNull KwaiImageView avatarImageView, @NonNull RelativeLayout cameraLayout,
      @NonNull ImageView cameraStateImageView, @NonNull TextView cameraStateTextView,
      @NonNull TextView coHostFlagTextView, @NonNull RelativeLayout coHostLayout,
      @NonNull ImageView coHostStateImageView, @NonNull TextView coHostStateTextView,
      @NonNull RelativeLayout controlMicrophoneLayout,
      @NonNull ImageView controlMicrophoneStateImageView,
      @NonNull TextView controlMicrophoneStateTextView, @NonNull ImageView hostSetImageView,
      @NonNull TextView hostSetTextView, @NonNull RelativeLayout hostStateLayout,
      @NonNull ImageView kickOutImageView, @NonNull RelativeLayout kickOutLayout,
      @NonNull RelativeLayout microphoneLayout, @NonNull ImageView microphoneStateImageView,
      @NonNull TextView microphoneStateTextView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.cameraLayout = cameraLayout;
    this.cameraStateImageView = cameraStateImageView;
    this.cameraStateTextView = cameraStateTextView;
    this.coHostFlagTextView = coHostFlagTextView;
    this.coHostLayout = coHostLayout;
    this.coHostStateImageView = coHostStateImageView;
    this.coHostStateTextView = coHostStateTextView;
    this.controlMicrophoneLayout = controlMicrophoneLayout;
    this.controlMicrophoneStateImageView = controlMicrophoneStateImageView;
    this.controlMicrophoneStateTextView = controlMicrophoneStateTextView;
    this.hostSetImageView = hostSetImageView;
    this.hostSetTextView = hostSetTextView;
    this.hostStateLayout = hostStateLayout;
    this.kickOutImageView = kickOutImageView;
    this.kickOutLayout = kickOutLayout;
    this.microphoneLayout = microphoneLayout;
    this.microphoneStateImageView = microphoneStateImageView;
    this.microphoneStateTextView = microphoneStateTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public PopupLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParticipantManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParticipantManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root for that parent
    // without adding it. Adding happens only in the branch below.
    View root = inflater.inflate(R.layout.dialog_participant_manager, parent, false);
    if (attachToParent) {
      // This calls the parent directly, so attachToParent true with a null parent throws here,
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParticipantManagerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor to the error
    // code at the end, with id still set to the view that failed.
    missingId: {
      // Lookups run in alphabetical order of id names. A layout missing several views therefore
      // reports only the alphabetically first one, e.g. camera_layout before name_text_view.
      id = R.id.avatar_image_view;
      // The cast runs before the null check. A view of the wrong class throws ClassCastException
      // here, while only a view that is absent reaches the break.
      KwaiImageView avatarImageView = (KwaiImageView) rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.camera_layout;
      RelativeLayout cameraLayout = (RelativeLayout) rootView.findViewById(id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.camera_state_image_view;
      ImageView cameraStateImageView = (ImageView) rootView.findViewById(id);
      if (cameraStateImageView == null) {
        break missingId;
      }

      id = R.id.camera_state_text_view;
      TextView cameraStateTextView = (TextView) rootView.findViewById(id);
      if (cameraStateTextView == null) {
        break missingId;
      }

      // This text view is looked up on its own, unlike the image-and-text pairs checked after each
      // container.
      id = R.id.co_host_flag_text_view;
      TextView coHostFlagTextView = (TextView) rootView.findViewById(id);
      if (coHostFlagTextView == null) {
        break missingId;
      }

      id = R.id.co_host_layout;
      RelativeLayout coHostLayout = (RelativeLayout) rootView.findViewById(id);
      if (coHostLayout == null) {
        break missingId;
      }

      id = R.id.co_host_state_image_view;
      ImageView coHostStateImageView = (ImageView) rootView.findViewById(id);
      if (coHostStateImageView == null) {
        break missingId;
      }

      id = R.id.co_host_state_text_view;
      TextView coHostStateTextView = (TextView) rootView.findViewById(id);
      if (coHostStateTextView == null) {
        break missingId;
      }

      id = R.id.control_microphone_layout;
      RelativeLayout controlMicrophoneLayout = (RelativeLayout) rootView.findViewById(id);
      if (controlMicrophoneLayout == null) {
        break missingId;
      }

      id = R.id.control_microphone_state_image_view;
      ImageView controlMicrophoneStateImageView = (ImageView) rootView.findViewById(id);
      if (controlMicrophoneStateImageView == null) {
        break missingId;
      }

      id = R.id.control_microphone_state_text_view;
      TextView controlMicrophoneStateTextView = (TextView) rootView.findViewById(id);
      if (controlMicrophoneStateTextView == null) {
        break missingId;
      }

      id = R.id.host_set_image_view;
      ImageView hostSetImageView = (ImageView) rootView.findViewById(id);
      if (hostSetImageView == null) {
        break missingId;
      }

      id = R.id.host_set_text_view;
      TextView hostSetTextView = (TextView) rootView.findViewById(id);
      if (hostSetTextView == null) {
        break missingId;
      }

      id = R.id.host_state_layout;
      RelativeLayout hostStateLayout = (RelativeLayout) rootView.findViewById(id);
      if (hostStateLayout == null) {
        break missingId;
      }

      // The kick-out container has only an image view to check, with no text view paired with it.
      id = R.id.kick_out_image_view;
      ImageView kickOutImageView = (ImageView) rootView.findViewById(id);
      if (kickOutImageView == null) {
        break missingId;
      }

      id = R.id.kick_out_layout;
      RelativeLayout kickOutLayout = (RelativeLayout) rootView.findViewById(id);
      if (kickOutLayout == null) {
        break missingId;
      }

      id = R.id.microphone_layout;
      RelativeLayout microphoneLayout = (RelativeLayout) rootView.findViewById(id);
      if (microphoneLayout == null) {
        break missingId;
      }

      id = R.id.microphone_state_image_view;
      ImageView microphoneStateImageView = (ImageView) rootView.findViewById(id);
      if (microphoneStateImageView == null) {
        break missingId;
      }

      id = R.id.microphone_state_text_view;
      TextView microphoneStateTextView = (TextView) rootView.findViewById(id);
      if (microphoneStateTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = (TextView) rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The root must also be a
      // PopupLayout for this cast to succeed.
      return new DialogParticipantManagerBinding((PopupLayout) rootView, avatarImageView,
          cameraLayout, cameraStateImageView, cameraStateTextView, coHostFlagTextView, coHostLayout,
          coHostStateImageView, coHostStateTextView, controlMicrophoneLayout,
          controlMicrophoneStateImageView, controlMicrophoneStateTextView, hostSetImageView,
          hostSetTextView, hostStateLayout, kickOutImageView, kickOutLayout, microphoneLayout,
          microphoneStateImageView, microphoneStateTextView, nameTextView);
    }
    // getResourceName turns the int id into the "package:type/entry" form. For example, a missing
    // name_text_view yields "Missing required view with ID: <package>:id/name_text_view".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always surfaces as NullPointerException, while a view of the wrong class
    // surfaces earlier as ClassCastException from its cast.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
