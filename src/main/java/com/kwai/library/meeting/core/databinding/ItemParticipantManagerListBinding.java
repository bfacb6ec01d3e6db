/*
 * Declares the typed holder for a row in the participant management list. It exposes the avatar,
 * name, me label, host flag, host and joint icons, and the microphone, camera, screen-share,
 * cloud-record, raise-hand and network views of item_participant_manager_list, plus a
 * ConstraintLayout named cardView. It keeps one bindable user info, and a concrete subclass
 * supplies setUserInfo to decide which views the user's fields drive. Every inflate and bind
 * overload passes the item_participant_manager_list id to the data binding library, so each path
 * returns an instance tied to that layout's views.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.entity.user.UserInfo;
import com.velbeno.gifshow.image.KwaiImageView;

public abstract class ItemParticipantManagerListBinding extends ViewDataBinding {
    @NonNull
    public final KwaiImageView avatarImageView;

    @NonNull
    public final ImageView cameraStateImageView;

    /**
     * Typed as ConstraintLayout here, unlike the CardView field of the same name in
     * ItemParticipantBinding, so code handling both kinds of row cannot share this field's type.
     */
    @NonNull
    public final ConstraintLayout cardView;

    @NonNull
    public final ImageView cloudRecordImageView;

    @NonNull
    public final TextView hostFlagTextView;

    @NonNull
    public final ImageView hostIconImageView;

    @NonNull
    public final ImageView jointIconImageView;

    @NonNull
    public final TextView meTextView;

    @NonNull
    public final ImageView microphoneStateImageView;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final ImageView networkQualityImageView;

    @NonNull
    public final ImageView raiseHandImageView;

    @NonNull
    public final ImageView screenShareStateImageView;

    @Bindable
    protected UserInfo mUserInfo;

    /**
     * Views must be passed in this parameter order, each already resolved from the inflated
     * layout. _localFieldCount is the number of observable slots the base class reserves for this
     * binding.
     */
    protected ItemParticipantManagerListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, KwaiImageView avatarImageView, ImageView cameraStateImageView,
        ConstraintLayout cardView, ImageView cloudRecordImageView, TextView hostFlagTextView,
        ImageView hostIconImageView, ImageView jointIconImageView, TextView meTextView,
        ImageView microphoneStateImageView, TextView nameTextView, ImageView networkQualityImageView,
        ImageView raiseHandImageView, ImageView screenShareStateImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImageView = avatarImageView;
        this.cameraStateImageView = cameraStateImageView;
        this.cardView = cardView;
        this.cloudRecordImageView = cloudRecordImageView;
        this.hostFlagTextView = hostFlagTextView;
        this.hostIconImageView = hostIconImageView;
        this.jointIconImageView = jointIconImageView;
        this.meTextView = meTextView;
        this.microphoneStateImageView = microphoneStateImageView;
        this.nameTextView = nameTextView;
        this.networkQualityImageView = networkQualityImageView;
        this.raiseHandImageView = raiseHandImageView;
        this.screenShareStateImageView = screenShareStateImageView;
    }

    /**
     * Abstract so the concrete binding for this layout decides how the user maps onto the views;
     * null is accepted.
     */
    public abstract void setUserInfo(@Nullable UserInfo userInfo);

    @Nullable
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    @NonNull
    public static ItemParticipantManagerListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which may be null if the app never set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemParticipantManagerListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object component) {
        // inflateInternal inflates item_participant_manager_list and builds the binding class
        // registered for that layout id.
        return ViewDataBinding.<ItemParticipantManagerListBinding>inflateInternal(inflater, R.layout.item_participant_manager_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemParticipantManagerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemParticipantManagerListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the root is not attached and its layout params are not resolved
        // against a container.
        return ViewDataBinding.<ItemParticipantManagerListBinding>inflateInternal(inflater, R.layout.item_participant_manager_list, null, false, component);
    }

    public static ItemParticipantManagerListBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemParticipantManagerListBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view passed in is expected to be the root of an item_participant_manager_list layout
        // for the lookup to yield this binding type.
        return (ItemParticipantManagerListBinding)bind(component, view, R.layout.item_participant_manager_list);
    }
}
