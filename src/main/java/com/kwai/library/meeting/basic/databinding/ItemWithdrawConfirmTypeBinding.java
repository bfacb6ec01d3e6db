/*
 * Binds an item_withdraw_confirm_type layout whose LinearLayout root holds an image view and two
 * text views, exposed as typed final fields. inflate builds a detached tree and hands its root to
 * bind. bind finds the three children in a fixed order. It either constructs the binding or throws
 * NullPointerException naming the first id it could not find.
 */
package com.kwai.library.meeting.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.basic.R;

public final class ItemWithdrawConfirmTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBottomLine;

  @NonNull
  public final TextView tvConfirmValue;

  @NonNull
  public final TextView tvLeftTitle;

  /**
   * Private, so every instance comes from bind with all three views already found.
   */
  private ItemWithdrawConfirmTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBottomLine, @NonNull TextView tvConfirmValue,
      @NonNull TextView tvLeftTitle) {
    this.rootView = rootView;
    this.ivBottomLine = ivBottomLine;
    this.tvConfirmValue = tvConfirmValue;
    this.tvLeftTitle = tvLeftTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawConfirmTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent after inflation only when attachToParent is true, and a null
   * parent in that case makes addView fail.
   */
  @NonNull
  public static ItemWithdrawConfirmTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_withdraw_confirm_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast at construction throws ClassCastException after
   * all three lookups pass.
   */
  @NonNull
  public static ItemWithdrawConfirmTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Checked first, so if iv_bottom_line and tv_left_title are both absent, the message names
      // iv_bottom_line.
      id = R.id.iv_bottom_line;
      ImageView ivBottomLine = rootView.findViewById(id);
      if (ivBottomLine == null) {
        break missingId;
      }

      id = R.id.tv_confirm_value;
      TextView tvConfirmValue = rootView.findViewById(id);
      if (tvConfirmValue == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      TextView tvLeftTitle = rootView.findViewById(id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed.
      return new ItemWithdrawConfirmTypeBinding((LinearLayout) rootView, ivBottomLine,
          tvConfirmValue, tvLeftTitle);
    }
    // Only a break reaches this point, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
