/*
 * Holds typed references to the views of the account logout layout: a RelativeLayout root with a
 * button, a back image and a title text. Both inflate overloads inflate the layout without
 * attaching it, optionally add it to the parent, and hand the root to bind. bind looks up each
 * child by id and builds the holder. Any missing child makes bind throw, so a returned instance
 * has all three references set.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;

public final class FragmentAccountLogoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button accountLogoutButton;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView personAccountTitleTextView;

  private FragmentAccountLogoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button accountLogoutButton, @NonNull ImageView backImageView,
      @NonNull TextView personAccountTitleTextView) {
    this.rootView = rootView;
    this.accountLogoutButton = accountLogoutButton;
    this.backImageView = backImageView;
    this.personAccountTitleTextView = personAccountTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the inflated root gets no layout params from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the value passed to bind as the
    // inflated root itself, not the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.fragment_account_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountLogoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path, with id still
    // holding the id that was not found. When several views are missing, the first one in this
    // order is the one reported.
    missingId: {
      id = R.id.account_logout_button;
      Button accountLogoutButton = rootView.findViewById(id);
      if (accountLogoutButton == null) {
        break missingId;
      }

      id = R.id.back_image_view;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.person_account_title_text_view;
      TextView personAccountTitleTextView = rootView.findViewById(id);
      if (personAccountTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type passed to
      // bind raises ClassCastException here.
      return new FragmentAccountLogoutBinding((RelativeLayout) rootView, accountLogoutButton,
          backImageView, personAccountTitleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
