/*
 * Binds the about screen layout: a LinearLayout root with a back image, a scroll view, six text
 * views and an upgrade button. inflate builds R.layout.fragment_about and passes it to bind. bind
 * looks up nine ids in alphabetical order of their names and throws on the first one missing. A
 * returned instance therefore holds a non-null view in every field, and getRoot gives back the
 * root that was passed to bind.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  /**
   * bind finds the scroll view and newVersionContentTextView separately by id. It does not check
   * whether one sits inside the other.
   */
  @NonNull
  public final ScrollView newVersionContentScrollView;

  @NonNull
  public final TextView newVersionContentTextView;

  @NonNull
  public final TextView newVersionTextView;

  @NonNull
  public final TextView personAccountTitleTextView;

  @NonNull
  public final TextView privatePolicyTextView;

  @NonNull
  public final TextView servicePolicyTextView;

  /**
   * This is the only field typed as Button, so upgrade_button must be a Button or a subclass for
   * bind's cast to pass.
   */
  @NonNull
  public final Button upgradeButton;

  @NonNull
  public final TextView versionTextView;

  /**
   * The constructor is private, so instances come only from bind. The parameters follow the same
   * order as the fields and the lookups.
   */
  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImageView,
      @NonNull ScrollView newVersionContentScrollView, @NonNull TextView newVersionContentTextView,
      @NonNull TextView newVersionTextView, @NonNull TextView personAccountTitleTextView,
      @NonNull TextView privatePolicyTextView, @NonNull TextView servicePolicyTextView,
      @NonNull Button upgradeButton, @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.newVersionContentScrollView = newVersionContentScrollView;
    this.newVersionContentTextView = newVersionContentTextView;
    this.newVersionTextView = newVersionTextView;
    this.personAccountTitleTextView = personAccountTitleTextView;
    this.privatePolicyTextView = privatePolicyTextView;
    this.servicePolicyTextView = servicePolicyTextView;
    this.upgradeButton = upgradeButton;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root keeps default layout params and has no
    // parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the inflater only uses parent to build
    // layout params.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      // This calls the parent directly, so attachToParent true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. Breaking out of this block leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.back_image_view;
      ImageView backImageView = (ImageView) rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      // The scroll view and text view ids share the new_version_content prefix. Alphabetical order
      // puts the scroll view first, so it is the one reported if both are missing.
      id = R.id.new_version_content_scroll_view;
      ScrollView newVersionContentScrollView = (ScrollView) rootView.findViewById(id);
      if (newVersionContentScrollView == null) {
        break missingId;
      }

      id = R.id.new_version_content_text_view;
      TextView newVersionContentTextView = (TextView) rootView.findViewById(id);
      if (newVersionContentTextView == null) {
        break missingId;
      }

      // R.id.new_version_text_view is the same constant the upgrade dialog binding uses. Each bind
      // searches only its own root, so the two layouts never share a view.
      id = R.id.new_version_text_view;
      TextView newVersionTextView = (TextView) rootView.findViewById(id);
      if (newVersionTextView == null) {
        break missingId;
      }

      id = R.id.person_account_title_text_view;
      TextView personAccountTitleTextView = (TextView) rootView.findViewById(id);
      if (personAccountTitleTextView == null) {
        break missingId;
      }

      id = R.id.private_policy_text_view;
      TextView privatePolicyTextView = (TextView) rootView.findViewById(id);
      if (privatePolicyTextView == null) {
        break missingId;
      }

      id = R.id.service_policy_text_view;
      TextView servicePolicyTextView = (TextView) rootView.findViewById(id);
      if (servicePolicyTextView == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      Button upgradeButton = (Button) rootView.findViewById(id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.version_text_view;
      TextView versionTextView = (TextView) rootView.findViewById(id);
      if (versionTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. Otherwise ClassCastException is thrown even
      // though every child was found.
      return new FragmentAboutBinding((LinearLayout) rootView, backImageView,
          newVersionContentScrollView, newVersionContentTextView, newVersionTextView,
          personAccountTitleTextView, privatePolicyTextView, servicePolicyTextView, upgradeButton,
          versionTextView);
    }
    // getResourceName gives the "package:id/entry" name. For example, a missing version_text_view
    // yields "Missing required view with ID: <package>:id/version_text_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
