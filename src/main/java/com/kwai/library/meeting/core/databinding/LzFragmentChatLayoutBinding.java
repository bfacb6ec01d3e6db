/*
 * Finds and holds the views of the chat panel: a close button, a text input, a message list inside
 * a refresh layout, and a top bar. bind looks each one up by id in a fixed order inside the
 * missingId block. The first lookup that returns null breaks out with id still holding that view's
 * id. The code after the block turns that id into a NullPointerException naming the resource. The
 * binding is built only when all five views are found, with the root cast to LinearLayout.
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

public final class LzFragmentChatLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chatCloseImageView;

  @NonNull
  public final EditText chatContentEditText;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final SmartRefreshLayout chatRefreshLayout;

  @NonNull
  public final RelativeLayout chatTopLayout;

  private LzFragmentChatLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatCloseImageView, @NonNull EditText chatContentEditText,
      @NonNull RecyclerView chatRecyclerView, @NonNull SmartRefreshLayout chatRefreshLayout,
      @NonNull RelativeLayout chatTopLayout) {
    this.rootView = rootView;
    this.chatCloseImageView = chatCloseImageView;
    this.chatContentEditText = chatContentEditText;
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
  public static LzFragmentChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LzFragmentChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so bind always gets the layout root; a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.lz_fragment_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LzFragmentChatLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.chat_close_image_view;
      ImageView chatCloseImageView = (ImageView) rootView.findViewById(id);
      if (chatCloseImageView == null) {
        break missingId;
      }

      id = R.id.chat_content_edit_text;
      EditText chatContentEditText = (EditText) rootView.findViewById(id);
      if (chatContentEditText == null) {
        break missingId;
      }

      id = R.id.chat_recyclerView;
      RecyclerView chatRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.chat_refresh_layout;
      SmartRefreshLayout chatRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (chatRefreshLayout == null) {
        break missingId;
      }

      id = R.id.chat_top_layout;
      RelativeLayout chatTopLayout = (RelativeLayout) rootView.findViewById(id);
      if (chatTopLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a LinearLayout fails this
      // cast.
      return new LzFragmentChatLayoutBinding((LinearLayout) rootView, chatCloseImageView,
          chatContentEditText, chatRecyclerView, chatRefreshLayout, chatTopLayout);
    }
    // For example, if chat_recyclerView is absent, id holds R.id.chat_recyclerView here and the
    // message names that resource, even though the two views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
