/*
 * Binds the share-screen layout, whose LinearLayout root also serves as the bottomSheet field,
 * plus two text views found by id. inflate builds R.layout.dialog_share_screen and hands it to
 * bind. bind throws, naming the first missing id, if either text view is absent.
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

public final class DialogShareScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView shareScreenTextView;

  private DialogShareScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull TextView cancelTextView,
      @NonNull TextView shareScreenTextView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelTextView = cancelTextView;
    this.shareScreenTextView = shareScreenTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bottomSheet needs no lookup because it is the root view cast. So bottomSheet and getRoot()
      // return the same object, and no id is checked for it.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      // Only the two text views are checked. cancel_text_view is tried first, so when both are
      // missing the message names it.
      id = R.id.cancel_text_view;
      TextView cancelTextView = (TextView) rootView.findViewById(id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.share_screen_text_view;
      TextView shareScreenTextView = (TextView) rootView.findViewById(id);
      if (shareScreenTextView == null) {
        break missingId;
      }

      // rootView is cast twice, once as the root and once as bottomSheet. A root that is not a
      // LinearLayout fails at the earlier cast, before any lookup.
      return new DialogShareScreenBinding((LinearLayout) rootView, bottomSheet, cancelTextView,
          shareScreenTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
