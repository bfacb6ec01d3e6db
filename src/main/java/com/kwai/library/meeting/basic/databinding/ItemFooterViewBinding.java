/*
 * Binds an item_footer_view layout whose LinearLayout root contains a RelativeLayout container, a
 * ProgressBar and a text view, and exposes those three as final fields. inflate creates the tree
 * without attaching it during inflation and passes the root to bind. bind looks up each child
 * once, in a fixed order. It either builds the binding or throws NullPointerException naming the
 * first id not found.
 */
package com.kwai.library.meeting.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.basic.R;

public final class ItemFooterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlFooterContainer;

  @NonNull
  public final TextView tvLoadmoreDesc;

  private ItemFooterViewBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlFooterContainer, @NonNull TextView tvLoadmoreDesc) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rlFooterContainer = rlFooterContainer;
    this.tvLoadmoreDesc = tvLoadmoreDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached so that bind gets its root; a given parent only
   * supplies layout parameters unless attachToParent asks for addView, which then needs a non-null
   * parent.
   */
  @NonNull
  public static ItemFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the final cast, and lookups search descendants at any
   * depth below it.
   */
  @NonNull
  public static ItemFooterViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Checked first, so if both pb_loading and tv_loadmore_desc are missing, the message names
      // pb_loading.
      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_footer_container;
      RelativeLayout rlFooterContainer = rootView.findViewById(id);
      if (rlFooterContainer == null) {
        break missingId;
      }

      id = R.id.tv_loadmore_desc;
      TextView tvLoadmoreDesc = rootView.findViewById(id);
      if (tvLoadmoreDesc == null) {
        break missingId;
      }

      return new ItemFooterViewBinding((LinearLayout) rootView, pbLoading, rlFooterContainer,
          tvLoadmoreDesc);
    }
    // The id left by the failed lookup is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
