/*
 * Binds the mute-all popup layout so callers reach its two text views and its check box through
 * final fields instead of repeated lookups. Each inflate overload builds R.layout.dialog_mute_all
 * and passes the tree to bind. bind finds each child by id, stops at the first one that is
 * missing, and keeps the root for getRoot.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.widget.popup.common.PopupLayout;

public final class DialogMuteAllBinding implements ViewBinding {
  @NonNull
  private final PopupLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final CheckBox muteAllCheckBox;

  @NonNull
  public final TextView title;

  private DialogMuteAllBinding(@NonNull PopupLayout rootView, @NonNull TextView detail,
      @NonNull CheckBox muteAllCheckBox, @NonNull TextView title) {
    this.rootView = rootView;
    this.detail = detail;
    this.muteAllCheckBox = muteAllCheckBox;
    this.title = title;
  }

  @Override
  @NonNull
  public PopupLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMuteAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMuteAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step. As a result, attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_mute_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMuteAllBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the view that was not
    // found. For example, a layout without mute_all_check_box lands here with id equal to
    // R.id.mute_all_check_box.
    missingId: {
      id = R.id.detail;
      TextView detail = (TextView) rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.mute_all_check_box;
      CheckBox muteAllCheckBox = (CheckBox) rootView.findViewById(id);
      if (muteAllCheckBox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a PopupLayout, or this cast throws ClassCastException instead of
      // the missing-view error.
      return new DialogMuteAllBinding((PopupLayout) rootView, detail, muteAllCheckBox, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
