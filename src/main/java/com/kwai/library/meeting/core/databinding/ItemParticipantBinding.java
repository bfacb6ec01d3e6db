/*
 * Declares the typed holder for one participant tile. It exposes the avatar, name, role-flag,
 * microphone, network, phone-call, stroke, debug-position and video-container views of
 * item_participant, and keeps a single bindable variable, the participant's user info. A concrete
 * subclass implements setUserInfo and turns that user's fields into updates of the avatar, name
 * and role flags. Views the subclass never writes, such as the microphone and network icons, are
 * left for callers. Every inflate and bind overload passes the item_participant layout id to the
 * data binding library, so each path returns an instance tied to that layout's views.
 */
package com.kwai.library.meeting.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.R;
import com.kwai.library.meeting.core.entity.user.UserInfo;
import com.velbeno.gifshow.image.KwaiImageView;

public abstract class ItemParticipantBinding extends ViewDataBinding {
    @NonNull
    public final KwaiImageView avatarImageView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView debugPositionTextView;

    @NonNull
    public final TextView hostFlagTextView;

    @NonNull
    public final TextView jointFlagTextView;

    @NonNull
    public final TextView meTextView;

    @NonNull
    public final ImageView microphoneStateImageView;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final ImageView networkQualityImageView;

    @NonNull
    public final ImageView phoneCallImageView;

    @NonNull
    public final LinearLayout phoneCallLayout;

    @NonNull
    public final ImageView strokeImageView;

    @NonNull
    public final FrameLayout videoViewContainer;

    /**
     * setUserInfo stores this field and also registers it for property callbacks; assigning it
     * directly would bypass both and leave the tile stale.
     */
    @Bindable
    protected UserInfo mUserInfo;

    /**
     * The views arrive in the order of this parameter list, each already resolved from the layout.
     * _localFieldCount is the number of observable slots the base class reserves, and the subclass
     * passes 1 for the user info.
     */
    protected ItemParticipantBinding(Object _bindingComponent, View _root, int _localFieldCount,
        KwaiImageView avatarImageView, CardView cardView, TextView debugPositionTextView,
        TextView hostFlagTextView, TextView jointFlagTextView, TextView meTextView,
        ImageView microphoneStateImageView, TextView nameTextView, ImageView networkQualityImageView,
        ImageView phoneCallImageView, LinearLayout phoneCallLayout, ImageView strokeImageView,
        FrameLayout videoViewContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImageView = avatarImageView;
        this.cardView = cardView;
        this.debugPositionTextView = debugPositionTextView;
        this.hostFlagTextView = hostFlagTextView;
        this.jointFlagTextView = jointFlagTextView;
        this.meTextView = meTextView;
        this.microphoneStateImageView = microphoneStateImageView;
        this.nameTextView = nameTextView;
        this.networkQualityImageView = networkQualityImageView;
        this.phoneCallImageView = phoneCallImageView;
        this.phoneCallLayout = phoneCallLayout;
        this.strokeImageView = strokeImageView;
        this.videoViewContainer = videoViewContainer;
    }

    /**
     * Implementations register the user for change callbacks, mark it dirty and request a rebind.
     * With a null user, the name becomes null, both role flags are hidden, and the avatar receives
     * the string "0".
     */
    public abstract void setUserInfo(@Nullable UserInfo userInfo);

    @Nullable
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    @NonNull
    public static ItemParticipantBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, the same one the no-parent overload uses.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemParticipantBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object component) {
        // inflateInternal inflates item_participant and builds the binding class registered for
        // that layout id.
        return ViewDataBinding.<ItemParticipantBinding>inflateInternal(inflater, R.layout.item_participant, root, attachToRoot, component);
    }

    @NonNull
    public static ItemParticipantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemParticipantBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent, so the caller must add the returned root to a container
        // itself.
        return ViewDataBinding.<ItemParticipantBinding>inflateInternal(inflater, R.layout.item_participant, null, false, component);
    }

    public static ItemParticipantBinding bind(@NonNull View view) {
        // Binds a view already inflated from item_participant, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemParticipantBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in is expected to be the root of an item_participant layout for the
        // lookup to yield this binding type.
        return (ItemParticipantBinding)bind(component, view, R.layout.item_participant);
    }
}
