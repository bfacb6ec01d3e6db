/*
 * Binds the activity_debug layout to typed fields. inflate reads the layout without attaching it,
 * adds it to a parent only if asked, and then calls bind. bind finds each required child by id and
 * builds the binding. If any child is absent, it throws an exception naming that id. The root
 * ConstraintLayout is also exposed as container, so both fields refer to the same object.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button autoCheckButton;

  @NonNull
  public final TextView autoCheckTextView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RadioGroup environmentRadioGroup;

  @NonNull
  public final TextView environmentTipTextView;

  @NonNull
  public final AppCompatRadioButton releaseRadioButton;

  @NonNull
  public final AppCompatRadioButton stagingRadioButton;

  @NonNull
  public final TextView titleTextView;

  private ActivityDebugBinding(@NonNull ConstraintLayout rootView, @NonNull Button autoCheckButton,
      @NonNull TextView autoCheckTextView, @NonNull ConstraintLayout container,
      @NonNull RadioGroup environmentRadioGroup, @NonNull TextView environmentTipTextView,
      @NonNull AppCompatRadioButton releaseRadioButton,
      @NonNull AppCompatRadioButton stagingRadioButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.autoCheckButton = autoCheckButton;
    this.autoCheckTextView = autoCheckTextView;
    this.container = container;
    this.environmentRadioGroup = environmentRadioGroup;
    this.environmentTipTextView = environmentTipTextView;
    this.releaseRadioButton = releaseRadioButton;
    this.stagingRadioButton = stagingRadioButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller decides where the returned root view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false here because attaching would make inflate return the parent
    // rather than the layout root. Adding the view by hand below ensures that bind always gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw below, with id still
    // holding the failing id. Reaching the return means every child was found.
    missingId: {
      id = R.id.auto_check_button;
      Button autoCheckButton = rootView.findViewById(id);
      if (autoCheckButton == null) {
        break missingId;
      }

      id = R.id.auto_check_text_view;
      TextView autoCheckTextView = rootView.findViewById(id);
      if (autoCheckTextView == null) {
        break missingId;
      }

      // There is no lookup for this field: the root itself is the container. A root that is not a
      // ConstraintLayout fails this cast with a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.environment_radio_group;
      RadioGroup environmentRadioGroup = rootView.findViewById(id);
      if (environmentRadioGroup == null) {
        break missingId;
      }

      id = R.id.environment_tip_text_view;
      TextView environmentTipTextView = rootView.findViewById(id);
      if (environmentTipTextView == null) {
        break missingId;
      }

      id = R.id.release_radio_button;
      AppCompatRadioButton releaseRadioButton = rootView.findViewById(id);
      if (releaseRadioButton == null) {
        break missingId;
      }

      id = R.id.staging_radio_button;
      AppCompatRadioButton stagingRadioButton = rootView.findViewById(id);
      if (stagingRadioButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as container.
      return new ActivityDebugBinding((ConstraintLayout) rootView, autoCheckButton,
          autoCheckTextView, container, environmentRadioGroup, environmentTipTextView,
          releaseRadioButton, stagingRadioButton, titleTextView);
    }
    // Turns the failing id into its full resource name for the message. For example, if only the
    // title view is missing, the name ends in id/title_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
