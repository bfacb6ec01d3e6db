/*
 * Declares the three views and the UserInfo variable for the un-joined participant row, plus
 * static entry points that build a binding for that layout. The overloads without a component pass
 * DataBindingUtil's default component on to the overloads that take one. Those hand
 * R.layout.item_participant_un_join_layout to the data binding library. The concrete subclass they
 * return supplies setUserInfo.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.entity.user.UserInfo;
import com.velbeno.gifshow.image.KwaiImageView;

public abstract class ItemParticipantUnJoinLayoutBinding extends ViewDataBinding {

    @NonNull
    public final KwaiImageView ivAvatarView;
    @NonNull
    public final ImageView jointIconImageView;
    @NonNull
    public final AppCompatTextView tvName;

    /**
     * Read by getUserInfo; the subclass's setUserInfo assigns it and schedules the views to
     * refresh.
     */
    @Bindable
    protected UserInfo mUserInfo;

    /**
     * _localFieldCount is how many observed fields the subclass tracks; the three views are stored
     * as given.
     */
    protected ItemParticipantUnJoinLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        KwaiImageView ivAvatarView, ImageView jointIconImageView, AppCompatTextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatarView = ivAvatarView;
        this.jointIconImageView = jointIconImageView;
        this.tvName = tvName;
    }

    public abstract void setUserInfo(@Nullable UserInfo userInfo);

    @Nullable
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    @NonNull
    public static ItemParticipantUnJoinLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root is not made
        // its parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemParticipantUnJoinLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemParticipantUnJoinLayoutBinding>inflateInternal(inflater, R.layout.item_participant_un_join_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ItemParticipantUnJoinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemParticipantUnJoinLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is passed and nothing is attached; the caller adds the root view itself.
        return ViewDataBinding.<ItemParticipantUnJoinLayoutBinding>inflateInternal(inflater, R.layout.item_participant_un_join_layout, null, false, component);
    }

    public static ItemParticipantUnJoinLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemParticipantUnJoinLayoutBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view was inflated from this layout, so the library returns a
        // binding of this type for it.
        return (ItemParticipantUnJoinLayoutBinding)bind(component, view, R.layout.item_participant_un_join_layout);
    }
}
