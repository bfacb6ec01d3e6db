/*
 * Binds the un-joined participant row to one UserInfo: photoUrl goes to the avatar, displayName to
 * the name text, and role 3 shows the joint icon. Changes set bits in mDirtyFlags under the
 * instance lock and request a rebind. executeBindings takes and clears the bits and touches only
 * the views whose mask matches. The constructor's invalidateAll sets bit 0x10, which every mask
 * contains, so the first pass binds everything.
 */
package com.kwai.library.meeting.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.BR;

public class ItemParticipantUnJoinLayoutBindingImpl extends ItemParticipantUnJoinLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are mapped by id alone; the four slots 0 to 3 are all filled from the bound
        // views, with the root in slot 0.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ItemParticipantUnJoinLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemParticipantUnJoinLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the UserInfo in slot 0. The slots are passed in the base
        // constructor's order: avatar 1, joint icon 3, name 2.
        super(bindingComponent, root, 1
            , (com.velbeno.gifshow.image.KwaiImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.ivAvatarView.setTag(null);
        this.jointIconImageView.setTag(null);
        // The root LinearLayoutCompat is held only here, since the base class has no field for it;
        // its tag is cleared like the others.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone replaces pending bits; masks 0x13, 0x15 and 0x19 each contain it, so
                // all three bound views refresh.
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
        // Only BR.userInfo is accepted; other ids return false and leave the binding unchanged.
        boolean variableSet = true;
        if (BR.userInfo == variableId) {
            setUserInfo((com.kwai.library.meeting.core.entity.user.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.kwai.library.meeting.core.entity.user.UserInfo UserInfo) {
        // Registers the new object in slot 0 so its property changes reach onFieldChange.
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
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfo((com.kwai.library.meeting.core.entity.user.UserInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserInfo(com.kwai.library.meeting.core.entity.user.UserInfo UserInfo, int fieldId) {
        // Bits per property: _all 0x1, photoUrl 0x2, displayName 0x4, role 0x8. Any other property
        // id returns false and triggers no rebind.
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
        else if (fieldId == BR.displayName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.role) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets changes made during this pass set new bits for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoDisplayName = null;
        com.kwai.library.meeting.core.entity.user.UserInfo userInfo = mUserInfo;
        java.lang.String userInfoPhotoUrl = null;
        int jointIconImageViewVisibleJavaLangObjectNullUserInfoGetRole3JointIconImageViewGoneUserInfoGetRole3 = 0;
        boolean userInfoGetRole3 = false;
        int userInfoGetRole = 0;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Mask 0x13 is flags 0, 1 and 4; a null userInfo leaves photoUrl null for the adapter.
            if ((dirtyFlags & 0x13L) != 0) {
                if (userInfo != null) {
                    // read userInfo.photoUrl
                    userInfoPhotoUrl = userInfo.photoUrl;
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (userInfo != null) {
                    // read userInfo.displayName
                    userInfoDisplayName = userInfo.displayName;
                }
            }
            // Mask 0x19 is flags 0, 3 and 4. A null userInfo leaves the role at 0, giving GONE;
            // role 3 gives VISIBLE, and role 1, for example, gives GONE.
            if ((dirtyFlags & 0x19L) != 0) {
                if (userInfo != null) {
                    // read userInfo.role
                    userInfoGetRole = userInfo.getRole();
                }

                    // read UserInfo.getRole() == 3
                    userInfoGetRole3 = (userInfoGetRole) == (3);
                if((dirtyFlags & 0x19L) != 0) {
                    if(userInfoGetRole3) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read UserInfo.getRole() == 3 ? View.VISIBLE : View.GONE
                    jointIconImageViewVisibleJavaLangObjectNullUserInfoGetRole3JointIconImageViewGoneUserInfoGetRole3 = ((userInfoGetRole3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            com.kwai.library.meeting.core.utils.KwaiDataBindingAdapter.setImageBindingUrl(this.ivAvatarView, userInfoPhotoUrl);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.jointIconImageView.setVisibility(jointIconImageViewVisibleJavaLangObjectNullUserInfoGetRole3JointIconImageViewGoneUserInfoGetRole3);
        }
        // Mask 0x15 is flags 0, 2 and 4; a null displayName is passed to the text adapter as it
        // is.
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userInfoDisplayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): userInfo.photoUrl
        flag 2 (0x4L): userInfo.displayName
        flag 3 (0x8L): userInfo.role
        flag 4 (0x10L): null
        flag 5 (0x20L): UserInfo.getRole() == 3 is false
        flag 6 (0x40L): UserInfo.getRole() == 3 is true
    flag mapping end*/
}
