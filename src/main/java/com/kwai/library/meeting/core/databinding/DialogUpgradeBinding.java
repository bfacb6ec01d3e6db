/*
 * Binds the upgrade dialog layout: a ConstraintLayout root with eight text views and one image
 * view. inflate builds R.layout.dialog_upgrade and, only when asked, adds it to the given parent;
 * it then calls bind. bind looks up each child by id in alphabetical order of id names. It throws
 * on the first one missing and otherwise passes all of them to the private constructor, so no
 * field is ever null.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;

public final class DialogUpgradeBinding implements ViewBinding {
  /**
   * This is the same view given to bind, cast to ConstraintLayout. A root of any other class fails
   * that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appNameTextView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final TextView currentVersionTextView;

  /**
   * This is the only field typed as ImageView; the other eight are all TextView.
   */
  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView newVersionTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView upgradeContentTextView;

  @NonNull
  public final TextView upgradeContentTitleTextView;

  /**
   * The constructor is private, so the only way to get an instance is through bind. The parameter
   * order matches the lookup order in bind.
   */
  private DialogUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appNameTextView, @NonNull TextView cancelTextView,
      @NonNull TextView confirmTextView, @NonNull TextView currentVersionTextView,
      @NonNull ImageView logoImageView, @NonNull TextView newVersionTextView,
      @NonNull TextView titleTextView, @NonNull TextView upgradeContentTextView,
      @NonNull TextView upgradeContentTitleTextView) {
    this.rootView = rootView;
    this.appNameTextView = appNameTextView;
    this.cancelTextView = cancelTextView;
    this.confirmTextView = confirmTextView;
    this.currentVersionTextView = currentVersionTextView;
    this.logoImageView = logoImageView;
    this.newVersionTextView = newVersionTextView;
    this.titleTextView = titleTextView;
    this.upgradeContentTextView = upgradeContentTextView;
    this.upgradeContentTitleTextView = upgradeContentTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. The root is left without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Attaching is done below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break therefore leaves id naming the view that
    // was absent for the error message below.
    missingId: {
      id = R.id.app_name_text_view;
      TextView appNameTextView = (TextView) rootView.findViewById(id);
      if (appNameTextView == null) {
        break missingId;
      }

      // R.id.cancel_text_view is the same constant DialogShareScreenBinding uses, since ids are
      // shared across a module's layouts. Each bind searches only under its own root, so the two
      // dialogs never mix views.
      id = R.id.cancel_text_view;
      TextView cancelTextView = (TextView) rootView.findViewById(id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.confirm_text_view;
      TextView confirmTextView = (TextView) rootView.findViewById(id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.current_version_text_view;
      TextView currentVersionTextView = (TextView) rootView.findViewById(id);
      if (currentVersionTextView == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = (ImageView) rootView.findViewById(id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.new_version_text_view;
      TextView newVersionTextView = (TextView) rootView.findViewById(id);
      if (newVersionTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.upgrade_content_text_view;
      TextView upgradeContentTextView = (TextView) rootView.findViewById(id);
      if (upgradeContentTextView == null) {
        break missingId;
      }

      id = R.id.upgrade_content_title_text_view;
      TextView upgradeContentTitleTextView = (TextView) rootView.findViewById(id);
      if (upgradeContentTitleTextView == null) {
        break missingId;
      }

      // Every lookup has passed at this point, so each argument is non-null.
      return new DialogUpgradeBinding((ConstraintLayout) rootView, appNameTextView, cancelTextView,
          confirmTextView, currentVersionTextView, logoImageView, newVersionTextView, titleTextView,
          upgradeContentTextView, upgradeContentTitleTextView);
    }
    // Resolves the stored id to its "package:id/entry" name. For example, a missing
    // logo_image_view gives "Missing required view with ID: <package>:id/logo_image_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
