/*
 * Concrete binding for the self chat item that copies the message text and the user's avatar URL
 * into their views. Setters and change callbacks only set bits in mDirtyFlags under the object's
 * lock and request a rebind. executeBindings later snapshots and clears those bits, then updates
 * only the views whose inputs changed. The user info is registered as observed slot 0, so its
 * photoUrl changes reach onFieldChange; the chat message is re-read only after it is replaced
 * through its setter or after a full invalidation.
 */
package com.kwai.library.meeting.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;

public class ItemChatSelfBindingImpl extends ItemChatSelfBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the send-state view in slot 3 so it is found by id even though no expression writes to
     * it. The constructor's casts show that slots 0 to 2 hold the root, avatar and text views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_send_state_view, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemChatSelfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of four views, which the private
        // constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemChatSelfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.velbeno.gifshow.image.KwaiImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the lookup tags left on the bound views; setRootTag then ties this binding to the
        // root view.
        this.chatAvatarImageView.setTag(null);
        this.chatContentTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass. The all-ones start value is replaced by bit 0x8 alone, and
        // both update masks include that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of both masks used in executeBindings (0xa and 0xd), so a full
                // invalidation re-applies both the avatar and the text.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than chatMessage and userInfo return false, telling the caller this layout has
        // no such variable. A value of the wrong type for a known id throws ClassCastException.
        boolean variableSet = true;
        if (BR.chatMessage == variableId) {
            setChatMessage((com.kwai.library.meeting.core.entity.chat.ChatMessage) variable);
        }
        else if (BR.userInfo == variableId) {
            setUserInfo((com.kwai.library.meeting.core.entity.user.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatMessage(@Nullable com.kwai.library.meeting.core.entity.chat.ChatMessage ChatMessage) {
        // No observer is registered for the message, so edits inside the same message object show
        // only after another set or invalidateAll.
        this.mChatMessage = ChatMessage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.chatMessage);
        super.requestRebind();
    }
    public void setUserInfo(@Nullable com.kwai.library.meeting.core.entity.user.UserInfo UserInfo) {
        // Moves the slot-0 observer from the previous user to this one, or drops it on null,
        // before storing the field. Later photoUrl notifications therefore come from the user now
        // shown.
        updateRegistration(0, UserInfo);
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfo((com.kwai.library.meeting.core.entity.user.UserInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserInfo(com.kwai.library.meeting.core.entity.user.UserInfo UserInfo, int fieldId) {
        // BR._all means any property may have changed, so the whole user is marked dirty with 0x1,
        // which re-runs the avatar update through mask 0xd.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.photoUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means bits added by a setter during this
            // pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kwai.library.meeting.core.entity.chat.ChatMessage chatMessage = mChatMessage;
        java.lang.String chatMessageContent = null;
        com.kwai.library.meeting.core.entity.user.UserInfo userInfo = mUserInfo;
        java.lang.String userInfoPhotoUrl = null;

        // 0xa is chatMessage (0x2) plus full invalidation (0x8). For example, after setChatMessage
        // the flags are 0x2, 0x2 & 0xa is nonzero, and the content is read; a null message leaves
        // the text null.
        if ((dirtyFlags & 0xaL) != 0) {



                if (chatMessage != null) {
                    // read chatMessage.content
                    chatMessageContent = chatMessage.getContent();
                }
        }
        // 0xd is userInfo (0x1), photoUrl (0x4) and full invalidation (0x8). A photoUrl change
        // alone gives 0x4 & 0xd = 0x4, so only the avatar is reloaded and the text is left as is.
        if ((dirtyFlags & 0xdL) != 0) {



                if (userInfo != null) {
                    // read userInfo.photoUrl
                    userInfoPhotoUrl = userInfo.photoUrl;
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null user passes a null URL; what the avatar then shows is up to
            // KwaiDataBindingAdapter.
            com.kwai.library.meeting.core.utils.KwaiDataBindingAdapter.setImageBindingUrl(this.chatAvatarImageView, userInfoPhotoUrl);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The library's setText skips the write when the new text equals the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatContentTextView, chatMessageContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): chatMessage
        flag 2 (0x4L): userInfo.photoUrl
        flag 3 (0x8L): null
    flag mapping end*/
}
