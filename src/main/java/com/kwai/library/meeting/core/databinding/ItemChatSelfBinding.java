/*
 * Declares the typed view holder for the self-sent chat item layout. It exposes the avatar,
 * message text and send-state views from that layout, and holds two bindable variables, the chat
 * message and the user info, which a concrete subclass turns into view updates. Every static
 * inflate and bind overload passes the item_chat_self layout id to the data binding library, so
 * each path returns an instance already tied to that layout's views. Variables are changed through
 * the abstract setters, which the subclass implements to mark dirty state and schedule a rebind.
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

import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.entity.chat.ChatMessage;
import com.kwai.library.meeting.core.entity.user.UserInfo;
import com.velbeno.gifshow.image.KwaiImageView;

public abstract class ItemChatSelfBinding extends ViewDataBinding {
    @NonNull
    public final KwaiImageView chatAvatarImageView;

    @NonNull
    public final TextView chatContentTextView;

    @NonNull
    public final ImageView chatSendStateView;

    /**
     * The subclass setter writes this field, marks it dirty and schedules a rebind; assigning the
     * field directly would leave the views stale.
     */
    @Bindable
    protected ChatMessage mChatMessage;

    @Bindable
    protected UserInfo mUserInfo;

    /**
     * _localFieldCount tells the base class how many observable objects this binding may register
     * listeners on. The three views arrive already resolved from the layout and are stored as
     * final fields.
     */
    protected ItemChatSelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
        KwaiImageView chatAvatarImageView, TextView chatContentTextView, ImageView chatSendStateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatAvatarImageView = chatAvatarImageView;
        this.chatContentTextView = chatContentTextView;
        this.chatSendStateView = chatSendStateView;
    }

    /**
     * Implementations store the message, flag it dirty and request a rebind; null is accepted and
     * leaves the content text null.
     */
    public abstract void setChatMessage(@Nullable ChatMessage chatMessage);

    @Nullable
    public ChatMessage getChatMessage() {
        return mChatMessage;
    }

    public abstract void setUserInfo(@Nullable UserInfo userInfo);

    @Nullable
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    @NonNull
    public static ItemChatSelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which may be null if the app never set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemChatSelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @NonNull Object component) {
        // inflateInternal inflates item_chat_self and builds the binding class registered for that
        // layout id; attachToRoot has the usual LayoutInflater meaning.
        return ViewDataBinding.<ItemChatSelfBinding>inflateInternal(inflater, R.layout.item_chat_self, root, attachToRoot, component);
    }

    @NonNull
    public static ItemChatSelfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemChatSelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout params are not resolved against a container, and the
        // caller must attach the view itself.
        return ViewDataBinding.<ItemChatSelfBinding>inflateInternal(inflater, R.layout.item_chat_self, null, false, component);
    }

    public static ItemChatSelfBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemChatSelfBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in is expected to be the root of an item_chat_self layout for the lookup
        // to yield this binding type.
        return (ItemChatSelfBinding)bind(component, view, R.layout.item_chat_self);
    }
}
