/*
 * Gives typed access to the views of the view_invite_mem_search_layout layout so callers need not
 * look them up by ID. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds the close button, the hint icon and the text input, and fails with an exception that names
 * the first view it cannot find. getRoot returns the RelativeLayout the binding was built from.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;

public final class ViewInviteMemSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView searchCloseBtn;

  @NonNull
  public final AppCompatImageView searchHintIcon;

  @NonNull
  public final AppCompatEditText searchInput;

  private ViewInviteMemSearchLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView searchCloseBtn, @NonNull AppCompatImageView searchHintIcon,
      @NonNull AppCompatEditText searchInput) {
    this.rootView = rootView;
    this.searchCloseBtn = searchCloseBtn;
    this.searchHintIcon = searchHintIcon;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInviteMemSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is built with no parent and is not attached to anything, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInviteMemSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed, but attach is always false here; the view is added by hand below only
    // when attachToParent asks for it.
    View root = inflater.inflate(R.layout.view_invite_mem_search_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInviteMemSearchLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this labelled block with id still set to the ID that failed, so
    // one shared error path can report it. For example, if search_close_btn is found but
    // search_hint_icon is not, the message names search_hint_icon, and search_input is never
    // looked up.
    missingId: {
      id = R.id.search_close_btn;
      AppCompatImageView searchCloseBtn = rootView.findViewById(id);
      if (searchCloseBtn == null) {
        break missingId;
      }

      id = R.id.search_hint_icon;
      AppCompatImageView searchHintIcon = rootView.findViewById(id);
      if (searchHintIcon == null) {
        break missingId;
      }

      id = R.id.search_input;
      AppCompatEditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ViewInviteMemSearchLayoutBinding((RelativeLayout) rootView, searchCloseBtn,
          searchHintIcon, searchInput);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
