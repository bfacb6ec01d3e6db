/*
 * Binds the conference setting layout: a LinearLayout root holding four SlipSwitchButton views and
 * one TextView. inflate builds the tree from the layout resource and hands it to bind. bind finds
 * each child by ID and either returns a holder with all five or throws a NullPointerException
 * naming the first missing ID. Unlike the PopupLayout bindings in this package, getRoot returns a
 * LinearLayout, so bind needs a root of that type.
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
import com.kwai.library.widget.button.SlipSwitchButton;

public final class DialogConferenceSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlipSwitchButton allowMuteSetButton;

  @NonNull
  public final SlipSwitchButton allowMuteVideoSetButton;

  @NonNull
  public final SlipSwitchButton defaultMuteSetButton;

  @NonNull
  public final SlipSwitchButton defaultMuteVideoSetButton;

  @NonNull
  public final TextView raiseHandSetLayout;

  /**
   * Private, so instances come only from bind, and every field is non-null once one exists.
   */
  private DialogConferenceSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SlipSwitchButton allowMuteSetButton,
      @NonNull SlipSwitchButton allowMuteVideoSetButton,
      @NonNull SlipSwitchButton defaultMuteSetButton,
      @NonNull SlipSwitchButton defaultMuteVideoSetButton, @NonNull TextView raiseHandSetLayout) {
    this.rootView = rootView;
    this.allowMuteSetButton = allowMuteSetButton;
    this.allowMuteVideoSetButton = allowMuteVideoSetButton;
    this.defaultMuteSetButton = defaultMuteSetButton;
    this.defaultMuteVideoSetButton = defaultMuteVideoSetButton;
    this.raiseHandSetLayout = raiseHandSetLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConferenceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConferenceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root layout parameters from that parent.
    // Attaching, if asked, is left to addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_conference_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConferenceSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below.
    int id;
    missingId: {
      // The four switches are checked before the text view, and the first one absent stops the
      // block and its ID goes into the message.
      id = R.id.allow_mute_set_button;
      SlipSwitchButton allowMuteSetButton = rootView.findViewById(id);
      if (allowMuteSetButton == null) {
        break missingId;
      }

      id = R.id.allow_mute_video_set_button;
      SlipSwitchButton allowMuteVideoSetButton = rootView.findViewById(id);
      if (allowMuteVideoSetButton == null) {
        break missingId;
      }

      id = R.id.default_mute_set_button;
      SlipSwitchButton defaultMuteSetButton = rootView.findViewById(id);
      if (defaultMuteSetButton == null) {
        break missingId;
      }

      id = R.id.default_mute_video_set_button;
      SlipSwitchButton defaultMuteVideoSetButton = rootView.findViewById(id);
      if (defaultMuteVideoSetButton == null) {
        break missingId;
      }

      id = R.id.raise_hand_set_layout;
      // Typed as TextView, so whatever view carries this ID must be a TextView or a subclass. Any
      // other class throws ClassCastException here rather than the missing-view error.
      TextView raiseHandSetLayout = rootView.findViewById(id);
      if (raiseHandSetLayout == null) {
        break missingId;
      }

      return new DialogConferenceSettingBinding((LinearLayout) rootView, allowMuteSetButton,
          allowMuteVideoSetButton, defaultMuteSetButton, defaultMuteVideoSetButton,
          raiseHandSetLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
