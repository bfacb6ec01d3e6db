/*
 * Holds typed references to the views of the chat layout: a LinearLayout root with a close image,
 * a message input, an empty-state layout, a RecyclerView, a SmartRefreshLayout and a top bar. The
 * inflate overloads inflate fragment_chat_layout without attaching it, optionally add it to the
 * parent, and pass the root to bind. bind resolves the six children by id in a fixed order. On the
 * first missing one it throws with that id's resource name, so a returned instance never has a
 * null field.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.core.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentChatLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once in the private constructor. A caller can rely on it
   * for the lifetime of this instance.
   */
  @NonNull
  public final ImageView chatCloseImageView;

  @NonNull
  public final EditText chatContentEditText;

  @NonNull
  public final LinearLayout chatEmptyLayout;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final SmartRefreshLayout chatRefreshLayout;

  @NonNull
  public final RelativeLayout chatTopLayout;

  private FragmentChatLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatCloseImageView, @NonNull EditText chatContentEditText,
      @NonNull LinearLayout chatEmptyLayout, @NonNull RecyclerView chatRecyclerView,
      @NonNull SmartRefreshLayout chatRefreshLayout, @NonNull RelativeLayout chatTopLayout) {
    this.rootView = rootView;
    this.chatCloseImageView = chatCloseImageView;
    this.chatContentEditText = chatContentEditText;
    this.chatEmptyLayout = chatEmptyLayout;
    this.chatRecyclerView = chatRecyclerView;
    this.chatRefreshLayout = chatRefreshLayout;
    this.chatTopLayout = chatTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false returns a detached root that has no parent layout params
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attachment is done separately with addView, so
    // the view passed to bind is the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null jumps out of this labeled block with id still holding the id
    // of the missing view.
    missingId: {
      id = R.id.chat_close_image_view;
      ImageView chatCloseImageView = rootView.findViewById(id);
      if (chatCloseImageView == null) {
        break missingId;
      }

      id = R.id.chat_content_edit_text;
      EditText chatContentEditText = rootView.findViewById(id);
      if (chatContentEditText == null) {
        break missingId;
      }

      id = R.id.chat_empty_layout;
      LinearLayout chatEmptyLayout = rootView.findViewById(id);
      if (chatEmptyLayout == null) {
        break missingId;
      }

      id = R.id.chat_recyclerView;
      RecyclerView chatRecyclerView = rootView.findViewById(id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.chat_refresh_layout;
      // SmartRefreshLayout comes from a third-party refresh library. findViewById infers it as the
      // target type, so a view with this id of another class fails with ClassCastException rather
      // than returning null.
      SmartRefreshLayout chatRefreshLayout = rootView.findViewById(id);
      if (chatRefreshLayout == null) {
        break missingId;
      }

      id = R.id.chat_top_layout;
      RelativeLayout chatTopLayout = rootView.findViewById(id);
      if (chatTopLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. It is reached only when all six
      // lookups succeeded.
      return new FragmentChatLayoutBinding((LinearLayout) rootView, chatCloseImageView,
          chatContentEditText, chatEmptyLayout, chatRecyclerView, chatRefreshLayout, chatTopLayout);
    }
    // Converts the failing id to its resource name so the message names the view, for example a
    // missing chat_top_layout is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
