/*
 * Fills a chat row from its two variables: the sender's name and avatar go to the name text and
 * avatar image, and the message content goes to the content text. Setters only set a dirty bit and
 * request a rebind; executeBindings takes the bits under the lock, clears them and updates only
 * the affected views. Bit 0x1 marks a new sender, 0x2 a new message and 0x4 a full refresh, so
 * mask 0x5 covers the sender views and 0x6 the content view. No observable fields are registered,
 * so changes made inside an ImUser or ChatMessage appear only after its setter is called again or
 * the binding is invalidated.
 */
package com.kwai.library.meeting.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kuaishou.video.live.im.ImUser;
import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.entity.chat.ChatMessage;

public class ItemChatOtherBindingImpl extends ItemChatOtherBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only the image view is found by id, into slot 4. Slots 0 to 3 are the root, avatar, name and
   * content views, which are found through their binding tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.chat_host_image_view, 4);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;
  public ItemChatOtherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots, indices 0 to 4, as laid out for sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemChatOtherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 reserves no observer slots, which matches onFieldChange, since it never reports a
    // change.
    super(bindingComponent, root, 0
        , (com.velbeno.gifshow.image.KwaiImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    this.chatAvatarImageView.setTag(null);
    this.chatContentTextView.setTag(null);
    this.chatNameTextView.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 matches both masks, so the pass after construction binds both the sender and the
      // content.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Unknown ids return false, so a caller can tell the variable does not belong to this layout.
    boolean variableSet = true;
    if (BR.fromUser == variableId) {
      setFromUser((ImUser) variable);
    }
    else if (BR.chatMessage == variableId) {
      setChatMessage((ChatMessage) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFromUser(@Nullable ImUser FromUser) {
    this.mFromUser = FromUser;
    synchronized(this) {
      // Example: when a row is reused for a new sender, only 0x1 is set; 0x1 & 0x6 = 0, so the
      // content text keeps its previous value until setChatMessage is also called.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.fromUser);
    super.requestRebind();
  }
  @Override
  public void setChatMessage(@Nullable ChatMessage ChatMessage) {
    this.mChatMessage = ChatMessage;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.chatMessage);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String fromUserName = null;
    java.lang.String chatMessageContent = null;
    java.lang.String fromUserAvatar = null;
    com.kuaishou.video.live.im.ImUser fromUser = mFromUser;
    com.kwai.library.meeting.core.entity.chat.ChatMessage chatMessage = mChatMessage;

    // A null sender leaves name and avatar null, and these are still pushed to the views, so a
    // reused row does not keep the previous sender's name.
    if ((dirtyFlags & 0x5L) != 0) {



        if (fromUser != null) {
          // read fromUser.name
          fromUserName = fromUser.getName();
          // read fromUser.avatar
          fromUserAvatar = fromUser.getAvatar();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {



        if (chatMessage != null) {
          // read chatMessage.content
          chatMessageContent = chatMessage.getContent();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {

      // Passes the avatar string to KwaiDataBindingAdapter exactly as read, including null.
      com.kwai.library.meeting.core.utils.KwaiDataBindingAdapter.setImageBindingUrl(this.chatAvatarImageView, fromUserAvatar);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatNameTextView, fromUserName);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatContentTextView, chatMessageContent);
    }
  }
}
