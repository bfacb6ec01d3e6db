/*
 * Gives access to the views of a chat row for a message from another user, and keeps the sender
 * and the message as bindable values that a subclass turns into view content. Instances are
 * created through the static inflate or bind methods, all tied to the item_chat_other layout;
 * overloads without a component use DataBindingUtil's default. After creation, callers supply the
 * sender with setFromUser and the message with setChatMessage, and the getters return the last
 * values given.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kuaishou.video.live.im.ImUser;
import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.entity.chat.ChatMessage;
import com.velbeno.gifshow.image.KwaiImageView;

public abstract class ItemChatOtherBinding extends ViewDataBinding {
  @NonNull
  public final KwaiImageView chatAvatarImageView;

  @NonNull
  public final TextView chatContentTextView;

  /**
   * No binding expression in this layout's implementation fills this view; code that uses it must
   * set it directly.
   */
  @NonNull
  public final ImageView chatHostImageView;

  @NonNull
  public final TextView chatNameTextView;

  /**
   * Sender of the message, whose name and avatar fill the row; may be null.
   */
  @Bindable
  protected ImUser mFromUser;

  @Bindable
  protected ChatMessage mChatMessage;

  protected ItemChatOtherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KwaiImageView chatAvatarImageView, TextView chatContentTextView, ImageView chatHostImageView,
      TextView chatNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatAvatarImageView = chatAvatarImageView;
    this.chatContentTextView = chatContentTextView;
    this.chatHostImageView = chatHostImageView;
    this.chatNameTextView = chatNameTextView;
  }

  /**
   * Implementations store the sender and request a rebind. Null passes null name and avatar values
   * to the views.
   */
  public abstract void setFromUser(@Nullable ImUser fromUser);

  @Nullable
  public ImUser getFromUser() {
    return mFromUser;
  }

  public abstract void setChatMessage(@Nullable ChatMessage chatMessage);

  @Nullable
  public ChatMessage getChatMessage() {
    return mChatMessage;
  }

  /**
   * Uses the default component. Passing the parent with attachToRoot false gives the row the
   * parent's layout parameters without attaching it.
   */
  @NonNull
  public static ItemChatOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatOtherBinding>inflateInternal(inflater, R.layout.item_chat_other, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChatOtherBinding>inflateInternal(inflater, R.layout.item_chat_other, null, false, component);
  }

  /**
   * Binds an already inflated item_chat_other view using the default component.
   */
  public static ItemChatOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatOtherBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChatOtherBinding)bind(component, view, R.layout.item_chat_other);
  }
}
