/*
 * Wraps the list-bottom layout, whose only view is a RecyclerView root, so recyclerView and the
 * root are the same object. inflate builds it detached, adds it to the parent on request, and bind
 * casts the root with no id lookup.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;

public final class ProfileBubbleLayoutListBottomBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ProfileBubbleLayoutListBottomBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBubbleLayoutListBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBubbleLayoutListBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_bubble_layout_list_bottom, parent, false);
    // attachToParent true calls addView on parent, so parent must not be null then.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBubbleLayoutListBottomBinding bind(@NonNull View rootView) {
    // A null view fails here with a message naming the argument, before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    RecyclerView recyclerView1 = (RecyclerView) rootView;

    return new ProfileBubbleLayoutListBottomBinding((RecyclerView) rootView, recyclerView1);
  }
}
