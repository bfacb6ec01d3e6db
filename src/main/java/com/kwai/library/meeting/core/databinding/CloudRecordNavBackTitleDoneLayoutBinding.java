/*
 * Binds the cloud_record_nav_back_title_done_layout, a RelativeLayout bar with a back image, a
 * right-hand text and a title text. ActivityMeetingWebViewLayoutBinding reuses bind for its
 * nav_title_bar. A missing child throws with its resource name, and that exception propagates out
 * of the outer bind.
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

public final class CloudRecordNavBackTitleDoneLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView navBackImageView;

  @NonNull
  public final TextView navRightTextView;

  @NonNull
  public final TextView navTitleTextView;

  private CloudRecordNavBackTitleDoneLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView navBackImageView, @NonNull TextView navRightTextView,
      @NonNull TextView navTitleTextView) {
    this.rootView = rootView;
    this.navBackImageView = navBackImageView;
    this.navRightTextView = navRightTextView;
    this.navTitleTextView = navTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudRecordNavBackTitleDoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudRecordNavBackTitleDoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns this bar's root rather than the parent;
    // bind needs the root to find the three children.
    View root = inflater.inflate(R.layout.cloud_record_nav_back_title_done_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudRecordNavBackTitleDoneLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Lookups run in the order back, right, title. If several children are missing, only the first
    // in that order is reported.
    missingId: {
      id = R.id.nav_back_image_view;
      ImageView navBackImageView = rootView.findViewById(id);
      if (navBackImageView == null) {
        break missingId;
      }

      id = R.id.nav_right_text_view;
      TextView navRightTextView = rootView.findViewById(id);
      if (navRightTextView == null) {
        break missingId;
      }

      id = R.id.nav_title_text_view;
      TextView navTitleTextView = rootView.findViewById(id);
      if (navTitleTextView == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a RelativeLayout. When called from the web
      // view binding, this root is the nav_title_bar view.
      return new CloudRecordNavBackTitleDoneLayoutBinding((RelativeLayout) rootView, navBackImageView, navRightTextView, navTitleTextView);
    }
    // Turns the failing id into its full resource name for the message, for example one ending in
    // id/nav_right_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
