/*
 * Concrete participant-tile binding that shows the user's avatar, display name and two role badges
 * from one observable UserInfo. Setters and property callbacks only set bits in mDirtyFlags under
 * the lock and request a rebind. executeBindings snapshots and clears those bits, reads only the
 * user fields whose bits are set, and writes only the affected views. It also adds branch bits to
 * its local copy that record the outcome of the null-photo and role tests. Views with no bound
 * expression are found by id through sViewsWithIds and handed to the parent constructor.
 */
package com.kwai.library.meeting.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.R;

public class ItemParticipantBindingImpl extends ItemParticipantBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 13 hold views that no expression writes but that must still be found by id. The
     * constructor's casts show that slots 0 to 4 are the root, avatar, host flag, joint flag and
     * name views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 5);
        sViewsWithIds.put(R.id.videoViewContainer, 6);
        sViewsWithIds.put(R.id.phone_call_layout, 7);
        sViewsWithIds.put(R.id.phone_call_image_view, 8);
        sViewsWithIds.put(R.id.microphone_state_image_view, 9);
        sViewsWithIds.put(R.id.me_text_view, 10);
        sViewsWithIds.put(R.id.network_quality_image_view, 11);
        sViewsWithIds.put(R.id.stroke_image_view, 12);
        sViewsWithIds.put(R.id.debug_position_text_view, 13);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemParticipantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array: the root plus thirteen views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemParticipantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not the slot order, so each
        // cast must pick the slot of its own view; for example, cardView comes from slot 5 and
        // debugPositionTextView from slot 13.
        super(bindingComponent, root, 1
            , (com.velbeno.gifshow.image.KwaiImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.avatarImageView.setTag(null);
        this.hostFlagTextView.setTag(null);
        this.jointFlagTextView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTextView.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the tile is filled before any user is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every update mask (0x13, 0x15, 0x19), so a full invalidation
                // rewrites the avatar, both role flags and the name.
                mDirtyFlags = 0x10L;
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
        // Only the userInfo id is accepted; any other id returns false, and a value of the wrong
        // type throws ClassCastException.
        boolean variableSet = true;
        if (BR.userInfo == variableId) {
            setUserInfo((com.kwai.library.meeting.core.entity.user.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserInfo(@Nullable com.kwai.library.meeting.core.entity.user.UserInfo UserInfo) {
        // Moves the slot-0 observer from the previous user to this one before storing it, so later
        // property notifications come from the user now shown; null just drops the observer.
        updateRegistration(0, UserInfo);
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // 0x1 is in all three update masks, so replacing the user refreshes every bound view.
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
        // Each recognised property sets its own bit so executeBindings refreshes only its view.
        // For example, a role change sets 0x4; of the three masks only 0x15 contains it, so only
        // the two badges are updated.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.photoUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.role) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.displayName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Any other property is ignored because this layout reads nothing else from the user.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means bits set by a setter during this pass
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoPhotoUrl = null;
        java.lang.String userInfoDisplayName = null;
        boolean userInfoPhotoUrlNull = false;
        java.lang.String userInfoPhotoUrlNullJavaLangStringValueOf0UserInfoPhotoUrl = null;
        int hostFlagTextViewVISIBLEHostFlagTextViewGONE = 0;
        int jointFlagTextViewVISIBLEJointFlagTextViewGONE = 0;
        boolean userInfoRoleInt3 = false;
        boolean userInfoRoleInt1 = false;
        int userInfoRole = 0;

        com.kwai.library.meeting.core.entity.user.UserInfo userInfo = mUserInfo;

        // 0x1f is the union of all input bits; if none is set, no user field is read and no view
        // is touched.
        if ((dirtyFlags & 0x1fL) != 0) {



            // 0x19 is user (0x1), displayName (0x8) and full invalidation (0x10).
            if ((dirtyFlags & 0x19L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.displayName
                        userInfoDisplayName = userInfo.displayName;
                    }
            }
            // 0x13 is user, photoUrl (0x2) and full invalidation. For example, flags of 0x2 after
            // a photoUrl change give 0x2 & 0x13 = 0x2, so the URL is read while name and role are
            // skipped.
            if ((dirtyFlags & 0x13L) != 0) {

                        if (userInfo != null) {
                            // read userInfo.photoUrl
                            userInfoPhotoUrl = userInfo.photoUrl;
                        }


                        // read userInfo.photoUrl == null
                        userInfoPhotoUrlNull = (userInfoPhotoUrl) == (null);
                    // Records in the local copy which side of the null test was taken: 0x80 for a
                    // null URL, 0x100 otherwise.
                    if((dirtyFlags & 0x13L) != 0) {
                        if(userInfoPhotoUrlNull) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
            }
            // 0x15 is user, role (0x4) and full invalidation. A null user leaves role at 0, so
            // neither badge is shown.
            if ((dirtyFlags & 0x15L) != 0) {

                        if (userInfo != null) {
                            // read userInfo.role
                            userInfoRole = userInfo.getRole();
                        }


                        // read userInfo.role == 3
                        userInfoRoleInt3 = (userInfoRole) == (3);
                        // read userInfo.role == 1
                        userInfoRoleInt1 = (userInfoRole) == (1);
                    // Branch bits for role 3 go into the local copy only (0x400 true, 0x200
                    // false). Below, role 1 makes hostFlagTextView VISIBLE and role 3 makes
                    // jointFlagTextView VISIBLE; role 2, for example, sets both to GONE.
                    if((dirtyFlags & 0x15L) != 0) {
                        if(userInfoRoleInt3) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // Same for role 1: 0x40 when it matches, 0x20 otherwise.
                    if((dirtyFlags & 0x15L) != 0) {
                        if(userInfoRoleInt1) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }

                        // read userInfo.role == 1 ? View.VISIBLE : View.GONE
                        hostFlagTextViewVISIBLEHostFlagTextViewGONE = ((userInfoRoleInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read userInfo.role == 3 ? View.VISIBLE : View.GONE
                        jointFlagTextViewVISIBLEJointFlagTextViewGONE = ((userInfoRoleInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // A null URL, whether from a null user or a user with no photo, is replaced by the string
        // "0", so the adapter here never receives null.
        if ((dirtyFlags & 0x13L) != 0) {

                // read userInfo.photoUrl == null ? java.lang.String.valueOf(0) : userInfo.photoUrl
                userInfoPhotoUrlNullJavaLangStringValueOf0UserInfoPhotoUrl = ((userInfoPhotoUrlNull) ? (java.lang.String.valueOf(0)) : (userInfoPhotoUrl));
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Runs only under mask 0x13, so a name or role change does not reload the image.
            com.kwai.library.meeting.core.utils.KwaiDataBindingAdapter.setImageBindingUrl(this.avatarImageView, userInfoPhotoUrlNullJavaLangStringValueOf0UserInfoPhotoUrl);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Both visibilities come from the same role read, so they are applied together under
            // 0x15.
            this.hostFlagTextView.setVisibility(hostFlagTextViewVISIBLEHostFlagTextViewGONE);
            this.jointFlagTextView.setVisibility(jointFlagTextViewVISIBLEJointFlagTextViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The library's setText skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, userInfoDisplayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): userInfo.photoUrl
        flag 2 (0x4L): userInfo.role
        flag 3 (0x8L): userInfo.displayName
        flag 4 (0x10L): null
        flag 5 (0x20L): userInfo.role == 1 (false)
        flag 6 (0x40L): userInfo.role == 1 (true)
        flag 7 (0x80L): userInfo.photoUrl == null (true)
        flag 8 (0x100L): userInfo.photoUrl == null (false)
        flag 9 (0x200L): userInfo.role == 3 (false)
        flag 10 (0x400L): userInfo.role == 3 (true)
    flag mapping end*/
}
