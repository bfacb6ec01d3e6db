/*
 * Wraps the item_withdraw_edit_type layout so callers reach its clearable edit field, bottom line
 * image and left title without repeated lookups. inflate builds the tree without letting the
 * inflater attach it, adds the root to the parent itself when asked, then hands the root to bind.
 * bind looks up the three children by id and fails on the first one absent, naming it in the
 * exception.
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
import com.kwai.library.meeting.basic.widget.expandablelistview.widget.withdraw.WithdrawClearEditText;

@SuppressWarnings({"NullableProblems", "RedundantSuppression"})
public final class ItemWithdrawEditTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WithdrawClearEditText cetRightClear;

  @NonNull
  public final ImageView ivBottomLine;

  @NonNull
  public final TextView tvLeftTitle;

  private ItemWithdrawEditTypeBinding(@NonNull LinearLayout rootView,
      @NonNull WithdrawClearEditText cetRightClear, @NonNull ImageView ivBottomLine,
      @NonNull TextView tvLeftTitle) {
    this.rootView = rootView;
    this.cetRightClear = cetRightClear;
    this.ivBottomLine = ivBottomLine;
    this.tvLeftTitle = tvLeftTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawEditTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to derive layout params from, so the root's own
    // layout width and height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawEditTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true the parent must be
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_withdraw_edit_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawEditTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cet_right_clear;
      WithdrawClearEditText cetRightClear = rootView.findViewById(id);
      if (cetRightClear == null) {
        break missingId;
      }

      id = R.id.iv_bottom_line;
      ImageView ivBottomLine = rootView.findViewById(id);
      if (ivBottomLine == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      TextView tvLeftTitle = rootView.findViewById(id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      // The root passed in must itself be a LinearLayout, otherwise this cast throws
      // ClassCastException.
      return new ItemWithdrawEditTypeBinding((LinearLayout) rootView, cetRightClear, ivBottomLine,
          tvLeftTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
