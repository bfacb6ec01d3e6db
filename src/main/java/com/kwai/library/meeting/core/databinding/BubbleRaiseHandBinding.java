/*
 * Binds the bubble_raise_hand layout, which has one required child: the text view for the
 * raise-hand count inside a RelativeLayout root. If that view is missing, bind throws with its
 * resource name.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;

public final class BubbleRaiseHandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView raiseHandCountTextView;

  private BubbleRaiseHandBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView raiseHandCountTextView) {
    this.rootView = rootView;
    this.raiseHandCountTextView = raiseHandCountTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleRaiseHandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleRaiseHandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root is returned; adding it to parent is done
    // by hand.
    View root = inflater.inflate(R.layout.bubble_raise_hand, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleRaiseHandBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // If the single lookup fails, control breaks out of this block to the throw, with id set to
    // raise_hand_count_text_view.
    missingId: {
      id = R.id.raise_hand_count_text_view;
      TextView raiseHandCountTextView = rootView.findViewById(id);
      if (raiseHandCountTextView == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout root is not a RelativeLayout.
      return new BubbleRaiseHandBinding((RelativeLayout) rootView, raiseHandCountTextView);
    }
    // getResourceName turns the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
