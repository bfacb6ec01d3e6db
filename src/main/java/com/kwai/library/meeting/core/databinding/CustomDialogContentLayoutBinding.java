/*
 * Gives typed access to the body scroll view, content text and bottom shadow view of the
 * custom_dialog_content_layout resource, whose views are inflated straight into a caller's parent.
 * inflate adds them to that parent and binds against the parent, so getRoot returns the caller's
 * container.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.widget.popup.common.DialogScrollView;

public final class CustomDialogContentLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DialogScrollView body;

  @NonNull
  public final TextView content;

  @NonNull
  public final View widgetPopupBottomShadowWhite;

  private CustomDialogContentLayoutBinding(@NonNull View rootView,
      @NonNull DialogScrollView body, @NonNull TextView content,
      @NonNull View widgetPopupBottomShadowWhite) {
    this.rootView = rootView;
    this.body = body;
    this.content = content;
    this.widgetPopupBottomShadowWhite = widgetPopupBottomShadowWhite;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check gives a
    // NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater adds the inflated views to parent,
    // so there is no detached variant of inflate.
    inflater.inflate(R.layout.custom_dialog_content_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomDialogContentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.body;
      DialogScrollView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.widget_popup_bottom_shadow_white;
      View widgetPopupBottomShadowWhite = rootView.findViewById(id);
      if (widgetPopupBottomShadowWhite == null) {
        break missingId;
      }

      // rootView is stored without a cast, so bind accepts any view that contains the three ids.
      return new CustomDialogContentLayoutBinding(rootView, body, content,
          widgetPopupBottomShadowWhite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
