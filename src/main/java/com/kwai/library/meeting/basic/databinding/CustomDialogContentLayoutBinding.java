/*
 * View binding for custom_dialog_content_layout, which can only be inflated straight into a
 * parent. Its children are attached directly to that parent, and the parent itself becomes
 * rootView. bind requires three descendants: the DialogScrollView body, the TextView content and
 * widget_popup_bottom_shadow_white. Unlike the other bindings, it has no detached inflate
 * overload.
 */
package com.kwai.library.meeting.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.basic.R;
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

  private CustomDialogContentLayoutBinding(@NonNull View rootView, @NonNull DialogScrollView body,
      @NonNull TextView content, @NonNull View widgetPopupBottomShadowWhite) {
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
    // The check is explicit because @NonNull is not enforced at runtime, and a null parent would
    // leave nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Binding parent rather than
    // the returned view is therefore what makes the lookups find them.
    inflater.inflate(R.layout.custom_dialog_content_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomDialogContentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run body, content, shadow view, and the first missing one is named in the exception.
    // The root is used as a plain View, so any parent type is accepted.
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

      return new CustomDialogContentLayoutBinding(rootView, body, content,
          widgetPopupBottomShadowWhite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
