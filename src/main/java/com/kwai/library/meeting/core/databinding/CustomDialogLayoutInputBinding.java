/*
 * Binds a layout whose PopupLayout root holds an EditText, two ImageViews, a RelativeLayout and
 * two TextViews, so callers reach them through final fields instead of searching again. Both
 * inflate overloads build the view tree from the layout resource and pass it to bind. bind looks
 * up each child by ID, casts the root and returns the holder. A layout missing any required child
 * fails when the binding is created, with a NullPointerException naming the ID, rather than at
 * first use.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.widget.popup.common.PopupLayout;

public final class CustomDialogLayoutInputBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot, which returns it already typed as PopupLayout.
   */
  @NonNull
  private final PopupLayout rootView;

  @NonNull
  public final ImageView clearImageView;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final RelativeLayout passwordLayout;

  @NonNull
  public final ImageView passwordTypeImageView;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final TextView title;

  private CustomDialogLayoutInputBinding(@NonNull PopupLayout rootView,
      @NonNull ImageView clearImageView, @NonNull EditText passwordInput,
      @NonNull RelativeLayout passwordLayout, @NonNull ImageView passwordTypeImageView,
      @NonNull TextView tipTextView, @NonNull TextView title) {
    this.rootView = rootView;
    this.clearImageView = clearImageView;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.passwordTypeImageView = passwordTypeImageView;
    this.tipTextView = tipTextView;
    this.title = title;
  }

  @Override
  @NonNull
  public PopupLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogLayoutInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies the root's layout
   * parameters, and attaching happens afterwards through addView. Passing true with a null parent
   * therefore throws a NullPointerException at that call.
   */
  @NonNull
  public static CustomDialogLayoutInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_dialog_layout_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogLayoutInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below.
    int id;
    // Lookups run in field order and the first absent view ends the block, so only one ID is
    // reported even when several are missing.
    missingId: {
      id = R.id.clear_image_view;
      ImageView clearImageView = rootView.findViewById(id);
      if (clearImageView == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_layout;
      RelativeLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.password_type_image_view;
      ImageView passwordTypeImageView = rootView.findViewById(id);
      if (passwordTypeImageView == null) {
        break missingId;
      }

      id = R.id.tip_text_view;
      TextView tipTextView = rootView.findViewById(id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast comes only after all six lookups succeed, and it throws ClassCastException if the
      // root is not a PopupLayout.
      return new CustomDialogLayoutInputBinding((PopupLayout) rootView, clearImageView, passwordInput,
          passwordLayout, passwordTypeImageView, tipTextView, title);
    }
    // id still holds the ID of the failed lookup, so the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
