/*
 * Keeps typed references to the back image, the copy action and the debug text of the debug-info
 * layout. inflate builds the view tree and passes it to bind. bind looks up the three children by
 * id in order and throws on the first one that is absent, naming its resource. The layout root
 * must be a ConstraintLayout.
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

public final class FragmentDebugInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView copyDebugInfo;

  @NonNull
  public final TextView debugInfoTextView;

  private FragmentDebugInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull TextView copyDebugInfo,
      @NonNull TextView debugInfoTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.copyDebugInfo = copyDebugInfo;
    this.debugInfoTextView = debugInfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches afterwards only when asked, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_debug_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugInfoBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so the break reaches the error path naming exactly the view that
    // was not found. For example, if only the back image exists, the message names
    // copy_debug_info.
    missingId: {
      id = R.id.back_image_view;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.copy_debug_info;
      TextView copyDebugInfo = rootView.findViewById(id);
      if (copyDebugInfo == null) {
        break missingId;
      }

      id = R.id.debug_info_text_view;
      TextView debugInfoTextView = rootView.findViewById(id);
      if (debugInfoTextView == null) {
        break missingId;
      }

      return new FragmentDebugInfoBinding((ConstraintLayout) rootView, backImageView, copyDebugInfo,
          debugInfoTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
